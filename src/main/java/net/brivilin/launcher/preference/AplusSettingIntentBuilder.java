package net.brivilin.launcher.preference;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the intent that opens AplusSettingActivity_.
 */
public class AplusSettingIntentBuilder extends ActivityIntentBuilder<AplusSettingIntentBuilder> {
    public AplusSettingIntentBuilder(Context context)
    {
        super(context, AplusSettingActivity_.class);
    }
}
