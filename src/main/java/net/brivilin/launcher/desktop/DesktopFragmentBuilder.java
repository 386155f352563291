/*
 * Creates the generated DesktopFragment_ subclass, hands it the arguments gathered in args and
 * returns it as a DesktopFragment.
 */
package net.brivilin.launcher.desktop;

import org.androidannotations.api.builder.FragmentBuilder;

public class DesktopFragmentBuilder extends FragmentBuilder<DesktopFragmentBuilder, DesktopFragment> {

    @Override
    public DesktopFragment build() {
        DesktopFragment_ fragment = new DesktopFragment_();
        fragment.setArguments(this.args);
        return fragment;
    }
}
