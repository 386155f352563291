package net.brivilin.launcher.wizard;

import android.content.Context;
import android.content.res.Resources;

/**
 * Finds the framework's own resources (package "android") by name, the private ones of the
 * platform chooser included. An id of 0 means the name is not there.
 */
class ResourceLookup {
	/**
	 * Every lookup goes to the framework package, never to this app's own resources.
	 */
	private static final String FRAMEWORK_PACKAGE = "android";

	private final Resources resources;

	ResourceLookup(Context context) {
		resources = context.getResources();
	}

	/**
	 * True when the chooser row layout, which every chooser inflates, can be found.
	 */
	boolean isAvailable() {
		// getIdentifier returns 0 for a missing name, so any positive id counts as found.
		return getLayoutId("resolve_list_item") > 0;
	}

	int getIdentifier(String name, String type) {
		return resources.getIdentifier(name, type, FRAMEWORK_PACKAGE);
	}

	int getStyleId(String name) {
		return getIdentifier(name, "style");
	}

	int getLayoutId(String name) {
		return getIdentifier(name, "layout");
	}

	int getViewId(String name) {
		return getIdentifier(name, "id");
	}

	/**
	 * The integer's value, or 0 when there is no such integer.
	 */
	int getInteger(String name) {
		int id = getIdentifier(name, "integer");
		// A real integer of 0 and a missing integer return the same value.
		return id > 0 ? resources.getInteger(id) : 0;
	}

	/**
	 * The string, or null when there is no such string.
	 */
	CharSequence getString(String name) {
		int id = getIdentifier(name, "string");
		return id > 0 ? resources.getString(id) : null;
	}

	/**
	 * The styled text of a string, or null when there is no such string.
	 */
	CharSequence getText(String name) {
		int id = getIdentifier(name, "string");
		return id > 0 ? resources.getText(id) : null;
	}
}
