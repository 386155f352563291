package net.brivilin.launcher.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A strip at the left or right edge of the desktop; a drag held over it turns the page.
 */
public class EdgeView extends View {
    /**
     * This constructor is for strips created in code.
     */
    public EdgeView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor when the strip is declared in XML.
     */
    public EdgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
