/*
 * Holds a date that can be changed: mais and menos shift the stored day in place and return this
 * for chaining. The Timestamp conversions go through Timestamp.valueOf, which uses the JVM default
 * zone.
 */
package br.support.time;

import java.sql.Timestamp;
import java.time.LocalDate;

public class Data {

   private LocalDate value;

   public Data() {
      this.value = DateUtils.nowLocalDate();
   }

   public Data(LocalDate value) {
      this.value = value;
   }

   public Data mais(int dias) {
      value = value.plusDays(dias);
      return this;
   }

   public Data menos(int dias) {
      value = value.minusDays(dias);
      return this;
   }

   public Timestamp toTimestamp() {
      return Timestamp.valueOf(value.atStartOfDay());
   }
   
   public LocalDate toLocalDate(){
      return value;
   }

   /**
    * The end of day is 23:59:59 with zero nanoseconds.
    */
   public Timestamp toTimestampEnd() {
      return Timestamp.valueOf(value.atTime(23, 59, 59));
      
   }
   
   
}
