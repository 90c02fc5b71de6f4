/*
 * Screen for entering a new shipping address: the user fills consignee, phone, detail and
 * postcode, picks a region through CitySelectorDialog, and submits. onViewClick copies the inputs
 * into one AddressInfo instance, checks them in a fixed order, then shows the loading overlay and
 * hands the object to AddressPresenter. The presenter answers through showAddress, which on
 * success returns the saved address to the caller as the activity result and closes; on failure it
 * hides the overlay so the form can be sent again. selectedCity is shared between the dialog's
 * dismiss callback and the submit path.
 */
package com.ralmelia.ipinbb.ui.addaddress;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.callback.AddressCallback;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.AddressPresenter;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.dialog.CitySelectorDialog;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;

import java.util.List;

/**
 * 添加收货地址 Activity。
 * <p>
 */
public class AddAddressActivity extends BaseActivity implements AddressCallback {
    private static final String TAG = AddAddressActivity.class.getSimpleName();

    /**
     * A single instance is reused for every submit and is also passed to the city dialog.
     */
    private AddressInfo addressInfo = new AddressInfo();

    @Bind(R.id.loading_layout)
    View mLoadingLayout;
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

    /**
     * Stays empty until the city dialog is confirmed with a non-empty choice; submit refuses to
     * proceed while it is empty.
     */
    String selectedCity = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected Presenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected BaseCallback createView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(R.string.add_address);
    }

    @OnClick({R.id.layout_left, R.id.tv_city, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_city:
                final CitySelectorDialog dialog = new CitySelectorDialog(this, addressInfo);
                dialog.show();

                // The listener runs on every dismissal but acts only when the dialog's confirmed
                // field equals 1 and the chosen text is non-empty, so cancelling keeps the
                // previous region.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (dialog.confirmed == 1) {
                            String selectedCity = dialog.getSelectedAddress();
                            if (!TextUtils.isEmpty(selectedCity)) {
                                // The local variable shadows the field, so the qualified name is
                                // needed to store the choice.
                                AddAddressActivity.this.selectedCity = selectedCity;
                                mSelectCityTv.setText(selectedCity);
                                mSelectCityTv.setTextColor(getResources().getColor(R.color.text_black0));
                            }
                        }
                    }
                });
                break;
            case R.id.tv_submit:
                addressInfo.consignee = mConsigneeEt.getText().toString();
                addressInfo.phone = mPhoneEt.getText().toString();
                addressInfo.detail = mDetailEt.getText().toString();
                addressInfo.postcode = mPostcodeEt.getText().toString();
                // No separator is inserted: a region "CityA" and detail "Road 5" give "CityARoad
                // 5". This runs before validation, so it is set even when the submit is rejected.
                addressInfo.entityAddress = selectedCity + addressInfo.detail;

                LogUtils.d(TAG, "mAddressInfo = " + addressInfo);

                // Checks stop at the first failure in this order: consignee, phone, region,
                // detail, then phone format; postcode is never checked, so an empty postcode is
                // sent as an empty string.
                if (TextUtils.isEmpty(addressInfo.consignee)) {
                    CommonUtils.showToast(this, String.format(getString(R.string.input), getString(R.string.consignee)));
                } else if (TextUtils.isEmpty(addressInfo.phone)) {
                    CommonUtils.showToast(this, String.format(getString(R.string.input), getString(R.string.phone_number)));
                } else if (TextUtils.isEmpty(selectedCity)) {
                    CommonUtils.showToast(this, String.format(getString(R.string.input), getString(R.string.region)));
                } else if (TextUtils.isEmpty(addressInfo.detail)) {
                    CommonUtils.showToast(this, String.format(getString(R.string.input), getString(R.string.detail_address)));
                } else if(!ValidationUtils.isPhoneNumber(addressInfo.phone)){
                    CommonUtils.showToast(this, getString(R.string.phone_number_format_wrong));
                }
                else {
                    // The overlay stays up until showAddress answers.
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    ((AddressPresenter) presenter).addAddress(addressInfo);
                }
                break;
        }
    }

    @Override
    public void showAddress(AddressInfo addressInfo) {
        // Success needs a non-null result with a positive addressId; an id of 0 counts as failure
        // and re-enables the form.
        if(addressInfo != null && addressInfo.addressId > 0){
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RESULT_ADDRESS", addressInfo);
            setResult(RESULT_OK, intent);
            finish();
            CommonUtils.showToast(this, getString(R.string.address_added));
        } else{
            mLoadingLayout.setVisibility(View.INVISIBLE);
            CommonUtils.showToast(this, getString(R.string.add_address_failed));
        }
    }

    @Override
    public void showPage(List<AddressInfo> addresses, NextPageState nextPageState) {

    }

    @Override
    public void appendPage(List<AddressInfo> addresses, NextPageState nextPageState) {

    }
}
