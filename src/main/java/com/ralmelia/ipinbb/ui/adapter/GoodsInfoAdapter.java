/*
 * Binds a list of GoodsInfo to goods rows in a RecyclerView, one row per item and a single view
 * type. Each bound row stores its GoodsInfo as the tag of both the row area and the buy button.
 * The adapter itself listens to their clicks: onClick reads the tag back and opens
 * GroupGoodsActivity with it as a Parcelable extra.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Locale;

public final class GoodsInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    public List<GoodsInfo> goodsList;

    public GoodsInfoAdapter(Context context, List<GoodsInfo> goodsList) {
        this.context = Preconditions.checkNotNull(context);
        // The list is held by reference in a public field, so callers can change it in place.
        this.goodsList = Preconditions.checkNotNull(goodsList);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever makes GoodsInfoHolder.
        GoodsInfoHolder infoHolder = (GoodsInfoHolder) holder;
        GoodsInfo goodsInfo = goodsList.get(position);
        infoHolder.goodsNameTv.setText(goodsInfo.goods_title);
        infoHolder.goodsDescTv.setText(goodsInfo.goods_promote_info);
        // The group price is shown after a yuan sign.
        infoHolder.goodsPriceTv.setText("￥" + goodsInfo.goods_group_price);

        // The tag carries the item to onClick, since one listener serves every row.
        infoHolder.clickView.setTag(goodsInfo);
        infoHolder.clickView.setOnClickListener(this);

        // The group size fills the goods_formation string resource as its format argument,
        // formatted with the Chinese locale.
        infoHolder.buyBtn.setText(String.format(Locale.CHINESE, context.getString(R.string.goods_formation), goodsInfo.goods_group_size));
        infoHolder.buyBtn.setTag(goodsInfo);
        infoHolder.buyBtn.setOnClickListener(this);

        ImageLoader.loadImage(context, goodsInfo.goods_img, R.drawable.default_goods_icon, infoHolder.goodsIv);
    }

    @Override
    public void onClick(View v) {
        Intent goodsIntent = new Intent(context, GroupGoodsActivity.class);
        // The cast relies on the tag being the Parcelable GoodsInfo set in onBindViewHolder.
        goodsIntent.putExtra("EXTRA_GOODS_KEY", (Parcelable) v.getTag());
        context.startActivity(goodsIntent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsInfoHolder(LayoutInflater.from(context).inflate(R.layout.layout_menu_goods_item, parent, false));
    }
}
