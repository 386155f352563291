package net.brivilin.launcher.events;

/**
 * Marker interface for local events
 */
public interface LocalEvent extends Event {
}
