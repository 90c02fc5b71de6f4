/*
 * Adapts the activity's fastGroups list for the RecyclerView and adds one footer row after the
 * groups. Group rows show the avatar, the name and the countdown text from activity.bindGroupInfo.
 * The footer shows a load-more or no-more label based on activity.footerItem. Clicking a row or
 * its join button opens GroupInfoActivity with the group id read from the view's tag.
 */
package com.ralmelia.ipinbb.ui.fastgroup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.FastGroupInfo;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate.FooterHolder;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity;

/** 急速拼团adapter */

final class FastGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    final FastGroupActivity activity;

    FastGroupAdapter(FastGroupActivity activity) {
        this.activity = activity;
    }

    // the last position holds the footer, all others a group item
    @Override
    public final int getItemViewType(int position) {
        // Since getItemCount is size + 1, the footer is always the last position; an empty list
        // gives only the footer, at position 0.
        return position == getItemCount()-1 ? R.id.item_type_footer : R.id.item_type_wrapped;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == R.id.item_type_footer? new FooterHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_footer,parent,false))
                : new GroupGoodsActivity.FastGroupHolder(LayoutInflater.from(activity).inflate(R.layout.item_goods_group_fast,parent,false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case R.id.item_type_footer:
                FooterHolder footerHolder = (FooterHolder) holder;
                FooterItem footer = activity.footerItem;
                // If the footer type matches neither constant, the label keeps whatever text it
                // had before.
                if(footer != null) {
                    switch (footer.type) {
                        case FooterItem.TYPE_LOAD_MORE:
                            footerHolder.footerTv.setText(R.string.RefreshListView_ReleaseToLoadText);
                            break;
                        case FooterItem.TYPE_NO_MORE:
                            footerHolder.footerTv.setText(R.string.RefreshListView_NoMoreDataText);
                            break;
                    }
                }
                break;
            case R.id.item_type_wrapped:
                GroupGoodsActivity.FastGroupHolder groupHolder = (GroupGoodsActivity.FastGroupHolder)holder;
                // The position indexes fastGroups directly, which works because the footer is the
                // only extra row and it comes last.
                final FastGroupInfo group = activity.fastGroups.get(position);
                ImageLoader.loadImage(activity, group.headImg, R.drawable.bg_default_head,groupHolder.avatarIv);
                groupHolder.nicknameTv.setText(group.userName);
                // The group is stored as the tag so that the shared onClick can read its id
                // without tracking positions.
                groupHolder.itemLayout.setTag(group);
                groupHolder.joinGroupBtn.setTag(group);
                groupHolder.itemLayout.setOnClickListener(this);
                groupHolder.joinGroupBtn.setOnClickListener(this);
                activity.bindGroupInfo(groupHolder, group);
                // The divider is hidden on the last group row, at position itemCount - 2 (row 4 of
                // 5 groups), so no line sits above the footer.
                groupHolder.itemDivider.setVisibility(position < getItemCount()-2? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public final int getItemCount() {
        return activity.fastGroups.size() + 1;
    }

    @Override
    public final void onClick(View view) {
        // Every view given this listener carries a FastGroupInfo tag, which onBindViewHolder sets
        // just before attaching it.
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", ((FastGroupInfo)view.getTag()).groupId);
        activity.startActivity(intent);
    }
}
