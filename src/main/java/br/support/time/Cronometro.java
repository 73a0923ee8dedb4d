/*
 * Measures elapsed time from construction or the last reStart. The start instant comes from
 * DateUtils.nowInstant, so it follows that class's replaceable clock. toString renders the time
 * since start, and print logs it with the name in front.
 */
package br.support.time;

import br.support.comum.Print;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class Cronometro {
   
   private Instant start;
   private String nome;

   public Cronometro(String nome) {
      start = DateUtils.nowInstant();
      this.nome = nome;
   }

   public Cronometro() {
      this("");
   }

   /**
    * DateTimeFormatter is immutable, so one static instance serves every object.
    */
   private static DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

   public void reStart() {
      start = DateUtils.nowInstant();
   }

   @Override
   public String toString() {
      Instant now = DateUtils.nowInstant();
      Duration duracao = Duration.between(start, now);
      // Hours are not wrapped, so 26 hours prints as 26. For 3725.5 s the parts are 1 hour, 62 %
      // 60 = 2 minutes, 3725 % 60 = 5 seconds and 3725500 % 1000 = 500 ms, giving 01:02:05.500.
      long horas = duracao.toHours();
      long minutos = duracao.toMinutes() % 60;
      long segundos = duracao.getSeconds() % 60;
      long milissegundos = duracao.toMillis() % 1000;
      return String.format("%02d:%02d:%02d.%03d", horas, minutos, segundos, milissegundos);

   }
   
   public String getStartFormated() {
      return LocalDateTime.ofInstant(start,ZoneId.systemDefault()).format(formatter);
   }

   public void print() {
      Print.ln("tempo: " + nome + ": " + toString());
   }

   public Instant getStart() {
      return start;
   }

   public String getNome() {
      return nome;
   }
   
}
