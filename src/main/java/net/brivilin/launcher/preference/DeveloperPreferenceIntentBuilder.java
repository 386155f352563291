/*
 * Builds the intent that opens DeveloperPreferenceActivity_ and starts it, asking for a result
 * only when the context can deliver one.
 */
package net.brivilin.launcher.preference;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class DeveloperPreferenceIntentBuilder extends ActivityIntentBuilder<DeveloperPreferenceIntentBuilder> {
    public DeveloperPreferenceIntentBuilder(Context context)
    {
        super(context, DeveloperPreferenceActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // A non-Activity context, or request code -1, falls back to startActivity with the same
        // options, so no onActivityResult call follows.
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent, lastOptions);
        }
    }
}
