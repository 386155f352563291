package net.brivilin.launcher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.brivilin.launcher.events.Bus;

/**
 * Base of the launcher's secondary screens: the activity is registered on the Bus while it
 * exists, so its onEvent handlers receive the events published for it.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initViews, so events published while the views are built reach this
        // activity's handlers.
        Bus.registerSubscriber(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches an activity that is being
        // destroyed.
        Bus.unregisterSubscriber(this);
        super.onDestroy();
    }

    protected abstract void initViews();
}
