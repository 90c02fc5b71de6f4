/*
 * Binds one member record row's holder: the avatar, nickname, record time and captain label are
 * found and cast to their field types, the divider is kept as a plain View, and unbind clears all
 * five fields.
 */
package com.ralmelia.ipinbb.ui.group;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelia.ipinbb.R;

public class GroupInfoActivity$GroupRecordHolder$$ViewBinder<T extends GroupInfoActivity.GroupRecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname_tv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.group_record_time_tv, "field 'recordTime'");
    target.recordTime = finder.castView(view, R.id.group_record_time_tv, "field 'recordTime'");
    view = finder.findRequiredView(source, R.id.group_captain_tv, "field 'groupCaptain'");
    target.groupCaptain = finder.castView(view, R.id.group_captain_tv, "field 'groupCaptain'");
    // No castView here because itemDivider is declared as View.
    view = finder.findRequiredView(source, R.id.item_indivisual_line, "field 'itemDivider'");
    target.itemDivider = view;
  }

  /**
   * Leaves the views themselves untouched; only the holder's references are dropped.
   */
  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.nicknameTv = null;
    target.recordTime = null;
    target.groupCaptain = null;
    target.itemDivider = null;
  }
}
