package net.brivilin.launcher.applist;

/**
 * Implemented by views that can report whether they are expanded.
 */
public interface Dismissible {
    public boolean isExpanded();
}
