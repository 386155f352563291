package net.brivilin.shared;

import android.util.DisplayMetrics;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.preference.AppPreferences;

/**
 * Screen and grid metrics of the home screen, in pixels, and whether app icons get the unified
 * style. The desktop grid is four cells wide; a cell is as high as a sixth of the screen, which
 * leaves room for four rows, the page dots and the dock.
 */
public final class DeviceUtils {
    private static final int ICON_SIZE_DP = 48;
    private static final int LABEL_HEIGHT_DP = 20;
    /**
     * Cached after the first read; setHandleAppIcon changes only this cache, not the stored
     * preference.
     */
    private static Boolean handleAppIcon;

    private DeviceUtils() {
    }

    private static DisplayMetrics metrics() {
        return ZenApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getCellWidth() {
        // Example: a 1080 x 1920 screen at density 3 gives cells 270 wide and 320 high, with
        // 144-pixel icons.
        return getScreenWidth() / 4;
    }

    public static int getCellHeight() {
        return metrics().heightPixels / 6;
    }

    public static int getIconSize() {
        return Math.round(ICON_SIZE_DP * metrics().density);
    }

    /**
     * Space left and right of an icon centred in its cell.
     */
    public static int getIconPadding() {
        // With the example above, (270 - 144) / 2 = 63. The result is negative when the icon is
        // wider than the cell.
        return (getCellWidth() - getIconSize()) / 2;
    }

    /**
     * Top of an icon centred in a cell of the given height, with its label below unless the cell
     * shows icons only.
     */
    public static int getIconTop(int cellHeight, boolean iconMode) {
        int content = getIconSize() + (iconMode ? 0 : Math.round(LABEL_HEIGHT_DP * metrics().density));
        // Clamped at 0 when icon and label are taller than the cell. Example: (320 - 144 - 60) / 2
        // = 58.
        return Math.max(0, (cellHeight - content) / 2);
    }

    public static boolean isIconStyleEnabled() {
        if (handleAppIcon == null) {
            handleAppIcon = new AppPreferences(ZenApplication.getContext()).isHandleAppIcon().get();
        }
        return handleAppIcon;
    }

    public static void setHandleAppIcon(boolean handle) {
        handleAppIcon = handle;
    }
}
