/*
 * Contract for objects that can be paused and later resumed.
 */
package net.brivilin.launcher;

public interface Suspendable {
  void suspend();

  void resume();
}
