package net.brivilin.launcher.views.clean;

import net.brivilin.launcher.events.LocalEventBase;

/**
 * Tells the launcher that a memory boost was asked for; RetryScheduler waits for the first one.
 */
public class CleanEvent extends LocalEventBase {
}
