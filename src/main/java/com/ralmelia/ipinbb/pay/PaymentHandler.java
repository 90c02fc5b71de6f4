/*
 * Base class for payment flows that own a blocking loading dialog and follow the host Activity's
 * lifecycle. The constructor registers the handler for every activity lifecycle event in the
 * application, and onActivityDestroyed unregisters it once its own Activity is destroyed;
 * subclasses override the other hooks. Subclasses call showDialog before showMessage, since
 * messages only reach a dialog that already exists. Outcomes go through the PaymentListener set
 * with setListener.
 */
package com.ralmelia.ipinbb.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ralmelia.ipinbb.model.PayOrderBody;
import com.ralmelia.ipinbb.model.PaymentBody;
import com.ralmelia.ipinbb.ui.dialog.LoadingDialog;

public abstract class PaymentHandler implements Application.ActivityLifecycleCallbacks {
    protected Context context;
    protected PaymentListener listener;
    private LoadingDialog progressDialog;

    public PaymentHandler(Context context) {
        // An Activity is required because registration goes through its getApplication and the
        // destroy check compares against it.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be instanceof Activity");
        }
        this.context = context;
        ((Activity) this.context).getApplication().registerActivityLifecycleCallbacks(this);
    }

    public final void setListener(PaymentListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no dialog exists, so text set before showDialog is lost.
     */
    protected final void showMessage(int message) {
        String text = context.getString(message);
        if (progressDialog != null) {
            progressDialog.setMessage(text);
        }
    }

    public abstract void placeOrder(PayOrderBody body);

    public abstract void pay(PaymentBody prepay);

    public abstract boolean isAvailable();

    protected final void showDialog() {
        // The dialog is created lazily and made non-cancelable, so the user cannot close it with
        // back while a request runs.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected final void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Dropping the reference means the next showDialog builds a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Lifecycle callbacks fire for every Activity in the app, so only this handler's own
        // Activity triggers unregistration.
        if (context == activity) {
            ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
