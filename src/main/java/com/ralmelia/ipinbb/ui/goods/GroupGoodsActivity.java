/*
 * Shows one group-buy product and lets the user buy it alone or join or start a group.
 * GoodsDetailPresenter loads the product detail, the open groups and related products, and the
 * callback methods here fill the views from those results. buyState picks one of three bottom
 * bars. Buying always goes through startBuyFlow: without a session it starts WeChat login, whose
 * response arrives over EventBus, and otherwise it opens the SKU dialog and, once confirmed,
 * PayOrderActivity. Open-group countdowns are held in fastGroups and drop by one second on each
 * tick of the timer handler.
 */
package com.ralmelia.ipinbb.ui.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.api.GroupBuyService;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.json.JsonUtils;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.login.LoginView;
import com.ralmelia.ipinbb.login.WxLoginPresenter;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.FastGroupInfo;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.model.GroupOrder;
import com.ralmelia.ipinbb.model.SkuInfo;
import com.ralmelia.ipinbb.model.wechat.UserInfo;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.FastGroupCallback;
import com.ralmelia.ipinbb.presenter.GoodsDetailPresenter;
import com.ralmelia.ipinbb.presenter.GoodsListCallback;
import com.ralmelia.ipinbb.presenter.StatusCallback;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.CartItem;
import com.ralmelia.ipinbb.callback.HomeCallback;
import com.ralmelia.ipinbb.ui.adapter.BannerAdapter;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.dialog.LoginDialog;
import com.ralmelia.ipinbb.ui.dialog.ShareDialogBuilder;
import com.ralmelia.ipinbb.ui.dialog.SkuSelectorDialog;
import com.ralmelia.ipinbb.ui.fastgroup.FastGroupActivity;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity;
import com.ralmelia.ipinbb.ui.main.MainActivity;
import com.ralmelia.ipinbb.ui.payorder.PayOrderActivity;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.FormatUtils;
import com.ralmelia.ipinbb.util.LogUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.ralmelia.ipinbb.widget.CirclePageIndicator;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupGoodsActivity extends BaseActivity implements HomeCallback,
        LoginView {

    private static final String LOG_TAG = GroupGoodsActivity.class
            .getSimpleName();

    /**
     * These values are positions in mStateBuyViews, so they must match the order of the ids bound
     * to that list.
     */
    private final int STATE_DEFAULT = 0;
    private final int STATE_JOINED = 1;
    private final int STATE_SINGLE = 2;

    @Bind(R.id.loading_layout)
    View mLoadingLayout;
    @Bind(R.id.layout_content)
    View mContentLayout;
    @Bind(R.id.error_layout)
    View mErrorLayout;
    @Bind(R.id.goods_empty)
    View mEmptyLayout;

    @Bind(R.id.group_single_buy)
    TextView mSingleBuyTv;
    @Bind(R.id.group_group_buy)
    TextView mGroupBuyTv;
    @Bind(R.id.group_limit_buy)
    TextView mLimitedSingleBuy;
    /**
     * The order is default, joined, single, so each view's index equals the buyState constant that
     * shows it.
     */
    @Bind({R.id.group_state_default, R.id.group_state_joined, R.id.group_state_single})
    List<View> mStateBuyViews;

    @Bind(R.id.tv_goods_name)
    TextView mGoodsTitleTv;
    @Bind(R.id.tv_goods_price)
    TextView mGoodsPriceTv;
    @Bind(R.id.group_origin_price)
    TextView mOriginPriceTv;
    @Bind(R.id.tv_goods_desc)
    TextView mGoodsDescTv;
    @Bind(R.id.tv_goods_postage)
    TextView mGoodsPostageTv;
    @Bind(R.id.group_unsupport_area)
    TextView mUnsupportAreaTv;

    // 图文编辑内容
    @Bind(R.id.group_goods_pic_vp)
    ViewPager mGoodsPicVp;
    @Bind(R.id.group_goods_pic_indicator)
    CirclePageIndicator mIndicator;
    @Bind(R.id.group_goods_imgs_layout)
    LinearLayout mGoodsPicsLayout;
    @Bind(R.id.group_goods_style)
    TextView mGoodsStyleTv;
    @Bind(R.id.group_group_declare_tv)
    TextView mGroupDeclareTv;

    // fast group info
    @Bind(R.id.group_fast_group_layout)
    LinearLayout mFastGroupLayout;
    @Bind(R.id.group_fast_item_layout)
    LinearLayout mFastItemLayout;
    @Bind(R.id.group_fast_all_layout)
    FrameLayout mFastAllLayout;

    // more group
    @Bind(R.id.group_more_item_layout)
    LinearLayout mMoreItemLayout;
    @Bind(R.id.group_more_group_layout)
    LinearLayout mMoreGroupLayout;

    /**
     * Created on the first non-empty showFastGroups. Message 1 is the countdown tick, and it is
     * removed in onDestroy.
     */
    private GroupGoodsTimerHandler countdownHandler;
    /**
     * Paired by index with fastGroupHolders. Only the first three groups get a holder, so the
     * timer refresh stops at the shorter of the two lists.
     */
    List<FastGroupInfo> fastGroups;
    private List<FastGroupHolder> fastGroupHolders;
    // END fast group info

    private GroupOrder currentGroupOrder;

    /**
     * Null until showCartItem gets a product, which is why sharing checks it first.
     */
    GoodsInfo goodsInfo;
    SkuInfo skuInfo;
    /**
     * One slot per SKU property, padded with empty strings by initSkuLists. Both lists are passed
     * to SkuSelectorDialog and read after it closes: values build the ppath id and selections
     * build the display text.
     */
    List<String> skuPropValues = new ArrayList<>();
    private List<String> skuPropSelections = new ArrayList<>();

    /**
     * The quantity carries over between dialog openings because each dismissal copies the dialog's
     * count back here.
     */
    int goodsCount = 1;
    /**
     * Either "GROUP" or "SINGLE". onClick sets it right before startBuyFlow, and it decides which
     * price is sent to the order.
     */
    String promotionType = "GROUP";
    private boolean preferSingleBuy = false;
    private int buyState = STATE_DEFAULT;

    private IWXAPI wxApi;
    private GoodsPrimaryKey goodsKey;
    private LoginDialog loginDialog;

    /**
     * One open-group row. itemLayout and joinGroupBtn both carry the row's FastGroupInfo as a tag,
     * so one listener serves both.
     */
    public static class FastGroupHolder extends BaseViewHolder {
        @Bind(R.id.layout_clickView)
        public View itemLayout;
        @Bind(R.id.fast_group_avatar_iv)
        public ImageView avatarIv;
        @Bind(R.id.fast_group_nickname_tv)
        public TextView nicknameTv;
        @Bind(R.id.fast_group_info_tv)
        public TextView groupInfoTv;
        @Bind(R.id.fast_group_join_btn)
        public TextView joinGroupBtn;
        @Bind(R.id.view_divider)
        public View itemDivider;

        public FastGroupHolder(View view) {
            super(view);
        }
    }

    /**
     * One cell of the two-column related-goods grid built in appendGoods.
     */
    static class MoreGroupHolder extends BaseViewHolder {
        @Bind(R.id.more_group_goods_iv)
        ImageView groupGoodsIv;
        @Bind(R.id.more_group_title_tv)
        TextView groupTitleTv;
        @Bind(R.id.more_group_price_tv)
        TextView groupPriceTv;
        @Bind(R.id.more_group_people_tv)
        TextView groupPeopleNumTv;

        public MoreGroupHolder(View view) {
            super(view);
        }
    }

    /**
     * Maps a server error code to a bottom bar. ERR_JOINED_GROUP gives the joined bar,
     * ERR_JOINED_SALES and ERR_CODE_LIMITED give the single-buy bar, and any other code gives the
     * default bar. Exactly one of the three views is then visible.
     */
    private void updateBuyState(int errCode, List<GroupOrder> orders) {
        Preconditions.checkNotNull(orders);
        if (errCode == ApiError.ERR_JOINED_GROUP) {
            buyState = STATE_JOINED;
            // The first order is taken as the group the user already belongs to, and it feeds
            // sharing and the open-group button in onClick.
            currentGroupOrder = orders.get(0);
        } else if (errCode == ApiError.ERR_JOINED_SALES) {
            buyState = STATE_SINGLE;
        } else if (errCode == ApiError.ERR_CODE_LIMITED) {
            buyState = STATE_SINGLE;
        } else {
            buyState = STATE_DEFAULT;
        }
        // Hidden bars use INVISIBLE, not GONE, so they keep their space. With buyState 2, for
        // example, only index 2 is shown.
        for (int i = 0; i < mStateBuyViews.size(); i++) {
            mStateBuyViews.get(i).setVisibility(
                    i == buyState ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * A null skuInfo leaves the earlier SKU data in place.
     */
    private void initSkuLists(SkuInfo skuInfo) {
        if (skuInfo == null) {
            return;
        }
        this.skuInfo = skuInfo;
        // The lists are padded only while empty, so a later call with a new SkuInfo keeps the
        // user's earlier picks and the old list length.
        if (skuPropValues.isEmpty()) {
            for (int i = 0; i < this.skuInfo.skuProps.size(); i++) {
                skuPropValues.add("");
            }
        }
        if (skuPropSelections.isEmpty()) {
            for (int i = 0; i < this.skuInfo.skuProps.size(); i++) {
                skuPropSelections.add("");
            }
        }
    }

    // Counts the visible fast group timers down by one second.
    final void tickFastGroupCountdown() {
        // Ticks only while the section is shown, which it is not after showFastGroups gets an
        // empty list. restTime is in milliseconds, so subtracting 1000 removes one second.
        if (mFastGroupLayout.getVisibility() == View.VISIBLE) {
            int count = fastGroups.size();
            for (int i = 0; i < count; i++) {
                fastGroups.get(i).restTime -= 1000L;
            }
            refreshFastGroupTimers();
        }
    }

    /**
     * Rebuilds every row's countdown text from restTime and lessNum. The time and the count of
     * missing people are colored red inside the localized template.
     */
    final void refreshFastGroupTimers() {
        int length = fastGroupHolders.size();
        int count = fastGroups.size();
        for (int i = 0; i < count && i < length; i++) {
            FastGroupInfo fastGroupInfo = fastGroups.get(i);
            String timeStr = FormatUtils.formatDuration(fastGroups.get(i).restTime);
            String peopleStr = fastGroupInfo.lessNum + "";
            String info = String.format(Locale.CHINESE,
                    getString(R.string.group_join_to_group_prefix), timeStr,
                    peopleStr);
            SpannableString timerSp = new SpannableString(info);
            // The fixed offsets assume the time starts at character 2 of the template and the
            // count starts 5 characters after the time ends. For an 8-character time, for example,
            // the time span is 2–10, and a one-digit count covers 15–16.
            timerSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_red)),
                    2, 2 + timeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            timerSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_red)),
                    7 + timeStr.length(), 7 + timeStr.length() + peopleStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fastGroupHolders.get(i).groupInfoTv.setText(timerSp);
        }
    }

    /**
     * The buy flow needs SKU data first, so nothing happens before showCartItem has delivered it.
     */
    private void startBuyFlow() {
        if (skuInfo == null) {
            return;
        }
        // Without a session it logs in rather than buying. The user has to tap again after the
        // login succeeds.
        if (!UserSession.getInstance().isLogin()) {
            if (!ValidationUtils.isWeChatReady(this, wxApi)) {
                return;
            }
            if (loginDialog == null) {
                loginDialog = new LoginDialog(this);
                // The login dialog cannot be cancelled by the user. Only dismissLoginDialog closes
                // it, after the WeChat auth response or the login result.
                loginDialog.setCancelable(false);
            }
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Appending the current time gives each auth request its own state string.
            req.state = "ipinbb_login_on_wechat" + System.currentTimeMillis();
            wxApi.sendReq(req);
        } else {
            // The dialog gets the live lists and the current count, so picks made in one opening
            // show up in the next.
            final SkuSelectorDialog dialog = new SkuSelectorDialog(this, promotionType,
                    goodsInfo, skuInfo, skuPropValues, skuPropSelections, goodsCount);
            dialog.show();
            // The listener runs on every close, whether confirmed or not, so the style text and
            // count are updated in both cases.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    String str = getSkuSelectionText();
                    // With no property chosen, the row goes back to the larger dark hint.
                    // Otherwise it shows the picks in smaller, lighter text.
                    if (TextUtils.isEmpty(str)) {
                        mGoodsStyleTv.setText(getString(R.string.goods_choose_but_hint));
                        mGoodsStyleTv
                                .setTextColor(getResources().getColor(R.color.gray_dark));
                        mGoodsStyleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                        mGoodsStyleTv.setText(str);
                        mGoodsStyleTv
                                .setTextColor(getResources().getColor(R.color.gray_light));
                        mGoodsStyleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                    goodsCount = dialog.goodsCount;
                    // Only confirmed == 1 goes on to payment. Any other value just keeps the
                    // displayed picks and the quantity.
                    if (dialog.confirmed == 1) {
                        String ppathId = SkuInfo.getPPathId(skuPropValues);
                        // skuId is empty when the chosen values match no SKU entry, and the
                        // goods-level price is used in that case.
                        String skuId = skuInfo.ppathIdmap.get(ppathId);
                        double price;
                        // For example, with promotionType "SINGLE" and a matching SKU, the order
                        // uses sku.price, and with no match it uses goods_promote_price. In the
                        // group branch the values are sku.groupPrice and goods_group_price.
                        if ("SINGLE".equals(promotionType)) {
                            price = goodsInfo.goods_promote_price;
                            if (!TextUtils.isEmpty(skuId)) {
                                SkuInfo.SkuEntity sku = skuInfo.skuMap.get(skuId);
                                if (sku != null)
                                    price = sku.price;
                            }
                        } else {
                            price = goodsInfo.goods_group_price;
                            if (!TextUtils.isEmpty(skuId)) {
                                SkuInfo.SkuEntity sku = skuInfo.skuMap.get(skuId);
                                if (sku != null)
                                    price = sku.groupPrice;
                            }
                        }
                        // The payment screen gets its inputs as extras, including the group size,
                        // even for a single purchase.
                        Intent intent = new Intent(GroupGoodsActivity.this,
                                PayOrderActivity.class);
                        intent.putExtra("EXTRA_PROMOTION_TYPE", promotionType);
                        intent.putExtra("EXTRA_GOODS_COUNT", goodsCount);
                        intent.putExtra("EXTRA_GOODS_INFO", goodsInfo);
                        intent.putExtra("EXTRA_SKU_ID", skuId);
                        intent.putExtra("EXTRA_GOODS_STYLE", getSkuSelectionText());
                        intent.putExtra("EXTRA_GOODS_PRICE", price);
                        intent.putExtra("EXTRA_GROUP_SIZE", goodsInfo.goods_group_size);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Joins the non-empty picks with two spaces and adds the separator after any pick that is not
     * at the last index. ["Red","","L"] gives "Red  L", and ["Red","L",""] gives "Red  L  ".
     */
    final String getSkuSelectionText() {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < skuPropSelections.size(); index++) {
            String str = skuPropSelections.get(index);
            if (!TextUtils.isEmpty(str)) {
                builder.append(str + (index < skuPropSelections.size() - 1 ? "  " : ""));
            }
        }
        return builder.toString();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_group_goods;
    }

    /**
     * Reads the FastGroupInfo that showFastGroups put on the row or its join button, then opens
     * that group by id.
     */
    private View.OnClickListener fastGroupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FastGroupInfo fastGroupInfo = (FastGroupInfo) view.getTag();
            Intent intent = new Intent(GroupGoodsActivity.this,
                    GroupInfoActivity.class);
            intent.putExtra("EXTRA_GROUP_ID",
                    fastGroupInfo.groupId);
            startActivity(intent);
        }
    };

    /**
     * Reads the tag set on each related-goods cell in appendGoods and opens a new instance of this
     * screen with it as the goods key.
     */
    private View.OnClickListener moreGroupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GoodsPrimaryKey primaryKey = (GoodsPrimaryKey) view.getTag();
            Intent intent = new Intent(GroupGoodsActivity.this,
                    GroupGoodsActivity.class);
            intent.putExtra("EXTRA_GOODS_KEY", primaryKey);
            startActivity(intent);
        }
    };

    @Override
    public final void onResult(int result, UserInfo data) {
        // ignore
    }

    /**
     * Shows only the loading layout and hides the content, error and empty layouts.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The dialog is nulled after dismissal, so the next startBuyFlow creates a new one.
     */
    private void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    /**
     * Result of the WeChat login, where 0 means success. The login dialog closes either way.
     */
    @Override
    public final void onResult(int result) {
        if (result == 0) {
            CommonUtils.showToast(this, getString(R.string.wx_login_success));
        } else {
            CommonUtils.showToast(this, getString(R.string.wx_login_failed));
        }
        dismissLoginDialog();
        // After a successful login, asks the server for the user's group-buying status on this
        // product. The answer is handled by StatusCallback on the presenter.
        if (result == 0) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            GoodsDetailPresenter presenter = (GoodsDetailPresenter) this.presenter;
            presenter.request(
                    ServiceFactory.createForHost("http://203.0.113.10:8888/", GroupBuyService.class)
                            .getUserGruopBuyingInfo(
                            new BaseBody().setPlatformId(presenter.goodsKey.platformId).setGoodsId(presenter.goodsKey.goodsId)),
                    new StatusCallback(presenter));
        }
    }

    /**
     * Always hides the loading layout. Type 0 carries the group-buying status as an error code,
     * and any other type goes straight to buying unless the user is already in a group.
     */
    @Override
    public final void showError(int type, ApiError exception) {
        mLoadingLayout.setVisibility(View.INVISIBLE);
        // This condition holds only when type is 0.
        if (type <= 0 && type >= 0) {
            List<GroupOrder> orders = null;
            if (exception != null && exception.attachInfo != null) {
                orders = JsonUtils.fromJson(exception.attachInfo.get(ApiError.ATTACH_GROUP_LIST),
                        new TypeToken<List<GroupOrder>>() {
                        }.getType());
            }
            // A missing or empty attachment becomes an empty list, so updateBuyState gets a
            // non-null list.
            if (ValidationUtils.isListEmpty(orders)) {
                orders = new ArrayList<>();
            }
            int lastState = buyState;
            updateBuyState(exception.errCode, orders);
            // Buying goes on only when the status left the bar unchanged and the user has not
            // joined a group. If the bar changed, the user has to tap the newly shown bar.
            if (lastState == buyState && buyState != STATE_JOINED) {
                startBuyFlow();
            }
        } else {
            // Errors of other types still go on to buying, except when the user is already in a
            // group.
            if (buyState != STATE_JOINED) {
                startBuyFlow();
            }
        }
    }

    /**
     * Three outcomes: with no error the content is shown, with ERR_CODE_EMPTY the empty layout is
     * shown, and any other error or a null item shows the error layout. Only the first case goes
     * on to fill the views.
     */
    @Override
    public final void showCartItem(CartItem item) {
        if (item != null && item.error == null) {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.INVISIBLE);
            mEmptyLayout.setVisibility(View.INVISIBLE);
        } else if (item != null && item.error != null && item.error.errCode == ApiError.ERR_CODE_EMPTY) {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.INVISIBLE);
            mErrorLayout.setVisibility(View.INVISIBLE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.INVISIBLE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // item.orders goes into updateBuyState, which rejects a null list.
        updateBuyState(item.errCode, item.orders);

        GoodsInfo goodsInfo = item.goods;
        if (goodsInfo != null) {
            GoodsDetailPresenter presenter = (GoodsDetailPresenter) this.presenter;
            // Requests more group products in the same category, and the answer is handled by
            // GoodsListCallback on the presenter.
            presenter.request(ServiceFactory.create(DispatcherService.class)
                    .getGroupGoodsList(new BaseBody().setCategoryId(goodsInfo.category_id)),
                    new GoodsListCallback(presenter));
            this.goodsInfo = goodsInfo;

            mGoodsTitleTv.setText(this.goodsInfo.goods_title);
            // The group size format is followed by the group price, for example the size text and
            // then "￥99.0".
            mGoodsPriceTv.setText(String.format(Locale.CHINESE,
                            getString(R.string.group_people), this.goodsInfo.goods_group_size)
                            + "￥" + this.goodsInfo.goods_group_price);
            mOriginPriceTv.setText(String.format(Locale.CHINESE,
                    getString(R.string.goods_origin_price), "￥" + this.goodsInfo.goods_cur_price));
            mOriginPriceTv.getPaint().setAntiAlias(true);
            // Setting the flags replaces the existing paint flags. That is why anti-aliasing is
            // part of the value along with strike-through for the original price.
            mOriginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mGoodsDescTv.setText(this.goodsInfo.goods_promote_info);
            mUnsupportAreaTv.setText(this.goodsInfo.goods_unsuportedArea);
            mGoodsPostageTv.setText(String.format(Locale.CHINESE,
                    getString(R.string.sku_postage_prefix), FormatUtils.formatPrice(this.goodsInfo.goods_postage)));

            // goods pics and desc
            if (this.goodsInfo.goods_imgs != null) {
                BannerAdapter adapter = new BannerAdapter(this, this.goodsInfo.goods_imgs);
                mGoodsPicVp.setAdapter(adapter);
                // A single image stays at position 0. With more images the pager starts at the
                // real count times 5000, for example item 15000 for 3 images, which is a multiple
                // of the image count.
                if (adapter.getCount() > 1) {
                    mGoodsPicVp.setCurrentItem(adapter.getRealCount() * 5000);
                }
                mIndicator.setViewPager(mGoodsPicVp);
            }
            // Each description image gets a full-width ImageView that keeps its aspect ratio
            // through adjustViewBounds. The views are added to the layout on each call.
            if (this.goodsInfo.goods_desc_imgs != null) {
                for (int i = 0; i < this.goodsInfo.goods_desc_imgs.size(); i++) {
                    String imgUrl = this.goodsInfo.goods_desc_imgs.get(i);
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setAdjustViewBounds(true);
                    mGoodsPicsLayout.addView(imageView);
                    ImageLoader.loadImage(this, imgUrl,
                            R.drawable.ic_default, imageView);
                }
            }

            // The statement counts the other members needed. With a group size of 3, for example,
            // it shows 2.
            mGroupDeclareTv.setText(String.format(Locale.CHINESE,
                    getString(R.string.group_goods_group_buy_declare), this.goodsInfo.goods_group_size - 1));

            mSingleBuyTv
                    .setText(String.format(Locale.CHINESE, getString(R.string.group_purchase), "￥" + this.goodsInfo.goods_promote_price));
            mGroupBuyTv.setText(String.format(Locale.CHINESE, getString(R.string.group_people_buy),
                    this.goodsInfo.goods_group_size, "￥" + this.goodsInfo.goods_group_price));
            mLimitedSingleBuy
                    .setText(String.format(Locale.CHINESE, getString(R.string.group_purchase), "￥" + this.goodsInfo.goods_promote_price));
        }
        // SKU lists are set up whenever the detail succeeds, even when item.goods is null.
        initSkuLists(item.sku);
    }

    /**
     * Rebuilds the open-groups section from scratch. It shows at most three rows and shows "see
     * all" only when there are more than three groups. It then starts the one-second countdown.
     */
    @Override
    public final void showFastGroups(final List<FastGroupInfo> fastGroups) {
        if (fastGroups == null || fastGroups.isEmpty()) {
            mFastGroupLayout.setVisibility(View.GONE);
            return;
        }

        if (mFastItemLayout.getChildCount() > 0) {
            mFastItemLayout.removeAllViews();
        }

        TextView fastAllTv = (TextView) findView(R.id.group_fast_all);
        // The arrow and the enabled state follow the same rule, more than 3 groups. With 5 groups,
        // for example, the link is active and only 3 rows are shown.
        fastAllTv.setEnabled(fastGroups.size() > 3);
        fastAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                fastGroups.size() > 3 ? R.drawable.ic_arrow : 0, 0);

        this.fastGroups = fastGroups;
        mFastGroupLayout.setVisibility(View.VISIBLE);
        mFastAllLayout.setVisibility(fastGroups.size() > 3 ? View.VISIBLE
                : View.GONE);

        fastGroupHolders = new ArrayList<>();
        // The holder list is rebuilt together with the rows, so the refresh below lines up by
        // index with fastGroups.
        for (int i = 0; i < fastGroups.size() && i < 3; i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_goods_group_fast, mFastItemLayout, false);
            mFastItemLayout.addView(view);

            FastGroupInfo groupInfo = fastGroups.get(i);
            FastGroupHolder holder = new FastGroupHolder(view);
            ImageLoader.loadImage(this, groupInfo.headImg,
                    R.drawable.ic_default_avatar, holder.avatarIv);
            holder.nicknameTv.setText(groupInfo.userName);
            fastGroupHolders.add(holder);

            // Both the whole row and its join button open the same group through
            // fastGroupClickListener.
            holder.itemLayout.setTag(groupInfo);
            holder.joinGroupBtn.setTag(groupInfo);
            holder.itemLayout.setOnClickListener(fastGroupClickListener);
            holder.joinGroupBtn.setOnClickListener(fastGroupClickListener);
        }
        refreshFastGroupTimers();
        if (countdownHandler == null) {
            countdownHandler = new GroupGoodsTimerHandler(this);
        }
        // Removing any pending tick before posting a new one keeps a single countdown chain, even
        // when this method runs again.
        countdownHandler.removeMessages(1);
        countdownHandler.sendEmptyMessageDelayed(1,
                1000L);
    }

    /**
     * Fills the related-goods grid with up to three rows of two products each. The product now on
     * screen is left out.
     */
    @Override
    public final void appendGoods(List<GoodsInfo> goodsInfos) {
        if (goodsInfos == null || goodsInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < goodsInfos.size(); i++) {
            GoodsInfo other = goodsInfos.get(i);
            // Both goodsIds are compared as strings, and only the first match is removed from the
            // caller's list.
            if (other.platformId == goodsInfo.platformId
                    && (other.goodsId + "").equals(goodsInfo.goodsId + "")) {
                goodsInfos.remove(i);
                break;
            }
        }
        // The grid stays hidden unless at least two products are left after the current one is
        // removed.
        if (goodsInfos.size() >= 2) {
            mMoreGroupLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        int total = goodsInfos.size();
        // rows = min(total / 2, 3). For example, 7 products give 3 rows showing 6 items, and 5
        // products give 2 rows showing 4 items, so a leftover odd item is never shown.
        int line = total / 2 < 3 ? total / 2 : 3;
        for (int i = 0; i < line; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.gap_medium));
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mMoreItemLayout.addView(linearLayout);

            // Row i takes items 2i and 2i+1. Each cell gets weight 1 with zero width, so the two
            // cells share the row equally.
            for (int k = i * 2; k < 2 * i + 2 && k < total; k++) {
                View view = LayoutInflater.from(this).inflate(
                        R.layout.item_goods_group_more, linearLayout, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 1f;
                view.setLayoutParams(lp);
                linearLayout.addView(view);

                GoodsInfo goodsInfo = goodsInfos.get(k);
                MoreGroupHolder holder = new MoreGroupHolder(view);
                ImageLoader.loadImage(this, goodsInfo.goods_img,
                        R.drawable.ic_category_loading, holder.groupGoodsIv);
                holder.groupTitleTv.setText(goodsInfo.goods_title);
                holder.groupPriceTv.setText("￥" + goodsInfo.goods_group_price);
                holder.groupPeopleNumTv.setText(String.format(Locale.CHINESE,
                        getString(R.string.group_people), goodsInfo.goods_group_size));

                // The GoodsInfo is stored as the cell's tag, and moreGroupClickListener reads it
                // back as the key of the product to open.
                holder.itemView.setTag(goodsInfo);
                holder.itemView.setOnClickListener(moreGroupClickListener);
            }
        }
    }

    /**
     * One handler for every clickable view bound in the layout. The buy buttons first set
     * promotionType and then go through startBuyFlow.
     */
    @OnClick({R.id.layout_left, R.id.reload_btn, R.id.img_right,
            R.id.group_fast_all, R.id.group_fast_all_layout,
            R.id.goods_go_on_btn, R.id.group_single_buy, R.id.group_group_buy,
            R.id.group_goods_style, R.id.group_limit_buy,
            R.id.group_share_friend_btn, R.id.to_group_btn,
            R.id.group_limit_share_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            // Reload resets the layouts to loading and asks the presenter for the detail again.
            case R.id.reload_btn:
                showLoading();
                ((GoodsDetailPresenter) presenter).loadDetail();
                break;
            // Sharing waits until both the product and its SKU data are loaded. The link points at
            // the mobile detail page for this goodsId and platformId.
            case R.id.img_right:
                if (goodsInfo == null || skuInfo == null) {
                    return;
                }
                String clickUrl = ServiceFactory.getMobileStationDomain()
                        + "goods/detail?id=" + goodsInfo.goodsId + "&platformId="
                        + goodsInfo.platformId + "&from=APP";
                String title = goodsInfo.goods_title;
                String text = String.format(Locale.CHINESE, getString(
                        R.string.share_content_single), goodsInfo.goods_title,
                        goodsInfo.goods_group_size, "￥" + goodsInfo.goods_group_price,
                        "￥" + goodsInfo.goods_cur_price);
                String imageUrl = goodsInfo.goods_img;
                new ShareDialogBuilder(this).withTitle(title)
                        .withText(text).withUrl(clickUrl).withImageUrl(imageUrl).show();
                break;
            case R.id.group_fast_all:
            case R.id.group_fast_all_layout:
                Intent intent = new Intent(this, FastGroupActivity.class);
                intent.putExtra("EXTRA_GOODS_KEY", goodsKey);
                startActivity(intent);
                break;
            // The single-buy, limited-buy and continue buttons all buy at the single price.
            case R.id.group_single_buy:
            case R.id.group_limit_buy:
            case R.id.goods_go_on_btn:
                promotionType = "SINGLE";
                startBuyFlow();
                break;
            case R.id.group_group_buy:
                promotionType = "GROUP";
                startBuyFlow();
                break;
            // Picking a style buys at the single price when the user is already in a group with a
            // positive id, and otherwise at the group price.
            case R.id.group_goods_style:
                if (preferSingleBuy || (currentGroupOrder != null && currentGroupOrder.groupId > 0)) {
                    promotionType = "SINGLE";
                } else {
                    promotionType = "GROUP";
                }
                startBuyFlow();
                break;
            // Sharing a group needs a joined group with a positive id. Without one, the tap does
            // nothing.
            case R.id.group_share_friend_btn:
                if (currentGroupOrder != null && currentGroupOrder.groupId > 0) {
                    String url = ServiceFactory.getMobileStationDomain()
                            + "goods/group?groupId=" + currentGroupOrder.groupId + "&from=APP";
                    String t = String.format(Locale.CHINESE, getString(
                            R.string.share_group_title), "￥" + goodsInfo.goods_group_price,
                            goodsInfo.goods_title);
                    String txt = String.format(Locale.CHINESE, getString(
                            R.string.share_content_group),
                            goodsInfo.goods_title, "" + goodsInfo.goods_group_price);
                    String imgUrl = goodsInfo.goods_img;
                    new ShareDialogBuilder(this).withTitle(t)
                            .withText(txt).withUrl(url).withImageUrl(imgUrl).show();
                }
                break;
            // Opens the joined group when one is known, even if its id is not positive.
            case R.id.to_group_btn:
                if (currentGroupOrder != null) {
                    Intent i = new Intent(this, GroupInfoActivity.class);
                    i.putExtra("EXTRA_GROUP_ID", currentGroupOrder.groupId);
                    startActivity(i);
                }
                break;
            // Goes to the main screen at tab index 0.
            case R.id.group_limit_share_btn: {
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("EXTRA_MAIN_INDEX", 0);
                startActivity(mainIntent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final Presenter createPresenter() {
        return new GoodsDetailPresenter();
    }

    @Override
    protected final BaseCallback createView() {
        return this;
    }

    /**
     * goodsKey must be read here, because onCreate passes it to the presenter and dereferences it
     * for the open-groups request.
     */
    @Override
    protected final void readIntent() {
        super.readIntent();
        goodsKey = getIntent().getParcelableExtra("EXTRA_GOODS_KEY");
    }

    @Override
    protected final void initView() {
        super.initView();
        initTitleBar();
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(R.string.title_group_goods_activity);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(R.drawable.ic_aurora_logo);
    }

    /**
     * Creates the WeChat API before any buy flow can use it and shows loading. It then sets the
     * presenter's goodsKey before loadDetail and before the open-groups request, which both depend
     * on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        showLoading();
        ((GoodsDetailPresenter) this.presenter).goodsKey = this.goodsKey;
        // request group goods
        ((GoodsDetailPresenter) this.presenter).loadDetail();
        // request fast join group list
        GoodsDetailPresenter presenter = (GoodsDetailPresenter) this.presenter;
        // The open-groups list is requested separately, and its answer is handled by
        // FastGroupCallback on the presenter.
        presenter.request(ServiceFactory.create(DispatcherService.class).getFastJoinGroupList(new BaseBody()
                        .setPlatformId(this.goodsKey.platformId).setGoodsId(this.goodsKey.goodsId)),
                new FastGroupCallback(presenter));
    }

    /**
     * Removes the pending tick and drops the handler, so no countdown message is queued for this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler = null;
        }
    }

    /**
     * Registration lasts only from start to stop, so WeChat auth responses are received only while
     * the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the WeChat auth response. Code 0 exchanges resp.code for a login through
     * WxLoginPresenter, and any other code just closes the login dialog.
     */
    @Subscribe
    public void onWXAuthResp(SendAuth.Resp resp) {
        LogUtils.d(LOG_TAG, "onLoginAuthResp errCode = " + resp.errCode);
        if (resp.errCode == 0) {
            new WxLoginPresenter(this).login(resp.code);
        } else {
            dismissLoginDialog();
        }
    }
}
