/*
 * Listener that FloatWindowService registers for usage-stats mode changes on its own package; it
 * holds the service but its callback does nothing.
 */
package com.brilano.easyswipe.service;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
class AppOpsChangeListener
  implements AppOpsManager.OnOpChangedListener
{
  final FloatWindowService service;

  AppOpsChangeListener(FloatWindowService service)
  {
    this.service = service;
  }
  
  @Override
  public void onOpChanged(String op, String packageName) {}
}
