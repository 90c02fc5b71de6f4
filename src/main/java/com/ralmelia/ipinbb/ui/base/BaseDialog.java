/*
 * Dialog base that uses the CustomDialog style. On creation it always shows the progress dialog
 * layout and binds any ButterKnife fields of subclasses to it.
 */
package com.ralmelia.ipinbb.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.ralmelia.ipinbb.R;

public abstract class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_progress_dialog);
        ButterKnife.bind(this);
    }
}
