/*
 * Builds the Intent for FeedbackActivity_ and starts it, asking for a result only when one can be
 * delivered.
 */
package net.brivilin.launcher.feedback;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class FeedbackActivityBuilder extends ActivityIntentBuilder<FeedbackActivityBuilder> {

    public FeedbackActivityBuilder(Context context) {
        super(context, FeedbackActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // Only an Activity can receive a result, and a requestCode of -1 means none is wanted;
        // both paths pass lastOptions along.
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent, lastOptions);
        }
    }

}
