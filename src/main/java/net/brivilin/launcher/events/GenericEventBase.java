/*
 * Bus-posted base for generic events; adds nothing beyond BusEvent's publish.
 */
package net.brivilin.launcher.events;

public abstract class GenericEventBase<T> extends BusEvent implements GenericEvent<T> {
}
