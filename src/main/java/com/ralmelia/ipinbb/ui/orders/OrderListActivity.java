/*
 * Shows orders of one type as a paged list with pull-to-refresh, switching among loading, error,
 * empty and list views. Pages requested from OrderListPresenter come back through the callback
 * methods: showOrdersPage (also reached through showPage) replaces the list, and appendOrders
 * (also reached through appendPage) adds a further page. showOrders only updates the status of
 * orders already listed. All of them change the shared items list, which the adapter reads
 * directly and which ends with one FooterItem whose type tells the scroll listener whether to ask
 * for the next page.
 */
package com.ralmelia.ipinbb.ui.orders;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.OrderListCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.OrderListPresenter;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.adapter.OrderAdapter;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements OrderListCallback {
    private static final String TAG = OrderListActivity.class.getSimpleName();

    /**
     * Shared with the adapter: orders occupy indexes 0 to size-2, and a single FooterItem always
     * sits at the last index, which every method that reads or edits this list relies on.
     */
    List<DisplayableItem> items = new ArrayList<>();

    /**
     * Read from the EXTRA_ORDER_TYPE extra and passed unchanged to each load request; it may be
     * null, in which case the generic order title is shown.
     */
    String orderType;

    @Bind(R.id.loading_layout)
    View mLoadingLayout;
    @Bind(R.id.ptr_layout)
    PtrFrameLayout mPtrLayout;
    @Bind(R.id.error_layout)
    View mErrorLayout;
    @Bind(R.id.empty_layout)
    View mEmptyLayout;
    @Bind(R.id.rcv_order)
    RecyclerView mOrderRcv;

    private OrderAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected final void readIntent() {
        super.readIntent();
        orderType = getIntent().getStringExtra("EXTRA_ORDER_TYPE");
        // Adds the footer before any orders arrive, so the last-index rule for items holds from
        // the first load.
        items.add(new FooterItem());
    }

    @Override
    protected final void initView() {
        super.initView();
        initTitleBar();
        if ("GROUP".equals(orderType)) {
            titleBar.titleText.setText(R.string.my_group);
        }else if ("ALL".equals(orderType)) {
            titleBar.titleText.setText(R.string.my_treasure_all_orders);
        }else if ("PAY".equals(orderType)) {
            titleBar.titleText.setText(R.string.my_treasure_pay);
        }else if ("SEND".equals(orderType)) {
            titleBar.titleText.setText(R.string.my_treasure_send);
        }else if ("DELIVER".equals(orderType)) {
            titleBar.titleText.setText(R.string.my_treasure_deliver);
        }else if ("COMPLETE".equals(orderType)) {
            titleBar.titleText.setText(R.string.my_treasure_order_finish);
        }else {
            titleBar.titleText.setText(R.string.title_order);
        }
        titleBar.rightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // By this point the views must be bound and the presenter created, because showLoading and
        // loadOrders use both.
        super.onCreate(savedInstanceState);
        showLoading();
        ((OrderListPresenter) presenter).loadOrders(orderType);
    }

    @OnClick({R.id.layout_left, R.id.reload_btn, R.id.iv_home})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.reload_btn:
                showLoading();
                ((OrderListPresenter) presenter).loadOrders(orderType);
                break;
            case R.id.iv_home:
                // Sets RESULT_OK for the starting activity before closing, whereas the back button
                // finishes without setting a result here.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * While only the loading view is visible, showOrdersPage treats a failed load as a first load
     * and shows the error screen.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mOrderRcv.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void showOrders(List<OrderInfo> data) {
        // Updates statuses only, without adding or removing rows: each incoming order is compared
        // with every listed order by the string form of its id.
        if (!ValidationUtils.isListEmpty(data)) {
            for (int i = 0, l = data.size(); i < l; i++) {
                OrderInfo info = data.get(i);
                // The bound size-1 stops before the footer, which is not an OrderInfo and would
                // fail the cast.
                for (int j = 0, l1 = items.size() - 1; j < l1; j++) {
                    OrderInfo order = (OrderInfo) items.get(j);
                    if (String.valueOf(order.order_id).equals(info.order_id)) {
                        order.order_status = info.order_status;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showPage(List<OrderInfo> orders, NextPageState nextPageState) {
        showOrdersPage(orders, nextPageState, null);
    }

    @Override
    public final void showOrdersPage(List<OrderInfo> orders, NextPageState nextPageState, ApiError apiError) {
        // Stops the pull-to-refresh header first, so it stops spinning whichever branch runs
        // below.
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.refreshComplete();
        }
        // For error code 581, apiError.handle runs and the screen is replaced by the main
        // activity.
        if (apiError != null && apiError.errCode == 581) {
            apiError.handle(this);
            startActivity(CommonUtils.createMainActivityIntent(this));
            finish();
        } else if (orders == null) {
            // If we're not showing a page already, display the error screen
            if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mOrderRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // In both branches items is rebuilt below, so an empty page also clears any orders
            // shown before.
            if (orders.isEmpty()) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mOrderRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mOrderRcv.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }

            if (nextPageState != null) {
                // footer type 0: more pages to load, 1: no more pages
                FooterItem item = (FooterItem) items.get(items.size() - 1);
                // Example: nextCount 3 gives TYPE_LOAD_MORE, while nextCount 0 or less gives
                // TYPE_NO_MORE; a null nextPageState leaves the footer type as it was.
                item.type = nextPageState.nextCount > 0 ?
                        FooterItem.TYPE_LOAD_MORE : FooterItem.TYPE_NO_MORE;
            }
            // 此处是刷新，所以清除
            for (int i = items.size() - 2; i >= 0; --i) {
                // Walking down from size-2 removes every order but never the footer, with no index
                // shifting: 4 orders plus the footer (size 5) remove indexes 3, 2, 1 and 0, and
                // the new page is then inserted at 0, ahead of the footer.
                items.remove(i);
            }
            items.addAll(0, orders);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void initData() {
        super.initData();
        mOrderRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter reads items directly, so each change to items must be followed by a notify
        // call.
        adapter = new OrderAdapter(this, items);
        mOrderRcv.setAdapter(adapter);

        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            // A pull reloads the first page, and the result replaces the whole list in
            // showOrdersPage.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((OrderListPresenter) presenter).loadOrders(orderType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the list is shown, a pull is allowed only when the list is scrolled to the
                // top (offset 0); otherwise the library's default check decides.
                if (mOrderRcv != null && mOrderRcv.getVisibility() == View.VISIBLE) {
                    return mOrderRcv.computeVerticalScrollOffset() <= 0;
                }
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        mOrderRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Asks for the next page when scrolling stops with the last position (the footer)
                // in view and the footer marked TYPE_LOAD_MORE; indexing items by adapter position
                // needs the adapter to show exactly this list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int totalCount = layoutManager.getItemCount();
                    int last = layoutManager.findLastVisibleItemPosition();
                    if (last != RecyclerView.NO_POSITION && last == totalCount - 1) {
                        DisplayableItem item = items.get(last);
                        if (item instanceof FooterItem &&
                                ((FooterItem) item).type == FooterItem.TYPE_LOAD_MORE) {
                            ((OrderListPresenter) presenter).loadMoreOrders(orderType);
                        }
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
    public final void appendPage(List<OrderInfo> orders, NextPageState nextPageState) {
        appendOrders(orders, nextPageState);
    }

    @Override
    protected final Presenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    public final void appendOrders(List<OrderInfo> orders, NextPageState nextPageState) {
        // A null page is ignored and leaves the footer as it was.
        if (orders != null) {
            // An empty page, or a nextCount of 0 or less, marks the end; the footer row is redrawn
            // only if its type actually changes.
            if (orders.isEmpty() || (nextPageState != null && nextPageState.nextCount <= 0)) {
                // no more pages: mark the footer as complete
                FooterItem item = (FooterItem) items.get(items.size() - 1);
                int oldType = item.type;
                item.type = FooterItem.TYPE_NO_MORE;
                if (oldType != item.type) {
                    adapter.notifyItemChanged(items.size() - 1);
                }
            }
            // Inserting at size-1 keeps the footer last: 10 orders plus the footer (size 11) put 5
            // new orders at 10 to 14, move the footer to 15, and notify the range (10, 5).
            int position = items.size() - 1;
            items.addAll(position, orders);
            adapter.notifyItemRangeInserted(position, orders.size());
        }
    }

    @Override
    protected final BaseCallback createView() {
        return this;
    }
}
