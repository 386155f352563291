package net.brivilin.launcher.desktop;

/**
 * Creates the fragment and passes the builder's arguments to it.
 */
public class DesktopFragmentBuilder extends org.a.a.a.c<DesktopFragmentBuilder, DesktopFragment> {

    @Override
    public DesktopFragment a() {
        DesktopFragment_ fragment = new DesktopFragment_();
        fragment.setArguments(this.a);
        return fragment;
    }
}
