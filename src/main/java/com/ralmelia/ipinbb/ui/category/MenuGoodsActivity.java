/*
 * Shows the goods of one GoodsMenu taken from the intent, as a list with a menu header row, the
 * goods rows and a footer row that marks whether more pages exist. onCreate shows the loading view
 * and asks CategoryGoodsPresenter for the first page. If the menu has no description yet, it also
 * requests the full menu info. Results come back through showMenu, showPage and appendPage, which
 * edit items and notify GoodsAdapter. Pull-to-refresh reloads the first page, and stopping a
 * scroll at the footer requests the next page. items is shared by the adapter and both listeners,
 * with the header kept at index 0 and the footer at the last index.
 */
package com.ralmelia.ipinbb.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.api.GoodsService;
import com.ralmelia.ipinbb.api.RequestParamsBuilder;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GoodsMenu;
import com.ralmelia.ipinbb.model.HeaderItem;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.CategoryGoodsPresenter;
import com.ralmelia.ipinbb.presenter.GoodsMenuLoadCallback;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.GoodsMenuCallback;
import com.ralmelia.ipinbb.ui.adapter.GoodsAdapter;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.dialog.ShareDialogBuilder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MenuGoodsActivity extends BaseActivity implements GoodsMenuCallback {

    private static final String TAG = MenuGoodsActivity.class.getSimpleName();
    
    @Bind(R.id.ptr_frame) PtrFrameLayout mPtrLayout;
    @Bind(R.id.loading_layout) View mLoadingLayout;
    @Bind(R.id.error_layout) View mErrorLayout;
    @Bind(R.id.empty_layout) View mEmptyLayout;
    @Bind(R.id.menu_goods_rcv) RecyclerView mMenuGoodsRcv;
    
    /**
     * The header row holds the same reference. showMenu replaces both when a fetched menu is not
     * equal to this one.
     */
    GoodsMenu goodsMenu;
    private GoodsAdapter adapter;
    /**
     * Backs GoodsAdapter and is read by position in the scroll listener. Every change to it is
     * followed by an adapter notify so that the rows and positions stay in step.
     */
    List<DisplayableItem> items = new ArrayList<DisplayableItem>();

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_menu_goods;
    }
    
    @Override
    protected final void readIntent() {
        Intent intent = getIntent();
        // The extra must be present, because initView, initData, onCreate and the listeners read
        // fields of goodsMenu without a null check.
        goodsMenu = intent.getParcelableExtra("EXTRA_GOODS_MENU");
    }

    @Override
    protected final void initView() {
        super.initView();
        initTitleBar();
        titleBar.rightText.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(goodsMenu.menu_title);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(R.drawable.ico_share_white);
    }

    @Override
    protected final void initData() {
        super.initData();
        // Header and footer are added before any goods, so the list starts with two rows and every
        // page can be inserted between index 1 and the footer.
        HeaderItem headerItem = new HeaderItem();
        headerItem.type = HeaderItem.TYPE_MENU_TITLE;
        headerItem.goodsMenu = goodsMenu;
        items.add(headerItem);
        items.add(new FooterItem());
        
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mMenuGoodsRcv.setLayoutManager(mLayoutManager);
        adapter = new GoodsAdapter(this, items);
        mMenuGoodsRcv.setAdapter(adapter);
        
        // Both handlers keep this activity and read its presenter, goodsMenu and items directly.
        mPtrLayout.setPtrHandler(new RefreshHandler(this));
        
        mMenuGoodsRcv.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with stopSDK in onDestroy, around the share dialog that onViewClick opens.
        ShareSDK.initSDK(this);
        // The loading view must be visible first, because showPage only switches to the error view
        // while loading is showing. A failed first load then shows the error view.
        showLoadingState();
        ((CategoryGoodsPresenter) presenter).loadCategory(goodsMenu.menu_id);
        if (TextUtils.isEmpty(goodsMenu.menu_desc)) {
            // no description yet, so request the full menu info
            CategoryGoodsPresenter categoryPresenter = (CategoryGoodsPresenter) presenter;
            categoryPresenter.request(ServiceFactory.create(GoodsService.class)
                    .getMenuInfo(new RequestParamsBuilder().put("menuId", goodsMenu.menu_id).params),
                    new GoodsMenuLoadCallback(categoryPresenter));
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }
    
    @OnClick({R.id.back_btn,R.id.reload_btn, R.id.share_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                MenuGoodsActivity.this.finish();
                break;
            case R.id.reload_btn:
                // Shows the loading view again, so a reload that fails ends on the error view
                // rather than on an empty screen.
                showLoadingState();
                ((CategoryGoodsPresenter) presenter).loadCategory(goodsMenu.menu_id);
                break;
            case R.id.share_btn:
                // Sharing needs at least one GoodsInfo row. With only the header and footer in
                // items, the loop finds nothing, empty stays true and no dialog is shown.
                if (goodsMenu != null) {
                    boolean empty = true;
                    int i = 0;
                    for (; i < items.size(); i++){
                        DisplayableItem item = items.get(i);
                        if (item instanceof GoodsInfo) {
                            empty = false;
                            break;
                        }
                    }
                    if (empty) {
                        break;
                    }
                    // The link is the mobile domain plus the menu id. The formatted template with
                    // the menu title goes to the dialog title, and the fixed string goes to its
                    // text.
                    String content = ServiceFactory.getMobileStationDomain() + "goods/menulist?menuId="+goodsMenu.menu_id+"&from=APP";
                    String text = String.format(Locale.CHINESE, getString(R.string.share_text_goods_list_template),
                            goodsMenu.menu_title);
                    String title = getString(R.string.share_goods_list_text);
                    String image = goodsMenu.menu_image;
                    new ShareDialogBuilder(this).withTitle(text).withText(title).withUrl(content)
                            .withImageUrl(image).show();
                }
                break;

            default:
                break;
        }
    }
    
    /**
     * Only the loading view stays visible. The others are INVISIBLE rather than GONE, so they keep
     * their layout space.
     */
    private void showLoadingState() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mMenuGoodsRcv.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final Presenter createPresenter() {
        return new CategoryGoodsPresenter();
    }

    @Override
    protected final BaseCallback createView() {
        return this;
    }
    
    @Override
    public final void showMenu(GoodsMenu goodsMenu) {
        // Compares with GoodsMenu.equals, so an equal menu changes nothing. Otherwise the title
        // bar is updated and, if row 0 is the header, only that row is rebound.
        if (!this.goodsMenu.equals(goodsMenu)) {
            this.goodsMenu = goodsMenu;
            titleBar.titleText.setText(this.goodsMenu.menu_title);
            if (!items.isEmpty() && items.get(0) instanceof HeaderItem) {
                ((HeaderItem) items.get(0)).goodsMenu = this.goodsMenu;
                adapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public final void showPage(List<GoodsInfo> goods, NextPageState nextPageState) {
        // Ends a running pull-to-refresh however the load turned out.
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.refreshComplete();
        }
        if (goods == null) {
            // error
            if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mMenuGoodsRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (goods.isEmpty()) {
                // empty
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mMenuGoodsRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                // normal
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mMenuGoodsRcv.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
            // A nextCount of 0 or less sets the footer to TYPE_NO_MORE, and a positive one sets
            // TYPE_LOAD_MORE. With a null state, the footer keeps its current type.
            if (nextPageState != null) {
                ((FooterItem) items.get(items.size() - 1)).type = nextPageState.nextCount <= 0 ? FooterItem.TYPE_NO_MORE : FooterItem.TYPE_LOAD_MORE;
            }
            // Removes every row between header and footer, walking downward so the remaining
            // indexes stay valid. With 5 rows, i runs 3, 2, 1 and leaves [header, footer], and the
            // new goods then go in at index 1.
            for (int i = items.size() - 2; i > 0; i--) {
                items.remove(i);
            }
            items.addAll(1, goods);
            // A full notify is used because rows were both removed and inserted.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void appendPage(List<GoodsInfo> goods, NextPageState nextPageState) {
        // A null page is ignored, so the footer keeps its type. While it is TYPE_LOAD_MORE, the
        // next idle stop at the bottom asks again.
        if (goods == null) {
            return;
        }
        // 如果数据为空，或者下一页个数为0，则直接更新footerview
        if (goods.isEmpty() || (nextPageState != null && nextPageState.nextCount <= 0)) {
            // The footer becomes TYPE_NO_MORE and is rebound only if its type actually changed.
            FooterItem footerItem = (FooterItem) items.get(items.size() - 1);
            int footerType = footerItem.type;
            footerItem.type = FooterItem.TYPE_NO_MORE;
            if (footerType != footerItem.type) {
                adapter.notifyItemChanged(items.size() - 1);
            }
        }
        // New goods are inserted just before the footer. With 12 rows (header, 10 goods, footer),
        // position is 11, 5 new goods fill indexes 11 to 15, and the footer moves to 16. An empty
        // page inserts nothing.
        int position = items.size() - 1;
        items.addAll(position, goods);
        adapter.notifyItemRangeInserted(position, goods.size());
    }

    /**
     * Connects the PtrFrameLayout to the presenter. onRefreshBegin reloads the first page, and its
     * result arrives through showPage, which ends the refresh.
     */
    static final class RefreshHandler extends PtrDefaultHandler {
        final MenuGoodsActivity activity;

        RefreshHandler(MenuGoodsActivity activity) {
            super();
            this.activity = activity;
        }

        // pull-to-refresh: reload the first page
        @Override
        public final void onRefreshBegin(PtrFrameLayout frame) {
            ((CategoryGoodsPresenter) this.activity.presenter).loadCategory(this.activity.goodsMenu.menu_id);
        }

        // only allow refreshing while the list is scrolled to the top
        @Override
        public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            if (this.activity.mMenuGoodsRcv != null) {
                // While the loading, error or empty view hides the list, the superclass decides.
                if (this.activity.mMenuGoodsRcv.getVisibility() == View.VISIBLE) {
                    // An offset of 0 means the list is at its top, so a pull starts a refresh. Any
                    // positive offset lets the list scroll instead.
                    int off = this.activity.mMenuGoodsRcv.computeVerticalScrollOffset();
                    return off <= 0;
                }
            }
            return super.checkCanDoRefresh(frame, content, header);
        }
    }

    /**
     * Requests the next page when scrolling stops with the footer row visible and the footer still
     * marked TYPE_LOAD_MORE.
     */
    static final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        final MenuGoodsActivity activity;

        LoadMoreScrollListener(MenuGoodsActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Checked only when scrolling comes to rest, so one fling to the bottom leads to one
            // check.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // NO_POSITION means no row is visible, for example before the adapter has laid
                // anything out.
                if (lastVisibleItem == RecyclerView.NO_POSITION) {
                    return;
                }
                // The last visible row must be the last adapter row, which is the footer. Each
                // idle stop there sends a request for as long as the footer stays TYPE_LOAD_MORE.
                if (lastVisibleItem == totalItemCount - 1) {
                    DisplayableItem item = this.activity.items.get(lastVisibleItem);
                    if (item instanceof FooterItem) {
                        FooterItem footerItem = (FooterItem) item;
                        // TYPE_LOAD_MORE means more pages exist. Once showPage or appendPage sets
                        // TYPE_NO_MORE, no further requests are made.
                        if (footerItem.type == FooterItem.TYPE_LOAD_MORE) {
                            ((CategoryGoodsPresenter) this.activity.presenter).loadMoreCategory(this.activity.goodsMenu.menu_id);
                        }
                    }
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
