/*
 * Fluent fragment builder whose build creates a ScreenFragment_ and gives it the arguments
 * collected in args.
 */
package net.brivilin.launcher.desktop;

import org.androidannotations.api.builder.FragmentBuilder;

public class ScreenFragmentBuilder extends FragmentBuilder<ScreenFragmentBuilder, ScreenFragment> {

    public ScreenFragment build() {
        ScreenFragment_ fragment = new ScreenFragment_();
        fragment.setArguments(args);
        return fragment;
    }
}
