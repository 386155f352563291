/*
 * Implemented by containers whose title the user can rename, such as UserFolder.
 */
package net.brivilin.launcher.viewmodels;

public interface TitleEditable {
    public void setTitle(String title);
}
