/*
 * Base for events that DragControllerBase receives from the bus and runs against itself through
 * onEvent.
 */
package net.brivilin.launcher.desktop;

import net.brivilin.launcher.events.ValueEventSubscriber;

public abstract class ControllerEvent extends ValueEventSubscriber<DragControllerBase> {
}
