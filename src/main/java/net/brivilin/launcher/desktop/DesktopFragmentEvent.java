package net.brivilin.launcher.desktop;

import net.brivilin.launcher.events.ValueEventSubscriber;

/**
 * Base event for the desktop fragment; subclasses must override handle.
 */
public class DesktopFragmentEvent extends ValueEventSubscriber<DesktopFragment> {
    @Override
    public void handle(DesktopFragment handler) {
        throw new RuntimeException("implement me");
    }
}
