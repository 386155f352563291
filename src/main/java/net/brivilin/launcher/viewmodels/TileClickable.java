/*
 * Implemented by tiles that act on a tap, given the Context to launch from.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

public interface TileClickable {
    void onTileClick(Context context);
}
