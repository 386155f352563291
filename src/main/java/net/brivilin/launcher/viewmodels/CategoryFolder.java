/*
 * Folder backed by a Category: the title and icon are read from the category's label and icon
 * stores. Renaming saves to the label store and then notifies listeners with the new title. The
 * folder owns one MoreAppsTile built with itself, which getMoreAppsTile returns where the base
 * Folder returns null. The properties JSON records the category name.
 */
package net.brivilin.launcher.viewmodels;

import android.graphics.drawable.Drawable;

import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.models.Category;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public class CategoryFolder extends Folder implements TitleEditable {
    private final Category category;
    /**
     * Field initializers run before the constructor body, so the MoreAppsTile constructor sees
     * this folder while category is still null.
     */
    private final MoreAppsTile moreAppsTile = new MoreAppsTile(this);

    public CategoryFolder(Category category) {
        super();
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public String getTitle() {
        return category.getLabelStore().getValue();
    }

    @Override
    public void setTitle(String title) {
        category.getLabelStore().saveTitle(title);
        // The notification follows the save and carries the new title string.
        notifyTileDataChanged(title);
    }

    @Override
    public Drawable getIcon() {
        return category.getIconStore().getValue();
    }

    /**
     * A category's page in the drawer ends with a tile that finds more apps of its kind.
     */
    @Override
    public MoreAppsTile getMoreAppsTile() {
        return moreAppsTile;
    }

    @Override
    public ContainerPolicy getPolicy() {
        return ContainerPolicy.CategoryFolderPolicy;
    }

    @Override
    public JsonBuilder getProperties() {
        // The category's name, not the possibly edited title, goes into the properties.
        return JsonBuilder.newObject().putString("type", "category").putString("category", getCategory().getName());
    }

}
