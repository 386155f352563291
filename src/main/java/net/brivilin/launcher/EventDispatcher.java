/*
 * Fans a value out to named handlers, and is itself a handler, so one dispatcher can subscribe to
 * another and forward what it receives. Regular subscribers get every dispatch; deferred ones get
 * only the next dispatch and are then dropped. Both maps hold handlers as weak keys, so a handler
 * nothing else references can vanish without being removed, and the stored name serves logging and
 * removal by name.
 */
package net.brivilin.launcher;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.noveogroup.android.log.Logger;

import net.brivilin.shared.logging.LogFactory;

import java.util.Map;
import java.util.WeakHashMap;

public class EventDispatcher<T> extends EventHandler<T> {
  private static final Logger logger = LogFactory.getLogger(EventDispatcher.class);

  /**
   * Weak keys mean the dispatcher does not keep handlers alive; each value is the handler name
   * captured when it was added.
   */
  private final WeakHashMap<EventHandler<? super T>, String> deferredSubscribers =
      new WeakHashMap<>(2);
  private final WeakHashMap<EventHandler<? super T>, String> subscribers = new WeakHashMap<>(3);
  private Object owner;

  public EventDispatcher(Object owner, String name) {
    super(name);
    this.owner = owner;
  }

  public Object getOwner() {
    return owner;
  }

  public void addSubscriber(EventHandler<? super T> subscriber) {
    Preconditions.checkNotNull(subscriber);
    // Adding the same handler again only overwrites its name, so it is still called once per
    // dispatch.
    subscribers.put(subscriber, subscriber.getName());
  }

  public void addDeferredSubscriber(EventHandler<? super T> eventHandler) {
    Preconditions.checkNotNull(eventHandler);
    deferredSubscribers.put(eventHandler, eventHandler.getName());
  }

  public boolean removeSubscriber(EventHandler<? super T> subscriber) {
    Preconditions.checkNotNull(subscriber);
    // The deferred map is checked first and the check stops at the first hit, so a handler present
    // in both maps loses only its deferred entry.
    return deferredSubscribers.remove(subscriber) != null || subscribers.remove(subscriber) != null;
  }

  public boolean removeSubscriberByName(String targetName) {
    Preconditions.checkNotNull(targetName);
    // Removes at most one entry: the first deferred handler with that name, else the first regular
    // one; names default to ? so several handlers may match.
    return removeFromMap(deferredSubscribers, targetName) || removeFromMap(subscribers, targetName);
  }

  private boolean removeFromMap(WeakHashMap<EventHandler<? super T>, String> map,
      String targetName) {
    Optional<Map.Entry<EventHandler<? super T>, String>> subscriberEntry =
        Iterables.tryFind(map.entrySet(), new EntryValueMatcher(this, targetName));
    if (subscriberEntry.isPresent()) {
      map.remove(subscriberEntry.get().getKey());
      return true;
    }
    return false;
  }

  public void post(T value) {
    // post always uses the owner as source and rejects null values, while dispatch and handle pass
    // their source through unchecked.
    Preconditions.checkNotNull(value);
    dispatch(owner, value);
  }

  public void dispatch(Object source, T value) {
    // Regular subscribers are called before deferred ones; the order inside each map follows
    // WeakHashMap iteration.
    Iterable<Map.Entry<EventHandler<? super T>, String>> subscribers =
        Iterables.concat(this.subscribers.entrySet(), this.deferredSubscribers.entrySet());

    for (Map.Entry<EventHandler<? super T>, String> subscriber : subscribers) {
      final EventHandler<? super T> handler = subscriber.getKey();
      final String subscriberName = subscriber.getValue();

      logger.d("Event %s -> %s", getName(), subscriberName);
      handler.handle(source, value);
    }

    // Deferred subscribers receive a single event only.
    deferredSubscribers.clear();
  }

  @Override
  public void handle(Object source, T value) {
    dispatch(source, value);
  }
}
