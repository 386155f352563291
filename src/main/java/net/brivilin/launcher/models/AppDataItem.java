package net.brivilin.launcher.models;

/**
 * One app category as the registry knows it: its name, title and icon resources, and tab order.
 */
public class AppDataItem {
    /**
     * All fields are final, so an item never changes after construction.
     */
    public final String name;
    public final int titleRes;
    public final int iconRes;
    /**
     * The category's place among the tabs.
     */
    public final int order;

    public AppDataItem(String name, int titleRes, int iconRes, int order) {
        this.name = name;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.order = order;
    }
}
