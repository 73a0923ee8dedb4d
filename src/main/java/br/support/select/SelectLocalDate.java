/*
 * Condition builder for LocalDate fields. It accepts Data, Momento and Instant values and reduces
 * each one to a LocalDate before comparing. Instant conversions and the relative-time helpers use
 * the Momento.ZONEBR zone, so "now minus n units" is worked out in that zone and then cut down to
 * a date.
 */
package br.support.select;

import br.support.time.Data;
import br.support.time.Momento;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public class SelectLocalDate<BACK> extends SelectField<LocalDate, BACK> {
	public SelectLocalDate(Campo campo, BACK back, SelectBase<?> selectBase) {
		super(campo, back, selectBase, null);
	}

	public BACK eq(Data data) {
		return eq(data.toLocalDate());
	}

	public BACK maiorQue(Data data) {
		return maiorQue(data.toLocalDate());
	}

	public BACK menorQue(Data data) {
		return menorQue(data.toLocalDate());
	}

	public BACK menorQue(Momento data) {
		return menorQue(data.toLocalDate());
	}

	public BACK maiorOuIgual(Data data) {
		return maiorOuIgual(data.toLocalDate());
	}

	public BACK maiorOuIgual(Momento data) {
		return maiorOuIgual(data.toLocalDate());
	}

	public BACK menorOuIgual(Data data) {
		return menorOuIgual(data.toLocalDate());
	}

	public BACK menorOuIgual(Momento data) {
		return menorOuIgual(data.toLocalDate());
	}

	public BACK menorQue(Instant time) {
		// Converts through LocalDateTime in ZONEBR, so the date is the calendar day in that zone
		// at that instant.
		selectBase.menorQue(campo, LocalDateTime.ofInstant(time, Momento.ZONEBR).toLocalDate());

		return back;
	}

	public BACK menorQue(SelectLocalDate<?> field) {
		selectBase.menorQue(campo, field);

		return back;
	}

	public BACK menorOuIgual(Instant time) {
		selectBase.menorOuIgual(campo, LocalDateTime.ofInstant(time, Momento.ZONEBR).toLocalDate());

		return back;
	}

	public BACK jaPassouDias(int dias) {
		return menorQue(new Data().menos(dias));
	}

	public BACK jaPassouTempo(int tempo, ChronoUnit unit) {
		// Subtracts in the zone, then drops the time. For example, 3 hours before 01:00 lands on
		// the previous day, so hour and minute thresholds resolve only to whole days.
		return menorQue(Momento.now().toInstant().atZone(Momento.ZONEBR).minus(tempo, unit).toLocalDate());
	}

	public BACK naoPassouTempo(int tempo, ChronoUnit unit) {
		// The inverse test: keeps dates strictly after the shifted date.
		return maiorQue(Momento.now().toInstant().atZone(Momento.ZONEBR).minus(tempo, unit).toLocalDate());
	}

	public BACK jaPassouHoras(int horas) {
		return jaPassouTempo(horas, ChronoUnit.HOURS);
	}

	public BACK jaPassouMinutos(int minutos) {
		return jaPassouTempo(minutos, ChronoUnit.MINUTES);
	}

	public BACK naoPassouMinutos(int minutos) {
		return naoPassouTempo(minutos, ChronoUnit.MINUTES);
	}

	public BACK jaPassouSegundos(int segundos) {
		return jaPassouTempo(segundos, ChronoUnit.SECONDS);
	}

	public BACK foiNosUltimosXDias(int x) {
		// Adds two separate conditions on the same field: a strict upper bound and an inclusive
		// lower bound.
		menorQue(new Data().mais(1));
		return maiorOuIgual(new Data().menos(x));
	}

	public BACK entre(Momento inicio, Momento fim) {
		// A null bound leaves the range open on that side; with both bounds null, no condition is
		// added.
		if (inicio == null) {
			if (fim == null) {
				return back;
			}

			return menorOuIgual(fim);
		}

		if (fim == null) {
			return maiorOuIgual(inicio);
		}

		// Equal bounds collapse into a single eq on that date.
		if (inicio.equals(fim)) {
			return eq(inicio);
		}

		// Reversed bounds are swapped, so entre(b, a) filters the same range as entre(a, b).
		if (inicio.maior(fim)) {
			Momento aux = inicio;
			inicio = fim;
			fim = aux;
		}

		maiorOuIgual(inicio);
		return menorOuIgual(fim);
	}

	public BACK eq(Momento value) {
		// A null Momento becomes isNull() rather than an eq on null.
		if (value == null) {
			return isNull();
		}

		return eq(value.toLocalDate());
	}
}
