/*
 * Checks Momento parsing, formatting, arithmetic and comparison, the DateUtils elapsed-time
 * helpers and Data day arithmetic, all against fixed expected values.
 */
package br.support.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.support.exceptions.DevException;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class MomentoTest {

	@Test
	void unformatDeCadaFormatoVoltaAoMesmoHorarioDeSaoPaulo() {
		// Every entry is the same instant; the Z and -03:00 forms match 15:02 only because the
		// expected local time is three hours behind UTC.
		String[] formatos = { "17/02/2021 15:02", "17/02/2021 15:02:00", "17/02/2021 15:02:00.000", "2021-02-17T15:02:00.000",
				"2021-02-17T15:02:00", "2021-02-17T15:02:00.000-03:00", "2021-02-17T15:02:00.000-0300", "2021-02-17T15:02-0300",
				"2021-02-17T18:02Z", "2021-02-17 15:02" };
		for (String s : formatos) {
			assertEquals("17/02/2021 15:02:00", Momento.unformat(s).formatBr(), s);
		}
		// Date-only inputs, including English month names, parse to midnight.
		for (String s : new String[] { "17/02/2021", "2021-02-17", "17/Feb/2021", "2021-February-17" }) {
			assertEquals("2021-02-17T00:00:00.000", Momento.unformat(s).formatJs(), s);
		}
		// Blank input gives null, while unparseable text throws DevException.
		assertNull(Momento.unformat("  "));
		assertThrows(DevException.class, () -> Momento.unformat("ontem"));
		assertEquals(LocalDate.of(2021, 2, 17), Momento.unformatAndLocalDate("17/02/2021 23:30"));
	}

	@Test
	void formatosOfEAritmetica() {
		Momento m = Momento.of(2024, 1, 31, 22, 30);
		assertEquals("31/01/2024 22:30", m.formatBrHoraMinuto());
		// UTC is three hours ahead, so 22:30 on 31 January becomes 01:30 on 1 February.
		assertEquals("01/02/2024 01:30", m.formatUtcHoraMinuto());
		assertEquals("2024-Feb-01", m.formatInglesMMM());
		assertEquals("Wednesday 31/01", m.format("[DayOfWeekName] [dd]/[mm]"));
		// maisMinutos returns a new value: 22:30 plus 120 minutes is 00:30 the next day, and the
		// next assertion shows m is unchanged.
		assertEquals("01/02/2024 00:30", m.maisMinutos(120).formatBrHoraMinuto());
		assertEquals("31/01/2024 22:30", m.formatBrHoraMinuto());
		// addDias and addHoras change m in place and chain: 31/01 22:30 plus one day and one hour
		// gives 01/02 23:30.
		m.addDias(1).addHoras(1);
		assertEquals("01/02/2024 23:30", m.formatBrHoraMinuto());
		assertEquals("01/01/2025", Momento.of(2024, 1, 1).addAno().formatBrSemHora());
		assertEquals(LocalDateTime.of(2024, 2, 1, 23, 30), m.toLocalDateTime());
	}

	@Test
	void comparacoes() {
		Momento a = Momento.of(2024, 5, 1);
		Momento b = Momento.of(LocalDate.of(2024, 5, 2));
		assertTrue(b.maior(a));
		assertTrue(a.menor(b));
		// A null first argument compares as smaller than any moment.
		assertEquals(-1, Momento.compare(null, a));
		assertEquals(0, Momento.compare(a, Momento.of("01/05/2024")));
		assertTrue(a.equals("2024-05-01"));
		assertTrue(a.jaPassou());
		assertTrue(a.jaPassouDias(1));
		assertFalse(Momento.now().addHoras(2).jaPassou());
		assertTrue(DateUtils.jaPassouMinutos(LocalDateTime.of(2020, 1, 1, 0, 0), 5));
		// Equal moments built in different ways hash alike, so the set keeps one.
		assertEquals(1, new HashSet<>(List.of(a, Momento.of("01/05/2024"))).size());
		TimeZone zona = TimeZone.getDefault();
		// The default zone is set to UTC for this check, and the finally restores it so later
		// tests keep their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertTrue(DateUtils.jaPassouHoras(Timestamp.from(Instant.now().minusSeconds(7200)), 1));
		} finally {
			TimeZone.setDefault(zona);
		}
		// 1 May plus 5 days minus 2 days is 4 May.
		assertEquals(LocalDate.of(2024, 5, 4), new Data(LocalDate.of(2024, 5, 1)).mais(5).menos(2).toLocalDate());
	}

}
