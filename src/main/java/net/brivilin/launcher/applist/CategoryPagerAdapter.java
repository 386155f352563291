/*
 * Feeds a ViewPager with one app-list fragment per category folder and keeps it in step with the
 * launcher model. The constructor subscribes to the model's folder-added and folder-removed
 * events, and both call reloadCategories. That method publishes a CategoriesUpdateListener bound
 * to this adapter, whose onCategoriesChanged calls updateCategories to replace the list and notify
 * the pager. Fragments the pager creates are recorded per folder so the current one can be found.
 * attach must run before anything reads the current page, and unregisterEvents removes the
 * constructor's subscriptions.
 */
package net.brivilin.launcher.applist;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.desktop.DropPageSource;
import net.brivilin.launcher.desktop.DesktopItem;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.events.FolderAddedEvent;
import net.brivilin.launcher.viewmodels.events.FolderRemovedEvent;
import net.brivilin.shared.pageindicator.PageIndicator;
import net.brivilin.shared.pageindicator.PageIndicatorHost;

public class CategoryPagerAdapter extends FragmentPagerAdapter implements DropPageSource, PageIndicatorHost {

    //region Views

    private ViewPager pager;

    //endregion

    //region Variables

    private Map<Folder, AppListFragment> fragmentsByCategory = Maps.newHashMap();
    /**
     * Pager order: positions, tab titles, icons and item ids all index into this list.
     */
    private List<Folder> categories = Lists.newArrayList();
    /**
     * Kept so a later attach can unregister the observer of the previous indicator.
     */
    private DataSetObserver pagerObserver;
    protected Activity activity;
    /**
     * Both handlers are held in fields so unregisterEvents can remove the same instances it added.
     */
    private final EventHandler<FolderAddedEvent> folderAddedSubscriber;
    private final EventHandler<FolderRemovedEvent> folderRemovedSubscriber;

    //endregion

    //region Constructor

    public CategoryPagerAdapter(Fragment fragment) {
        // Using the child fragment manager nests the page fragments inside the host fragment.
        super(fragment.getChildFragmentManager());
        this.activity = fragment.getActivity();

        LauncherModel model = LauncherModel.getInstance();
        folderAddedSubscriber = new EventHandler<FolderAddedEvent>("CategoryTabAdapter") {
            @Override
            public void handle(Object sender, FolderAddedEvent event) {
                reloadCategories();
            }
        };
        folderRemovedSubscriber = new EventHandler<FolderRemovedEvent>("CategoryTabAdapter") {
            @Override
            public void handle(Object sender, FolderRemovedEvent event) {
                reloadCategories();
            }
        };
        model.folderAdded.addSubscriber(folderAddedSubscriber);
        model.folderRemoved.addSubscriber(folderRemovedSubscriber);
    }

    //endregion

    //region Properties

    @Override
    public Folder getCategory(int position) {
        // Any out-of-range position, including -1 or an index past a shrunken list, gives null
        // instead of throwing.
        return position >= 0 && position < categories.size()
                ? categories.get(position)
                : null;
    }

    public Folder getCurrentCategory() {
        // pager is null until attach runs, so this needs attach first.
        return getCategory(pager.getCurrentItem());
    }

    //endregion

    //region Fragment Layout

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the manager still holds for this item id, or else calls
        // getItem; either way it is recorded under its folder for getCurrentFragment.
        AppListFragment fragment = (AppListFragment) super.instantiateItem(container, position);
        fragmentsByCategory.put(getCategory(position), fragment);
        return fragment;
    }

    public AppListFragment createFragment(int position) {
        AppListFragment fragment = AppListFragment_.builder().build();
        // The folder becomes the fragment's view model, which getItemPosition later reads back to
        // locate the page.
        fragment.setViewModel(getCategory(position));
        return fragment;
    }

    public AppListFragment getCurrentFragment() {
        Folder category = getCategory(pager.getCurrentItem());
        // Null if the current page has not been instantiated yet or its folder was dropped as
        // stale.
        return fragmentsByCategory.get(category);
    }

    //endregion

    //region Tabs

    @Override
    public Drawable getIcon(int position) {
        return getCategory(position).getIcon();
    }

    //endregion

    //region Adapter Implementation

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * Matches by identity, not equals, so a distinct Folder instance that equals a listed one
     * gives -1.
     */
    public int getPosition(final Folder tile) {
        return Iterables.indexOf(categories, new Predicate<Folder>() {
            @Override
            public boolean apply(Folder possibleTile) {
                return tile == possibleTile;
            }
        });
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the item id.
     */
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    //endregion

    //region Attach / Detach

    public void attach(ViewPager pager, PageIndicator indicator) {
        this.pager = pager;
        bindIndicator(indicator);
        pager.setAdapter(this);
        indicator.setViewPager(pager);
    }

    private void bindIndicator(PageIndicator indicator) {
        // Unregistering first keeps a second attach from leaving the old indicator refreshed on
        // every change.
        if (pagerObserver != null)
            unregisterDataSetObserver(pagerObserver);
        pagerObserver = new PageIndicatorObserver(indicator);
        registerDataSetObserver(pagerObserver);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCategory(position).getTitle();
    }

    void updateCategories(Collection<Folder> categories) {
        // Stale fragments are found before the list is cleared, because the filter compares the
        // old list against the new collection.
        removeStaleFragments(categories);
        this.categories.clear();
        this.categories.addAll(categories);
        // Makes the pager call getItemPosition on its live fragments, and makes the registered
        // observer repopulate the indicator tabs.
        notifyDataSetChanged();
    }

    private void removeStaleFragments(final Collection<Folder> updatedCategories) {
        // The filter is a lazy view over the current list and is walked before the caller clears
        // it. For example, old [A, B, C] and new [A, C] remove only B's fragment from the map.
        Iterable<Folder> removedCategories = Iterables.filter(categories, new Predicate<Folder>() {
            @Override
            public boolean apply(Folder category) {
                return !updatedCategories.contains(category);
            }
        });

        for (Folder category : removedCategories)
            fragmentsByCategory.remove(category);
    }

    @Override
    public int getItemPosition(Object object) {
        AppListFragment fragment = (AppListFragment) object;
        // Unlike getPosition, indexOf uses equals. A fragment whose folder now sits at index 2
        // returns 2, and a removed folder gives POSITION_NONE so the pager destroys that page.
        int index = categories.indexOf(fragment.getViewModel());
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public long getItemId(int position) {
        // The folder's hashCode is the item id, so FragmentPagerAdapter tags fragments by folder
        // rather than by position, and a moved folder finds its old fragment again.
        return getCategory(position).hashCode();
    }

    //endregion

    //region Notifications

    public void reloadCategories() {
        new CategoriesUpdateListener(this).publish();
    }

    public void unregisterEvents() {
        LauncherModel model = LauncherModel.getInstance();
        // Removes the exact handler instances added in the constructor, so the model's events stop
        // reaching this adapter.
        model.folderAdded.removeSubscriber(folderAddedSubscriber);
        model.folderRemoved.removeSubscriber(folderRemovedSubscriber);
    }

    //endregion

    @Override
    public List<DesktopItem> getDropPages()
    {
        // The current fragment's cell layout is the only drop target offered.
        return Lists.newArrayList((DesktopItem) getCurrentFragment().cellLayout);
    }
}
