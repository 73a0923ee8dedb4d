/*
 * Adds timestamp conditions on one column to a query under construction. Values can be Data,
 * Momento, LocalDate or Instant, and each is converted to java.sql.Timestamp before it reaches the
 * inherited comparisons or selectBase directly. The jaPassou and naoPassou filters take their
 * cutoff from the current moment, so the same call builds a different condition at a different
 * time. between and foiNosUltimosXDias each add two conditions to the same selectBase.
 */
package br.support.select;

import br.support.time.Data;
import br.support.time.Momento;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class SelectTimestamp<BACK> extends SelectField<Timestamp, BACK> {

    public SelectTimestamp(Campo campo, BACK back, SelectBase<?> selectBase) {
        super(campo, back, selectBase, null);
    }

    public BACK maiorQue(Data data){
        return maiorQue(data.toTimestamp());
    }

    public BACK menorQue(Data data){
        return menorQue(data.toTimestamp());
    }

    /**
     * Inclusivo!!!
     */
    public BACK maiorOuIgual(Data data){
        return maiorOuIgual(data.toTimestamp());
    }

    /**
     * Inclusivo!!!
     */
    public BACK maiorOuIgual(Momento data){
        return maiorOuIgual(data.toTimestamp());
    }

    /**
     * Inclusivo!!!
     */
    public BACK maiorOuIgual(LocalDate data){
        return maiorOuIgual(new Data(data).toTimestamp());
    }

    /**
     * Inclusivo!!!
     */
    public BACK menorOuIgual(Data data){
        return menorOuIgual(data.toTimestamp());
    }

    /**
     * Inclusivo!!!
     */
    public BACK menorOuIgual(Momento data){
        return menorOuIgual(data.toTimestamp());
    }

    public BACK between(Data dataMin, Data dataMax){
        // The lower bound's return value is dropped; both conditions are still added to the same
        // selectBase.
        maiorOuIgual(dataMin);
        return menorOuIgual(dataMax);
    }

    /**
     * Retornará inclusive as datas do dia especificado, inclusive as 23:59:59
     */
    public BACK menorOuIgual(LocalDate data){
        return menorOuIgual(new Data(data).toTimestampEnd());
    }

    public BACK menorQue(Instant time) {
        selectBase.menorQue(campo, Timestamp.from(time));
        return back;
    }

    /**
     * Compares against another column rather than a fixed value.
     */
    public BACK menorQue(SelectTimestamp<?> field) {
        selectBase.menorQue(campo, field);
        return back;
    }

    public BACK menorOuIgual(Instant time) {
        selectBase.menorOuIgual(campo, Timestamp.from(time));
        return back;
    }

    public BACK jaPassouDias(int dias){
        // The cutoff here comes from new Data().menos(dias), not from Momento.now() as in
        // jaPassouTempo.
        return menorQue(new Data().menos(dias));
    }

    public BACK jaPassouMeses(int meses){
        return jaPassouTempo( meses , ChronoUnit.MONTHS);
    }

    public BACK jaPassouTempo(int tempo, ChronoUnit unit) {
        // Strictly older than now minus tempo, counted on the São Paulo calendar, so MONTHS works
        // too. For example, tempo 2 with HOURS at 10:00 keeps values before 08:00.
        return menorQue(Timestamp.from(Momento.now().toInstant().atZone(Momento.ZONEBR).minus(tempo, unit).toInstant()));
    }

    public BACK naoPassouTempo(int tempo, ChronoUnit unit) {
        // Mirror of jaPassouTempo: keeps values strictly after now minus tempo. For example, tempo
        // 30 with MINUTES at 10:00 keeps values after 09:30.
        return maiorQue(Timestamp.from(Momento.now().toInstant().atZone(Momento.ZONEBR).minus(tempo, unit).toInstant()));
    }

    public BACK jaPassouHoras(int horas){
        return jaPassouTempo(horas, ChronoUnit.HOURS);
    }

    public BACK jaPassouMinutos(int minutos){
        return jaPassouTempo(minutos, ChronoUnit.MINUTES);
    }

    public BACK naoPassouMinutos(int minutos){
        return naoPassouTempo(minutos, ChronoUnit.MINUTES);
    }

    public BACK jaPassouSegundos(int segundos){
        return jaPassouTempo(segundos, ChronoUnit.SECONDS);
    }

    public BACK foiNosUltimosXDias(int x){
        // The upper bound is added first and the lower bound second, both on selectBase. With x 7
        // the window runs from new Data().menos(7), inclusive, up to new Data().mais(1),
        // exclusive.
        menorQue(new Data().mais(1));
        return maiorOuIgual(new Data().menos(x));
    }
}
