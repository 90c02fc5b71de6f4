/*
 * Renders the GoodsInfo entries of a mixed list as goods rows in a RecyclerView and opens the
 * group-buy goods screen on tap. isForViewType claims each position holding a GoodsInfo.
 * onCreateViewHolder inflates goods_list_item into a GoodsInfoHolder, and onBindViewHolder fills
 * it from the GoodsInfo at that position. The row and the buy button both carry that GoodsInfo as
 * a tag and share this delegate as their listener, so either one opens the same screen.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;

import java.util.List;
import java.util.Locale;

public final class GoodsDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate implements View.OnClickListener {

    private RecyclerView.Adapter adapter;
    protected Context context;

    public GoodsDelegate(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.goods_list_item, parent, false);
        return new GoodsInfoHolder(view);
    }

    @Override
    public final void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // items is the whole adapter list and position indexes into it; both casts rely on
        // isForViewType having matched this position.
        GoodsInfoHolder vh = (GoodsInfoHolder) holder;
        GoodsInfo goods = (GoodsInfo) ((List) items).get(position);

        vh.goodsNameTv.setText(goods.goods_title);
        vh.goodsDescTv.setText(goods.goods_promote_info);
        // The group price is shown as-is, prefixed with the yen sign.
        vh.goodsPriceTv.setText("￥" + goods.goods_group_price);
        vh.clickView.setTag(goods);
        vh.clickView.setOnClickListener(this);
        // The group_size resource is a format string filled with goods_group_size under
        // Locale.CHINESE.
        vh.buyBtn.setText(String.format(Locale.CHINESE, context.getString(R.string.group_size), goods.goods_group_size));
        vh.buyBtn.setTag(goods);
        vh.buyBtn.setOnClickListener(this);
        // The default icon shows until the image loads, and on a recycled holder it replaces the
        // previous row's picture.
        ImageLoader.loadImage(context, goods.goods_img, R.drawable.default_goods_icon, vh.goodsIv);
    }

    @Override
    public final boolean isForViewType(Object items, int position) {
        return ((List) items).get(position) instanceof GoodsInfo;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(context, GroupGoodsActivity.class);
        // The tag is the GoodsInfo set during binding, passed as a Parcelable extra, so GoodsInfo
        // must implement Parcelable or the cast fails.
        intent.putExtra("EXTRA_GOODS_KEY", (Parcelable) v.getTag());
        context.startActivity(intent);
    }

    static class GoodsInfoHolder extends BaseViewHolder {
        @Bind(R.id.layout_clickView)
        View clickView;

        @Bind(R.id.iv_goods)
        ImageView goodsIv;

        @Bind(R.id.tv_goods_name)
        TextView goodsNameTv;

        @Bind(R.id.tv_goods_desc)
        TextView goodsDescTv;

        @Bind(R.id.tv_goods_price)
        TextView goodsPriceTv;

        @Bind(R.id.tv_buy)
        TextView buyBtn;

        @Bind(R.id.view_divider)
        View divider;

        public GoodsInfoHolder(View view) {
            super(view);
        }
    }
}
