package net.brivilin.launcher.feedback;

import android.os.Bundle;

import net.brivilin.launcher.BaseFragmentActivity;

/**
 * Hosts the feedback fragment and closes when a FinishActivityEvent is delivered to onEvent.
 */
public class FeedbackActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment on the first create only; after a configuration change the restored
        // one is shown again.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, FeedbackFragment_.builder().build())
                    .commit();
        }
    }

    public void onEvent(FinishActivityEvent e) {
        e.onEvent(this);
    }

    @Override
    protected void initViews() {
        // do nothing
    }

}
