package net.brivilin.launcher.db;

/**
 * Tests whether an item should be kept.
 */
public interface ItemFilter {
    boolean matches(DataStore item);
}
