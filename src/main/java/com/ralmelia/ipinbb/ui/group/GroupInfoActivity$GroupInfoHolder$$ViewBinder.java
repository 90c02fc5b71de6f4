/*
 * Binds the group header row's holder: nine single views are found and cast to their field types,
 * and two four-view lists collect the step dots and the state layouts. unbind clears all eleven
 * fields. Each list keeps its ids in the order written, so positions 0 to 3 of stateLayouts line
 * up with the holder's STATE_WAITING to STATE_FAILED values.
 */
package com.ralmelia.ipinbb.ui.group;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelia.ipinbb.R;

public class GroupInfoActivity$GroupInfoHolder$$ViewBinder<T extends GroupInfoActivity.GroupInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_step3_tv, "field 'groupStep3Tv'");
    // castView converts the found view to the field's declared type, TextView or ImageView, so a
    // layout that uses a different widget for this id fails here rather than later.
    target.groupStep3Tv = finder.castView(view, R.id.group_step3_tv, "field 'groupStep3Tv'");
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsIv'");
    target.goodsIv = finder.castView(view, R.id.goods_img, "field 'goodsIv'");
    view = finder.findRequiredView(source, R.id.goods_title_tv, "field 'goodsTitleTv'");
    target.goodsTitleTv = finder.castView(view, R.id.goods_title_tv, "field 'goodsTitleTv'");
    view = finder.findRequiredView(source, R.id.goods_desc_tv, "field 'goodsDescTv'");
    target.goodsDescTv = finder.castView(view, R.id.goods_desc_tv, "field 'goodsDescTv'");
    view = finder.findRequiredView(source, R.id.group_price_tv, "field 'groupPriceTv'");
    target.groupPriceTv = finder.castView(view, R.id.group_price_tv, "field 'groupPriceTv'");
    view = finder.findRequiredView(source, R.id.origin_price_tv, "field 'originPriceTv'");
    target.originPriceTv = finder.castView(view, R.id.origin_price_tv, "field 'originPriceTv'");
    view = finder.findRequiredView(source, R.id.group_size_tv, "field 'groupSizeTv'");
    target.groupSizeTv = finder.castView(view, R.id.group_size_tv, "field 'groupSizeTv'");
    // The ids and field names differ here: group_people_count_tv fills uncompletePeopleTv, and
    // group_countdown_tv fills uncompleteTimeTv, the view that onCountdownTick rewrites.
    view = finder.findRequiredView(source, R.id.group_people_count_tv, "field 'uncompletePeopleTv'");
    target.uncompletePeopleTv = finder.castView(view, R.id.group_people_count_tv, "field 'uncompletePeopleTv'");
    view = finder.findRequiredView(source, R.id.group_countdown_tv, "field 'uncompleteTimeTv'");
    target.uncompleteTimeTv = finder.castView(view, R.id.group_countdown_tv, "field 'uncompleteTimeTv'");
    // Dots in id order dot1 to dot4, so index 0 is dot1_iv.
    target.dotViews = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.dot1_iv, "field 'dotViews'"), 
        finder.<View>findRequiredView(source, R.id.dot2_iv, "field 'dotViews'"), 
        finder.<View>findRequiredView(source, R.id.dot3_iv, "field 'dotViews'"), 
        finder.<View>findRequiredView(source, R.id.dot4_iv, "field 'dotViews'")
    );
    // Index order is start, uncomplete, complete, fail, matching the STATE_ values 0 to 3.
    target.stateLayouts = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.group_start_layout, "field 'stateLayouts'"), 
        finder.<View>findRequiredView(source, R.id.group_uncomplete_layout, "field 'stateLayouts'"), 
        finder.<View>findRequiredView(source, R.id.group_complete_layout, "field 'stateLayouts'"), 
        finder.<View>findRequiredView(source, R.id.group_fail_layout, "field 'stateLayouts'")
    );
  }

  /**
   * Clears every bound field, both lists included, so the holder keeps no view references after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.groupStep3Tv = null;
    target.goodsIv = null;
    target.goodsTitleTv = null;
    target.goodsDescTv = null;
    target.groupPriceTv = null;
    target.originPriceTv = null;
    target.groupSizeTv = null;
    target.uncompletePeopleTv = null;
    target.uncompleteTimeTv = null;
    target.dotViews = null;
    target.stateLayouts = null;
  }
}
