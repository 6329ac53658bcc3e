package me.garsavio.cycommon.exception;

/**
 * Subclass of GarsavioException, so a catch of GarsavioException also catches this.
 */
public class ReflectException extends GarsavioException {

	public ReflectException(String detailMessage) {
		super(detailMessage);
	}
	
	public ReflectException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public ReflectException() {
		super();
	}
	
	public ReflectException(Throwable e) {
		super(e);
	}

}
