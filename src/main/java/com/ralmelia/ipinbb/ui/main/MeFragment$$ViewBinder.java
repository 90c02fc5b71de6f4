/*
 * Connects MeFragment's view fields and click handling to its inflated layout. bind looks up each
 * required view by resource id through the ButterKnife Finder and casts it into the fragment field
 * of matching type. For views that take clicks, it attaches a debouncing listener that forwards to
 * MeFragment.onClick. unbind clears the view fields again. The text passed with each lookup names
 * the field or method needing that view, and it appears in the error ButterKnife raises when the
 * view is absent or has the wrong type.
 */
package com.ralmelia.ipinbb.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelia.ipinbb.R;

/**
 * The type parameter lets the binder serve MeFragment or any subclass, since it only touches
 * fields and the onClick method declared on MeFragment.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * bind must run after the layout is inflated; any missing id stops the binding with an
     * exception, and fields assigned before that point stay set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused so that views needing both a field and a listener are looked up only
        // once.
        View view;
        // logout_tv is both stored and clickable, so the one found view is cast into the field and
        // then receives the listener.
        view = finder.findRequiredView(source, R.id.logout_tv, "field 'mLoginOutTv' and method 'onClick'");
        target.mLoginOutTv = finder.castView(view, R.id.logout_tv, "field 'mLoginOutTv'");
        view.setOnClickListener(new LogoutClickListener(this, target));
        // Both login panels are kept as plain View, so no cast is needed; only their visibility is
        // changed.
        target.mLoginOutLayout = finder.findRequiredView(source, R.id.login_out_layout, "field 'mLoginOutLayout'");
        target.mLoginInLayout = finder.findRequiredView(source, R.id.login_in_layout, "field 'mLoginInLayout'");
        target.mBlurAvatarIv = finder.castView(finder.findRequiredView(source, R.id.blur_avatar, "field 'mBlurAvatarIv'"), R.id.blur_avatar, "field 'mBlurAvatarIv'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIv' and method 'onClick'");
        target.mAvatarIv = finder.castView(view, R.id.avatar, "field 'mAvatarIv'");
        view.setOnClickListener(new AvatarClickListener(this, target));
        target.mNicknameTv = finder.castView(finder.findRequiredView(source, R.id.nickname, "field 'mNicknameTv'"), R.id.nickname, "field 'mNicknameTv'");
        view = finder.findRequiredView(source, R.id.order_all, "field 'mAllOrderTv' and method 'onClick'");
        target.mAllOrderTv = finder.castView(view, R.id.order_all, "field 'mAllOrderTv'");
        view.setOnClickListener(new AllOrderClickListener(this, target));
        target.mPendingGroupTv = finder.castView(finder.findRequiredView(source, R.id.order_pending_group, "field 'mPendingGroupTv'"), R.id.order_pending_group, "field 'mPendingGroupTv'");
        target.mPendingGroupCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_group_count, "field 'mPendingGroupCountTv'"), R.id.tv_group_count, "field 'mPendingGroupCountTv'");
        target.mStayPayTv = finder.castView(finder.findRequiredView(source, R.id.order_stay_pay, "field 'mStayPayTv'"), R.id.order_stay_pay, "field 'mStayPayTv'");
        target.mStayPayCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_stay_pay_count, "field 'mStayPayCountTv'"), R.id.tv_stay_pay_count, "field 'mStayPayCountTv'");
        target.mStaySendTv = finder.castView(finder.findRequiredView(source, R.id.order_stay_send, "field 'mStaySendTv'"), R.id.order_stay_send, "field 'mStaySendTv'");
        target.mStaySendCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_stay_send_count, "field 'mStaySendCountTv'"), R.id.tv_stay_send_count, "field 'mStaySendCountTv'");
        target.mDeliverTv = finder.castView(finder.findRequiredView(source, R.id.order_deliver, "field 'mDeliverTv'"), R.id.order_deliver, "field 'mDeliverTv'");
        target.mSendCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_send_count, "field 'mSendCountTv'"), R.id.tv_send_count, "field 'mSendCountTv'");
        target.mDoneTv = finder.castView(finder.findRequiredView(source, R.id.order_done, "field 'mDoneTv'"), R.id.order_done, "field 'mDoneTv'");
        target.mDoneCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_done_count, "field 'mDoneCountTv'"), R.id.tv_done_count, "field 'mDoneCountTv'");
        // login and login_layout are click targets only, with no matching field, so they are
        // looked up but never cast.
        view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
        view.setOnClickListener(new LoginClickListener(this, target));
        view = finder.findRequiredView(source, R.id.login_layout, "method 'onClick'");
        view.setOnClickListener(new LoginLayoutClickListener(this, target));
        // The five order rows get listeners on their layouts, while their text views above are
        // only stored; MeFragment checks those text views' enabled state before acting on a row
        // click.
        view = finder.findRequiredView(source, R.id.order_pending_group_layout, "method 'onClick'");
        view.setOnClickListener(new PendingGroupClickListener(this, target));
        view = finder.findRequiredView(source, R.id.order_stay_pay_layout, "method 'onClick'");
        view.setOnClickListener(new StayPayClickListener(this, target));
        view = finder.findRequiredView(source, R.id.order_stay_send_layout, "method 'onClick'");
        view.setOnClickListener(new StaySendClickListener(this, target));
        view = finder.findRequiredView(source, R.id.order_deliver_layout, "method 'onClick'");
        view.setOnClickListener(new DeliverClickListener(this, target));
        view = finder.findRequiredView(source, R.id.order_done_layout, "method 'onClick'");
        view.setOnClickListener(new DoneClickListener(this, target));
    }

    /**
     * unbind only nulls the seventeen view fields; the listeners set in bind stay on the views,
     * and each still references the fragment.
     */
    @Override
    public void unbind(T target) {
        target.mLoginOutTv = null;
        target.mLoginOutLayout = null;
        target.mLoginInLayout = null;
        target.mBlurAvatarIv = null;
        target.mAvatarIv = null;
        target.mNicknameTv = null;
        target.mAllOrderTv = null;
        target.mPendingGroupTv = null;
        target.mPendingGroupCountTv = null;
        target.mStayPayTv = null;
        target.mStayPayCountTv = null;
        target.mStaySendTv = null;
        target.mStaySendCountTv = null;
        target.mDeliverTv = null;
        target.mSendCountTv = null;
        target.mDoneTv = null;
        target.mDoneCountTv = null;
    }
}
