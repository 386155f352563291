/*
 * Finishes whichever FeedbackActivity it is delivered to through that activity's onEvent method.
 */
package net.brivilin.launcher.feedback;

import net.brivilin.launcher.events.ValueEventSubscriber;

public class FinishActivityEvent extends ValueEventSubscriber<FeedbackActivity> {

    @Override
    public void onEvent(FeedbackActivity activity) {
        activity.finish();
    }
}
