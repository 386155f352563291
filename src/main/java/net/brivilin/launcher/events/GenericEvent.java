/*
 * Marker for events tied to a payload type T; adds no members.
 */
package net.brivilin.launcher.events;

public interface GenericEvent<T> extends Event {
}
