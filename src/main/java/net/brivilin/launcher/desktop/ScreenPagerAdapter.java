/*
 * Supplies one ScreenFragment per screen to the desktop ViewPager and keeps the list in step with
 * the model. loadScreens publishes a ScreenListSubscriber whose result comes back through
 * updateScreens, and the model's screenAdded and screenRemoved events call loadScreens again.
 * fragmentsByScreen records the fragment attached for each screen, so currentPage can reach its
 * desktop item. setViewPager must be called before currentPosition, currentPage or a
 * ScreenSelectedEvent.
 */
package net.brivilin.launcher.desktop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Screen;

public class ScreenPagerAdapter extends FragmentPagerAdapter {
    private ViewPager viewPager;

    private final List<Screen> screens = Lists.newArrayList();
    /**
     * -1 equals POSITION_UNCHANGED; it becomes POSITION_NONE only during the notify pass in
     * updateScreens when screens were removed.
     */
    private int pendingChange = -1;
    private Map<Screen, ScreenFragment> fragmentsByScreen = Maps.newHashMap();

    private final EventHandler<Object> screenBus;

    @Override
    public Fragment getItem(int position) {
        return this.createFragment(position);
    }

    public ScreenPagerAdapter(Fragment parent) {
        super(parent.getChildFragmentManager());

        loadScreens();
        Bus.registerSubscriber(this);

        LauncherModel model = LauncherModel.getInstance();

        //只要screen变化就刷新update
        this.screenBus = new EventHandler<Object>("DesktopPagerAdapter") {
            @Override
            public void handle(Object sender, Object e) {
                loadScreens();
            }
        };

        this.screenBus.subscribeTo(model.screenAdded, model.screenRemoved);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ScreenFragment fragment = (ScreenFragment)super.instantiateItem(container, position);
        // Runs for new and reused fragments alike, so the map follows the fragment actually
        // attached at each position.
        this.fragmentsByScreen.put(this.screens.get(position), fragment);
        return fragment;
    }

    public int currentPosition() {
        return this.viewPager.getCurrentItem();
    }

    public ScreenFragment createFragment(int position) {
        ScreenFragment fragment = ScreenFragment_.builder().build();
        fragment.setScreen(this.screens.get(position));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // During a removal, each fragment is matched by identity to its screen's new index; a
        // fragment whose screen is gone falls through to POSITION_NONE, and the pager destroys it.
        if(this.pendingChange == POSITION_NONE){
            ScreenFragment fragment = (ScreenFragment)object;
            Screen screen = fragment.getScreen();

            for(int i = 0; i < screens.size(); i++) {
                if(screens.get(i) == screen) {
                    return i;
                }
            }
        }

        return pendingChange;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments with this ID, so a fragment stays tied to its screen
        // when positions shift.
        return this.screens.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return this.screens.size();
    }

    public DesktopItem currentPage() {
        int page = this.viewPager.getCurrentItem();
        // Out-of-range pages return DesktopItem.EMPTY; for example, page 0 with no screens fails 0
        // <= -1.
        return page >= 0 && page <= this.screens.size() - 1
                ? this.fragmentsByScreen.get(this.screens.get(page)).getDesktopItem()
                : DesktopItem.EMPTY;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
    }

    public void loadScreens() {
        new ScreenListSubscriber(this).publish();
    }

    void updateScreens(Collection<Screen> screens) {
        int originalCount = this.screens.size();

        this.screens.clear();
        this.screens.addAll(screens);

        // For example, 3 screens becoming 2 sets POSITION_NONE so stale pages are remapped or
        // dropped; 2 becoming 3 keeps the existing pages and adds one through getCount.
        if(originalCount > this.screens.size()){
            pendingChange = POSITION_NONE;
        }
        notifyDataSetChanged();

        // Reset after the pass so later getItemPosition calls report no change.
        pendingChange = -1;
    }

    public void unregister() {
        // Drops both the bus and the model subscriptions; otherwise the model keeps calling
        // loadScreens.
        Bus.unregisterSubscriber(this);
        LauncherModel model = LauncherModel.getInstance();
        model.screenAdded.removeSubscriber(screenBus);
        model.screenRemoved.removeSubscriber(screenBus);
    }

    public void onEvent(ScreenSelectedEvent event) {
        // indexOf matches with equals; a screen not in the list is ignored.
        int index = this.screens.indexOf(event.screen);

        if(index != -1) {
            this.viewPager.setCurrentItem(index);
        }
    }
}
