/*
 * Checked exception for this library's own errors; each constructor passes its message and cause
 * straight to Exception.
 */
package me.garsavio.cycommon.exception;

/**
 * 内部异常
 * 
 */
public class GarsavioException extends Exception {

	/**
	 * serialUID
	 */
	private static final long serialVersionUID = -6213149635297151442L;

	/**
	 * 无参构造函数
	 */
	public GarsavioException() {
		super();
	}

	/**
	 * @param detailMessage
	 */
	public GarsavioException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * @param detailMessage
	 * @param throwable
	 */
	public GarsavioException(String detailMessage, Throwable throwable) {
		// Keeps the wrapped failure as the cause, so its stack trace is still printed with this
		// one.
		super(detailMessage, throwable);
	}

	/**
	 * @param throwable
	 */
	public GarsavioException(Throwable throwable) {
		super(throwable);
	}
}
