/*
 * Builds the AppListFragment_ subclass rather than AppListFragment and passes it the collected
 * arguments, so the view binding runs.
 */
package net.brivilin.launcher.applist;

import org.androidannotations.api.builder.FragmentBuilder;

public class AppListFragmentBuilder extends FragmentBuilder<AppListFragmentBuilder, AppListFragment> {

    @Override
    public AppListFragment build() {
        AppListFragment_ fragment_ = new AppListFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
