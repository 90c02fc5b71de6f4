package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * The generated ViewBinder assigns these fields directly, so they must not be private.
 */
class CategoryDelegate$CategoryHolder extends BaseViewHolder {

    @Bind(R.id.category_iv)
    ImageView categoryIv;
    @Bind(R.id.menu_title_tv)
    TextView menuTitleTv;
    @Bind(R.id.menu_desc_tv)
    TextView menuDescTv;

    /**
     * Each list holds exactly three views in slot order 1 to 3. The delegate indexes all four
     * lists with the same i, so they must keep the same length and order.
     */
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

    public CategoryDelegate$CategoryHolder(View itemView) {
        super(itemView);
    }
}
