/*
 * Load-state listener that records whether the loader is in its shown state and, on show or hide,
 * dismisses the waiting dialog it holds and drops the reference; the shared instance comes from
 * AppDialogController.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.views.WaitingDialog;

public class DialogController implements LoadStateListener {

  private boolean showing;
  private WaitingDialog dialog;

  public static DialogController getInstance() {
    return AppDialogController.obtain(ZenApplication.getApp());
  }

  @Override
  public void onLoadStart() {
    showing = false;
  }

  @Override
  public void onLoadEnd() {
    showing = false;
  }

  @Override
  public void onShow() {
    showing = true;
    dismissDialog();
  }

  @Override
  public void onHide() {
    showing = false;
    dismissDialog();
  }

  private void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }
}
