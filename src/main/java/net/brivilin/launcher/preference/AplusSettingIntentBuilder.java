/*
 * Builds the intent that opens AplusSettingActivity_ and starts it, asking for a result only when
 * that is possible.
 */
package net.brivilin.launcher.preference;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class AplusSettingIntentBuilder extends ActivityIntentBuilder<AplusSettingIntentBuilder> {
    public AplusSettingIntentBuilder(Context context)
    {
        super(context, AplusSettingActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // Only an Activity can receive a result, and -1 means none is wanted; otherwise the
        // activity is started plainly and no result comes back.
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent, lastOptions);
        }
    }
}
