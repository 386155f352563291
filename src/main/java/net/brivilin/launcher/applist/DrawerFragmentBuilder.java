/*
 * Builds a DrawerFragment_ that carries the arguments gathered by the inherited FragmentBuilder.
 */
package net.brivilin.launcher.applist;

import org.androidannotations.api.builder.FragmentBuilder;

public class DrawerFragmentBuilder extends FragmentBuilder<DrawerFragmentBuilder, DrawerFragment> {

    public DrawerFragment build() {
        DrawerFragment_ fragment = new DrawerFragment_();
        fragment.setArguments(args);
        return fragment;
    }
}
