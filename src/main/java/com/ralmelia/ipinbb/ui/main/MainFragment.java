/*
 * Shows a home list of goods with pull-to-refresh and load-more, switching among loading, error,
 * empty and content views. The presenter made in createPresenter is cast to HomePresenter wherever
 * loadHome or loadMore is called. loadHome runs when the view is created, on a pull refresh and on
 * a reload click. loadMore runs when scrolling stops on the last item while the footer is of the
 * load-more type. Results come back through showBanner, showFooter, showGoods and appendGoods.
 * footerAdapter wraps goodsAdapter, and its items list holds the banner at index 0 and the footer
 * at the last index.
 */
package com.ralmelia.ipinbb.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.BannerItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.HomeBannerCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.HomePresenter;
import com.ralmelia.ipinbb.ui.adapter.GoodsInfoAdapter;
import com.ralmelia.ipinbb.ui.base.BaseFragment;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.google.common.base.Preconditions;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements HomeBannerCallback {

    private static final String TAG = MainFragment.class.getSimpleName();
    @Bind(R.id.loading_pb)
    View mLoadingLayout;
    @Bind(R.id.empty_tv)
    View mEmptyLayout;
    @Bind(R.id.error_v)
    View mErrorLayout;
    @Bind(R.id.view_goods_ptr)
    PtrFrameLayout mPtrLayout;
    @Bind(R.id.rcv_main)
    RecyclerView mMainRcv;
    /**
     * showBanner and showFooter replace items in place, so the banner and footer slots must
     * already exist in items before either is called.
     */
    HeaderFooterAdapter footerAdapter;
    private GoodsInfoAdapter goodsAdapter;


    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected final BaseCallback createView() {
        return this;
    }

    @Override
    protected final Presenter createPresenter() {
        // Every cast of presenter to HomePresenter in this class relies on this returning a
        // HomePresenter.
        return new HomePresenter();
    }

    @Override
    protected final void initView() {
        super.initView();
        initTitleBar();
        titleBar.centerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initData() {
        super.initData();
        // keep the header visible while refreshing
        mPtrLayout.setKeepHeaderWhenRefresh(true);
        // A refresh started here is ended in showGoods, which calls refreshComplete for any
        // result, including null.
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((HomePresenter) presenter).loadHome();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the list is shown, a pull starts a refresh only at the top: an offset of 0
                // allows it, and an offset of 40 refuses it. While the list is hidden (loading,
                // error or empty), the default check decides.
                if (mMainRcv != null &&
                        mMainRcv.getVisibility() == View.VISIBLE) {
                    return mMainRcv.computeVerticalScrollOffset() <= 0;
                } else {
                    return super.checkCanDoRefresh(frame, content, header);
                }
            }
        });
        goodsAdapter = new GoodsInfoAdapter(getContext(), new ArrayList<GoodsInfo>());
        footerAdapter = new HeaderFooterAdapter(getContext(), goodsAdapter);
        mMainRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));
        mMainRcv.setAdapter(footerAdapter);

        mMainRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast holds because a LinearLayoutManager is set on this RecyclerView above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int totalCount = layoutManager.getItemCount();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // Load more only once scrolling has stopped with the last item visible. For
                    // example, with 12 items lastPosition must be 11. NO_POSITION means no item
                    // is visible.
                    if (lastPosition == RecyclerView.NO_POSITION || lastPosition != (totalCount - 1)) return;

                    // The presenter controls paging through the footer it passes to showFooter,
                    // since any other footer type stops loadMore here.
                    if (footerAdapter.getFooter().type == FooterItem.TYPE_LOAD_MORE) {
                        ((HomePresenter) presenter).loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading is shown first because showGoods reveals the error view only while the loading
        // view is visible.
        showLoading();
        ((HomePresenter) presenter).loadHome();
    }

    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mMainRcv.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.reload_btn)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                showLoading();
                ((HomePresenter) presenter).loadHome();
                break;
        }
    }

    @Override
    public final void showBanner(BannerItem bannerItem) {
        // The equals check skips a full redraw when the new banner matches the current one.
        if (bannerItem == null) return;
        Preconditions.checkNotNull(bannerItem);
        // the banner is always the first item
        if (!bannerItem.equals(footerAdapter.items.get(0))) {
            footerAdapter.items.set(0, bannerItem);
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showFooter(FooterItem footer) {
        if (footer == null) return;
        Preconditions.checkNotNull(footer);
        // the footer is always the last item
        if (!footer.equals(footerAdapter.getFooter())) {
            // Only the last row rebinds. For example, with 5 items the footer sits at index 4.
            footerAdapter.items.set(footerAdapter.items.size() - 1, footer);
            footerAdapter.notifyItemChanged(footerAdapter.getItemCount() - 1);
        }
    }

    @Override
    public final void showGoods(List<GoodsInfo> goodsInfos) {
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.refreshComplete();
        }
        if (goodsInfos == null) {
            // A null list counts as a failure. The error view appears only if the loading view is
            // still visible, so a failed pull refresh leaves the current list in place.
            if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mMainRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
        } else if (goodsInfos.isEmpty()) {
            // The empty view is shown, but the old goods stay in goodsList and reappear if the
            // list is shown again.
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mMainRcv.setVisibility(View.INVISIBLE);
            mErrorLayout.setVisibility(View.INVISIBLE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mMainRcv.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.INVISIBLE);
            mEmptyLayout.setVisibility(View.INVISIBLE);
            Preconditions.checkNotNull(goodsInfos);
            // The whole list is replaced and then fully redrawn, since a new load replaces every
            // earlier page.
            goodsAdapter.goodsList.clear();
            goodsAdapter.goodsList.addAll(goodsInfos);
            goodsAdapter.notifyDataSetChanged();
        }
    }
    //when load more goods data
    @Override
    public final void appendGoods(List<GoodsInfo> goodsInfos) {
        // When ValidationUtils.isListEmpty reports the batch empty, nothing changes.
        if (ValidationUtils.isListEmpty(goodsInfos)) return;
        Preconditions.checkNotNull(goodsInfos);
        // The count is taken before adding, so it is the insert position. For example, with 10
        // goods and 5 new ones, the range inserted is (10, 5).
        int itemCount = goodsAdapter.getItemCount();
        goodsAdapter.goodsList.addAll(goodsInfos);
        goodsAdapter.notifyItemRangeInserted(itemCount, goodsInfos.size());
    }
}
