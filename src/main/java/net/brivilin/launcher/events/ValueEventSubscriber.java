/*
 * Abstract bus event whose subclasses supply onEvent for data of type T.
 */
package net.brivilin.launcher.events;

public abstract class ValueEventSubscriber<T> extends BusEvent implements ValueEvent<T> {
    public abstract void onEvent(T data);

}
