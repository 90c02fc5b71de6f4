/*
 * Feeds the group detail list: position 0 is a header showing the group and its goods, the last
 * position is a load-more footer, and every position in between shows one join record from
 * activity.records. The adapter reads all its data from GroupInfoActivity fields (groupInfo,
 * records, footerItem, restricted), so the activity must update those before notifying a change.
 * The goods area in the header routes clicks back here to open GroupGoodsActivity.
 */
package com.ralmelia.ipinbb.ui.group;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.AvatarLoadCallback;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.util.FormatUtils;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GroupInfo;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.ui.adapter.delegate.FooterDelegate.FooterHolder;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity.GroupInfoHolder;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity.GroupRecordHolder;

import java.util.Locale;

/**
 * Uses the raw adapter type, so each holder is cast to the class its view type was created with.
 */
final class GroupInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    final GroupInfoActivity activity;

    GroupInfoAdapter(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // With 3 records the count is 5: header at 0, records at 1 to 3, footer at 4. With no
        // records there are still the header and footer.
        return activity.records.size() + 2; // header + footer
    }

    @Override
    public final int getItemViewType(int position) {
        // Types: 0 header, 2 footer, 1 record; onCreateViewHolder and onBindViewHolder must keep
        // the same numbering.
        return position == 0 ? 0 : position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                GroupInfoHolder groupInfoHolder = (GroupInfoHolder) holder;

                GroupInfo item = activity.groupInfo;
                // With no group data yet the header is left as it is and gets filled on a later
                // bind.
                if (item == null) {
                    break;
                }

                // Every step dot and the third step label are enabled only for status "3" and
                // disabled for every other status.
                for (int ci = 0; ci < groupInfoHolder.dotViews.size(); ci++) {
                    groupInfoHolder.dotViews.get(ci).setEnabled("3".equals(item.status));
                }
                groupInfoHolder.groupStep3Tv.setEnabled("3".equals(item.status));

                // 缓存查找过的 view
                View goodsV = groupInfoHolder.views.get(R.id.group_good_rl);
                if (goodsV == null) {
                    goodsV = groupInfoHolder.itemView.findViewById(R.id.group_good_rl);
                    groupInfoHolder.views.put(R.id.group_good_rl, goodsV);
                }
                // The listener is set again on each bind; onClick tells it apart by the view id.
                goodsV.setOnClickListener(this);
                ImageLoader.loadImage(activity, item.goodsImg, R.drawable.phone_bg,
                    groupInfoHolder.goodsIv);
                groupInfoHolder.goodsTitleTv.setText(item.goodsTitle);
                groupInfoHolder.goodsDescTv.setText(item.goodsDesc);
                groupInfoHolder.groupPriceTv.setText("￥" + item.groupPrice);
                groupInfoHolder.groupSizeTv.setText(
                    String.format(Locale.CHINESE,
                        activity.getString(R.string.group_xiao_list_size_hint_txt),
                        item.groupSize));
                groupInfoHolder.originPriceTv.setText("￥" + item.originalPrice);
                groupInfoHolder.originPriceTv.getPaint().setAntiAlias(true);
                // setFlags replaces all paint flags with exactly strike-through and anti-alias.
                groupInfoHolder.originPriceTv.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // The number is turned into a string so its length sets how many characters get
                // the colour.
                String lessNumStr = item.lessNum + "";
                String uncompletePeopleStr = String.format(Locale.CHINESE,
                    activity.getString(R.string.group_xiao_detail_people_uncomplete), lessNumStr);
                // The span covers the digits only: with lessNum 12 it runs from index 10 to 12.
                // The template must keep the number at that offset, and the formatted text must
                // reach the span end.
                SpannableString ss = new SpannableString(uncompletePeopleStr);
                // 人数从格式化后文案的第 10 个字符开始
                ss.setSpan(new ForegroundColorSpan(
                        activity.getResources().getColor(R.color.primary_text_color)),
                    10, lessNumStr.length() + 10,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                groupInfoHolder.uncompletePeopleTv.setText(ss);

                activity.showRestTime(groupInfoHolder.uncompleteTimeTv);

                // All state layouts are hidden first because a recycled header may still show the
                // state from a previous bind.
                for (int si = 0; si < groupInfoHolder.stateLayouts.size(); si++) {
                    groupInfoHolder.stateLayouts.get(si).setVisibility(View.INVISIBLE);
                }

                // Status "2" shows the waiting layout; status "3" shows the progress layout when
                // the activity is restricted and the complete layout otherwise; any other status,
                // including null, shows the failed layout.
                if ("2".equals(item.status)) {
                    groupInfoHolder.stateLayouts.get(GroupInfoHolder.STATE_WAITING)
                        .setVisibility(View.VISIBLE);
                } else {
                    if ("3".equals(item.status)) {
                        if (activity.restricted) {
                            groupInfoHolder.stateLayouts.get(GroupInfoHolder.STATE_PROGRESS)
                                .setVisibility(View.VISIBLE);
                        } else {
                            groupInfoHolder.stateLayouts.get(GroupInfoHolder.STATE_COMPLETE)
                                .setVisibility(View.VISIBLE);
                        }
                    } else {
                        groupInfoHolder.stateLayouts.get(GroupInfoHolder.STATE_FAILED)
                            .setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                GroupRecordHolder recordHolder = (GroupRecordHolder) holder;
                // Positions are shifted by one for the header, so position 1 is records[0].
                GroupRecordInfo record = activity.records.get(position - 1);
                ImageLoader.loadImage(activity, record.headImg, new AvatarLoadCallback(),
                    recordHolder.avatarIv);
                recordHolder.nicknameTv.setText(record.userName);
                recordHolder.recordTime.setText(FormatUtils.formatDateTime(record.joinTime));
                // The captain mark stays INVISIBLE rather than GONE, so the row keeps its space
                // either way.
                recordHolder.groupCaptain.setVisibility(record.role == GroupRecordInfo.ROLE_CAPTAIN ? View.VISIBLE :
                    View.INVISIBLE);
                // The divider is dropped only under the last record: with 3 records, position 3
                // gives index 2, which is at least 2, so it is GONE.
                recordHolder.itemDivider.setVisibility(
                    (position - 1) >= (activity.records.size() - 1) ? View.GONE :
                        View.VISIBLE);
                break;
            case 2:
                FooterHolder footerHolder = (FooterHolder) holder;
                FooterItem footerItem = activity.footerItem;
                // With no footer item the footer text keeps whatever it showed before; other
                // footer types also leave it unchanged.
                if (footerItem == null) {
                    break;
                }
                switch (footerItem.type) {
                    case FooterItem.TYPE_LOAD_MORE:
                        footerHolder.footerTv.setText(R.string.footer_loading);
                        break;
                    case FooterItem.TYPE_NO_MORE:
                        footerHolder.footerTv.setText(R.string.no_more_message);
                        break;
                }
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_good_rl:
                Intent data = new Intent(activity, GroupGoodsActivity.class);
                // The whole group info object is passed under this key; it must be something an
                // Intent extra can carry.
                data.putExtra("EXTRA_GOODS_KEY", activity.groupInfo);
                activity.startActivity(data);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anything that is neither 0 nor 2 gets a record holder, matching getItemViewType.
        if (viewType == 0) { // header 0
            return new GroupInfoHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_item_group_info, parent, false));
        } else if (viewType == 2) { // footer
            return new FooterHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_item_footer, parent, false));
        } else { // others
            return new GroupRecordHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_item_group_record, parent,
                    false));
        }
    }
}
