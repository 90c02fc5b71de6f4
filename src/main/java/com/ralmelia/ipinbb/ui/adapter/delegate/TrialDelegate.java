/*
 * Renders TrialGoods rows with image, period, title and a status label, and opens the trial's
 * act_url in WebActivity on tap. isForViewType claims positions holding a TrialGoods, and
 * onBindViewHolder fills a TrialHolder from the item at that position. Only the URL string travels
 * to onClick, through the row's tag.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.TrialGoods;
import com.ralmelia.ipinbb.ui.WebActivity;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

import java.util.List;

public final class TrialDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate implements View.OnClickListener {
    protected Context context;

    public TrialDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.trial_list_item, parent, false);
        return new TrialHolder(view);
    }

    @Override
    public final void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        TrialGoods trial = (TrialGoods) ((List) items).get(position);
        TrialHolder vh = (TrialHolder) holder;

        ImageLoader.loadImage(context, trial.act_img, R.drawable.default_product_icon_64, vh.goodsIv);
        vh.periodsTv.setText(trial.act_period);
        vh.goodsTitleTv.setText(trial.act_title);
        String statusStr;
        // Statuses 0 and 1 map to string resources; any other value is shown as its number, so
        // act_status 3 displays "3".
        switch (trial.act_status) {
            case 0:
                statusStr = context.getString(R.string.status_0);
                break;
            case 1:
                statusStr = context.getString(R.string.status_1);
                break;
            default:
                statusStr = String.valueOf(trial.act_status);
                break;
        }
        vh.goodsStateTv.setText(statusStr);
        // The label is enabled only when act_status is positive, so 0 and negative values render
        // in the view's disabled state.
        vh.goodsStateTv.setEnabled(trial.act_status > 0);

        // The tag holds just the URL string, not the TrialGoods, which is why onClick casts it to
        // String.
        vh.itemLayout.setTag(trial.act_url);
        vh.itemLayout.setOnClickListener(this);
    }

    @Override
    public final boolean isForViewType(Object items, int position) {
        return ((List) items).get(position) instanceof TrialGoods;
    }

    @Override
    public final void onClick(View v) {
        String url = (String) v.getTag();
        Intent intent = new Intent(context, WebActivity.class);
        // The web screen's title is the app name, and the URL gets "#from=APP" appended, as in the
        // banner links.
        intent.putExtra("EXTRA_LINK_TITLE", context.getResources().getString(R.string.app_name));
        intent.putExtra("EXTRA_LINK_URL", url + "#from=APP");
        intent.putExtra("EXTRA_SHARE_TYPE", 1);
        context.startActivity(intent);
    }

    static class TrialHolder extends BaseViewHolder {
        @Bind(R.id.layout_clickView)
        View itemLayout;

        @Bind(R.id.iv_goods)
        ImageView goodsIv;

        @Bind(R.id.trial_period_tv)
        TextView periodsTv;

        @Bind(R.id.tv_goods_name)
        TextView goodsTitleTv;

        @Bind(R.id.trial_state_tv)
        TextView goodsStateTv;

        public TrialHolder(View view) {
            super(view);
        }
    }
}
