/*
 * Dispatcher whose values are Events: each dispatch reaches the subscribers and then publishes the
 * value itself, unless AppManager reports it is updating.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.events.Event;
import net.brivilin.launcher.models.AppManager;

public class GatedEventDispatcher<T extends Event> extends EventDispatcher<T> {
  public GatedEventDispatcher(Object owner, String name) {
    super(owner, name);
  }

  public static <T extends Event> GatedEventDispatcher<T> create(Object owner, String name) {
    return new GatedEventDispatcher<T>(owner, name);
  }

  // Events are dropped while the app data is being updated.
  @Override
  public void dispatch(Object source, T value) {
    // While updating, deferred subscribers are not cleared either, since the base dispatch never
    // runs.
    if (!AppManager.getInstance().isUpdating()) {
      super.dispatch(source, value);
      value.publish();
    }
  }

}
