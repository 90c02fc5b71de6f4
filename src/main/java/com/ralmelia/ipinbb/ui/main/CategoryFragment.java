/*
 * Shows a paged list of categories with pull-to-refresh and four mutually exclusive states:
 * loading, list, error and empty. The presenter is asked for the first page when the view is
 * created, on pull-to-refresh and from the reload button, and for the next page when scrolling
 * stops on the footer. It answers through showPage, which replaces the list, and appendPage, which
 * adds to it. mItems is shared with the adapter and always ends with the one FooterItem added in
 * initData; both callbacks cast that last element, so initData must run before either.
 */
package com.ralmelia.ipinbb.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.MenuInfo;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.MenuCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.CategoryPresenter;
import com.ralmelia.ipinbb.ui.adapter.CategoryAdapter;
import com.ralmelia.ipinbb.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CategoryFragment extends BaseFragment implements MenuCallback {

    private static final String TAG = CategoryFragment.class.getSimpleName();

    @Bind(R.id.loading_layout)
    View mLoadingLayout;
    @Bind(R.id.ptr_layout)
    PtrFrameLayout mPtrLayout;
    @Bind(R.id.error_layout)
    View mErrorLayout;
    @Bind(R.id.layout_empty)
    View mEmptyLayout;
    @Bind(R.id.rcv_categories)
    RecyclerView mCategoryRcv;

    private CategoryAdapter mAdapter;

    List<DisplayableItem> mItems = new ArrayList<>();

    @Override protected final int getLayoutId() {
        return R.layout.fragment_category;
    }

    /**
     * The fragment itself is the callback, so the presenter's results arrive in showPage and
     * appendPage.
     */
    @Override protected final BaseCallback createView() {
        return this;
    }

    /**
     * Every presenter call in this class casts to CategoryPresenter, which holds only because this
     * is the instance created.
     */
    @Override protected final Presenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override protected final void initView() {
        super.initView();

        initTitleBar();
        titleBar.centerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The footer is added before the adapter gets mItems, so position size-1 is the footer from
     * the first bind onward.
     */
    @Override protected final void initData() {
        super.initData();

        mItems.add(new FooterItem());

        mCategoryRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mCategoryRcv.setAdapter(mAdapter = new CategoryAdapter(getContext(), mItems));

        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                ((CategoryPresenter) presenter).loadCategories();
            }

            // While the list is shown, refresh is allowed only when it is scrolled to the top
            // (offset 0 or less). Otherwise the library's default check on the content decides,
            // for example while the error or empty layout is showing.
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return (mCategoryRcv != null && mCategoryRcv.getVisibility() == View.VISIBLE)
                    ? mCategoryRcv.computeVerticalScrollOffset() <= 0
                    : super.checkCanDoRefresh(frame, content, header);
            }
        });

        mCategoryRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Only the transition to idle is handled, so a fling requests at most one page, when
            // it comes to rest.
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int itemCount = layoutManager.getItemCount(), pos = layoutManager.findLastVisibleItemPosition();
                        // With 10 categories plus the footer, itemCount is 11; a last visible
                        // position of 10 means the footer is on screen. NO_POSITION (nothing laid
                        // out) is excluded before indexing mItems.
                        if (pos != RecyclerView.NO_POSITION && pos == itemCount - 1) {
                            DisplayableItem item = mItems.get(pos);
                            // Load the next page when the footer is reached and more pages exist
                            if (item instanceof FooterItem && ((FooterItem) item).type == FooterItem.TYPE_LOAD_MORE) {
                                ((CategoryPresenter) presenter).loadMoreCategories();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Switches to the loading state first, so that a null result in showPage turns into the error
     * layout again.
     */
    @OnClick({ R.id.reload_btn }) public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                showLoading();
                ((CategoryPresenter) presenter).loadCategories();
                break;
        }
    }

    /**
     * Shows the loading layout and hides the list, error and empty layouts.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mCategoryRcv.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The first load starts once the view exists, with the loading layout shown.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showLoading();
        ((CategoryPresenter) presenter).loadCategories();
    }

    /**
     * A pending pull-to-refresh is always completed first. A null list shows the error layout only
     * if the loading layout was up; when the list was already visible, it stays as it was.
     */
    @Override public final void showPage(List<MenuInfo> newItems, NextPageState state) {
        if (mPtrLayout.isRefreshing()) mPtrLayout.refreshComplete();

        if (newItems == null) {
            if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mCategoryRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty list shows the empty layout but still falls through, so the old items are
            // removed and only the footer remains.
            if (newItems.isEmpty()) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mCategoryRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mCategoryRcv.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }

            // Footer type 0: more pages can be loaded, 1: no more pages
            if (state != null) {
                ((FooterItem) mItems.get(mItems.size() - 1)).type = (state.nextCount > 0) ? FooterItem.TYPE_LOAD_MORE : FooterItem.TYPE_NO_MORE;
            }

            // Walking backward from size-2 keeps the indexes still to be removed valid and spares
            // the footer. From [a, b, c, footer], i = 2, 1, 0 removes c, b and a, leaving
            // [footer].
            for (int i = mItems.size() - 2; i >= 0; --i) {
                mItems.remove(i);
            }

            // The new page goes in front of the footer; the whole adapter is refreshed because
            // every earlier row was replaced.
            mItems.addAll(0, newItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored entirely. Unlike showPage, this does not complete a pull-to-refresh.
     */
    @Override public final void appendPage(List<MenuInfo> newItems, NextPageState state) {
        if (newItems != null) {
            // An empty page, or a state reporting no further pages, switches the footer to
            // no-more, which also stops the scroll listener from requesting more.
            if (newItems.isEmpty() || (state != null && state.nextCount <= 0)) {
                FooterItem footerItem = (FooterItem) mItems.get(mItems.size() - 1);
                int oldType = footerItem.type;
                footerItem.type = FooterItem.TYPE_NO_MORE;
                // The footer row is redrawn only if its type actually changed.
                if (oldType != footerItem.type) mAdapter.notifyItemChanged(mItems.size() - 1);
            }

            int size = mItems.size();
            // New items go just before the footer. With 10 items plus the footer (size 11), 5
            // items land at positions 10 to 14, and the footer moves to 15.
            mItems.addAll(size - 1, newItems);
            mAdapter.notifyItemRangeInserted(size - 1, newItems.size());
        }
    }
}
