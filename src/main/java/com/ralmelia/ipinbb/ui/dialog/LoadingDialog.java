/*
 * ProgressDialog subclass that only passes the context to its parent constructor.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
