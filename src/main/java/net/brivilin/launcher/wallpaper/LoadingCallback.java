/*
 * Lets a long-running task tell its host screen when processing starts and ends.
 */
package net.brivilin.launcher.wallpaper;

public interface LoadingCallback
{

    public abstract void showProcessing();

    public abstract void onProcessingComplete();
}
