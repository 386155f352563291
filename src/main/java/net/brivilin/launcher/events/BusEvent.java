/*
 * Base event that publishes itself by posting to the shared Bus.
 */
package net.brivilin.launcher.events;

public class BusEvent implements Event {
    @Override
    public void publish() {
        Bus.getInstance().post(this);
    }
}
