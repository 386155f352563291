/*
 * Marker for events carrying a value of type T; declares no members.
 */
package net.brivilin.launcher.events;

public interface ValueEvent<T> extends Event {
}
