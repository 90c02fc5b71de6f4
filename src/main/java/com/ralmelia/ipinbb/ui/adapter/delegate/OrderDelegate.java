/*
 * Renders OrderInfo rows: a goods image, state text coloured by order_status, name, properties,
 * total price, and a join-count line with the count highlighted. A tap opens the order detail
 * screen with only the order id. When the hosting context is OrderListActivity, the detail screen
 * is started for a result so that activity can react when it returns.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.ui.orderdetail.OrderDetailActivity;
import com.ralmelia.ipinbb.ui.orders.OrderListActivity;

import java.util.List;
import java.util.Locale;

public final class OrderDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate implements View.OnClickListener {

    protected Context context;

    public OrderDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.orders_list_item, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public final void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        OrderInfo order = (OrderInfo) ((List) items).get(position);
        OrderHolder vh = (OrderHolder) holder;

        ImageLoader.loadImage(context, order.goods_image, R.drawable.default_product_icon_64, vh.goodsIv);
        // The state label comes from getStateStr, while the colour below is picked from the raw
        // order_status string.
        vh.orderStateTv.setText(order.getStateStr(context));

        // finished orders and refunds get their own state colours
        String status = order.order_status;
        // The default colour covers every status not listed below, including a null status,
        // because equals is called on the literal.
        int stateColor = context.getResources().getColor(R.color.order_state_default);
        if ("CLOSED".equals(status) || "RECEIPTED".equals(status)) {
            stateColor = context.getResources().getColor(R.color.order_state_done);
        } else if ("REFUND".equals(status) || "REFUND_FAILURE".equals(status)
                || "REFUND_SUCCESS".equals(status)) {
            stateColor = context.getResources().getColor(R.color.order_state_refund);
        }
        vh.orderStateTv.setTextColor(stateColor);

        vh.goodsTitleTv.setText(order.goods_name);
        vh.goodsStyleTv.setText(order.property_info);
        // The total is shown as-is, prefixed with the yen sign.
        vh.amountTv.setText("￥" + order.total_price);

        // Both counts are turned into Strings with "" + before formatting, so the resource's
        // placeholders receive strings.
        String sizeStr = String.format(Locale.CHINESE, context.getString(R.string.group_buying_size), "" + order.join_num, "" + order.group_size);
        SpannableString str = new SpannableString(sizeStr);
        // The span starts at character 2 and covers as many characters as join_num has digits, so
        // it relies on group_buying_size putting the first argument at offset 2. Example: join_num
        // 12 colours characters 2 and 3.
        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.group_status_color)), 2, 2 + ("" + order.join_num).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A group_size of zero or less blanks the line instead of showing the formatted counts.
        vh.groupSizeTv.setText(order.group_size <= 0 ? "" : str);

        // The whole OrderInfo rides on the tag so onClick can read its order_id.
        vh.itemLayout.setTag(order);
        vh.itemLayout.setOnClickListener(this);
    }

    @Override
    public final boolean isForViewType(Object items, int position) {
        return ((List) items).get(position) instanceof OrderInfo;
    }

    @Override
    public final void onClick(View v) {
        OrderInfo order = (OrderInfo) v.getTag();
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("EXTRA_ORDER_ID", order.order_id);
        // Inside OrderListActivity the intent is started with request code 101, so that activity's
        // onActivityResult receives the result under that code; any other context starts it
        // without a result.
        if (context instanceof OrderListActivity) {
            ((OrderListActivity) context).startActivityForResult(intent, 101);
        } else {
            context.startActivity(intent);
        }
    }

    static class OrderHolder extends BaseViewHolder {
        @Bind(R.id.iv_goods)
        ImageView goodsIv;

        @Bind(R.id.layout_clickView)
        View itemLayout;

        @Bind(R.id.order_status_tv)
        TextView orderStateTv;

        @Bind(R.id.tv_goods_name)
        TextView goodsTitleTv;

        @Bind(R.id.group_goods_style)
        TextView goodsStyleTv;

        @Bind(R.id.tv_pay_total)
        TextView amountTv;

        @Bind(R.id.tv_group_size)
        TextView groupSizeTv;

        public OrderHolder(View view) {
            super(view);
        }
    }
}
