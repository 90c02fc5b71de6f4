/*
 * Shows the shipping details of one order. readIntent takes the goods image URL, order id and
 * tracking info from the launching intent. initView sets up a white title bar with a close icon,
 * and initData fills the header texts and builds one timeline row per tracking entry. initData
 * reads the fields that readIntent set, and the close handler finishes the activity.
 */
package com.ralmelia.ipinbb.ui.expressdetail;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.FMSInfo;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.util.FormatUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;

import java.util.Locale;

/**
 * 物流详情
 */

public class ExpressDetailActivity<VU extends BaseCallback,P extends Presenter> extends BaseActivity<VU,P> {
    /**
     * Set in readIntent from the intent extras and read only in initData.
     */
    private String goodsImgUrl;
    private String orderId;
    private FMSInfo fmsInfo;

    @Override
    protected final void readIntent() {
        super.readIntent();
        Intent intent = getIntent();
        goodsImgUrl = intent.getStringExtra("EXTRA_GOODS_IMGURL");
        orderId = intent.getStringExtra("EXTRA_ORDER_ID");
        fmsInfo = intent.getParcelableExtra("EXTRA_FMS_INFO");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_exdetail;
    }

    @Override
    protected final void initView() {
        super.initView();
        initTitleBar();
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(R.string.p_exdetail_title);
        titleBar.barLayout.setBackgroundColor(Color.WHITE);
        titleBar.leftIcon.setImageResource(R.drawable.ic_close);
        titleBar.titleText.setTextColor(getResources().getColor(R.color.defaultGrey));
    }

    /**
     * Only the close control is handled; any other id falls through the switch and does nothing.
     */
    @OnClick(R.id.layout_left)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    protected final void initData() {
        super.initData();
        ImageView goodsIv = findView(R.id.iv_goods_image);
        TextView statusTv = findView(R.id.tv_status);
        TextView shortnameTv = findView(R.id.tv_shortname);
        TextView nuTv = findView(R.id.tv_nu);
        TextView orderIdTv = findView(R.id.tv_order_id);
        ImageLoader.loadImage(this, goodsImgUrl, R.drawable.default_image, goodsIv);

        // Each header line fills one value into a string-resource format, using the Chinese
        // locale.
        statusTv.setText(String.format(Locale.CHINESE, getString(R.string.p_exdetail_status_format), fmsInfo.getStateDesc()));
        shortnameTv.setText(String.format(Locale.CHINESE, getString(R.string.p_exdetail_shortname_format),fmsInfo.getShortname()));
        nuTv.setText(String.format(Locale.CHINESE, getString(R.string.p_exdetail_nu_format),fmsInfo.getNu()));
        orderIdTv.setText(String.format(Locale.CHINESE, getString(R.string.p_exdetail_orderid_format),orderId));

        // A null or empty context list gives size 0, which hides the timeline container and skips
        // the loop entirely.
        int size = ValidationUtils.isListEmpty(fmsInfo.getContext())? 0 : fmsInfo.getContext().size();
        LinearLayout contextLayout = findView(R.id.ll_context);
        contextLayout.setVisibility(size>0? View.VISIBLE : View.GONE);
        for(int i=0; i<size; i++) {
            // Inflated with attachToRoot false so the row gets layout params from the container,
            // then added explicitly before its fields are bound.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_exdetail,contextLayout,false);
            contextLayout.addView(itemView);
            ContextHolder holder = new ContextHolder(itemView);
            FMSInfo.FMSContext context = fmsInfo.getContext().get(i);

            // Only row 0 has enabled texts, and only row 0 gets the larger description size below,
            // which sets it apart from the older entries.
            holder.contextDescTv.setEnabled(i == 0);
            holder.contextTimeTv.setEnabled(i == 0);
            holder.contextDescTv.setText(context.getDesc());
            // The entry time is multiplied by 1000 before formatting, so it is taken as seconds:
            // 1500 becomes 1500000 ms. The 1000L keeps the product in long arithmetic.
            holder.contextTimeTv.setText(FormatUtils.formatDateTime(context.getTime() * 1000L));
            if(i == 0) {
                holder.contextDescTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.fs_negotiate_status));
            }
            // The dots and lines draw the timeline. With 3 entries, row 0 shows the recent dot and
            // its line; row 1 shows the ancient dot with top and bottom lines; row 2, the last,
            // shows the ancient dot and top line only. A single entry shows just the recent dot.
            // INVISIBLE rather than GONE keeps each row's spacing the same.
            holder.recentDot.setVisibility(i == 0? View.VISIBLE : View.INVISIBLE);
            holder.recentLine.setVisibility(i == 0 && size>1? View.VISIBLE : View.INVISIBLE);
            holder.ancientDot.setVisibility(i > 0? View.VISIBLE : View.INVISIBLE);
            holder.ancientTopLine.setVisibility(i > 0? View.VISIBLE : View.INVISIBLE);
            holder.ancientBottomLine.setVisibility(i > 0 && i<size-1? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 物流信息holder
     */

    static class ContextHolder extends BaseViewHolder {
        /**
         * Filled by ExpressDetailActivity$ContextHolder$$ViewBinder, which also nulls them again
         * in unbind.
         */
        @Bind(R.id.context_recent_dot)
        View recentDot;
        @Bind(R.id.context_recent_line)
        View recentLine;
        @Bind(R.id.context_ancient_dot)
        View ancientDot;
        @Bind(R.id.context_ancient_top_line)
        View ancientTopLine;
        @Bind(R.id.context_ancient_bottom_line)
        View ancientBottomLine;
        @Bind(R.id.context_desc_tv)
        TextView contextDescTv;
        @Bind(R.id.context_time_tv)
        TextView contextTimeTv;

        public ContextHolder(View itemView) {
            super(itemView);
        }
    }
}
