/*
 * Shows one group buy: GroupBuyPresenter loads it, a RecyclerView renders a header and member
 * records, a timer counts down while status is "2", and one of six bottom bars is picked from the
 * status, whether the user joined and an error code. Data arrives through showGroup, showRecords
 * and showResult, which fill groupInfo, skuInfo, records and the bar state read by the click
 * handlers. Buying needs a loaded sku and a logged in user; otherwise startPurchase opens a login
 * dialog and sends a WeChat auth request answered over EventBus. After an existing user logs in,
 * GroupStatusTask runs, and showResult may restart the purchase.
 */
package com.ralmelia.ipinbb.ui.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.json.JsonUtils;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.login.LoginView;
import com.ralmelia.ipinbb.login.WxLoginPresenter;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GroupInfo;
import com.ralmelia.ipinbb.model.GroupOrder;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.model.SkuInfo;
import com.ralmelia.ipinbb.model.wechat.UserInfo;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.GroupRecordCallback;
import com.ralmelia.ipinbb.callback.GroupState;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.GroupBuyPresenter;
import com.ralmelia.ipinbb.presenter.GroupStatusTask;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.dialog.LoginDialog;
import com.ralmelia.ipinbb.ui.dialog.ShareDialogBuilder;
import com.ralmelia.ipinbb.ui.dialog.SkuSelectorDialog;
import com.ralmelia.ipinbb.ui.main.MainActivity;
import com.ralmelia.ipinbb.ui.orderdetail.OrderDetailActivity;
import com.ralmelia.ipinbb.ui.payorder.PayOrderActivity;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.FormatUtils;
import com.ralmelia.ipinbb.util.LogUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupInfoActivity extends BaseActivity implements GroupRecordCallback, LoginView {

    private static final String TAG = GroupInfoActivity.class.getSimpleName();

    @Bind(R.id.loading_layout)
    View mLoadingLayout;

    @Bind(R.id.sv_content)
    View mContentLayout;

    @Bind(R.id.error_layout)
    View mErrorLayout;

    @Bind(R.id.empty_layout)
    View mEmptyLayout;

    @Bind(R.id.rcv_group_info)
    RecyclerView mGroupInfoRcv;

    /**
     * Exactly one of these is visible after updateBottomState; the rest are INVISIBLE.
     */
    @Bind({R.id.rl_join_fail_layout,
            R.id.rl_join_success_layout,
            R.id.rl_join_end_layout,
            R.id.rl_group_end_layout,
            R.id.rl_group_full_layout,
            R.id.group_end_layout})
    List<View> mBottomBarLayouts;

    /**
     * Created in onCreate; startPurchase checks WeChat readiness with it and sends the auth
     * request through it.
     */
    private IWXAPI wxApi;

    private LoginDialog loginDialog;

    /**
     * 0 when the intent lacks the extra. Sharing is skipped unless it is positive. It is also the
     * id passed to the presenter and used as payGroupId when joining.
     */
    private int groupId = 0;

    private GroupInfoAdapter adapter;

    /**
     * Set only from showGroup when a group arrives; updateBottomState, showRestTime,
     * onCountdownTick and the pay intent all read it, so they depend on a group having been shown.
     */
    GroupInfo groupInfo;

    /**
     * Only ever appended to, by showGroup with the first page and by showRecords with later pages.
     */
    List<GroupRecordInfo> records = new ArrayList<>();

    // Indexes into mBottomBarLayouts.
    private int state = BAR_JOIN;
    private static final int BAR_JOINED = 0;
    private static final int BAR_JOINED_DONE = 1;
    private static final int BAR_START_NEW = 2;
    private static final int BAR_JOIN = 3;
    private static final int BAR_OTHER_GROUP = 4;
    private static final int BAR_UNAVAILABLE = 5;

    /**
     * Created when a group with status "2" arrives and dropped for other statuses; it is given
     * message 1 to deliver a second later.
     */
    private GroupInfoTimerHandler countdownHandler;

    /**
     * Copied from groupState.joined and later from showResult. It picks which branch of
     * updateBottomState applies.
     */
    boolean restricted = false;
    /**
     * Group id of the first order in the server's list, stored by updateBottomState and opened by
     * close_group_btn; it stays 0 until such a list is seen.
     */
    private int firstGroupId = 0;
    /**
     * 0 starts a new group (bn_join_sponsor), and groupId joins this one (bn_join_group); it is
     * passed to PayOrderActivity as EXTRA_GROUP_ID.
     */
    int payGroupId = 0;
    /**
     * Order opened by bn_show_order and new_customer_btn; it is null when neither showGroup nor
     * showResult has supplied one.
     */
    private String orderId;

    SkuInfo skuInfo;
    GoodsInfo goodsInfo;
    /**
     * One slot per sku property, seeded with empty strings by showGroup and handed to
     * SkuSelectorDialog; startPurchase reads it back after the dialog closes to look up the sku
     * id.
     */
    List<String> selectedSkuIds = new ArrayList<>();
    private List<String> selectedSkuNames = new ArrayList<>();
    /**
     * Starts at 1 and is copied back from the dialog on every dismiss, cancelled or not, so the
     * next dialog opens with the last count.
     */
    int goodsCount = 1;

    /**
     * Its type decides whether reaching the last row asks the presenter for another page.
     */
    FooterItem footerItem = new FooterItem();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void readIntent() {
        super.readIntent();

        Intent intent = getIntent();
        groupId = intent.getIntExtra("EXTRA_GROUP_ID", 0);
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar();
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(R.string.group_details);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(R.drawable.iv_group_share);
    }

    @Override
    protected void initData() {
        super.initData();

        mGroupInfoRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new GroupInfoAdapter(this);
        mGroupInfoRcv.setAdapter(adapter);
        mGroupInfoRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // No work on scroll; loading is checked only when scrolling settles.
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Index of the last row, which is the footer; with 8 rows count is 7, so only
                    // a settle with row 7 visible can trigger loadMore.
                    int count = layoutManager.getItemCount() - 1;
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // footer type 0 means more records can be loaded
                    if (lastItemPosition != RecyclerView.NO_POSITION && lastItemPosition == count && footerItem.type == FooterItem.TYPE_LOAD_MORE) {
                        ((GroupBuyPresenter)presenter).loadMore();
                    }
                }
            }
        });
    }

    @OnClick({R.id.back_btn,
            R.id.share_btn,
            R.id.retry_btn,
            R.id.share_btn_popup,
            R.id.bn_join_group,
            R.id.bn_join_sponsor,
            R.id.bn_show_order,
            R.id.new_customer_btn,
            R.id.list_types_btn,
            R.id.go_loop_btn,
            R.id.group_good_btn,
            R.id.discount_btn,
            R.id.close_group_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                // Back to the spinner; the reload result returns through showGroup.
                showLoadingState();
                ((GroupBuyPresenter)presenter).loadGroup();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_btn:
            case R.id.share_btn_popup:
                // Needs both a positive id and a loaded group, since every share field comes from
                // groupInfo.
                if (groupId > 0 && groupInfo != null) {
                    String shareUrl =
                            ServiceFactory.getMobileStationDomain() + "goods/group?groupId=" + groupInfo.groupId + "&from=APP";
                    // The title puts a fullwidth yen sign before the group price; the content uses
                    // the plain price string.
                    String sinaTitle = String.format(Locale.CHINESE, getString(R.string.wechat_share_sponsor_title), "\uffe5" + groupInfo.groupPrice, groupInfo.goodsTitle);
                    String sinaContent = String.format(Locale.CHINESE, getString(R.string.my_group_share_content), groupInfo.goodsTitle, groupInfo.groupPrice + "");
                    String imageUrl = groupInfo.goodsImg;

                    ShareDialogBuilder builder = new ShareDialogBuilder(this).withTitle(sinaTitle).withText(sinaContent).withUrl(shareUrl).withImageUrl(imageUrl);
                    builder.show();
                }
                break;
            case R.id.bn_show_order:
            case R.id.new_customer_btn:
                // Both buttons open the same order, carrying orderId as stored by the latest
                // showGroup or showResult.
                Intent orderIntent = new Intent(this, OrderDetailActivity.class);
                orderIntent.putExtra("EXTRA_ORDER_ID", orderId);
                startActivity(orderIntent);
                break;
            case R.id.list_types_btn:
            case R.id.go_loop_btn:
            case R.id.discount_btn:
            case R.id.group_good_btn:
                // Four buttons return to MainActivity at index 0.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("EXTRA_MAIN_INDEX", 0);
                startActivity(intent);
                break;
            case R.id.bn_join_sponsor:
                payGroupId = 0;
                startPurchase();
                break;
            case R.id.bn_join_group:
                payGroupId = groupId;
                startPurchase();
                break;
            case R.id.close_group_btn:
                // Opens a fresh instance of this screen for firstGroupId, the group taken from the
                // first order of the server's list.
                Intent finalIntent = new Intent(this, GroupInfoActivity.class);
                finalIntent.putExtra("EXTRA_GROUP_ID", firstGroupId);
                startActivity(finalIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Picks state from groupInfo.status ("2", "3" or "4"), restricted and errCode, then shows the
     * matching bar. Any other status keeps the previous state. Branches that read orders.get(0)
     * expect a non-empty list. Example: status "3", not restricted, and ERR_CODE_LIMITED with an
     * empty list give BAR_UNAVAILABLE, so index 5, group_end_layout, is shown.
     */
    private void updateBottomState(int errCode, List<GroupOrder> orders) {
        if ("2".equals(groupInfo.status)) {
            if (restricted) {
                // A joined user on a status "2" group sees index 0 whatever errCode is.
                state = BAR_JOINED;
            } else {
                if (errCode == ApiError.ERR_JOINED_GROUP) {
                    state = BAR_UNAVAILABLE;
                    firstGroupId = orders.get(0).groupId;
                } else if (errCode == ApiError.ERR_JOINED_SALES || errCode == ApiError.ERR_CODE_LIMITED) {
                    state = BAR_UNAVAILABLE;
                } else {
                    state = BAR_JOIN;
                }
            }
        } else if ("3".equals(groupInfo.status)) {
            if (restricted) {
                state = BAR_JOINED_DONE;
            } else {
                if (errCode == ApiError.ERR_JOINED_GROUP) {
                    state = BAR_OTHER_GROUP;
                    firstGroupId = orders.get(0).groupId;
                } else if (errCode == ApiError.ERR_JOINED_SALES) {
                    state = BAR_UNAVAILABLE;
                } else if (errCode == ApiError.ERR_CODE_LIMITED) {
                    if (ValidationUtils.isListEmpty(orders)) {
                        state = BAR_UNAVAILABLE;
                    } else {
                        if (orders.get(0).equals(groupInfo)) {
                            state = BAR_OTHER_GROUP;
                            firstGroupId = orders.get(0).groupId;
                        } else {
                            state = BAR_UNAVAILABLE;
                        }
                    }
                } else {
                    state = BAR_JOINED_DONE;
                }
            }
        } else if ("4".equals(groupInfo.status)) {
            if (restricted) {
                // For status "4", a joined user with any of the three limit codes sees
                // BAR_JOINED_DONE; without one, BAR_START_NEW.
                if (errCode == ApiError.ERR_JOINED_GROUP || errCode == ApiError.ERR_JOINED_SALES || errCode == ApiError.ERR_CODE_LIMITED) {
                    state = BAR_JOINED_DONE;
                } else {
                    state = BAR_START_NEW;
                }
            } else {
                if (errCode == ApiError.ERR_JOINED_GROUP) {
                    state = BAR_OTHER_GROUP;
                    firstGroupId = orders.get(0).groupId;
                } else if (errCode == ApiError.ERR_JOINED_SALES) {
                    state = BAR_UNAVAILABLE;
                } else if (errCode == ApiError.ERR_CODE_LIMITED) {
                    if (ValidationUtils.isListEmpty(orders)) {
                        state = BAR_UNAVAILABLE;
                    } else {
                        state = BAR_OTHER_GROUP;
                        firstGroupId = orders.get(0).groupId;
                    }
                } else {
                    state = BAR_START_NEW;
                }
            }
        }

        for (int i = 0; i < mBottomBarLayouts.size(); i++) {
            // INVISIBLE rather than GONE keeps every bar's space in the layout.
            mBottomBarLayouts.get(i).setVisibility(i == state ? View.VISIBLE : View.INVISIBLE);
        }
    }

    void showRestTime(TextView view) {
        String restTime = FormatUtils.formatDuration(groupInfo.restTime);
        String text = String.format(Locale.CHINESE, getString(R.string.group_rest_time), restTime);
        SpannableString spannable = new SpannableString(text);
        // Colors the duration inside the formatted text, taking it to start at index 1; an
        // 8-character duration colors indexes 1 to 8, with end 9 exclusive.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.countdown_highlight)), 1, restTime.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }

    void onCountdownTick() {
        // One second comes off the stored remaining time on each call, whether or not the header
        // is on screen.
        groupInfo.restTime -= 1000L;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mGroupInfoRcv.getLayoutManager();
        // the group info header is the first item
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            // With position 0 visible, child 0 is the header row, which makes the cast to
            // GroupInfoHolder hold.
            View firstChild = layoutManager.getChildAt(0);
            showRestTime(((GroupInfoHolder) mGroupInfoRcv.getChildViewHolder(firstChild)).uncompleteTimeTv);
        }
    }

    /**
     * A null state, any error or a missing group shows the error layout and stops. A missing sku
     * also shows the error layout, but the rest of the method still runs.
     */
    @Override
    public void showGroup(GroupState groupState) {
        if (groupState == null || groupState.error != null) {
            showErrorState();
        } else {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.INVISIBLE);
            mEmptyLayout.setVisibility(View.INVISIBLE);

            orderId = groupState.orderId;
            // restricted follows the server's joined flag; showResult may change it later.
            restricted = groupState.joined;

            GroupInfo group = groupState.group;
            if (group != null) {
                this.groupInfo = group;
                goodsInfo = groupInfo.getGoodsInfo();
                if ("2".equals(group.status)) {
                    if (countdownHandler == null) {
                        countdownHandler = new GroupInfoTimerHandler(this);
                    }
                    // Removing pending ticks first keeps repeated showGroup calls from queueing a
                    // second timer chain.
                    countdownHandler.removeMessages(1);
                    countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    // Any other status stops the ticks and drops the handler, so a later status
                    // "2" builds a new one.
                    if (countdownHandler != null) {
                        countdownHandler.removeMessages(1);
                        countdownHandler = null;
                    }
                }
            } else {
                showErrorState();
                return;
            }

            SkuInfo sku = groupState.sku;
            if (sku != null) {
                skuInfo = sku;
                // Slots are seeded only while empty, so earlier selections survive a reload; with
                // 2 properties each list becomes two empty strings.
                if (selectedSkuIds.isEmpty()) {
                    for (int i = 0; i < skuInfo.skuProps.size(); i++) {
                        selectedSkuIds.add("");
                    }
                }
                if (selectedSkuNames.isEmpty()) {
                    for (int i = 0; i < skuInfo.skuProps.size(); i++) {
                        selectedSkuNames.add("");
                    }
                }
            } else {
                showErrorState();
            }

            RespList<GroupRecordInfo> groupRecords = groupState.records;
            // groupState.records must be non-null; its lst is appended whole.
            List<GroupRecordInfo> lst = groupRecords.lst;
            NextPageState nextPageState = groupRecords.nextPage;

            // A null nextPage leaves the footer type as it was.
            if (nextPageState != null) {
                // footer type 1 marks the last page
                footerItem.type = nextPageState.nextCount == 0 ? FooterItem.TYPE_NO_MORE : FooterItem.TYPE_LOAD_MORE;
            }
            records.addAll(lst);

            // The error code drives the bottom bar.
            int errCode = groupState.errCode;
            List<GroupOrder> orders = groupState.orders;
            updateBottomState(errCode, orders);
            // Full refresh, as the header, the records and the restricted flag may all have
            // changed.
            adapter.notifyDataSetChanged();
        }
    }

    private void showLoadingState() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    private void showErrorState() {
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mContentLayout.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRecords(List<GroupRecordInfo> lst, NextPageState nextPageState) {
        // A null list is ignored, with no footer change.
        if (lst == null) {
            return;
        }
        // An empty page or a zero nextCount switches the footer to no more; the footer row is
        // redrawn only when its type actually changes.
        if (lst.isEmpty() || nextPageState != null && nextPageState.nextCount == 0) {
            int pre = footerItem.type;
            footerItem.type = FooterItem.TYPE_NO_MORE;
            if (pre != footerItem.type) {
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        }
        // Position of the footer before appending. With 6 items and 3 new records this inserts
        // positions 5 to 7.
        int start = adapter.getItemCount() - 1;
        records.addAll(lst);
        // An empty lst inserts nothing; the footer was already updated above.
        adapter.notifyItemRangeInserted(start, lst.size());
    }

    private void startPurchase() {
        // Nothing happens until showGroup has stored a sku.
        if (skuInfo == null) {
            return;
        }
        if (!UserSession.isLogin()) {
            // When WeChat is not ready, nothing happens at all.
            if (ValidationUtils.isWeChatReady(this, wxApi)) {
                if (loginDialog == null) {
                    loginDialog = new LoginDialog(GroupInfoActivity.this);
                    // Not cancelable, so it stays until dismissLoginDialog runs on an auth failure
                    // or a login result.
                    loginDialog.setCancelable(false);
                }
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state is a fixed prefix plus the current time, so each request carries a
                // different value.
                req.state = "ipinbb_login_on_wechat" + System.currentTimeMillis();
                wxApi.sendReq(req);
            }
        } else {
            // The dialog receives the shared selection lists and the current count.
            final SkuSelectorDialog dialog = new SkuSelectorDialog(this, "GROUP",
                    goodsInfo, skuInfo, selectedSkuIds, selectedSkuNames, goodsCount);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    goodsCount = dialog.goodsCount;
                    // Only confirmed == 1 goes on to payment; any other value ends here after the
                    // count is saved.
                    if (dialog.confirmed != 1) return;

                    Intent payIntent = new Intent(GroupInfoActivity.this, PayOrderActivity.class);
                    String ppath = SkuInfo.getPPathId(selectedSkuIds);
                    String skuId = skuInfo.ppathIdmap.get(ppath);
                    // The default price is the goods group price; it is replaced by the sku's own
                    // group price only when the selected ids map to a sku id that has an entry.
                    double goodsPrice = goodsInfo.goods_group_price;
                    if (!TextUtils.isEmpty(skuId)) {
                        SkuInfo.SkuEntity skuEntity = skuInfo.skuMap.get(skuId);
                        if (skuEntity != null) {
                            goodsPrice = skuEntity.groupPrice;
                        }
                    }
                    payIntent.putExtra("EXTRA_PROMOTION_TYPE", "GROUP");
                    payIntent.putExtra("EXTRA_GOODS_COUNT", goodsCount);
                    payIntent.putExtra("EXTRA_GOODS_INFO", goodsInfo);
                    payIntent.putExtra("EXTRA_SKU_ID", skuId);
                    payIntent.putExtra("EXTRA_GOODS_STYLE", getSelectedSkuNames());
                    payIntent.putExtra("EXTRA_GOODS_PRICE", goodsPrice);
                    payIntent.putExtra("EXTRA_GROUP_ID", payGroupId);
                    payIntent.putExtra("EXTRA_GROUP_SIZE", groupInfo.groupSize);
                    startActivity(payIntent);
                }
            });
        }
    }

    String getSelectedSkuNames() {
        // Joins the non-empty names; the two-space separator depends on the index, not on later
        // names. Example: [Red, , L] gives "Red  L".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedSkuNames.size(); i++) {
            String name = selectedSkuNames.get(i);
            if (!TextUtils.isEmpty(name)) {
                builder.append(name + (i < selectedSkuNames.size() - 1 ? "  " : ""));
            }
        }
        return builder.toString();
    }

    @Override
    protected Presenter createPresenter() {
        return new GroupBuyPresenter();
    }

    @Override
    protected BaseCallback createView() {
        // The activity itself is the callback target for the presenter's results.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // presenter and groupId are used after super.onCreate, which must already have created the
        // presenter and read the intent.
        super.onCreate(savedInstanceState);

        // weChat Login
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        showLoadingState();
        ((GroupBuyPresenter) presenter).groupId = groupId;
        ((GroupBuyPresenter)presenter).loadGroup();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so onWXAuthResp sees only responses posted in that
        // window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWXAuthResp(SendAuth.Resp resp) {
        LogUtils.logDebug(TAG, "onLoginAuthResp errCode = " + resp.errCode + ", code = " + resp.code);
        // errCode 0 means authorized, and resp.code goes to WxLoginPresenter; any other code
        // closes the login dialog.
        if (resp.errCode == 0) {
            WxLoginPresenter loginPresenter = new WxLoginPresenter(GroupInfoActivity.this);
            loginPresenter.login(resp.code);
        } else {
            dismissLoginDialog();
        }
    }

    private void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            // Nulled so the next startPurchase builds a new dialog.
            loginDialog = null;
        }
    }

    @Override
    public void onResult(int loginState, UserInfo userInfo) {
    }

    @Override
    public void onResult(int isNewUser) {
        // 0 means an existing user, who gets the login toast and a status re-check with the loaded
        // group. Other values show the register toast and only close the dialog.
        CommonUtils.showToast(this, isNewUser == 0 ? getString(R.string.login_successful) : getString(R.string.register_successful));
        dismissLoginDialog();
        if (isNewUser == 0) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            GroupBuyPresenter groupPresenter = (GroupBuyPresenter) this.presenter;
            // Runs on the thread pool with groupInfo, which must already be set.
            new GroupStatusTask(groupPresenter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, groupInfo);
        }
    }

    /**
     * Does nothing unless success is true. error must be non-null. Code 0 gives an empty order
     * list. Other codes parse the "groupList" JSON from attachInfo, and a missing or empty list
     * becomes empty.
     */
    @Override
    public void showResult(boolean success, boolean restrict, String orderId, ApiError error) {
        LogUtils.logDebug(TAG, "onGoodsRestrictResp result = " + success);
        mLoadingLayout.setVisibility(View.INVISIBLE);
        if (success) {
            // The adapter is refreshed only when the flag actually flips.
            if (restricted != restrict) {
                restricted = restrict;
                adapter.notifyDataSetChanged();
            }
            this.orderId = orderId;

            int errCode = error.errCode;
            List<GroupOrder> list = null;
            if (errCode == 0) {
                list = new ArrayList<>();
            } else {
                if (error.attachInfo != null) {
                    String groupListStr = error.attachInfo.get(ApiError.ATTACH_GROUP_LIST);
                    list = JsonUtils.fromJson(groupListStr, new TypeToken<List<GroupOrder>>() {
                    }.getType());
                }
            }

            List<GroupOrder> orders = ValidationUtils.isListEmpty(list) ? new ArrayList<GroupOrder>() : list;

            // Purchase resumes only if the bar did not change and still offers buying. Example:
            // BAR_JOIN before, status "2", not restricted and errCode 0 give BAR_JOIN again and
            // open the sku dialog; ERR_JOINED_SALES gives BAR_UNAVAILABLE and stops.
            int preState = state;
            updateBottomState(errCode, orders);
            LogUtils.logDebug(TAG, "lastState = " + preState + ", currentState = " + state);
            if (preState == state && (state == BAR_JOIN || state == BAR_START_NEW)) {
                startPurchase();
            }
        }
    }

    /**
     * Header row holder; uncompleteTimeTv is the view onCountdownTick updates.
     */
    static class GroupInfoHolder extends BaseViewHolder {

        /**
         * Values 0 to 3 match positions in stateLayouts: start, uncomplete, complete, fail.
         */
        public static int STATE_WAITING = 0;
        public static int STATE_PROGRESS = 1;
        public static int STATE_COMPLETE = 2;
        public static int STATE_FAILED = 3;

        @Bind(R.id.group_step3_tv)
        TextView groupStep3Tv;

        @Bind(R.id.goods_img)
        ImageView goodsIv;

        @Bind(R.id.goods_title_tv)
        TextView goodsTitleTv;

        @Bind(R.id.goods_desc_tv)
        TextView goodsDescTv;

        @Bind(R.id.group_price_tv)
        TextView groupPriceTv;

        @Bind(R.id.origin_price_tv)
        TextView originPriceTv;

        @Bind(R.id.group_size_tv)
        TextView groupSizeTv;

        @Bind(R.id.group_people_count_tv)
        TextView uncompletePeopleTv;

        @Bind(R.id.group_countdown_tv)
        TextView uncompleteTimeTv;

        @Bind({R.id.dot1_iv, R.id.dot2_iv, R.id.dot3_iv, R.id.dot4_iv})
        List<View> dotViews;

        @Bind({R.id.group_start_layout, R.id.group_uncomplete_layout, R.id.group_complete_layout, R.id.group_fail_layout})
        List<View> stateLayouts;

        public GroupInfoHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for one member record row.
     */
    static class GroupRecordHolder extends BaseViewHolder {

        @Bind(R.id.avatar_iv)
        ImageView avatarIv;

        @Bind(R.id.nickname_tv)
        TextView nicknameTv;

        @Bind(R.id.group_record_time_tv)
        TextView recordTime;

        @Bind(R.id.group_captain_tv)
        TextView groupCaptain;

        @Bind(R.id.item_indivisual_line)
        View itemDivider;

        public GroupRecordHolder(View itemView) {
            super(itemView);
        }
    }
}
