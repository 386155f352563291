/*
 * Moves the desktop's page indicator back to the first page, index 0.
 */
package net.brivilin.launcher.desktop;

public class ResetPageEvent extends DesktopFragmentEvent {
    @Override
    public void onEvent(DesktopFragment handler) {
        handler.pageIndicator.setCurrentItem(0);
    }
}
