/*
 * Checked exception whose four constructors pass an optional message and cause unchanged to
 * Exception.
 */
package vn.torratro.android.common.exception;

public class NavigationBarException extends Exception {
	/**
	 * A fixed serial version keeps serialized instances readable across builds of the class.
	 */
	private static final long serialVersionUID = 4032114277213743609L;
	
	public NavigationBarException() {
		super();
	}
	
	public NavigationBarException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public NavigationBarException(String detailMessage) {
		super(detailMessage);
	}
	
	public NavigationBarException(Throwable throwable) {
		super(throwable);
	}
}
