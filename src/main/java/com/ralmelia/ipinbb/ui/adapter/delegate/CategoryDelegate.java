/*
 * Renders MenuInfo entries of a mixed list as menu cards, each with a title, a description, an
 * image and up to three goods, and routes taps on a card to other screens. onBindViewHolder gets
 * the whole item list and the position, fills the card, and tags each clickable view with the
 * model it stands for. The delegate is the single click listener for all of them, and onClick
 * tells them apart by view id.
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
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.MenuInfo;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.ui.category.MenuGoodsActivity;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public final class CategoryDelegate extends AdapterDelegate implements View.OnClickListener{

    protected Context context;

    public CategoryDelegate(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CategoryHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Object item, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        // The whole list is passed in, so the entry is taken by position. isForViewType has
        // already checked that it is a MenuInfo.
        List<DisplayableItem> items = (List) item;

        MenuInfo menuInfo = (MenuInfo) items.get(position);
        CategoryHolder holder = (CategoryHolder) viewHolder;
        ImageLoader.loadImage(context, menuInfo.menu_image,
                R.drawable.category_image_view, holder.categoryIv);
        // A title such as Tea is shown as #Tea.
        holder.menuTitleTv.setText("#" + menuInfo.menu_title);
        holder.menuDescTv.setText(menuInfo.menu_desc);

        // With size 2, the first loop fills slots 0 and 1, and the second loop shows buttons 0 and
        // 1 and hides button 2. With size 5, the first loop still stops at 3.
        int size = menuInfo.menu_goodsList.size();
        // at most three goods are shown per menu card
        for (int i = 0; i < 3
                && i < size; ++i) {
            GoodsInfo goodsInfo = menuInfo.menu_goodsList.get(i);
            ImageLoader.loadImage(context, goodsInfo.goods_img,
                    R.drawable.default_goods_icon, holder.menuGoodsIvs.get(i));
            holder.menuGoodsTitleTvs.get(i).setText(goodsInfo.goods_title);
            // Prices are shown as the goods_group_price value with a ￥ prefix.
            holder.menuGoodsPriceTvs.get(i).setText("￥" + goodsInfo.goods_group_price);
            // Each goods button carries its GoodsInfo, so onClick can forward it without looking
            // up the position again.
            holder.menuGoodsBtns.get(i).setTag(goodsInfo);
            holder.menuGoodsBtns.get(i).setOnClickListener(this);
        }
        // Slots past the menu's goods are hidden, so a recycled card keeps none of another menu's.
        for (int i = 0; i < 3; ++i) {
            // INVISIBLE keeps the hidden slot's space, so a card with fewer goods keeps the same
            // layout.
            holder.menuGoodsBtns.get(i).setVisibility(i < size ? View.VISIBLE : View.INVISIBLE);
        }

        holder.categoryIv.setTag(menuInfo);
        holder.categoryIv.setOnClickListener(this);
        holder.checkMoreBtn.setTag(menuInfo);
        holder.checkMoreBtn.setOnClickListener(this);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        List<DisplayableItem> items = (List) item;
        return items.get(position) instanceof MenuInfo;
    }

    @Override
    public void onClick(View v) {
        // Dispatch depends on the ids set during bind. The category image and the check-more
        // button share one branch and open the menu's goods list with the MenuInfo under
        // EXTRA_GOODS_MENU. Every other view given this listener ends in the default branch.
        switch (v.getId()) {
            case R.id.category_iv:
            case R.id.check_more_btn: {
                MenuInfo menuInfo = (MenuInfo) v.getTag();
                Intent intent = new Intent(context, MenuGoodsActivity.class);
                intent.putExtra("EXTRA_GOODS_MENU", menuInfo);
                context.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(context, GroupGoodsActivity.class);
                // The default branch expects the tag to be the GoodsInfo set on a goods button,
                // and sends it as a Parcelable under EXTRA_GOODS_KEY to GroupGoodsActivity.
                intent.putExtra("EXTRA_GOODS_KEY", (Parcelable) v.getTag());
                context.startActivity(intent);
            }
        }
    }

    static class CategoryHolder extends BaseViewHolder {

        @Bind(R.id.category_iv)
        ImageView categoryIv;
        @Bind(R.id.menu_title_tv)
        TextView menuTitleTv;
        @Bind(R.id.menu_desc_tv)
        TextView menuDescTv;

        @Bind({
                R.id.menu_goods_btn_1,
                R.id.menu_goods_btn_2,
                R.id.menu_goods_btn_3
        })
        List<View> menuGoodsBtns;
        @Bind({
                R.id.menu_goods_iv_1,
                R.id.menu_goods_iv_2,
                R.id.menu_goods_iv_3
        })
        List<ImageView> menuGoodsIvs;
        @Bind({
                R.id.menu_goods_title_tv_1,
                R.id.menu_goods_title_tv_2,
                R.id.menu_goods_title_tv_3
        })
        List<TextView> menuGoodsTitleTvs;
        @Bind({
                R.id.menu_goods_price_tv_1,
                R.id.menu_goods_price_tv_2,
                R.id.menu_goods_price_tv_3
        })
        List<TextView> menuGoodsPriceTvs;

        @Bind(R.id.check_more_btn)
        View checkMoreBtn;

        public CategoryHolder(View itemView) {
            super(itemView);
        }
    }
}
