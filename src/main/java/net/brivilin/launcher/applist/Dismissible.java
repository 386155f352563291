package net.brivilin.launcher.applist;

/**
 * Called when a list is dismissed by a tap on its blank area.
 */
public interface Dismissible {
    public boolean dismiss();
}
