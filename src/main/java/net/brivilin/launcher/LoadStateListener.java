/*
 * Callbacks LauncherDataLoader invokes on the main thread around loading and showing.
 */
package net.brivilin.launcher;

public interface LoadStateListener {

  public void onLoadStart();

  public void onLoadEnd();

  void onShow();

  void onHide();
}
