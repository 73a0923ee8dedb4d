/*
 * Provides the clock and the conversions between LocalDateTime, Timestamp, Instant and text, all
 * anchored to São Paulo wall time. Every now-based method goes through getNow, so replacing that
 * lambda moves all of them together, along with Cronometro and Data. The jaPassou overloads that
 * take epoch millis read the system clock instead. Parsing and formatting with SimpleDateFormat
 * use the JVM default zone.
 */
package br.support.time;

import br.support.exceptions.DevException;
import br.support.lambda.F0;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateUtils {

	private static final ZoneId ZONEID = ZoneId.of("America/Sao_Paulo");

	// replaceable source of the current time
	public static F0<LocalDateTime> getNow = () -> LocalDateTime.now(ZONEID);
	
	public static LocalDateTime now(){
	   return getNow.call();
	}

   /**
    * Returns true only strictly after the deadline: a value of 10:00 with 2 hours is false at
    * exactly 12:00 and true just after. A null value throws NullPointerException, including
    * through the Timestamp overloads, which pass null on.
    */
   public static boolean jaPassouHoras(LocalDateTime value, int horas) {
      return now().isAfter(value.plusHours(horas));
   }

	public static boolean jaPassouHoras(Timestamp value, int horas) {
      return jaPassouHoras(toLocalDateTime(value), horas);
	}

   public static LocalDateTime toLocalDateTime(Timestamp value) {
      if (value == null)
         return null;
      // Read as São Paulo wall-clock time, like now() and toTimestamp, whatever the JVM default
      // zone.
      return LocalDateTime.ofInstant(value.toInstant(), ZONEID);
   }
	
	public static boolean jaPassouMinutos(LocalDateTime value, int minutos) {
      return now().isAfter(value.plusMinutes(minutos));
	}
   
   public static boolean jaPassouSegundos(LocalDateTime value, int segundos) {
      return now().isAfter(value.plusSeconds(segundos));
   }

	public static boolean jaPassouMinutos(Timestamp value, int minutos) {
   	return jaPassouMinutos(toLocalDateTime(value), minutos);
	}

	public static boolean jaPassouSegundos(Timestamp value, int segundos) {
   	return jaPassouSegundos(toLocalDateTime(value), segundos);
	}

	/**
	 * value is in epoch milliseconds. Multiplying by 1000L keeps the product in long.
	 */
	public static boolean jaPassouSegundos(long value, int segundos) {
		return (System.currentTimeMillis() - value) > (segundos * 1000L);
	}
	
	public static boolean jaPassouMinutos(long value, int minutos) {
		return jaPassouSegundos(value,minutos * 60);
	}

	public static Timestamp nowTimestamp() {
	   return toTimestamp(now());
	}

	public static LocalTime nowLocalTime() {
	   return DateUtils.now().toLocalTime();
	}

	/**
	 * Reads the wall time as São Paulo local time.
	 */
	public static Timestamp toTimestamp(LocalDateTime localDateTime) {
	   ZonedDateTime zonedDateTime = localDateTime.atZone(ZONEID);
		return Timestamp.from(zonedDateTime.toInstant());
	}
	
	/**
	 * Parsing here uses the JVM default zone, unlike toTimestamp(LocalDateTime).
	 */
	public static Timestamp toTimestamp(String dateTime, String formatPattern) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
			Date parsedDate = sdf.parse(dateTime);
			return new Timestamp(parsedDate.getTime());
		} catch (ParseException e) {
			// Text that does not match the pattern is an error, as in Momento.unformat, not the
			// current time.
			throw DevException.build(e);
		}
	}
	
	private static final SimpleDateFormat SDF_TIMESTAMP = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	
	/**
	 * SimpleDateFormat keeps mutable state, so the shared instance is used only while holding this
	 * class lock. A null argument returns null.
	 */
	public static synchronized String format(Timestamp time) {
      if (time == null) return null;
		return SDF_TIMESTAMP.format(time);
	}

   /**
    * Nulls order before any value, and two nulls or the same reference compare as 0.
    */
   public static int compare(Timestamp a, Timestamp b) {
      if(a == b) return 0;
      if(a == null) return -1;
      if(b == null) return 1;
      return a.compareTo(b);
   }

   /**
    * Derived from now() through the São Paulo conversion, so it reflects a replaced getNow.
    */
   public static Instant nowInstant() {
      return nowTimestamp().toInstant();
   }

   public static LocalDate nowLocalDate() {
      return now().toLocalDate();
   }

   public static ZonedDateTime nowZonedDateTime() {
      return nowInstant().atZone(ZONEID);
   }

  private static final DateTimeFormatter formatStringSemMilesimos = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
   
   public static String nowStringSemMilesimos(){
      return formatStringSemMilesimos.format(now());
   }
   
   
   /**
    * Accepts ISO text with an offset, such as text ending in +03:00 or Z. Any other text goes to
    * Momento.unformat, and a failure there is not caught here.
    */
   public static Timestamp dateTimeStringToTimestamp(String dateTimeString) {
      try {
         ZonedDateTime zonedDateTime = ZonedDateTime.parse(dateTimeString, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
         return Timestamp.from(zonedDateTime.toInstant());
      }
      catch (Exception e) {
         return Momento.unformat(dateTimeString).toTimestamp();
      }
   }


}
