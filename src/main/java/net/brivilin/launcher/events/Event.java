/*
 * Contract for serializable events that know how to publish themselves.
 */
package net.brivilin.launcher.events;

import java.io.Serializable;

public interface Event extends Serializable {
    void publish();
}
