package net.brivilin.launcher.models;

import net.brivilin.launcher.events.LocalEventBase;

/**
 * Published after the app icons have been loaded.
 */
public class IconsLoadedEvent extends LocalEventBase {
}
