/*
 * When a screen list arrives in bindScreens, passes it to the pager adapter, which replaces its
 * current screens with it.
 */
package net.brivilin.launcher.desktop;

import java.util.Collection;

import net.brivilin.launcher.events.GenericEventBase;
import net.brivilin.launcher.viewmodels.Screen;

public class ScreenListSubscriber extends GenericEventBase<Collection<Screen>> {
    private final ScreenPagerAdapter pagerAdapter;

    public ScreenListSubscriber(ScreenPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public void bindScreens(Collection<Screen> result) {
        this.pagerAdapter.updateScreens(result);
    }
}
