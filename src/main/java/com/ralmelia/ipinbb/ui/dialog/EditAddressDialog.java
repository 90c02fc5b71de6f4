/*
 * Collects an address in a bottom-anchored dialog: consignee, phone, a region chosen through
 * CitySelectorDialog, a detail line and a postcode. Tapping the city field opens the selector with
 * this dialog's own AddressInfo, so the selector writes the region names straight into it; the
 * chosen text is kept in selectedArea. Confirm copies the form into addressInfo and checks the
 * required fields and the phone format. On success it sets confirmed to 1 and dismisses, and the
 * caller then reads addressInfo.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;

/**
 * 编辑地址对话框
 */
public class EditAddressDialog extends AppCompatDialog {

    private static final String TAG = EditAddressDialog.class.getSimpleName();

    /**
     * 0 until a confirm passes every check, then 1; callers read it together with addressInfo.
     */
    public int confirmed = 0;

    /**
     * Chooses the confirm button label. The field starts at 1, but the constructor sets it to 0.
     */
    private int mode = 1;

    /**
     * Passed by reference to CitySelectorDialog, which fills its province, city and district code
     * fields.
     */
    public AddressInfo addressInfo = new AddressInfo();

    /**
     * Empty until a confirmed selection returns a non-empty address. Confirm rejects the form
     * while it is empty and puts it in front of the detail text in entityAddress.
     */
    String selectedArea = "";

    @Bind(R.id.tv_city)
    TextView mSelectCityTv;
    @Bind(R.id.et_consignee)
    EditText mConsigneeEt;
    @Bind(R.id.et_phone)
    EditText mPhoneEt;
    @Bind(R.id.et_detail)
    EditText mDetailEt;
    @Bind(R.id.et_postcode)
    EditText mPostcodeEt;
    @Bind(R.id.confirmBtn)
    Button mConfirmBtn;

    public EditAddressDialog(Context context) {
        super(context, R.style.BottomDialog);
        mode = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_address);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        ButterKnife.bind(this);

        // The confirm button's label depends on the dialog mode
        switch (mode) {
            // Mode 0, the value the constructor sets, labels the button save_and_use.
            case 0:
                mConfirmBtn.setText(R.string.save_and_use);
                break;
            case 1:
                mConfirmBtn.setText(R.string.save);
                break;
        }
    }

    @OnClick({ R.id.tv_city, R.id.confirmBtn })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // A fresh selector is built on every tap. Setting the dismiss listener after show
                // still works, because the listener only runs once the selector is dismissed.
                final CitySelectorDialog dialog = new CitySelectorDialog(getContext(), addressInfo);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A dismissal without submit leaves confirmed at 0, so cancelling keeps
                        // the earlier area text and selectedArea unchanged.
                        if (dialog.confirmed == 1) {
                            String area = dialog.getSelectedAddress();
                            if (!TextUtils.isEmpty(area)) {
                                selectedArea = area;
                                mSelectCityTv.setText(area);
                                mSelectCityTv.setTextColor(getContext().getResources().getColor(R.color.text_black0));
                            }
                        }
                    }
                });
                break;
            case R.id.confirmBtn:
                addressInfo.consignee = mConsigneeEt.getText().toString();
                addressInfo.phone = mPhoneEt.getText().toString();
                addressInfo.detail = mDetailEt.getText().toString();
                addressInfo.postcode = mPostcodeEt.getText().toString();

                // Built before validation: area "AB" and detail "Room 1" give "ABRoom 1".
                addressInfo.entityAddress = selectedArea + addressInfo.detail;

                LogUtils.logDebug(TAG, "mAddressInfo = " + addressInfo);

                // Checks run in order and report only the first failure: consignee, phone, region,
                // detail, then phone format. The postcode is never required.
                if (TextUtils.isEmpty(addressInfo.consignee)) {
                    CommonUtils.showToast(getContext(), String.format(getContext().getString(R.string.input), getContext().getString(R.string.consignee)));
                } else if (TextUtils.isEmpty(addressInfo.phone)) {
                    CommonUtils.showToast(getContext(), String.format(getContext().getString(R.string.input), getContext().getString(R.string.phone_number)));
                } else if (TextUtils.isEmpty(selectedArea)) {
                    CommonUtils.showToast(getContext(), String.format(getContext().getString(R.string.input), getContext().getString(R.string.region)));
                } else if (TextUtils.isEmpty(addressInfo.detail)) {
                    CommonUtils.showToast(getContext(), String.format(getContext().getString(R.string.input), getContext().getString(R.string.detail_address)));
                } else if (!ValidationUtils.isPhoneNumber(addressInfo.phone)) {
                    CommonUtils.showToast(getContext(), getContext().getString(R.string.phone_number_format_wrong));
                } else {
                    confirmed = 1;
                    dismiss();
                }
                break;
        }
    }
}
