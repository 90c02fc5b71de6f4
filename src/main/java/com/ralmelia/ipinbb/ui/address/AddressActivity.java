/*
 * Lists the user's saved shipping addresses with pull-to-refresh, marks the one whose id came in
 * the launching intent, and lets the user add a new address through EditAddressDialog. Loading
 * starts in onCreate and again on reload or pull; AddressPresenter answers through showPage,
 * appendPage and showAddress. Four mutually exclusive states are shown by toggling the loading,
 * list, error and empty views, and items is the list handed to AddressAdapter. A saved address is
 * returned to the caller as the activity result and the screen closes.
 */
package com.ralmelia.ipinbb.ui.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.callback.AddressCallback;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.AddressPresenter;
import com.ralmelia.ipinbb.ui.adapter.AddressAdapter;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.dialog.EditAddressDialog;
import com.ralmelia.ipinbb.util.CommonUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址 界面 Activity。
 * <p>
 */
public class AddressActivity extends BaseActivity implements AddressCallback {

    /**
     * Read from EXTRA_ADDRESS_ID in readIntent, defaulting to 0; each loaded address whose
     * addressId equals it gets isSelected true, so with the default only an address with id 0
     * would be marked.
     */
    private int selectedAddressId;

    @Bind(R.id.loading_layout)
    View mLoadingLayout;
    @Bind(R.id.ptr_layout)
    PtrFrameLayout mPtrLayout;
    @Bind(R.id.error_layout)
    View mErrorLayout;
    @Bind(R.id.layout_empty)
    View mEmptyLayout;
    @Bind(R.id.rcv_address)
    RecyclerView mAddressRcv;


    /**
     * Same list object given to AddressAdapter in initData; showPage and appendPage edit it in
     * place and then notify the adapter.
     */
    private List<DisplayableItem> items = new ArrayList<>();
    private AddressAdapter addressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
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
    protected void readIntent() {
        super.readIntent();
        selectedAddressId = getIntent().getIntExtra("EXTRA_ADDRESS_ID", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(R.string.address);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(R.mipmap.iv_address_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // showLoading uses the bound views and the next line uses presenter, so both must be set
        // by the time super.onCreate returns.
        showLoading();
        ((AddressPresenter)presenter).loadAddresses();
    }

    @Override
    protected void initData() {
        super.initData();
        mAddressRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressAdapter = new AddressAdapter(this, items);
        mAddressRcv.setAdapter(addressAdapter);

        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((AddressPresenter)presenter).loadAddresses();
            }

            // Pull to refresh only when the list is scrolled to the top
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // With the list visible, a pull starts only at the top: a scroll offset of 120
                // gives false, 0 gives true. While the list is hidden (loading, error or empty
                // state) the default handler decides.
                return mAddressRcv != null && mAddressRcv.getVisibility() == View.VISIBLE ?
                        !(mAddressRcv.computeVerticalScrollOffset() > 0) : super.checkCanDoRefresh(frame, content, header);
            }
        });

        mAddressRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    /**
     * Resets to the loading state: overlay visible, the other three hidden.
     */
    private void showLoading(){
        mLoadingLayout.setVisibility(View.VISIBLE);
        mAddressRcv.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.layout_left, R.id.img_right, R.id.reload_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.img_right:
                // Ignored while the loading overlay is visible, so the dialog cannot open over an
                // initial load or reload.
                if(mLoadingLayout.getVisibility() != View.VISIBLE){
                    final EditAddressDialog dialog = new EditAddressDialog(AddressActivity.this);
                    dialog.show();

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Only a dialog whose confirmed field equals 1 triggers a save; no
                            // loading state is shown, so the answer arrives in showAddress while
                            // the list stays on screen.
                            if (dialog.confirmed == 1) {
                                ((AddressPresenter) presenter).addAddress(dialog.addressInfo);
                            }
                        }
                    });
                }
                break;
            case R.id.reload_btn:
                showLoading();
                ((AddressPresenter)presenter).loadAddresses();
                break;
        }
    }

    @Override
    public void showPage(List<AddressInfo> addresses, NextPageState nextPageState) {
        // Ends a pull gesture before any view changes, whether or not the load succeeded.
        if(mPtrLayout.isRefreshing()){
            mPtrLayout.refreshComplete();
        }

        // A null list means failure; the error view replaces the overlay only if the overlay is
        // showing, so a failed pull refresh keeps the current list and items untouched.
        if (addresses == null) {
            if(mLoadingLayout.getVisibility() == View.VISIBLE){
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mAddressRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
        } else{
            if(addresses.isEmpty()){
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mAddressRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mAddressRcv.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
            // items is rebuilt for both empty and non-empty results, so an empty result also
            // clears earlier entries.
            this.items.clear();
            for(int i = 0; i < addresses.size(); ++i){
                AddressInfo addressInfo = addresses.get(i);
                addressInfo.isSelected = addressInfo.addressId == selectedAddressId;
            }
            // Inserting at 0 into the just-cleared list is the same as appending.
            this.items.addAll(0, addresses);
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendPage(List<AddressInfo> addresses, NextPageState nextPageState) {
        // Null or empty pages are ignored. New entries go after the existing ones: with 10 items
        // and 5 new, start is 10 and the adapter is told of 5 inserts from position 10.
        if(addresses != null && !addresses.isEmpty()){
            for(int i = 0; i < addresses.size(); ++i){
                AddressInfo addressInfo = addresses.get(i);
                addressInfo.isSelected = addressInfo.addressId == selectedAddressId;
            }
            int start = items.size();
            items.addAll(start, addresses);
            addressAdapter.notifyItemRangeInserted(start, addresses.size());
        }
    }

    @Override
    public void showAddress(AddressInfo addressInfo) {
        // Unlike AddAddressActivity, only null counts as failure here; the addressId is not
        // checked.
        if(addressInfo == null){
            CommonUtils.showToast(this, getString(R.string.save_address_failed));
        } else{
            CommonUtils.showToast(this, getString(R.string.save_address_success));
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RESULT_ADDRESS", addressInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
