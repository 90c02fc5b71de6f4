/*
 * Shows one order and drives the actions that fit its status: paying, asking for a refund,
 * confirming receipt, and opening goods, group or shipment screens. onCreate builds the payment
 * handler and asks the RefundPresenter to load the order; the presenter answers through the
 * callback methods showOrder, showFms, showProgress, showCount and onError. showOrder fills the
 * views and stores orderInfo, then refreshOrderView derives the status colour, title-bar action,
 * bottom buttons and countdown from orderInfo.order_status. Later status changes write
 * order_status locally and call refreshOrderView again instead of reloading. A timer handler keeps
 * the unpaid countdown moving while the status is PENDING_PAYMENT.
 */
package com.ralmelia.ipinbb.ui.orderdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.RefundPresenter;
import com.ralmelia.ipinbb.pay.PaymentFactory;
import com.ralmelia.ipinbb.pay.PaymentHandler;
import com.ralmelia.ipinbb.pay.PaymentListener;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.FMSInfo;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.model.PayOrderResp;
import com.ralmelia.ipinbb.model.PaymentBody;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.dialog.LoadingDialog;
import com.ralmelia.ipinbb.ui.expressdetail.ExpressDetailActivity;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.FormatUtils;
import com.ralmelia.ipinbb.util.LogUtils;
import com.ralmelia.ipinbb.util.NumberUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view (createView returns this) and as the payment listener, so every
 * result comes back into this one instance on its callback methods.
 */
public class OrderDetailActivity extends BaseActivity implements CheckoutCallback, PaymentListener {
    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    @Bind(R.id.layout_order_status) View mOrderStateLayout;
    @Bind(R.id.order_status_tv) TextView mOrderStateTv;
    @Bind(R.id.order_result_tv) TextView mOrderResultTv;
    @Bind(R.id.tv_customer_name) TextView mConsigneeTv;
    @Bind(R.id.tv_customer_phone) TextView mPhoneTv;
    @Bind(R.id.tv_customer_address) TextView mAddressTv;
    @Bind(R.id.iv_more_address) ImageView mMoreAddressIv;
    @Bind(R.id.iv_goods) ImageView mGoodsIv;
    @Bind(R.id.tv_goods_name) TextView mGoodsTitleTv;
    @Bind(R.id.group_goods_style) TextView mGoodsStyleTv;
    @Bind(R.id.tv_goods_price) TextView mGoodsPriceTv;
    @Bind(R.id.tv_group_size) TextView mGroupSizeTv;
    @Bind(R.id.tv_goods_postage) TextView mGoodsPostageTv;
    @Bind(R.id.tv_goods_count) TextView mGoodsCountTv;
    @Bind(R.id.tv_pay_total) TextView mAmountTv;
    @Bind(R.id.btn_wx_pay) Button mWXPayBtn;
    @Bind(R.id.to_group_btn) Button mCheckGroupBtn;
    @Bind(R.id.layout_bottom) View mBottomLayout;
    /**
     * Created and given this activity as listener in onCreate, then used by the pay button.
     */
    private PaymentHandler paymentHelper;
    /**
     * Read from the launch intent's EXTRA_ORDER_ID in readIntent and passed to every presenter
     * request.
     */
    String orderId;
    /**
     * Stays null until showOrder receives a non-null order; after that the status handlers change
     * its order_status in place.
     */
    private OrderInfo orderInfo;
    @Bind(R.id.loading_layout) View mLoadingLayout;
    @Bind(R.id.layout_content) View mContentLayout;
    @Bind(R.id.error_layout) View mErrorLayout;
    @Bind(R.id.layout_empty) View mEmptyLayout;
    /**
     * Created on the first PENDING_PAYMENT refresh and reused after that; onDestroy clears its
     * pending message and drops it.
     */
    private OrderDetailTimerHandler countdownHandler;
    /**
     * Shared by both confirm dialogs and created lazily; dismissLoadingDialog sets it back to
     * null, so the next confirmation builds a new one.
     */
    LoadingDialog loadingDialog;
    /**
     * Set by showFms and passed on to the shipment detail screen.
     */
    private FMSInfo fmsInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // The arrow beside the address is hidden from the start, and nothing in this class shows
        // it again.
        mMoreAddressIv.setVisibility(View.GONE);
    }

    @OnClick({ R.id.layout_left, R.id.reload_btn, R.id.btn_wx_pay, R.id.goods_layout, R.id.layout_address, R.id.tv_right, R.id.to_group_btn, R.id.fms_layout })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.fms_layout:
            // Opens shipment details, passing the goods image, the order id and the shipment info
            // received from showFms.
            Intent intent = new Intent(this, ExpressDetailActivity.class);
            intent.putExtra("EXTRA_GOODS_IMGURL", orderInfo.goods_image);
            intent.putExtra("EXTRA_ORDER_ID", orderInfo.order_id);
            intent.putExtra("EXTRA_FMS_INFO", fmsInfo);
            startActivity(intent);
            break;
        case R.id.goods_layout:
            Intent gIntent = new Intent(this, GroupGoodsActivity.class);
            gIntent.putExtra("EXTRA_GOODS_KEY", orderInfo);
            startActivity(gIntent);
            break;
        case R.id.btn_wx_pay:
            // When the payment handler reports itself unavailable, the click does nothing and no
            // message is shown.
            if (paymentHelper.isAvailable()) {
                paymentHelper.pay(PaymentBody.create(orderInfo));
            }
            break;
        case R.id.reload_btn:
            // Switches back to the loading state before asking again, so the screen leaves the
            // error layout until showOrder or onError answers.
            showLoading();
            ((RefundPresenter) presenter).loadOrder(orderId);
            break;
        case R.id.layout_left:
            finish();
            break;
        case R.id.tv_right:
            // Nothing to act on while the order is loading or after it failed to load.
            if (orderInfo == null) {
                break;
            }
            // Only PENDING_SHIP and PENDING_RECEIPT act, both after a yes/no confirmation; any
            // other status falls through with no effect.
            switch (orderInfo.order_status) {
            case "PENDING_SHIP":
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.tip_refund));
                builder.setNegativeButton(R.string.negative, null);
                builder.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is non-cancelable, so it stays up until showProgress or
                        // showCount dismisses it.
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(OrderDetailActivity.this);
                            loadingDialog.setCancelable(false);
                            loadingDialog.setMessage(getString(R.string.message_progress));
                        }
                        // The isShowing check avoids calling show a second time on a dialog that
                        // is already up.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        ((RefundPresenter) presenter).unifiedRefund(orderId);
                    }
                });
                builder.show();
                break;
            case "PENDING_RECEIPT":
                AlertDialog.Builder builderReceipted = new AlertDialog.Builder(this);
                builderReceipted.setMessage(getString(R.string.tip_receipted));
                builderReceipted.setNegativeButton(R.string.negative, null);
                builderReceipted.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(OrderDetailActivity.this);
                            loadingDialog.setCancelable(false);
                            loadingDialog.setMessage(getString(R.string.message_progress));
                        }
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        ((RefundPresenter) presenter).notifyOrderStatusChange(orderId, "RECEIPTED");
                    }
                });
                builderReceipted.show();
                break;
            }
            break;
        case R.id.check_info_tv:
            // Copies the order id to the clipboard for any status except PENDING_PAYMENT.
            if (!"PENDING_PAYMENT".equals(orderInfo.order_status)) {
                CommonUtils.copyTextQuiet(orderInfo.order_id);
            }
            break;
        case R.id.to_group_btn:
            // Opens the group screen for the order's group_id.
            Intent gDetailIntent = CommonUtils.createComponentIntent(this, GroupInfoActivity.class);
            gDetailIntent.putExtra("EXTRA_GROUP_ID", orderInfo.group_id);
            startActivity(gDetailIntent);
            break;
        }
    }

    @Override
    public void onPrepaid(PayOrderResp resp) {
        LogUtils.d(TAG, "onPaymentStatusResp resp = " + resp);
        // A null response is handled the same way as an unknown status: the state text and the
        // toast both report an unknown payment result.
        if (resp == null) {
            mOrderStateTv.setText(getString(R.string.tip_payment) + "：" + getString(R.string.tip_payment_unknown));
            CommonUtils.showToast(this, getString(R.string.tip_unknown_payment));
        } else {
            switch (resp.status) {
            case "SUCCESS":
                mOrderStateTv.setText(getString(R.string.tip_payment) + "：" + getString(R.string.tip_payment_success));
                CommonUtils.showToast(this, getString(R.string.tip_success_payment));
                // A SINGLE promotion reopens this screen for resp.orderId; every other promotion
                // type opens the group screen for orderInfo.group_id instead.
                if ("SINGLE".equals(orderInfo.promotion_type)) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("EXTRA_ORDER_ID", resp.orderId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GroupInfoActivity.class);
                    intent.putExtra("EXTRA_GROUP_ID", orderInfo.group_id);
                    startActivity(intent);
                }
                // Finishing after starting the next screen leaves only that screen on the back
                // stack in place of this unpaid view.
                finish();
                break;
            case "FAIL":
                // Only a failed payment turns the status panel red; the other outcomes leave its
                // background as it was.
                mOrderStateLayout.setBackgroundResource(R.drawable.bg_order_round_red);
                mOrderStateTv.setText(getString(R.string.tip_payment) + "：" + getString(R.string.tip_payment_fail));
                CommonUtils.showToast(this, getString(R.string.tip_fail_payment));
                break;
            // UNKOWN and every status not matched above share the unknown-result text and toast.
            case "UNKOWN":
            default:
                mOrderStateTv.setText(getString(R.string.tip_payment) + "：" + getString(R.string.tip_payment_unknown));
                CommonUtils.showToast(this, getString(R.string.tip_unknown_payment));
                break;
            }
        }
    }

    @Override
    public void onOrderPlaced(PayOrderResp resp, ApiError error) {

    }

    @Override
    public void showProgress(int progress) {
        // Dismisses the progress dialog whatever the outcome. A negative value counts as failure;
        // zero or more counts as success.
        dismissLoadingDialog();
        if (progress < 0) {
            CommonUtils.showToast(this, getString(R.string.tip_fail_refund_progress));
        } else {
            CommonUtils.showToast(this, getString(R.string.tip_success_refund_progress));
            titleBar.rightText.setVisibility(View.INVISIBLE);
            // Sets the new status locally and redraws with refreshOrderView without reloading the
            // order, so what is shown depends on this value.
            orderInfo.order_status = "RECEIPTED";
            refreshOrderView();
        }
    }

    @Override
    public void showCount(int count) {
        // Follows the same pattern as showProgress: negative means failure, anything else hides
        // the title-bar action and sets REFUND_UNAUDITED locally before redrawing.
        dismissLoadingDialog();
        if (count < 0) {
            CommonUtils.showToast(this, getString(R.string.tip_fail_remind_count));
        } else {
            CommonUtils.showToast(this, getString(R.string.tip_success_remind_count));
            titleBar.rightText.setVisibility(View.INVISIBLE);
            orderInfo.order_status = "REFUND_UNAUDITED";
            refreshOrderView();
        }
    }

    /**
     * Also drops the reference, so a later confirmation builds a fresh dialog rather than reusing
     * a dismissed one.
     */
    private void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onError(ApiError error) {
        // The error handles its own display first. Code 581 additionally sends the user to the
        // main screen and closes this one; a null error gets a generic load-failure toast.
        if (error != null) {
            error.handle(this);
            if (error.errCode == 581) {
                startActivity(CommonUtils.createMainActivityIntent(this));
                finish();
            }
        } else {
            CommonUtils.showToast(this, getString(R.string.tip_load_data_error));
        }
    }

    /**
     * Exactly one of the four state layouts is visible at a time; showOrder switches to content or
     * error.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showOrder(OrderInfo orderInfo) {
        // A null order shows the error layout and leaves the earlier orderInfo in place, so a
        // failed reload does not clear it.
        if (orderInfo == null) {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.INVISIBLE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.INVISIBLE);
        } else {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.INVISIBLE);
            mEmptyLayout.setVisibility(View.INVISIBLE);
            this.orderInfo = orderInfo;
            mConsigneeTv.setText(this.orderInfo.delivery_name);
            mPhoneTv.setText(this.orderInfo.delivery_phone);
            mAddressTv.setText(this.orderInfo.delivery_address);
            ImageLoader.loadImage(this, this.orderInfo.goods_image, R.drawable.img_bkg_default, mGoodsIv);
            mGoodsTitleTv.setText(this.orderInfo.goods_name);
            mGoodsStyleTv.setText(this.orderInfo.property_info);
            // Price and total are shown as received after a currency sign, while postage is parsed
            // and passed through formatPrice.
            mGoodsPriceTv.setText("￥" + this.orderInfo.order_price);
            mGoodsPostageTv.setText(FormatUtils.formatPrice(NumberUtils.parse(this.orderInfo.order_postage)));
            mGoodsCountTv.setText(String.format(Locale.CHINESE, getString(R.string.txt_goods_count), this.orderInfo.order_count + ""));
            mAmountTv.setText("￥" + this.orderInfo.total_price);

            // Example: join_num 3 and group_size 5 fill tip_group_size with "3" and "5" and colour
            // the "3"; join_num 0 with group_size 5 uses tip_group_number; both zero clears the
            // text.
            if (this.orderInfo.join_num > 0) {
                String join_num = this.orderInfo.join_num + "";
                String group_size = this.orderInfo.group_size + "";
                String text = String.format(Locale.CHINESE, getString(R.string.tip_group_size), join_num, group_size);
                SpannableString span = new SpannableString(text);
                // Highlight the joined count, which starts at index 2 of the text
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_join_num)), 2, 2 + join_num.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // When people have joined but group_size is zero or less, the text is cleared
                // instead of showing the coloured string.
                mGroupSizeTv.setText(this.orderInfo.group_size <= 0 ? "": span);
            } else if (this.orderInfo.group_size > 0) {
                String text = String.format(Locale.CHINESE, getString(R.string.tip_group_number), this.orderInfo.group_size);
                mGroupSizeTv.setText(text);
            } else {
                mGroupSizeTv.setText("");
            }
            // The note view has no bound field, so it is looked up each time an order is shown.
            TextView orderNoteTv = (TextView) findView(R.id.order_note_tv);
            orderNoteTv.setText(this.orderInfo.order_note);

            refreshOrderView();
        }
    }

    /**
     * Derives every status-dependent part of the screen from orderInfo.order_status, so it can run
     * again after a local status change. It does nothing before an order is loaded.
     */
    private void refreshOrderView() {
        if (null != orderInfo) {
            mOrderStateTv.setText(orderInfo.getStateStr(this));
            mOrderResultTv.setText(String.format(Locale.CHINESE, getString(R.string.txt_result_order_code), orderInfo.order_id));
            // REFUND, RECEIPTED and CLOSED get the red panel; every other status, including
            // unknown ones, gets blue.
            switch (orderInfo.order_status) {
            case "REFUND":
            case "RECEIPTED":
            case "CLOSED":
                mOrderStateLayout.setBackgroundResource(R.drawable.bg_order_round_red);
                break;
            default:
                mOrderStateLayout.setBackgroundResource(R.drawable.bg_order_round_blue);
                break;
            }
            // Statuses other than these two hide the title-bar action. setText does not make it
            // visible again, so once hidden it stays hidden for this screen.
            switch (orderInfo.order_status) {
            case "PENDING_SHIP":
                titleBar.rightText.setText(R.string.remind_ship);
                break;
            case "PENDING_RECEIPT":
                titleBar.rightText.setText(R.string.receipt_ship);
                break;
            default:
                titleBar.rightText.setVisibility(View.INVISIBLE);
                break;
            }
            // Both buttons are hidden first, so at most one becomes visible: pay for
            // PENDING_PAYMENT, or the group button for a GROUP order that is not CLOSED. Otherwise
            // the whole bottom bar is removed.
            mWXPayBtn.setVisibility(View.INVISIBLE);
            mCheckGroupBtn.setVisibility(View.INVISIBLE);
            if ("PENDING_PAYMENT".equals(orderInfo.order_status)) {
                mWXPayBtn.setVisibility(View.VISIBLE);
            } else if (!"CLOSED".equals(orderInfo.order_status) && "GROUP".equals(orderInfo.promotion_type)) {
                mCheckGroupBtn.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
            switch (orderInfo.order_status) {
            case "PENDING_PAYMENT":
                // Tick the payment countdown once a second
                if (countdownHandler == null) {
                    countdownHandler = new OrderDetailTimerHandler(this);
                }
                // Removing any queued message 1 before posting keeps a single pending tick, even
                // when refreshOrderView runs more than once.
                countdownHandler.removeMessages(1);
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
                // The countdown text is updated right away instead of waiting for the first tick.
                updateCountdown();
                break;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(R.string.title_order_detail);
        titleBar.barLayout.setBackgroundColor(Color.WHITE);
        titleBar.leftIcon.setImageResource(R.drawable.nav_icon_back_grey);
        titleBar.titleText.setTextColor(getResources().getColor(R.color.color_1d799b));
        // The right text starts visible here; refreshOrderView hides it for statuses that have no
        // action.
        titleBar.rightText.setVisibility(View.VISIBLE);
        titleBar.rightText.setTextColor(getResources().getColor(R.color.color_1d799b));
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        // Null when the extra is missing, and that null is what loadOrder receives.
        orderId = getIntent().getStringExtra("EXTRA_ORDER_ID");
    }

    @Override
    public void showAddresses(List<AddressInfo> addressInfos) {

    }

    @Override
    public void showFms(FMSInfo fmsInfo) {
        // Throws NullPointerException for a null argument. The shipment row is shown only when
        // both the tracking number and the short name are non-empty; otherwise it is left as the
        // layout has it.
        this.fmsInfo = Preconditions.checkNotNull(fmsInfo);
        if (!TextUtils.isEmpty(fmsInfo.getNu()) && !TextUtils.isEmpty(fmsInfo.getShortname())) {
            findView(R.id.fms_layout).setVisibility(View.VISIBLE);
            TextView orderFmsNuTv = (TextView) findView(R.id.order_fms_nu_tv);
            orderFmsNuTv.setText(String.format(Locale.CHINESE, getString(R.string.txt_order_fms), fmsInfo.getNu(), fmsInfo.getShortname()));
            TextView orderFmsDescTv = (TextView) findView(R.id.order_fms_desc_tv);
            TextView orderFmsTimeTv = (TextView) findView(R.id.order_fms_time_tv);
            if (ValidationUtils.isListEmpty(fmsInfo.getContext())) {
                orderFmsDescTv.setVisibility(View.GONE);
                orderFmsTimeTv.setVisibility(View.GONE);
            } else {
                // Only the first entry of the context list is shown.
                FMSInfo.FMSContext fmsContext = fmsInfo.getContext().get(0);
                orderFmsDescTv.setText(fmsContext.getDesc());
                // The entry's time is multiplied by 1000 to get milliseconds before formatting, so
                // 1500000000 becomes 1500000000000.
                orderFmsTimeTv.setText(FormatUtils.formatDateTime(1000L * fmsContext.getTime()));
            }
        }
    }

    @Override
    protected BaseCallback createView() {
        return this;
    }

    @Override
    protected Presenter createPresenter() {
        return new RefundPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before the load request, so it exists before any order data
        // arrives.
        paymentHelper = PaymentFactory.create(this);
        paymentHelper.setListener(this);
        // The loading layout covers the content until showOrder or onError answers this first
        // request.
        showLoading();
        ((RefundPresenter) presenter).loadOrder(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message and dropping the handler stops further ticks from being
        // queued for this destroyed activity.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler = null;
        }
    }

    /**
     * Acts only while the order is still PENDING_PAYMENT. Each call removes one second from
     * restTime before formatting it, so a restTime of 60000 is shown as 59000 milliseconds' worth.
     */
    final void updateCountdown() {
        if ("PENDING_PAYMENT".equals(orderInfo.order_status)) {
            orderInfo.restTime -= 1000;
            mOrderResultTv.setText(String.format(Locale.CHINESE, getString(R.string.txt_unpaid_order_countdown), FormatUtils.formatDuration(orderInfo.restTime)));
        }
    }
}
