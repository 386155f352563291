/*
 * Concrete local event that posts itself to the shared Bus when published.
 */
package net.brivilin.launcher.events;

public class LocalEventBase extends BusEvent implements LocalEvent {
}
