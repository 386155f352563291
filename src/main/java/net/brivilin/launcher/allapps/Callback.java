package net.brivilin.launcher.allapps;

// Called when the list asks its host to go back
public interface Callback {
	/**
	 * Returns whether the request was handled; the all-apps host finishes itself and returns true.
	 */
	boolean onBack();
}
