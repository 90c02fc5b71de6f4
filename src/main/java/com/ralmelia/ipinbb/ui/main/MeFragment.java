/*
 * Shows the user's personal page: a logged-out panel with a WeChat login entry, or a logged-in
 * panel with a blurred avatar background, avatar, nickname, order counts per status, and rows that
 * open OrderListActivity filtered by status. updateLoginState applies the login state from
 * UserSession to the views. It is called on init, resume, visibility change and login results.
 * Login flows from a click that sends a WeChat SendAuth request, through the auth response
 * received over EventBus while the fragment is started, to loginPresenter.login with the returned
 * code. The result then comes back in onResult, which updates the views, loads home data through
 * UserHomePresenter and refreshes the profile; the order counts arrive in showUserHome.
 */
package com.ralmelia.ipinbb.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.login.LoginView;
import com.ralmelia.ipinbb.login.WxLoginPresenter;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.UserHomeInfo;
import com.ralmelia.ipinbb.model.wechat.UserInfo;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.UserHomeCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.UserHomePresenter;
import com.ralmelia.ipinbb.image.AvatarLoadCallback;
import com.ralmelia.ipinbb.image.BlurTransformation;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.ui.base.BaseFragment;
import com.ralmelia.ipinbb.ui.dialog.LoginDialog;
import com.ralmelia.ipinbb.ui.orders.OrderListActivity;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.google.common.base.Preconditions;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 */
public class MeFragment extends BaseFragment implements UserHomeCallback, LoginView {
    /**
     * LogTag
     */
    private static final String TAG = MeFragment.class.getSimpleName();

    /**
     * Created in onCreate; the login click uses it both to check that WeChat is ready and to send
     * the auth request.
     */
    private IWXAPI wxApi;
    /**
     * Built in onCreate with this fragment as its view; it receives the auth code on success and
     * refresh() calls on resume and when the fragment is shown.
     */
    private WxLoginPresenter loginPresenter;

    /**
     * 登录对话框
     */
    private LoginDialog loginDialog;

    /**
     * 退出登录按钮
     */
    @Bind(R.id.logout_tv)
    TextView mLoginOutTv;
    /**
     * 登出页面
     */
    @Bind(R.id.login_out_layout)
    View mLoginOutLayout;
    /**
     * 登录页面
     */
    @Bind(R.id.login_in_layout)
    View mLoginInLayout;
    /**
     * 背景图
     */
    @Bind(R.id.blur_avatar)
    ImageView mBlurAvatarIv;
    /**
     * 头像
     */
    @Bind(R.id.avatar)
    ImageView mAvatarIv;
    /**
     * 昵称
     */
    @Bind(R.id.nickname)
    TextView mNicknameTv;
    /**
     * 查看所有订单
     */
    @Bind(R.id.order_all)
    TextView mAllOrderTv;
    /**
     * 待完成
     */
    @Bind(R.id.order_pending_group)
    TextView mPendingGroupTv;
    /**
     * 待完成数量
     */
    @Bind(R.id.tv_group_count)
    TextView mPendingGroupCountTv;
    /**
     * 待付款
     */
    @Bind(R.id.order_stay_pay)
    TextView mStayPayTv;
    /**
     * 待付款数量
     */
    @Bind(R.id.tv_stay_pay_count)
    TextView mStayPayCountTv;
    /**
     * 待配送
     */
    @Bind(R.id.order_stay_send)
    TextView mStaySendTv;
    /**
     * 待配送数量
     */
    @Bind(R.id.tv_stay_send_count)
    TextView mStaySendCountTv;
    /**
     * 配送中
     */
    @Bind(R.id.order_deliver)
    TextView mDeliverTv;
    /**
     * 配送中数量
     */
    @Bind(R.id.tv_send_count)
    TextView mSendCountTv;
    /**
     * 已完成
     */
    @Bind(R.id.order_done)
    TextView mDoneTv;
    /**
     * 已完成订单数量
     */
    @Bind(R.id.tv_done_count)
    TextView mDoneCountTv;

    /**
     * 记录当前登录状态
     */
    private boolean loggedIn = false;


    /**
     * 更新登录状态
     *
     * @param login 是否已登录
     * @param force 是否强制刷新
     */
    private void updateLoginState(final boolean login, boolean force) {
        // The views are updated only when the state changes or force is set. Example: with
        // loggedIn false and login false, nothing happens unless force is true. initData forces
        // the update so the layout matches the session even when both are false.
        if (force || (loggedIn != login)) {
            loggedIn = login;

            // The two panels swap using INVISIBLE, which keeps their layout space; the count
            // badges below use GONE, which removes them from the layout.
            mLoginOutLayout.setVisibility(loggedIn ? View.INVISIBLE : View.VISIBLE);
            mLoginInLayout.setVisibility(loggedIn ? View.VISIBLE : View.INVISIBLE);
            mLoginOutTv.setVisibility(loggedIn ? View.VISIBLE : View.INVISIBLE);

            // mAllOrderTv carries its own listener, so disabling it stops its clicks at the
            // platform level; the other five are checked with isEnabled in onClick before a row
            // opens.
            mAllOrderTv.setEnabled(loggedIn);
            mPendingGroupTv.setEnabled(loggedIn);
            mStayPayTv.setEnabled(loggedIn);
            mStaySendTv.setEnabled(loggedIn);
            mDeliverTv.setEnabled(loggedIn);
            mDoneTv.setEnabled(loggedIn);

            // The counts are hidden on logout here; showUserHome makes them visible again when
            // data arrives.
            mPendingGroupCountTv.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            mStayPayCountTv.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            mStaySendCountTv.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            mSendCountTv.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            mDoneCountTv.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        //用户基本信息
        UserInfo wxUserInfo = UserSession.getInstance().getWxUserInfo();
        // When the session has no WeChat profile, the method does nothing, so the previous avatar
        // and nickname stay on screen.
        if (wxUserInfo != null) {
            Context context = getContext();
            String headimgurl = wxUserInfo.headimgurl;
            BlurTransformation blurTransformation = new BlurTransformation();
            ImageView blurAvatarIv = mBlurAvatarIv;
            // checkNotNull throws a NullPointerException if the background view is not bound when
            // this runs.
            Preconditions.checkNotNull(blurTransformation);
            Preconditions.checkNotNull(blurAvatarIv);
            //模糊头像作为背景
            Picasso.with(context).load(ImageLoader.buildUrl(headimgurl)).transform(blurTransformation).into(blurAvatarIv, null);
            ImageLoader.loadImage(getContext(), wxUserInfo.headimgurl, new AvatarLoadCallback(), mAvatarIv);
            mNicknameTv.setText(wxUserInfo.nickname);
        }
    }

    /**
     * 关闭登录对话框
     */
    private void dismissLoginDialog() {
        // Only a dialog that is showing gets dismissed. Clearing the reference makes the next
        // login click build a new dialog, while a created but hidden dialog is kept and reused.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public final void onResult(int resultCode) {
        // Any negative code shows the failure text and every other code shows success. Only code 0
        // goes on to update the page, so a code of 1 shows a success toast with no further change.
        CommonUtils.showToast(getContext(), resultCode < 0 ? getString(R.string.text_login_fail) : getString(R.string.text_login_success));

        dismissLoginDialog();

        // The order matters: the state is switched from the session first, then counts are
        // requested and the profile is redrawn.
        if (resultCode == 0) {
            updateLoginState(UserSession.getInstance().isLogin(), false);
            ((UserHomePresenter) presenter).loadUserHome();
            refreshUserInfo();
        }
    }

    @Override
    public final void onResult(int resultCode, UserInfo userInfo) {
        // Code 1 is treated as a forced logout: the session is cleared before the views switch.
        // Any other code with a non-null profile redraws it, and a null profile is ignored.
        if (resultCode == 1) {//强制退出
            UserSession.getInstance().logout();
            updateLoginState(false, false);
        } else if (userInfo != null) {
            refreshUserInfo();
        }
    }

    @Override
    public final void showUserHome(UserHomeInfo result, ApiError errCode) {
        // On failure only error code 581 is acted on, through ApiError.handle and a switch to
        // logged-out; other errors leave the counts as they were.
        if (result == null) {
            if (errCode != null && errCode.errCode == 581) {
                errCode.handle(getContext());
                updateLoginState(false, false);
            }
        } else {
            // Each count is shown as decimal text, for example order_group 3 becomes "3".
            // Visibility is set again because updateLoginState may have hidden the badges earlier.
            mPendingGroupCountTv.setVisibility(View.VISIBLE);
            mPendingGroupCountTv.setText(result.order_group + "");
            mStayPayCountTv.setVisibility(View.VISIBLE);
            mStayPayCountTv.setText(result.order_pay + "");
            mStaySendCountTv.setVisibility(View.VISIBLE);
            mStaySendCountTv.setText(result.order_send + "");
            mSendCountTv.setVisibility(View.VISIBLE);
            mSendCountTv.setText(result.order_deliver + "");
            mDoneCountTv.setVisibility(View.VISIBLE);
            mDoneCountTv.setText(result.order_complete + "");
        }
    }

    /**
     * The fragment is its own callback view; the presenter field filled from createPresenter is
     * cast back to UserHomePresenter wherever home data is loaded.
     */
    @Override
    protected final BaseCallback createView() {
        return this;
    }

    @Override
    protected final Presenter createPresenter() {
        return new UserHomePresenter();
    }

    @Override
    protected final void initData() {
        // super.initData runs first, then the login state is applied with force so every view
        // matches the session on the first pass.
        super.initData();

        //初始化登录页面
        updateLoginState(UserSession.getInstance().isLogin(), true);
    }



    /**
     * One handler serves every click the binder wires up, and the view id picks the action.
     */
    @OnClick({R.id.logout_tv, R.id.avatar, R.id.order_all, R.id.login_layout, R.id.login, R.id.order_pending_group_layout,
            R.id.order_stay_pay_layout, R.id.order_stay_send_layout, R.id.order_deliver_layout, R.id.order_done_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_tv: //退出登录
                // This local shadows the field and reads the session directly. Logout runs only
                // when the session is logged in, so !loggedIn always passes false here.
                final boolean loggedIn = UserSession.getInstance().isLogin();
                if (loggedIn) {
                    UserSession.getInstance().logout();
                    updateLoginState(!loggedIn, false);
                }
                break;
            case R.id.login://登录
            case R.id.login_layout://登录
                // Login starts only when logged out and when ValidationUtils reports WeChat ready.
                // The non-cancelable dialog is created once and reused, and it closes through
                // dismissLoginDialog on a result or a failed auth.
                if (!(UserSession.getInstance().isLogin()) && ValidationUtils.isWeChatReady(getContext(), wxApi)) {
                    if (loginDialog == null) {
                        loginDialog = new LoginDialog(getContext());
                        loginDialog.setCancelable(false);
                    }
                    if (!loginDialog.isShowing()) {
                        loginDialog.show();
                    }

                    // The scope asks WeChat for user-info authorization. The state is a fixed
                    // prefix plus the current milliseconds, so each request carries a different
                    // value.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "ipinbb_login_on_wechat" + System.currentTimeMillis();
                    wxApi.sendReq((req));
                }
                break;
            case R.id.order_all://全部订单
                    // This case has no isEnabled check; it relies on mAllOrderTv being disabled
                    // while logged out.
                    Intent intent1 = new Intent(getActivity(), OrderListActivity.class);
                    intent1.putExtra("EXTRA_ORDER_TYPE", "ALL");
                    // Starting from the activity with request code 200 sends the result to the
                    // activity's onActivityResult, not to this fragment.
                    getActivity().startActivityForResult(intent1, 200);
                break;

            case R.id.order_pending_group_layout:
                // isEnabled mirrors the login state set in updateLoginState, so taps while logged
                // out do nothing.
                if (mPendingGroupTv.isEnabled()) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("EXTRA_ORDER_TYPE", "GROUP");
                    getActivity().startActivityForResult(intent, 200);
                }
                break;

            case R.id.order_stay_pay_layout:
                if (mStayPayTv.isEnabled()) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("EXTRA_ORDER_TYPE", "PAY");
                    getActivity().startActivityForResult(intent, 200);
                }
                break;

            case R.id.order_stay_send_layout:
                if (mStaySendTv.isEnabled()) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("EXTRA_ORDER_TYPE", "SEND");
                    getActivity().startActivityForResult(intent, 200);
                }
                break;

            case R.id.order_deliver_layout:
                if (mDeliverTv.isEnabled()) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("EXTRA_ORDER_TYPE", "DELIVER");
                    getActivity().startActivityForResult(intent, 200);
                }
                break;

            case R.id.order_done_layout:
                if (mDoneTv.isEnabled()) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    // COMPLETE pairs with the done row, whose badge shows order_complete from
                    // showUserHome.
                    intent.putExtra("EXTRA_ORDER_TYPE", "COMPLETE");
                    getActivity().startActivityForResult(intent, 200);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both objects are created in onCreate, before any view exists, so they are ready for the
        // first click or auth response.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");//初始化微信API
        loginPresenter = new WxLoginPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The state is synced on both hiding and showing, but data is reloaded only when the
        // fragment becomes visible while logged in.
        updateLoginState(UserSession.getInstance().isLogin(), false);

        if (!hidden && UserSession.getInstance().isLogin()) {
            ((UserHomePresenter) presenter).loadUserHome();
            loginPresenter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume while logged in reloads the counts and asks the login presenter to refresh,
        // so data changed elsewhere shows up on return.
        updateLoginState(UserSession.getInstance().isLogin(), false);
        if (UserSession.getInstance().isLogin()) {
            ((UserHomePresenter) presenter).loadUserHome();
            loginPresenter.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so an auth response posted while the
        // fragment is stopped does not reach onWXAuthResp.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached WeChat profile from the session is shown as soon as the view exists, before
        // any refresh completes.
        refreshUserInfo();
    }

    @Subscribe
    public void onWXAuthResp(SendAuth.Resp resp) {
        LogUtils.debug(TAG, "onLoginAuthResp errCode = " + resp.errCode);

        // Error code 0 is WeChat's success value, and the code is then exchanged through
        // loginPresenter while the dialog stays open. Any other value, such as a cancel or denial,
        // only closes the dialog.
        if (resp.errCode == 0) {
            loginPresenter.login(resp.code);
        } else {
            dismissLoginDialog();
        }
    }
}
