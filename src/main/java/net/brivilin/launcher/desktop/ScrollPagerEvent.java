/*
 * Moves the controller's page indicator one page in the given direction, staying between the first
 * and last page.
 */
package net.brivilin.launcher.desktop;

import net.brivilin.shared.pageindicator.DotPageIndicator;

public class ScrollPagerEvent extends ControllerEvent {
    public Direction direction;

    public ScrollPagerEvent(Direction direction) {
        this.direction = direction;
    }

    @Override
    public void onEvent(DragControllerBase controller) {
        DotPageIndicator indicator = controller.pageIndicator;
        int current = indicator.getCurrentItem();
        int newPage = current + direction.offset;

        // For example, with 3 pages, RIGHT from page 2 gives 3 and LEFT from page 0 gives -1; both
        // are ignored.
        if(newPage > -1 && newPage < indicator.getCount()){
            indicator.setCurrentItem(newPage);
        }
    }
}
