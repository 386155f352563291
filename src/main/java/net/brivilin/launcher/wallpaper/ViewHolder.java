/*
 * Holds one grid cell's image, spinner and error views for the adapter and its listener.
 */
package net.brivilin.launcher.wallpaper;

import android.view.View;
import android.widget.ImageView;

class ViewHolder {
    ImageView icon;
    View progressView;
    View errorView;
}
