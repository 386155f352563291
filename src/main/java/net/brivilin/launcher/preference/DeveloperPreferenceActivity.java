/*
 * Empty activity base; its subclass supplies the content view.
 */
package net.brivilin.launcher.preference;

import android.app.Activity;

public class DeveloperPreferenceActivity extends Activity {
}
