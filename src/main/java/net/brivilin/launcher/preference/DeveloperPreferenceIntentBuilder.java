package net.brivilin.launcher.preference;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the intent that opens DeveloperPreferenceActivity_.
 */
public class DeveloperPreferenceIntentBuilder extends ActivityIntentBuilder<DeveloperPreferenceIntentBuilder> {
    public DeveloperPreferenceIntentBuilder(Context context)
    {
        super(context, DeveloperPreferenceActivity_.class);
    }
}
