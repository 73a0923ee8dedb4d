/*
 * Turns any exception that reaches a controller into a response whose body is the exception's
 * message. The status comes from the exception's type, tested in a fixed order, and anything
 * unmatched becomes 500.
 */
package br.exemplo;

import br.support.exceptions.BusinessException;
import br.support.exceptions.Erro401Exception;
import br.support.exceptions.Erro403Exception;
import br.support.exceptions.Erro404Exception;
import br.support.exceptions.Erro422Exception;
import br.support.exceptions.NaoEncontradoException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers the library's exceptions with their status and the message as the body.
 */
@RestControllerAdvice
public class ErrosAdvice {

	/**
	 * Because it catches Exception itself, every exception type ends up in this one handler, and
	 * status alone decides the code.
	 */
	@ExceptionHandler(Exception.class)
	public ResponseEntity<String> tratar(Exception e) {
		return ResponseEntity.status(status(e)).body(e.getMessage());
	}

	/**
	 * Matching uses instanceof, so subclasses of a listed type get the same code. For example, a
	 * NaoEncontradoException yields 404, and a NumberFormatException falls through to 500.
	 */
	private static HttpStatus status(Exception e) {
		if (e instanceof Erro401Exception) {
			return HttpStatus.UNAUTHORIZED;
		}
		if (e instanceof Erro403Exception) {
			return HttpStatus.FORBIDDEN;
		}
		if (e instanceof Erro404Exception || e instanceof NaoEncontradoException) {
			return HttpStatus.NOT_FOUND;
		}
		if (e instanceof Erro422Exception || e instanceof BusinessException) {
			return HttpStatus.UNPROCESSABLE_ENTITY;
		}
		return HttpStatus.INTERNAL_SERVER_ERROR;
	}

}
