/*
 * Ties one view to the mobile data on/off state. The constructor fetches ConnectivityManager and
 * TelephonyManager and registers MobileDataStateReceiver for connectivity changes. bind stores the
 * view and listener, reports the current state and installs MobileDataClickListener. Reading and
 * setting the state go through reflective calls on the ConnectivityManager, and a failure becomes
 * false or a fresh report of the current state.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

public class MobileDataToggle {

    private ConnectivityManager connectivityManager = null;
    private TelephonyManager telephonyManager = null;
    MobileDataListener listener;
    Context context;
    View view;

    /**
     * Created before the constructor body runs, so it can be registered there.
     */
    public BroadcastReceiver receiver = new MobileDataStateReceiver(this);

    public MobileDataToggle(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(receiver, intentFilter);
    }

    public void bind(View view, MobileDataListener listener) {
        if (view == null || listener == null) return;

        this.listener = listener;
        this.view = view;

        // The listener hears the starting state at once rather than waiting for a broadcast.
        this.listener.onStateChanged(this.isMobileDataEnabled(null), this.view);

        this.view.setOnClickListener(new MobileDataClickListener(this));
    }

    // setMobileDataEnabled / getMobileDataEnabled are hidden ConnectivityManager methods, reached by reflection
    final void enableMobileData() {
        // Looks up the setter on the runtime class with a single boolean parameter and passes
        // true.
        try {
            this.connectivityManager.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(this.connectivityManager, true);
        } catch (Exception e) {
            Log.e("DataMonitor", "invoke error:" + e.getStackTrace());
            // The view was already told of the change; give it back the state that stays.
            this.listener.onStateChanged(this.isMobileDataEnabled(null), this.view);
        }
    }

    final void disableMobileData() {
        try {
            this.connectivityManager.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(this.connectivityManager, false);
        } catch (Exception e) {
            Log.e("DataMonitor", "invoke error:" + e.getStackTrace());
            // The view was already told of the change; give it back the state that stays.
            this.listener.onStateChanged(this.isMobileDataEnabled(null), this.view);
        }
    }

    final boolean isMobileDataEnabled(Object[] methodArgs) {
        boolean result = false;
        // With no SIM, data is reported as off without any reflective call.
        if (!this.hasSimCard()) {
            return false;
        }
        try {
            // A null methodArgs passes null parameter types, which getMethod treats as a
            // no-argument method. A non-null array looks up a method taking one parameter of that
            // array's type.
            Method method = this.connectivityManager.getClass().getMethod("getMobileDataEnabled", methodArgs != null ? new Class[]{methodArgs.getClass()} : null);
            result = (Boolean) method.invoke(this.connectivityManager, methodArgs);
        } catch (Exception e) {
            Log.e("DataMonitor", "invoke error:" + e.getStackTrace());
            // Any lookup or invoke failure, including a missing method, counts as off.
            result = false;
        }
        return result;
    }

    final boolean hasSimCard() {
        // Every SIM state other than absent, including unknown or locked, counts as having a card.
        return this.telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }
}
