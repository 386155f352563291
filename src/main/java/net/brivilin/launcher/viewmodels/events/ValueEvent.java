/*
 * Builds an event dispatcher that carries a fixed value and posts itself to the launcher model's
 * notifier instead of dispatching directly. Dispatchers passed to addListeners trigger that
 * posting through an internal handler, so their dispatches re-announce this value.
 */
package net.brivilin.launcher.viewmodels.events;

import net.brivilin.launcher.EventDispatcher;
import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.viewmodels.LauncherModel;

public class ValueEvent<T> extends EventDispatcher<T> {

    private final T value;
    private final EventHandler<Object> listener;

    protected ValueEvent(Object owner, T value, String name) {
        super(owner, name);
        this.value = value;
        listener = new EventHandler<Object>() {
            @Override
            public void handle(Object sender, Object c) {
                post();
            }
        };
    }

    public static <T> ValueEvent<T> create(T value, String name) {
        // With no owner given, the value itself serves as the owner.
        return new ValueEvent<T>(value, value, name);
    }

    public static <T> ValueEvent<T> create(Object owner, T value, String name) {
        return new ValueEvent<T>(owner, value, name);
    }

    public T getValue() {
        return value;
    }

    public void dispatch() {
        super.dispatch(getOwner(), getValue());
    }

    /**
     * Hands this event to the notifier, which dispatches it now or after the current batch.
     */
    final void post() {
        LauncherModel.getInstance().getNotifier().post(this);
    }

    @Override
    public void dispatch(Object sender, T c) {
        // Overriding the two-argument dispatch sends outside calls through the notifier. The
        // no-argument dispatch calls super directly, so the notifier's eventual delivery does not
        // post again.
        post();
    }

    public ValueEvent<T> addListeners(EventDispatcher... eventDispatchers) {
        listener.subscribeTo(eventDispatchers);
        return this;
    }
}
