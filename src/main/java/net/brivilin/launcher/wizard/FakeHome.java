/*
 * An empty Activity that adds nothing to Activity's default behavior.
 */
package net.brivilin.launcher.wizard;

import android.app.Activity;

public class FakeHome extends Activity {
}
