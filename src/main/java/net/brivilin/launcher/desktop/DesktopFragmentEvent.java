package net.brivilin.launcher.desktop;

import net.brivilin.launcher.events.ValueEventSubscriber;

/**
 * Base event for the desktop fragment; subclasses must override onEvent.
 */
public class DesktopFragmentEvent extends ValueEventSubscriber<DesktopFragment> {
    @Override
    public void onEvent(DesktopFragment handler) {
        throw new RuntimeException("implement me");
    }
}
