/*
 * Shows a purchase confirmation for one goods item and starts payment for it. readIntent builds an
 * OrderInfo from intent extras, and every later method reads or updates that object. onCreate
 * creates the payment handler and requests the user's delivery addresses while the loading layout
 * is shown. showAddresses copies the first address into orderInfo. Address edits come back through
 * onActivityResult with request code 101. The pay button sends a PayOrderBody through the
 * PaymentHandler. onOrderPlaced stores the server's group id and locks the address choice, and
 * onPrepaid reports the payment outcome and navigates away on success.
 */
package com.ralmelia.ipinbb.ui.payorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.api.RequestParams;
import com.ralmelia.ipinbb.api.UserService;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.FMSInfo;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.model.PayOrderBody;
import com.ralmelia.ipinbb.model.PayOrderResp;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.RefundAddressCallback;
import com.ralmelia.ipinbb.presenter.RefundPresenter;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.CheckoutCallback;
import com.ralmelia.ipinbb.pay.PaymentFactory;
import com.ralmelia.ipinbb.pay.PaymentHandler;
import com.ralmelia.ipinbb.pay.PaymentListener;
import com.ralmelia.ipinbb.ui.addaddress.AddAddressActivity;
import com.ralmelia.ipinbb.ui.address.AddressActivity;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity;
import com.ralmelia.ipinbb.ui.orderdetail.OrderDetailActivity;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.FormatUtils;
import com.ralmelia.ipinbb.util.NumberUtils;

import java.util.List;
import java.util.Locale;

/**
 * 确认订单界面
 */
public class PayOrderActivity extends BaseActivity implements CheckoutCallback, PaymentListener {
  private static final String TAG = PayOrderActivity.class.getSimpleName();

  /**
   * These four layouts act as mutually exclusive screen states: loading, content, error and empty.
   */
  @Bind(R.id.loading_layout) View mLoadingLayout;
  @Bind(R.id.layout_content) View mContentLayout;
  @Bind(R.id.error_layout) View mErrorLayout;
  @Bind(R.id.layout_empty) View mEmptyLayout;

  @Bind(R.id.layout_order_status) View mOrderStateLayout;
  @Bind(R.id.tv_add_address) TextView mAddAddressTv;
  @Bind(R.id.layout_address) View mAddressLayout;
  @Bind(R.id.tv_customer_name) TextView mConsigneeTv;
  @Bind(R.id.tv_customer_phone) TextView mPhoneTv;
  @Bind(R.id.tv_customer_address) TextView mAddressTv;
  /**
   * The arrow's visibility doubles as the flag that allows changing the address in onClick.
   */
  @Bind(R.id.iv_more_address) ImageView mMoreAddressIv;

  @Bind(R.id.iv_goods) ImageView mGoodsIv;
  @Bind(R.id.tv_goods_name) TextView mGoodsTitleTv;
  @Bind(R.id.group_goods_style) TextView mGoodsStyleTv;
  @Bind(R.id.tv_goods_price) TextView mGoodsPriceTv;
  @Bind(R.id.tv_group_size) TextView mGroupSizeTv;
  @Bind(R.id.tv_goods_postage) TextView mGoodsPostageTv;
  @Bind(R.id.tv_goods_count) TextView mGoodsCountTv;
  @Bind(R.id.tv_pay_total) TextView mAmountTv;

  @Bind(R.id.et_order_remarks) EditText mOrderRemarksEt;
  @Bind(R.id.btn_wx_pay) Button mWXPayBtn;

  @Bind(R.id.layout_bottom) View mBottomLayout;

  /**
   * Created in onCreate from PaymentFactory with this activity as its listener. Results come back
   * through onPrepaid and onOrderPlaced.
   */
  private PaymentHandler submitter;
  /**
   * Holds both display data and the fields later sent with the order, including addressId,
   * delivery fields and group_id.
   */
  private OrderInfo orderInfo;

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_order_check_out;
  }

  @Override
  protected final void readIntent() {
    super.readIntent();
    Intent intent = getIntent();
    String promotionType = intent.getStringExtra("EXTRA_PROMOTION_TYPE");
    // A missing group size defaults to 0, which initData shows as an empty label. A missing count
    // defaults to 1.
    int groupSize = intent.getIntExtra("EXTRA_GROUP_SIZE", 0);
    int goodsCount = intent.getIntExtra("EXTRA_GOODS_COUNT", 1);
    // goodsInfo is read below without a null check, so the EXTRA_GOODS_INFO extra must be present.
    GoodsInfo goodsInfo = intent.getParcelableExtra("EXTRA_GOODS_INFO");
    String skuId = intent.getStringExtra("EXTRA_SKU_ID");
    String goodsStyle = intent.getStringExtra("EXTRA_GOODS_STYLE");
    double goodsPrice = intent.getDoubleExtra("EXTRA_GOODS_PRICE", 0.0);
    int groupId = intent.getIntExtra("EXTRA_GROUP_ID", 0);

    orderInfo = new OrderInfo();
    orderInfo.group_id = groupId;
    orderInfo.order_count = goodsCount;
    orderInfo.goods_image = goodsInfo.goods_img;
    orderInfo.goods_name = goodsInfo.goods_title;
    // Postage and unit price are kept as strings. initData parses the postage back to a double for
    // formatting.
    orderInfo.order_postage = goodsInfo.goods_postage + "";
    orderInfo.order_price = goodsPrice + "";
    orderInfo.order_status = "STATE_PAY_ORDER";
    // Total is postage plus count times unit price, rounded to two decimals. For example, postage
    // 5.0, count 2 and price 19.9 give 5 + 39.8, shown as "44.80".
    orderInfo.total_price = String.format(Locale.CHINESE, "%.2f", goodsInfo.goods_postage + goodsCount * goodsPrice);
    orderInfo.property_info = goodsStyle;
    orderInfo.platformId = goodsInfo.platformId;
    orderInfo.goodsId = goodsInfo.goodsId;
    orderInfo.promotion_type = promotionType;
    orderInfo.group_size = groupSize;
    orderInfo.order_sku_id = skuId;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The listener must be registered before any order is placed, or onPrepaid and onOrderPlaced
    // would not reach this screen.
    submitter = PaymentFactory.create(this);
    submitter.setListener(this);

    mLoadingLayout.setVisibility(View.VISIBLE);
    mContentLayout.setVisibility(View.INVISIBLE);
    mErrorLayout.setVisibility(View.INVISIBLE);
    mEmptyLayout.setVisibility(View.INVISIBLE);
    // The address card stays hidden until showAddresses or an address result decides between the
    // card and the add-address prompt.
    mAddressLayout.setVisibility(View.GONE);
    // load the user's delivery addresses
    RefundPresenter refundPresenter = (RefundPresenter) presenter;
    // showAddresses and onError are the CheckoutCallback methods here that take an address list or
    // an API error.
    refundPresenter.request(ServiceFactory.create(UserService.class).listDeliverAddr(RequestParams.create()),
        new RefundAddressCallback(refundPresenter));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick leaves the current address and its views untouched.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // Both AddressActivity and AddAddressActivity are started with 101, so both results land
        // in this branch.
        case 101: {
          AddressInfo addressInfo = data.getParcelableExtra("EXTRA_RESULT_ADDRESS");
          // Fields and texts are rewritten only for a different address id. Re-picking the current
          // address changes nothing.
          if (addressInfo != null && orderInfo.addressId != addressInfo.addressId) {
            orderInfo.addressId = addressInfo.addressId;
            orderInfo.delivery_name = addressInfo.consignee;
            orderInfo.delivery_phone = addressInfo.phone;
            orderInfo.delivery_address = addressInfo.entityAddress;
            mConsigneeTv.setText(addressInfo.consignee);
            mPhoneTv.setText(addressInfo.phone);
            mAddressTv.setText(addressInfo.entityAddress);
          }
          // An OK result without an address shows the add-address prompt and hides the card, even
          // if an address was set before.
          mAddAddressTv.setVisibility(addressInfo != null ? View.GONE : View.VISIBLE);
          mAddressLayout.setVisibility(addressInfo != null ? View.VISIBLE : View.GONE);
          break;
        }
      }
    }
  }

  @Override
  protected final void initView() {
    super.initView();
    initTitleBar();
    // The left icon belongs to layout_left, and tapping it finishes the activity in onClick.
    titleBar.leftIcon.setVisibility(View.VISIBLE);
    titleBar.titleText.setText(R.string.title_activity_order_check_out);
  }

  @Override
  protected final void initData() {
    super.initData();
    mOrderRemarksEt.setVisibility(View.VISIBLE);
    mWXPayBtn.setVisibility(View.VISIBLE);
    mOrderStateLayout.setVisibility(View.GONE);

    // The delivery fields may still be null here. showAddresses or onActivityResult fills them
    // later.
    mConsigneeTv.setText(orderInfo.delivery_name);
    mPhoneTv.setText(orderInfo.delivery_phone);
    mAddressTv.setText(orderInfo.delivery_address);
    ImageLoader.loadImage(this, orderInfo.goods_image, R.drawable.ic_default_goods, mGoodsIv);
    mGoodsTitleTv.setText(orderInfo.goods_name);
    mGoodsStyleTv.setText(orderInfo.property_info);
    // Shows the raw string from readIntent, e.g. "￥19.9", while the total below is always two
    // decimals.
    mGoodsPriceTv.setText("￥" + orderInfo.order_price);
    // A group size of 0 or less, the default when the extra is missing, leaves the label empty.
    mGroupSizeTv.setText(orderInfo.group_size <= 0 ? "" :
        String.format(Locale.CHINESE, getString(R.string.label_goods_group_size), orderInfo.group_size));
    mGoodsPostageTv.setText(FormatUtils.formatPrice(NumberUtils.parseDouble(orderInfo.order_postage)));
    mGoodsCountTv.setText(String.format(Locale.CHINESE, getString(R.string.label_order_count), orderInfo.order_count + ""));
    mAmountTv.setText("￥" + orderInfo.total_price);
  }

  @OnClick({ R.id.layout_left, R.id.btn_wx_pay, R.id.layout_address, R.id.tv_add_address }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_wx_pay: {
        // addressId stays at or below 0 until an address comes from showAddresses or
        // onActivityResult, so payment is blocked until then.
        if (orderInfo.addressId <= 0) {
          CommonUtils.showToast(this, getString(R.string.msg_please_set_received_address));
        } else if (submitter.isAvailable()) {
          // The remarks text is read at tap time, so it reflects whatever was typed before paying.
          submitter.placeOrder(PayOrderBody.create(orderInfo, mOrderRemarksEt.getText().toString()));
        }
        break;
      }
      case R.id.layout_address: {
        // The arrow is hidden once onOrderPlaced gets a response, which locks the address choice.
        if (mMoreAddressIv.getVisibility() == View.VISIBLE) {
          Intent intent = new Intent(this, AddressActivity.class);
          // Passes the current address id to the list screen along with the request code shared
          // with add-address.
          intent.putExtra("EXTRA_ADDRESS_ID", orderInfo.addressId);
          startActivityForResult(intent, 101);
        }
        break;
      }
      case R.id.tv_add_address: {
        Intent intent = new Intent(this, AddAddressActivity.class);
        // No extras are passed. The new address comes back through onActivityResult.
        startActivityForResult(intent, 101);
        break;
      }
      case R.id.layout_left: {
        finish();
        break;
      }
      default:
        break;
    }
  }

  /**
   * Returns this activity as the view, so it receives the CheckoutCallback calls below.
   */
  @Override protected final BaseCallback createView() {
    return this;
  }

  /**
   * onCreate relies on this concrete type when it casts presenter.
   */
  @Override protected final Presenter createPresenter() {
    return new RefundPresenter();
  }

  @Override public final void showCount(int count) {

  }

  @Override public final void showProgress(int num) {

  }

  @Override public final void showOrder(OrderInfo orderInfo) {

  }

  @Override public final void showFms(FMSInfo fmsInfo) {

  }

  /**
   * Switches from the loading state to content whatever the list holds.
   */
  @Override public final void showAddresses(List<AddressInfo> addresses) {
    mLoadingLayout.setVisibility(View.INVISIBLE);
    mContentLayout.setVisibility(View.VISIBLE);
    mErrorLayout.setVisibility(View.INVISIBLE);
    mEmptyLayout.setVisibility(View.INVISIBLE);

    // With no addresses, only the prompt is shown and the card stays GONE as set in onCreate.
    if (addresses == null || addresses.isEmpty()) {
      mAddAddressTv.setVisibility(View.VISIBLE);
    } else {
      mAddressLayout.setVisibility(View.VISIBLE);
      // The first entry becomes the default. For a list [A with id 7, B], addressId becomes 7 and
      // A's details are shown.
      AddressInfo addressInfo = addresses.get(0);
      orderInfo.addressId = addressInfo.addressId;
      orderInfo.delivery_address = addressInfo.entityAddress;
      orderInfo.delivery_name = addressInfo.consignee;
      orderInfo.delivery_phone = addressInfo.phone;

      mConsigneeTv.setText(addressInfo.consignee);
      mPhoneTv.setText(addressInfo.phone);
      mAddressTv.setText(addressInfo.entityAddress);
    }
  }

  /**
   * A null error is treated as a network failure. Otherwise the error handles itself, and errCode
   * 581 additionally sends the user to the main screen and closes this one.
   */
  @Override public final void onError(ApiError error) {
    if (error != null) {
      error.handle(this);
      if (error.errCode == 581) {
        startActivity(CommonUtils.createMainActivityIntent(this));
        finish();
      }
    } else {
      CommonUtils.showToast(this, getString(R.string.msg_check_network));
    }
  }

  /**
   * The pay button and bottom bar are hidden before resp is checked, so no outcome leaves a way to
   * pay again from this screen.
   */
  @Override public final void onPrepaid(PayOrderResp resp) {
    mWXPayBtn.setVisibility(View.INVISIBLE);
    mBottomLayout.setVisibility(View.GONE);

    if (resp == null) {
      CommonUtils.showToast(this, getString(R.string.msg_pay_order_failed));
      return;
    }

    switch (resp.status) {
      case "SUCCESS": {
        CommonUtils.showToast(this, getString(R.string.msg_pay_order_success));
        Intent activityIntent;
        // SINGLE opens the order detail by orderId. Any other promotion type opens the group page
        // with group_id, which onOrderPlaced may have replaced.
        if ("SINGLE".equals(orderInfo.promotion_type)) {
          activityIntent = new Intent(this, OrderDetailActivity.class);
          activityIntent.putExtra("EXTRA_ORDER_ID", resp.orderId);
        } else {
          activityIntent = new Intent(this, GroupInfoActivity.class);
          activityIntent.putExtra("EXTRA_GROUP_ID", orderInfo.group_id);
        }
        startActivity(activityIntent);
        finish();
        break;
      }
      // FAIL keeps the user on this screen with a separate message from the unknown case.
      case "FAIL": {
        CommonUtils.showToast(this, getString(R.string.msg_pay_order_failed2));
        break;
      }
      // "UNKOWN" is matched exactly as spelled and shows the same message as any unrecognised
      // status.
      case "UNKOWN":
      default: {
        CommonUtils.showToast(this, getString(R.string.msg_pay_order_failed));
        break;
      }
    }
  }

  /**
   * A null resp is handled like onError, with a separate toast when no error is given. A non-null
   * resp updates the group id and locks the address.
   */
  @Override public final void onOrderPlaced(PayOrderResp resp, ApiError error) {
    if (resp == null) {
      if (error != null) {
        error.handle(this);
        if (error.errCode == 581) {
          startActivity(CommonUtils.createMainActivityIntent(this));
          finish();
        }
      } else {
        CommonUtils.showToast(this, getString(R.string.msg_get_order_error));
      }
    } else {
      // Replaces the group_id from the intent with the server's value, which the non-SINGLE
      // success path in onPrepaid opens.
      orderInfo.group_id = NumberUtils.parseInt(resp.groupId, 0);
      // Hiding the arrow makes onClick ignore later taps on the address card for this order.
      mMoreAddressIv.setVisibility(View.GONE);
    }
  }
}
