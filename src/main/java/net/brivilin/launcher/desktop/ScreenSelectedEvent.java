/*
 * Carries a screen to show; ScreenPagerAdapter moves the pager to that screen's index if it is
 * listed.
 */
package net.brivilin.launcher.desktop;

import net.brivilin.launcher.events.LocalEventBase;
import net.brivilin.launcher.viewmodels.Screen;

public class ScreenSelectedEvent extends LocalEventBase {
    final Screen screen;

    public ScreenSelectedEvent(Screen screen) {
        this.screen = screen;
    }
}
