/*
 * Exception for business-rule failures, created through the static build factories; subclasses use
 * the protected message-and-details constructor.
 */
package br.support.exceptions;

public class BusinessException extends BaseException {

	private static final long serialVersionUID = 1L;

	protected BusinessException(String message, String detalhes) {
		super(message, detalhes);
	}

	private BusinessException(Throwable cause) {
		super(cause);
	}

	public static BusinessException build(String message, String detalhes) {
		return new BusinessException(message, detalhes);
	}

	public static BusinessException build(String message) {
		return build(message, null);
	}
}
