/*
 * Wraps one java.time Instant in a mutable object that parses, formats, compares and shifts points
 * in time, reading calendar fields in the America/Sao_Paulo zone. Most text enters through
 * unformat(String), which turns the input into a shape of underscores and sends it to a parser for
 * that pattern; when no shape matches, it tries several parsers in turn. The add methods,
 * setSegundo and setNano change the held instant and return the same object, while menosDias,
 * menosMinutos and maisMinutos return new objects. The SimpleDateFormat fields are static and
 * shared, so parsing through them goes through the synchronized unformat(String,
 * SimpleDateFormat). Output uses static DateTimeFormatter fields bound either to Sao Paulo or to
 * UTC with English names.
 */
package br.support.time;

import br.support.comum.Print;
import br.support.exceptions.DevException;
import br.support.exceptions.NaoImplementadoException;
import br.support.numbers.IntegerFormat;
import br.support.strings.StringAfterFirst;
import br.support.strings.StringAfterLast;
import br.support.strings.StringBeforeFirst;
import br.support.strings.StringBeforeLast;
import br.support.strings.StringEmpty;
import br.support.strings.StringMantemSomenteNumeros;
import br.support.strings.StringPrimeira;
import br.support.strings.StringTrim;
import br.support.strings.Tripa;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class Momento {

    /**
     * Set on every SimpleDateFormat built here, so text parsed through them is read as Sao Paulo
     * wall time.
     */
    private static final TimeZone TIMEZONE_SP = TimeZone.getTimeZone("America/Sao_Paulo");

    public static final ZoneId ZONEBR = ZoneId.of("America/Sao_Paulo");
    public static final ZoneId ZONEUTC = ZoneId.of("UTC");

    /**
     * The only state; the constructor rejects null, so every method dereferences it without a
     * check.
     */
    private Instant value;

    private Momento(Instant value) {
        if (value == null) {
            throw new NullPointerException("value == null");
        }
        this.value = value;
    }

    /**
     * Changes this instance and returns it for chaining, so any other holder of the same reference
     * sees the shift too.
     */
    public Momento addMilisegundos(long milisegundos) {
        this.value = this.value.plusMillis(milisegundos);
        return this;
    }

    public Momento addSegundos(long segundos) {
        this.value = this.value.plusSeconds(segundos);
        return this;
    }

    public Momento addMinutos(long size) {
        return this.addSegundos(size * 60);
    }

    public Momento addHoras(long size) {
        return this.addMinutos(size * 60);
    }

    /**
     * The units cascade: days to hours times 24, hours to minutes times 60, minutes to seconds
     * times 60. A day is therefore a fixed 86400 seconds on the instant timeline, whatever the
     * zone's calendar does.
     */
    public Momento addDias(long size) {
        return this.addHoras(size * 24);
    }

    /**
     * The year is read in Sao Paulo. From 1 January of a leap year, 365 days lands on 31 December
     * of that same year, so the year is unchanged and one more day is added. In a normal year it
     * changes after 365 days. The day of month can move, for example from 1 March to 29 February
     * when the next February is a leap one. If the year still matches after 366 days, a
     * DevException is thrown.
     */
    public Momento addAno() {
        int ano = this.getAno();
        this.addDias(365);
        if (ano == this.getAno()) {
            this.addDias(1);
            if (ano == this.getAno()) {
                throw DevException.build("Não conseguiu adicionar ano");
            }
        }
        return this;
    }

    /**
     * Formatters built here print Sao Paulo wall time, with the default locale for text fields
     * such as month names.
     */
    private static final DateTimeFormatter newFormatterBr(String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZONEBR);
    }

    /**
     * English month names and UTC wall time, so the same instant prints three hours later than
     * with the Br formatters while Sao Paulo is at -03:00.
     */
    private static final DateTimeFormatter newFormatterEn(String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).withZone(ZONEUTC);
    }

    private static final DateTimeFormatter formatISO8601comMilisegundos = newFormatterBr("yyyy-MM-dd'T'HH:mm:ss.SSS");

    public String formatISO8601comMilisegundos() {
        return formatISO8601comMilisegundos.format(this.value);
    }

    /**
     * The Z letter prints the Sao Paulo offset without a colon, such as -0300.
     */
    private static final DateTimeFormatter formatISO8601comOffsetNumericoCompacto = newFormatterBr("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public String formatISO8601comOffsetNumericoCompacto() {
        return formatISO8601comOffsetNumericoCompacto.format(this.value);
    }

    /**
     * Returns null when StringEmpty.is(s) holds, and wraps a ParseException in DevException.
     * Synchronized, since the formats kept in this class are shared by every thread.
     */
    public static synchronized Momento unformat(String s, SimpleDateFormat f) {
        if (StringEmpty.is(s)) {
            return null;
        }
        try {
            return Momento.of(f.parse(s));
        } catch (ParseException e) {
            throw DevException.build(e);
        }
    }

    /**
     * Eight digits with no separators; the result is midnight in Sao Paulo.
     */
    private static final SimpleDateFormat unformatBrDataApenasNumero = newSimpleDateFormat("ddMMyyyy");

    public static Momento unformatBrDataApenasNumero(String str) {
        return unformat(str, unformatBrDataApenasNumero);
    }

    /**
     * Takes an ISO local date-time with no offset, the shape formatJs writes, and reads it as Sao
     * Paulo wall time through of(LocalDateTime).
     */
    public static Momento unformatJs(String str) {
        return Momento.of(LocalDateTime.parse(str));
    }

    private static final SimpleDateFormat unformatBrComMilisegundosDoisPontos = newSimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS");

    public static Momento unformatBrComMilisegundosDoisPontos(String str) {
        return unformat(str, unformatBrComMilisegundosDoisPontos);
    }

    private static final SimpleDateFormat unformatBrComMilisegundosPonto = newSimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

    public static Momento unformatBrComMilisegundosPonto(String str) {
        return unformat(str, unformatBrComMilisegundosPonto);
    }

    public static Momento unformatISO8601comMilisegundos(String str) {
        // The text must carry an offset in colon form or Z. That offset, not Sao Paulo, decides
        // the instant.
        return new Momento(OffsetDateTime.parse(str, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant());
    }

    public static Momento unformatISO8601comMilisegundosTratar(String str) {
        // Only the exact text -0300 is rewritten to -03:00. Any other compact offset reaches the
        // strict parser unchanged.
        return unformatISO8601comMilisegundos(str.replace("-0300", "-03:00"));
    }

    private static final SimpleDateFormat unformatInglesDataMMM = newSimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);

    public static Momento unformatInglesDataMMM(String str) {
        // Parsing yields midnight in Sao Paulo, and the set calls zero the seconds and nanos in
        // that same zone.
        return unformat(str, unformatInglesDataMMM).setSegundo(0).setNano(0);
    }

    private static final SimpleDateFormat unformatInglesIsoDataMMMM = newSimpleDateFormat("yyyy-MMMM-dd", Locale.ENGLISH);

    public static Momento unformatInglesIsoDataMMMM(String str) {
        return unformat(str, unformatInglesIsoDataMMMM).setSegundo(0).setNano(0);
    }

    private static final SimpleDateFormat unformatBrHoraMinuto = newSimpleDateFormat("dd/MM/yyyy HH:mm");

    public static Momento unformatBrHoraMinuto(String str) {
        return unformat(str, unformatBrHoraMinuto);
    }

    /**
     * Has no zone, unlike the other formatters, since it only ever produces a LocalDate.
     */
    private static final DateTimeFormatter unformatBrData = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static LocalDate unformatBrDataAndLocalDate(String value) {
        // A null from StringTrim.plusNull means there is nothing to parse, so null is returned.
        value = StringTrim.plusNull(value);
        if (value == null) {
            return null;
        }
        return LocalDate.parse(value, unformatBrData);
    }

    public static Momento unformatOffsetDateTime(String value) {
        value = StringTrim.plusNull(value);
        return value == null ? null : Momento.of(OffsetDateTime.parse(value).toInstant());
    }

    public static Momento unformatOffsetDateTimeComAjusteDeHoras(String data) {
        data = StringTrim.plusNull(data);
        if (data == null) {
            return null;
        }
        //2021-02-17T15:02-0300
        //2021-02-17T15:02-03:00
        String offset = StringAfterLast.get(data, "-");
        data = StringBeforeLast.get(data, "-") + "-" + offset.substring(0, 2) + ":" + offset.substring(2);
        return unformatOffsetDateTime(data);
    }

    private static final DateTimeFormatter unformatComex = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static Momento unformatComex(String str) {
        // Date and time have no offset, so they are read as Sao Paulo wall time under that zone's
        // rules.
        return new Momento(LocalDateTime.parse(str, unformatComex).atZone(ZONEBR).toInstant());
    }

    /**
     * Left padding makes a five-digit 93000 into 093000, so it always splits into three pairs
     * joined by colons.
     */
    private static String ajustaHoraSemNumeros(String hora) {
        while (hora.length() < 6) {//ficar no formato 000000 e depois virar 00:00:00
            hora = "0" + hora;
        }
        Tripa tripa = new Tripa(hora);
        return tripa.get(2) + ":" + tripa.get(2) + ":" + tripa.get(2);
    }

    public static Momento unformatComex(String data, String hora) {
        // Only an all-digit hora is rebuilt; text that already holds colons goes to the
        // one-argument parser unchanged. An empty hora also counts as all digits and becomes
        // 00:00:00.
        if (StringMantemSomenteNumeros.exec(hora).contentEquals(hora)) {
            hora = ajustaHoraSemNumeros(hora);
        }
        return unformatComex(data + " " + hora);
    }

    public static Momento unformatBRT(String str) {//2017-11-10T06:59:49.000BRT
        // The BRT suffix is removed and a fixed -03:00 offset is applied, not the Sao Paulo zone
        // rules used by the other parsers.
        LocalDateTime localDateTime = LocalDateTime.parse(str.replace("BRT", ""), DateTimeFormatter.ISO_DATE_TIME);
        Instant instant = localDateTime.toInstant(ZoneOffset.of("-03:00"));
        return new Momento(instant);
    }

    public static LocalDateTime unformatAndLocalDateTime(String value) {
        // Null or blank input gives null through unformat; text it cannot recognise throws a
        // DevException.
        Momento data = Momento.unformat(value);
        return data == null ? null : data.toLocalDateTime();
    }

    public static LocalDate unformatAndLocalDate(String value) {
        Momento data = Momento.unformat(value);
        return data == null ? null : data.toLocalDate();
    }

    /**
     * Builds the shape used by unformat. Each ASCII digit becomes '_' and every other character
     * stays, so 10:15 gives __:__.
     */
    public static String replaceDigits(String s) {
        // Converte a string em um array de caracteres
        char[] arr = s.toCharArray();
        // Percorre o array de caracteres
        for (int i = 0; i < arr.length; i++) {
            // Se o caractere é um dígito
            if (arr[i] >= '0' && arr[i] <= '9') {
                // Substitui o caractere por _
                arr[i] = '_';
            }
        }
        // Retorna a string resultante
        return new String(arr);
    }

    public static void main(String[] args) {
        Momento.unformat("2026-04-04T00:00:00.000").toLocalDate();
    }

    /**
     * Dispatch depends only on the shape. Two inputs with the same layout of digits and separators
     * always take the same parser, whatever their values.
     */
    public static Momento unformat(String value) {
        value = StringTrim.plusNull(value);
        if (value == null) {
            return null;
        }
        // For example, a value in dd/MM/yyyy HH:mm form gives __/__/____ __:__ and matches exactly
        // one branch below.
        String modelo = replaceDigits(value);
        if (modelo.equals("____-__-__T__:__:__.___")) {
            return unformatJs(value);
        } else if (modelo.equals("__/__/____ __:__:__.___")) {
            return unformatBrComMilisegundosPonto(value);
        } else if (modelo.equals("__/__/____ __:__:__:___")) {
            return unformatBrComMilisegundosDoisPontos(value);
        } else if (modelo.equals("__/__/____ __:__:__")) {
            // Seconds without milliseconds get .000 appended so the millisecond parser fits, and
            // the nanos are then reset.
            return unformatBrComMilisegundosPonto(value + ".000").setNano(0);
        } else if (modelo.equals("____-__-__T__:__:__.___BRT")) {
            return unformatBRT(value);
        } else if (modelo.equals("__/__/____ __:__")) {
            return unformatBrHoraMinuto(value).setSegundo(0).setNano(0);
        } else if (modelo.equals("__/__/____")) {
            // A slash date alone becomes midnight in Sao Paulo by adding a zero time.
            return unformatBrHoraMinuto(value + " 00:00").setSegundo(0).setNano(0);
        } else if (modelo.equals("____-__-__T__:__:__")) {
            // Swapping T for a space fits the yyyy-MM-dd HH:mm:ss pattern, read as Sao Paulo wall
            // time.
            return unformatComex(value.replace("T", " ")).setNano(0);
        } else if (modelo.equals("____-__-__T__:__:__.___-____")) {
            return unformatISO8601comMilisegundosTratar(value);
        } else if (modelo.equals("____-__-__T__:__:__.___-__:__")) {
            return unformatISO8601comMilisegundos(value);
        } else if (modelo.equals("__/__/____ __:__:__:___")) {
            return unformatBrComMilisegundosDoisPontos(value);
        } else if (modelo.equals("____-__-__T__:__:__._______-__:__")) {
            return unformatOffsetDateTime(value);
        } else if (modelo.equals("____-__-__T__:__-____")) {
            return unformatOffsetDateTimeComAjusteDeHoras(value);
        } else if (modelo.equals("____-__-__T__:__Z")) {
            // Zero seconds are added before the Z, so Instant.parse receives a full time.
            return Momento.of(Instant.parse(value.replace("Z", ":00Z")));
        } else if (modelo.equals("____-__-__T__:__:__Z")) {
            return Momento.of(Instant.parse(value));
        } else if (modelo.equals("____-__-__")) {
            // A bare ISO date becomes midnight at a fixed -03:00 through unformatBRT, while the
            // slash-date branch uses the Sao Paulo zone.
            return Momento.unformatBRT(value + "T00:00:00.000BRT").setSegundo(0).setNano(0);
        } else if (modelo.equals("____-__-__ __:__")) {
            // The date and the minute-precision time are rebuilt into the BRT form with zero
            // seconds and milliseconds.
            return Momento.unformatBRT(StringBeforeFirst.get(value, " ") + "T" + StringAfterFirst.get(value, " ") + ":00.000BRT").setSegundo(0).setNano(0);
        }
        // Month names change only in the shape; the original value goes to the parser unchanged.
        // Full names become four underscores and abbreviations three, so __/mar/____ becomes
        // __/___/____.
        modelo = modelo.toLowerCase().replaceAll("(?i)\\b(january|february|march|april|may|june|july|august|september|october|november|december)\\b", "____");
        modelo = modelo.toLowerCase().replaceAll("(?i)\\b(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)\\b", "___");
        if (modelo.equals("____-____-__")) {
            return unformatInglesIsoDataMMMM(value);
        } else if (modelo.equals("__/___/____")) {
            return unformatInglesDataMMM(value);
        } else {
            // Parsers are tried in order and any exception moves on to the next one. Only when all
            // four fail does a DevException naming the value surface, and the earlier causes are
            // dropped.
            try {
                return unformatISO8601comMilisegundos(value);
            } catch (Exception e) {
                try {
                    return unformatBrComMilisegundosDoisPontos(value);
                } catch (Exception e1) {
                    try {
                        return unformatBrHoraMinuto(value);
                    } catch (Exception e2) {
                        try {
                            return unformatBRT(value);
                        } catch (Exception e3) {
                            throw DevException.build("nao foi possivel converter a data: " + value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Includes seconds, in Sao Paulo time.
     */
    private static final DateTimeFormatter formatBr = newFormatterBr("dd/MM/yyyy HH:mm:ss");

    public String formatBr() {
        return formatBr.format(this.value);
    }

    private static final DateTimeFormatter formatBrSemHora = newFormatterBr("dd/MM/yyyy");

    public String formatBrSemHora() {
        return formatBrSemHora.format(this.value);
    }

    private static final DateTimeFormatter formatSql = newFormatterBr("yyyy-MM-dd HH:mm:ss.SSS");

    public String formatSql() {
        return formatSql.format(this.value);
    }

    private static final DateTimeFormatter formatBrHoraMinuto = newFormatterBr("dd/MM/yyyy HH:mm");

    public String formatBrHoraMinuto() {
        return formatBrHoraMinuto.format(this.value);
    }

    /**
     * Month abbreviations follow the default locale, unlike formatInglesHoraMinutoMMM, which uses
     * English and UTC.
     */
    private static final DateTimeFormatter formatBrHoraMinutoMMM = newFormatterBr("dd/MMM/yyyy HH:mm");

    public String formatBrHoraMinutoMMM() {
        return formatBrHoraMinutoMMM.format(this.value);
    }

    /**
     * Uses the same pattern as formatBrHoraMinuto but prints UTC wall time.
     */
    private static final DateTimeFormatter formatUtcHoraMinuto = newFormatterEn("dd/MM/yyyy HH:mm");

    public String formatUtcHoraMinuto() {
        return formatUtcHoraMinuto.format(this.value);
    }

    private static final DateTimeFormatter formatInglesHoraMinutoMMM = newFormatterEn("dd/MMM/yyyy HH:mm");

    public String formatInglesHoraMinutoMMM() {
        return formatInglesHoraMinutoMMM.format(this.value);
    }

    private static final DateTimeFormatter formatInglesMMM = newFormatterEn("yyyy-MMM-dd");

    public String formatInglesMMM() {
        return formatInglesMMM.format(this.value);
    }

    private static final DateTimeFormatter formatInglesMMMHuman = newFormatterEn("dd/MMM/yyyy");

    public String formatInglesMMMHuman() {
        return formatInglesMMMHuman.format(this.value);
    }

    private static final DateTimeFormatter formatInglesMMMM = newFormatterEn("yyyy-MMMM-dd");

    public String formatInglesMMMM() {
        return formatInglesMMMM.format(this.value);
    }

    @Override
    public String toString() {
        // ISO-like text in Sao Paulo time with milliseconds and no offset, so it cannot be
        // compared across zones without knowing the zone.
        return formatISO8601comMilisegundos();
    }

    public void print() {
        Print.ln(toString());
    }

    public static Momento now() {
        return new Momento(Instant.now());
    }

    /**
     * A null argument gives false rather than an exception, as in maior and menorOuIgual. The
     * overloads convert through of, so a null Timestamp, LocalDateTime or LocalDate also gives
     * false.
     */
    public boolean menor(Momento o) {
        return o == null ? false : this.value.isBefore(o.value);
    }

    public boolean menor(Timestamp o) {
        return this.menor(Momento.of(o));
    }

    public boolean menor(LocalDateTime o) {
        return this.menor(Momento.of(o));
    }

    public boolean menor(LocalDate o) {
        return this.menor(Momento.of(o));
    }

    public boolean menorOuIgual(Momento o) {
        return o == null ? false : this.value.isBefore(o.value) || this.value.equals(o.value);
    }

    public Instant toInstant() {
        return this.value;
    }

    public Timestamp toTimestamp() {
        return Timestamp.from(this.value);
    }

    public ZonedDateTime toZonedDateTime() {
        // Uses the JVM default zone, not Sao Paulo, so toCalendar fields follow the host's zone
        // while getAno and the other getters do not.
        return this.value.atZone(ZoneId.systemDefault());
    }

    public Calendar toCalendar() {
        return GregorianCalendar.from(toZonedDateTime());
    }

    /**
     * Each getter converts the instant to Sao Paulo, so near midnight the day, month or year can
     * differ from a UTC view of the same instant.
     */
    public int getAno() {
        return this.value.atZone(ZONEBR).getYear();
    }

    public int getMes() {
        return this.value.atZone(ZONEBR).getMonth().getValue();
    }

    public int getDia() {
        return this.value.atZone(ZONEBR).getDayOfMonth();
    }

    public int getHora() {
        return this.value.atZone(ZONEBR).getHour();
    }

    public int getMinuto() {
        return this.value.atZone(ZONEBR).getMinute();
    }

    public int getSegundo() {
        return this.value.atZone(ZONEBR).getSecond();
    }

    /**
     * Null maps to 0 and anything above max throws a DevException. Values below zero pass here and
     * are left to withSecond or withNano, which reject out-of-range fields with a
     * DateTimeException.
     */
    private static int toInt(Number o, long max) {
        if (o == null) {
            return 0;
        }
        long value = o.longValue();
        if (value > max) {
            throw DevException.build("valor maximo é " + max);
        }
        return o.intValue();
    }

    public Momento setSegundo(Number n) {
        // Replacing the field through the Sao Paulo view keeps the date, hour and minute as seen
        // in that zone.
        this.value = this.value.atZone(ZONEBR).withSecond(toInt(n, 59)).toInstant();
        return this;
    }

    public Momento setNano(Number n) {
        this.value = this.value.atZone(ZONEBR).withNano(toInt(n, 999999999)).toInstant();
        return this;
    }

    public DayOfWeek getDiaDaSemana() {
        return this.value.atZone(ZONEBR).getDayOfWeek();
    }

    private Duration getDuration() {
        // Measured from this moment to now, so it is positive when this lies in the past. A moment
        // 90 minutes ago gives toMinutes 90 and toHours 1.
        return Duration.between(this.value, Momento.now().value);
    }

    public boolean jaPassou() {
        return this.menor(Momento.now());
    }

    public boolean jaPassouHoras(int i) {
        // Hours are truncated, so 1 hour 59 minutes counts as 1 and jaPassouHoras(2) is false.
        return this.getDuration().toHours() >= i;
    }

    public boolean jaPassouMinutos(int i) {
        return this.getDuration().toMinutes() >= i;
    }

    public boolean jaPassouSegundos(int i) {
        return this.getDuration().toSeconds() >= i;
    }

    public boolean jaPassouDias(int i) {
        return this.getDuration().toDays() >= i;
    }

    public boolean naoPassouMinutos(int i) {
        return !this.jaPassouMinutos(i);
    }

    public int faltamQuantosMinutos() {
        // Negates the elapsed time, so a moment 5 minutes ahead gives 5 and a past one gives a
        // negative count. The cast keeps only the int range.
        return (int) -this.getDuration().toMinutes();
    }

    public int faltamQuantosSegundos() {
        return (int) -this.getDuration().toSeconds();
    }

    public int quantosDiasJaPassaram() {
        return (int) this.getDuration().toDays();
    }

    public static String formatBr(Timestamp time) {
        if (time == null) {
            return null;
        }
        // The shared SimpleDateFormat prints dd/MM/yyyy HH:mm in Sao Paulo and drops the seconds,
        // while the LocalDateTime overload goes through formatBr and keeps them.
        return unformatBrHoraMinuto.format(time);
    }

    public static String formatBr(LocalDateTime time) {
        if (time == null) {
            return null;
        }
        return Momento.of(time).formatBr();
    }

    public long toLong() {
        // Milliseconds since the epoch, taken through Timestamp, so any sub-millisecond part is
        // lost.
        return this.toTimestamp().getTime();
    }

    public LocalDateTime toLocalDateTime() {
        return LocalDateTime.ofInstant(this.value, ZONEBR);
    }

    public LocalDate toLocalDate() {
        return LocalDate.ofInstant(this.value, ZONEBR);
    }

    public Momento menosDias(int dias) {
        // These three return new instances and leave this one unchanged, unlike the add methods.
        return new Momento(this.value.minus(dias, ChronoUnit.DAYS));
    }

    public Momento menosMinutos(int minutos) {
        return new Momento(this.value.minus(minutos, ChronoUnit.MINUTES));
    }

    public Momento maisMinutos(int minutos) {
        return new Momento(this.value.plus(minutos, ChronoUnit.MINUTES));
    }

    public boolean maior(Momento o) {
        return o == null ? false : this.value.isAfter(o.value);
    }

    public boolean maior(LocalDateTime value) {
        return this.maior(Momento.of(value));
    }

    /**
     * Null sorts before any Momento. The same reference, including two nulls, gives 0.
     */
    public static int compare(Momento a, Momento b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null || a.maior(b)) {
            return 1;
        }
        return b.maior(a) ? -1 : 0;
    }

    /**
     * Placeholders are replaced one after another with Sao Paulo fields. [MonthName] does not
     * match inside [MonthName3] because of its closing bracket, so both can appear in one
     * template. The 3 variants take the first three letters of the English name, such as Wed from
     * Wednesday.
     */
    public String format(String s) {
        String ano = "" + this.getAno();
        s = s.replace("[yyyy]", ano);
        s = s.replace("[mm]", xx(this.getMes()));
        s = s.replace("[dd]", xx(this.getDia()));
        s = s.replace("[hh]", xx(this.getHora()));
        s = s.replace("[nn]", xx(this.getMinuto()));
        s = s.replace("[ss]", xx(this.getSegundo()));
        s = s.replace("[MonthName]", getMonthName());
        s = s.replace("[MonthName3]", getMonthName().substring(0, 3));
        s = s.replace("[DayOfWeekName]", getDayOfWeekName());
        s = s.replace("[DayOfWeekName3]", getDayOfWeekName().substring(0, 3));
        return s;
    }

    public String formatJs() {
        // Milliseconds are always written as .000, so a round trip through unformatJs loses any
        // sub-second part.
        return this.format("[yyyy]-[mm]-[dd]T[hh]:[nn]:[ss].000");
    }

    public static String formatJs(LocalDateTime o) {
        return o == null ? null : Momento.of(o).formatJs();
    }

    public static String formatJs(LocalDate o) {
        return o == null ? null : Momento.of(o).formatJs();
    }

    public String getMonthName() {
        // The English enum name is lowercased before StringPrimeira.maiuscula is applied to it.
        return StringPrimeira.maiuscula(this.value.atZone(ZONEBR).getMonth().name().toLowerCase());
    }

    public String getDayOfWeekName() {
        return StringPrimeira.maiuscula(this.value.atZone(ZONEBR).getDayOfWeek().name().toLowerCase());
    }

    public static LocalDateTime toLocalDateTime(Timestamp o) {
        return o == null ? null : Momento.of(o).toLocalDateTime();
    }

    public static Timestamp toTimestamp(LocalDateTime o) {
        return o == null ? null : Momento.of(o).toTimestamp();
    }

    @Override
    public boolean equals(Object object) {
        // The argument goes through of(Object), so a Date, LocalDate, LocalDateTime, Instant or
        // parseable String at the same instant counts as equal. A type of cannot handle throws
        // NaoImplementadoException instead of returning false.
        Momento m = Momento.of(object);
        if (m == null) {
            return false;
        } else {
            return m.value.equals(this.value);
        }
    }

    /**
     * By instant, as equals compares two Momentos.
     */
    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    public boolean eq(Object o) {
        return this.equals(o);
    }

    private static String xx(int x) {
        return IntegerFormat.xx(x);
    }

    private static SimpleDateFormat newSimpleDateFormat(String format) {
        SimpleDateFormat s = new SimpleDateFormat(format);
        s.setTimeZone(TIMEZONE_SP);
        return s;
    }

    private static SimpleDateFormat newSimpleDateFormat(String format, Locale locale) {
        SimpleDateFormat s = new SimpleDateFormat(format, locale);
        s.setTimeZone(TIMEZONE_SP);
        return s;
    }

    public static Momento of(int ano, int mes, int dia) {
        // Builds yyyy-MM-dd text, so unformat takes the bare ISO date branch and returns midnight
        // at a fixed -03:00. A year that is not four digits no longer fits that shape.
        return Momento.unformat(ano + "-" + xx(mes) + "-" + xx(dia));
    }

    public static Momento of(int ano, int mes, int dia, int hora, int minuto) {
        // The text fits the date-space-hour:minute shape and is parsed as BRT with zero seconds.
        return Momento.unformat(ano + "-" + xx(mes) + "-" + xx(dia) + " " + xx(hora) + ":" + xx(minuto));
    }

    public static Momento of(Instant time) {
        return time == null ? null : new Momento(time);
    }

    public static Momento of(Timestamp time) {
        return time == null ? null : new Momento(time.toInstant());
    }

    public static Momento of(LocalDateTime time) {
        // Local values are read as Sao Paulo wall time; a LocalDate becomes the start of that day
        // there.
        return time == null ? null : new Momento(time.atZone(ZONEBR).toInstant());
    }

    public static Momento of(LocalDate time) {
        return time == null ? null : new Momento(time.atStartOfDay(ZONEBR).toInstant());
    }

    public static Momento of(Date date) {
        return date == null ? null : Momento.of(new Timestamp(date.getTime()));
    }

    public static Momento of(String s) {
        return unformat(s);
    }

    /**
     * Types are checked in order. Strings go through unformat and may throw on unrecognised text,
     * and any type not listed throws NaoImplementadoException.
     */
    public static Momento of(Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof Momento) {
            return (Momento) o;
        } else if (o instanceof Date) {
            return Momento.of((Date) o);
        } else if (o instanceof LocalDate) {
            return Momento.of((LocalDate) o);
        } else if (o instanceof LocalDateTime) {
            return Momento.of((LocalDateTime) o);
        } else if (o instanceof Timestamp) {
            return Momento.of((Timestamp) o);
        } else if (o instanceof Instant) {
            return Momento.of((Instant) o);
        } else if (o instanceof String) {
            return Momento.of((String) o);
        }
        throw new NaoImplementadoException(o);
    }
}
