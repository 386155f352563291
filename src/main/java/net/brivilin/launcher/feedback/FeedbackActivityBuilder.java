package net.brivilin.launcher.feedback;

import android.content.Context;

/**
 * Builds intents that target the FeedbackActivity_ subclass rather than FeedbackActivity.
 */
public class FeedbackActivityBuilder extends org.a.a.a.a_2<FeedbackActivityBuilder> {

    public FeedbackActivityBuilder(Context context) {
        super(context, FeedbackActivity_.class);
    }

}
