/*
 * Checks how DevException.build turns arbitrary throwables into BaseException instances, how their
 * messages are formatted, and the helpers that shorten stack traces. Layers added by persistence
 * and by bean creation are peeled off to reach the underlying cause, and a BusinessException found
 * anywhere is returned as is. BaseException also keeps a static list of created instances, which
 * the tests read to see what was recorded.
 */
package br.support.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;

import javax.persistence.PersistenceException;

import org.hibernate.exception.ConstraintViolationException;
import org.junit.jupiter.api.Test;
import org.postgresql.util.PSQLException;
import org.postgresql.util.PSQLState;
import org.springframework.beans.factory.BeanCreationException;

class ExceptionsTest {

	private static final String ROW = "====================================================================================";

	@Test
	void buildDesembrulhaPersistenciaEFormataPostgres() {
		PSQLException psql = new PSQLException("ERROR: duplicate key value\n   Detail:  Key (nome)=(a)   already exists.\n", PSQLState.UNIQUE_VIOLATION);
		PersistenceException wrapped = new PersistenceException(new ConstraintViolationException("x", psql, "uk_nome"));
		BaseException e = DevException.build(wrapped);
		// The PostgreSQL message is framed by ROW lines, every line is tab-indented, and inner
		// space runs fold, so "Detail:  Key" becomes "Detail: Key".
		assertEquals("\n\t" + ROW + "\n\tERROR: duplicate key value\n\tDetail: Key (nome)=(a) already exists.\n\t" + ROW, e.getMessage());

		BusinessException negocio = BusinessException.build("regra");
		assertSame(negocio, DevException.build(negocio));
		// A business exception nested anywhere in the cause chain is returned as the same object
		// rather than wrapped.
		assertSame(negocio, DevException.build(new PersistenceException(new RuntimeException(negocio))));

		BaseException bean = DevException.build(new BeanCreationException("bean", "falhou", new IllegalStateException("causa")));
		assertTrue(bean.getCause() instanceof IllegalStateException);
		// For a bean creation failure the innermost cause becomes both the cause and the message.
		assertEquals("java.lang.IllegalStateException: causa", bean.getMessage());
	}

	@Test
	void mensagemComESemDetalhesERegistroDasInstancias() {
		assertEquals("falhou: detalhe", DevException.build("falhou", "detalhe").getMessage());
		// A null message leaves just the detail, without the ": " separator.
		assertEquals("detalhe", DevException.build((String) null, "detalhe").getMessage());
		assertEquals("Não há detalhes do erro", new NaoImplementadoException().getMessage());
		assertEquals("Produto: 7", new NaoEncontradoException("Produto", 7).getMessage());
		assertEquals("Erro 401", new Erro401Exception().getMessage());
		BaseException ultima = new Erro404Exception("sumiu");
		assertSame(ultima, BaseException.instances.getLast());
		DevException.build("x", BaseException.IGNORE_LOG);
		// Building with IGNORE_LOG adds nothing to the instance list, so the last entry is still
		// the 404.
		assertSame(ultima, BaseException.instances.getLast());
		// The top stack frame belongs to a br. package rather than to library code.
		assertTrue(ultima.getStackTrace()[0].getClassName().startsWith("br."));
		assertTrue(new Erro500Exception() instanceof BaseException);
		assertTrue(new Erro403Exception("a") instanceof BaseException);
		assertTrue(new Erro422Exception("a") instanceof BaseException);
		assertTrue(new Erro204Exception("a") instanceof BaseException);
	}

	@Test
	void stringTraceELimpaTrace() {
		RuntimeException e = new RuntimeException("falha");
		String trace = ExceptionUtils.stringTrace(e);
		// The trace string starts with the message, followed by ";" and the frames as simple class
		// name plus method.
		assertTrue(trace.startsWith("falha;ExceptionsTest.stringTraceELimpaTrace("), trace);
		// limpaTrace cuts the trace down to a single frame.
		assertEquals(1, ExceptionUtils.limpaTrace(new SQLException("x")).getStackTrace().length);
	}

}
