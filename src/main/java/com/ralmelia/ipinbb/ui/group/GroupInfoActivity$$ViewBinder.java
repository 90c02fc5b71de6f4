/*
 * Wires GroupInfoActivity's view fields and its click handler to views looked up by resource id in
 * a given source through ButterKnife's Finder. bind stores the loading, content, error and empty
 * layouts and the record list. It gives thirteen buttons a DebouncingOnClickListener that forwards
 * to the single target.onClick, and gathers six bottom bar views into one list. unbind clears the
 * stored fields but leaves the click listeners on their views. bind has to run before the activity
 * reads any of these fields, and findRequiredView throws when an id is absent, naming the field or
 * method from the quoted string.
 */
package com.ralmelia.ipinbb.ui.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class GroupInfoActivity$$ViewBinder<T extends GroupInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four state layouts are typed as plain View, so they are stored without castView; the
    // RecyclerView below needs castView to match its field type.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, R.id.sv_content, "field 'mContentLayout'");
    target.mContentLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.rcv_group_info, "field 'mGroupInfoRcv'");
    target.mGroupInfoRcv = finder.castView(view, R.id.rcv_group_info, "field 'mGroupInfoRcv'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    // Every button gets its own listener, but all of them call the same onClick, which switches on
    // the view id, so a button added here also needs a case in that switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retry_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn_popup, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bn_join_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bn_join_sponsor, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bn_show_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_customer_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_types_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_loop_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_good_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.discount_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_group_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list keeps the order the ids are written in, and that order is the index used by the
    // activity's BAR_ constants: 0 is rl_join_fail_layout and 5 is group_end_layout, so state 3
    // (BAR_JOIN) shows rl_group_end_layout.
    target.mBottomBarLayouts = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.rl_join_fail_layout, "field 'mBottomBarLayouts'"), 
        finder.<View>findRequiredView(source, R.id.rl_join_success_layout, "field 'mBottomBarLayouts'"), 
        finder.<View>findRequiredView(source, R.id.rl_join_end_layout, "field 'mBottomBarLayouts'"), 
        finder.<View>findRequiredView(source, R.id.rl_group_end_layout, "field 'mBottomBarLayouts'"), 
        finder.<View>findRequiredView(source, R.id.rl_group_full_layout, "field 'mBottomBarLayouts'"), 
        finder.<View>findRequiredView(source, R.id.group_end_layout, "field 'mBottomBarLayouts'")
    );
  }

  /**
   * Only the fields are nulled, mBottomBarLayouts included, so updateBottomState must not run
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mContentLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mGroupInfoRcv = null;
    target.mBottomBarLayouts = null;
  }
}
