/*
 * Shows the trial goods list with pull-to-refresh, paging and separate loading, error and empty
 * screens. It acts as the callback of a TrialGoodsPresenter: onViewCreated, the reload button and
 * a pull gesture call refresh, whose result arrives in showPage, while stopping at the footer
 * calls loadMore, whose result arrives in appendPage. The items list is shared with the
 * TrialAdapter and ends with a FooterItem whose type decides whether reaching it loads another
 * page. showPage and appendPage read items' last element as that footer, so they rely on initData
 * having added it.
 */
package com.ralmelia.ipinbb.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.TrialGoodsCallback;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.TrialGoods;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.TrialGoodsPresenter;
import com.ralmelia.ipinbb.ui.adapter.TrialAdapter;
import com.ralmelia.ipinbb.ui.base.BaseFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TrialFragment extends BaseFragment implements TrialGoodsCallback {

    /**
     * Goods followed by one FooterItem; the adapter is built on this same list, so each change
     * here needs an adapter notification.
     */
    List<DisplayableItem> items = new ArrayList<>();
    private TrialAdapter adapter;
    @Bind(R.id.loading_layout)
    View mLoadingLayout;
    @Bind(R.id.error_layout)
    View mErrorLayout;
    @Bind(R.id.layout_empty)
    View mEmptyLayout;
    @Bind(R.id.ptr_layout)
    PtrFrameLayout mPtrLayout;
    @Bind(R.id.trial_rcv)
    RecyclerView mTrialRcv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trial;
    }

    /**
     * Replaces all goods with a fresh first page. A null list is a failed load and switches to the
     * error screen only while the loading screen is up, so a failed pull-to-refresh keeps the
     * current goods. Without a page state, 20 or more goods count as a full page: 20 set the
     * footer to load more, 12 set it to no more.
     */
    @Override
    public void showPage(List<TrialGoods> list, NextPageState state) {
        // Ends the pull-to-refresh animation for every result, failures included.
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.refreshComplete();
        }
        if (list == null) {
            if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mTrialRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (list.isEmpty()) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mTrialRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mTrialRcv.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }

            // footer type 0 lets the scroll listener load more, 1 means no more pages
            if (state != null) {
                ((FooterItem) items.get(items.size() - 1)).type = state.nextCount > 0
                        ? FooterItem.TYPE_LOAD_MORE : FooterItem.TYPE_NO_MORE;
            } else {
                ((FooterItem) items.get(items.size() - 1)).type = (list.size() >= 20)
                        ? FooterItem.TYPE_LOAD_MORE : FooterItem.TYPE_NO_MORE;
            }

            // keep only the footer before inserting the new page
            for (int i = items.size() - 2; i >= 0; i--) {
                // Counting down from just before the footer leaves the indexes still to visit
                // unchanged by each removal; with only the footer present nothing is removed.
                items.remove(i);
            }
            // Index 0 puts the new page ahead of the footer, keeping the footer last.
            items.addAll(0, list);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BaseCallback createView() {
        return this;
    }

    /**
     * Adds a further page before the footer. The footer turns to no more when the page is empty,
     * the state reports no further goods, or it holds fewer than 20, so a short page ends paging
     * even if the state says more remain. A null list changes nothing and leaves the footer's type
     * as it was.
     */
    @Override
    public void appendPage(List<TrialGoods> list, NextPageState state) {
        if (list != null) {
            if (list.isEmpty() || (state != null && state.nextCount <= 0) || list.size() < 20) {

                FooterItem footer = (FooterItem) items.get(items.size() - 1);
                int currentType = footer.type;
                footer.type = FooterItem.TYPE_NO_MORE;
                // Redraws the footer row only on a real change; it is still at the last index
                // because nothing has been inserted yet.
                if (currentType != footer.type) {
                    adapter.notifyItemChanged(items.size() - 1);
                }
            }

            // The footer's index before insertion: with 20 goods and a footer it is 20, so 20 new
            // goods fill 20 to 39 and the footer moves to 40.
            int originalSize = items.size() - 1;
            items.addAll(originalSize, list);

            adapter.notifyItemRangeInserted(originalSize, list.size());
        }
    }

    @Override
    protected Presenter createPresenter() {
        return new TrialGoodsPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        this.initTitleBar();
        titleBar.centerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        // The footer must be present before the adapter is built and before any page arrives.
        items.add(new FooterItem());
        mTrialRcv.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        adapter = new TrialAdapter(getContext(), items);
        mTrialRcv.setAdapter(adapter);
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((TrialGoodsPresenter) presenter).refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the list is shown, a pull starts a refresh only when the list is scrolled
                // to its top; otherwise the default header check decides.
                return mTrialRcv != null
                        && mTrialRcv.getVisibility() == View.VISIBLE
                        ? mTrialRcv.computeVerticalScrollOffset() <= 0
                        : super.checkCanDoRefresh(frame, content, header);
            }
        });
        mTrialRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // find last visible item, will load more when getting last one.
                    int itemCount = layoutManager.getItemCount() - 1;
                    int position = layoutManager.findLastVisibleItemPosition();

                    // Another page is requested only when the footer is the last visible row once
                    // scrolling stops and still allows loading; a footer set to no more ends these
                    // requests.
                    if (position != RecyclerView.NO_POSITION && position == itemCount) {
                        DisplayableItem item = items.get(position);
                        if (item instanceof FooterItem && ((FooterItem) item).type == FooterItem.TYPE_LOAD_MORE) {
                            ((TrialGoodsPresenter) presenter).loadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the loading screen before refreshing, because showPage brings up the error screen for
     * a failed result only while loading is visible.
     */
    @OnClick({R.id.reload_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                showLoading();
                ((TrialGoodsPresenter) presenter).refresh();
                break;
        }
    }

    /**
     * Leaves loading as the only visible area of the four.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mTrialRcv.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens on the loading screen and requests the first page as soon as the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        ((TrialGoodsPresenter) presenter).refresh();
    }

}
