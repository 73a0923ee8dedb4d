/*
 * Condition builder for LocalDateTime fields. Momento, Timestamp and Instant arguments are turned
 * into LocalDateTime before SelectBase records them. The relative helpers count back from
 * Momento.now() in the Momento.ZONEBR zone and keep the time of day.
 */
package br.support.select;

import br.support.time.Momento;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public class SelectLocalDateTime<BACK> extends SelectField<LocalDateTime, BACK> {
	public SelectLocalDateTime(Campo campo, BACK back, SelectBase<?> selectBase) {
		super(campo, back, selectBase, null);
	}

	public BACK maiorQue(Momento data) {
		return maiorQue(data.toLocalDateTime());
	}

	public BACK menorQue(Momento data) {
		return menorQue(data.toLocalDateTime());
	}

	public BACK menorQue(Timestamp data) {
		return menorQue(data.toLocalDateTime());
	}

	public BACK menorQue(Instant time) {
		// The Instant is read as wall-clock time in ZONEBR, so the column is compared as a local
		// time with no zone.
		selectBase.menorQue(campo, LocalDateTime.ofInstant(time, Momento.ZONEBR));

		return back;
	}

	public BACK menorQue(SelectLocalDateTime<?> field) {
		selectBase.menorQue(campo, field);

		return back;
	}

	public BACK maiorOuIgual(Momento data) {
		return maiorOuIgual(data.toLocalDateTime());
	}

	public BACK menorOuIgual(Momento data) {
		return menorOuIgual(data.toLocalDateTime());
	}

	public BACK menorOuIgual(Instant time) {
		selectBase.menorOuIgual(campo, LocalDateTime.ofInstant(time, Momento.ZONEBR));

		return back;
	}

	public BACK jaPassouDias(int dias) {
		return menorQue(Momento.now().menosDias(dias));
	}

	public BACK jaPassouTempo(int tempo, ChronoUnit unit) {
		// Subtracts on the zoned time and then drops the zone. For example, jaPassouMinutos(30)
		// keeps values strictly earlier than 30 minutes ago.
		return menorQue(Momento.now().toInstant().atZone(Momento.ZONEBR).minus(tempo, unit).toLocalDateTime());
	}

	public BACK naoPassouTempo(int tempo, ChronoUnit unit) {
		// Keeps values strictly after now minus the span.
		return maiorQue(Momento.now().toInstant().atZone(Momento.ZONEBR).minus(tempo, unit).toLocalDateTime());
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

	public BACK foiNosUltimosXDias(int dias) {
		// Sets only a lower bound, so values in the future also match.
		return maiorOuIgual(Momento.now().menosDias(dias));
	}

	public BACK jaPassou() {
		return menorQue(Momento.now());
	}

	public BACK entre(Momento inicio, Momento fim) {
		// Null sides are left open, equal bounds become eq, and reversed bounds are swapped before
		// two inclusive conditions are added.
		if (inicio == null) {
			if (fim == null) {
				return back;
			}

			return menorOuIgual(fim);
		}

		if (fim == null) {
			return maiorOuIgual(inicio);
		}

		if (inicio.equals(fim)) {
			return eq(inicio);
		}

		if (inicio.maior(fim)) {
			Momento aux = inicio;
			inicio = fim;
			fim = aux;
		}

		maiorOuIgual(inicio);
		return menorOuIgual(fim);
	}

	public BACK eq(Momento value) {
		// A null Momento becomes isNull() instead of a comparison.
		if (value == null) {
			return isNull();
		}

		return eq(value.toLocalDateTime());
	}
}
