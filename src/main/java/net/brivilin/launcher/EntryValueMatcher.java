/*
 * Guava predicate matching a map entry whose String value equals the target name; EventDispatcher
 * uses it to find a subscriber by its stored name.
 */
package net.brivilin.launcher;

import com.google.common.base.Predicate;

import java.util.Map;

class EntryValueMatcher implements Predicate {
  final EventDispatcher owner;
  final String targetName;

  EntryValueMatcher(EventDispatcher owner, String targetName) {
    this.owner = owner;
    this.targetName = targetName;
  }

  @Override
  public boolean apply(Object input) {
    return matches((Map.Entry) input);
  }

  public boolean matches(Map.Entry e) {
    return ((String) e.getValue()).equals(targetName);
  }
}
