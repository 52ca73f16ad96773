// Stand-in for the xtom.frame library (not served by any registry): thrown when a server answer can't be parsed.
package xtom.frame.exception;

public class DataParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataParseException(Throwable cause) {
		super(cause);
	}
}
