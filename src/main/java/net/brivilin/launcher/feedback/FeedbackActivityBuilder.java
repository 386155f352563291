package net.brivilin.launcher.feedback;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds intents that target the FeedbackActivity_ subclass rather than FeedbackActivity.
 */
public class FeedbackActivityBuilder extends ActivityIntentBuilder<FeedbackActivityBuilder> {

    public FeedbackActivityBuilder(Context context) {
        super(context, FeedbackActivity_.class);
    }

}
