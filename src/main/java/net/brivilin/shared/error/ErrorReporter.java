/*
 * Sends throwables to ACRA as silent reports; both methods make the same handleSilentException
 * call, so neither one crashes the app.
 */
package net.brivilin.shared.error;

import org.acra.ACRA;

public class ErrorReporter {
	
	public static void reportError(Throwable throwable) {
		ACRA.getErrorReporter().handleSilentException(throwable);
	}
	
	public static void logError(Throwable throwable) {	
		ACRA.getErrorReporter().handleSilentException(throwable);
	}
}
