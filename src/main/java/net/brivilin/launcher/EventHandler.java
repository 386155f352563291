/*
 * Base for anything that handles a value from a source, carrying a display name that falls back to
 * ? when none is given.
 */
package net.brivilin.launcher;

public abstract class EventHandler<T> {
  private final String name;

  protected EventHandler() {
    this(null);
  }

  protected EventHandler(String name) {
    this.name = name != null ? name : "?";
  }

  public String getName() {
    return name;
  }

  public abstract void handle(Object source, T value);

  @SafeVarargs
  public final <U extends EventDispatcher<? extends T>> EventHandler<T> subscribeTo(U... dispatchers) {
    for (U dispatcher : dispatchers) {
      dispatcher.addSubscriber(this);
    }
    return this;
  }
}
