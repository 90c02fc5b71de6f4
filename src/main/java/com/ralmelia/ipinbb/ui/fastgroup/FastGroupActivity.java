/*
 * Lists the open fast groups for one goods item, with paging, pull-to-refresh and a one-second
 * countdown. readIntent takes the goods key, and onCreate shows the loading layout and requests
 * the first page. Results arrive through showPage and appendPage, which switch among the loading,
 * error, empty and list layouts and update fastGroups and footerItem. FastGroupAdapter reads those
 * two fields directly, and FastGroupHandler counts down each group's restTime and redraws the
 * visible rows through bindGroupInfo. Pull-to-refresh, the reload button and scrolling to the
 * footer each trigger another load.
 */
package com.ralmelia.ipinbb.ui.fastgroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.FastGroupInfo;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.FastGroupCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.FastGroupPresenter;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.util.FormatUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 急速拼团
 */

public class FastGroupActivity extends BaseActivity implements FastGroupCallback{
    private static final String TAG = FastGroupActivity.class.getSimpleName();
    @Bind(R.id.loading_layout)
    View mLoadingLayout;
    @Bind(R.id.ptr_layout)
    PtrFrameLayout mPtrLayout;
    @Bind(R.id.error_layout)
    View mErrorLayout;
    @Bind(R.id.layout_empty)
    View mEmptyLayout;
    @Bind(R.id.rcv_fast_group)
    RecyclerView mFastGroupRcv;
    /**
     * Read from the intent in readIntent and passed unchanged to every load request.
     */
    GoodsPrimaryKey goodsKey;
    /**
     * Shared with FastGroupAdapter and FastGroupHandler, which index into it directly; every
     * change here is followed by an adapter notify call.
     */
    List<FastGroupInfo> fastGroups = new ArrayList<>();
    // type 0: more pages to load, type 1: no more data
    FooterItem footerItem = new FooterItem();
    /**
     * The adapter is created in initData; the handler is created lazily on the first non-empty
     * page.
     */
    private FastGroupAdapter adapter;
    private FastGroupHandler handler;

    @Override
    protected final void readIntent() {
        super.readIntent();
        goodsKey = getIntent().getParcelableExtra("EXTRA_GOODS_KEY");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_fast_group;
    }

    @Override
    protected final void initView() {
        super.initView();
        initTitleBar();
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(R.string.p_fg_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is shown first because showPage turns a failed result into the error layout only
        // while the loading layout is visible.
        showLoading();
        ((FastGroupPresenter)presenter).loadFastGroups(goodsKey);
    }

    /**
     * Leaves only the loading layout visible, which is the state that showPage checks for when a
     * load fails.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mFastGroupRcv.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.INVISIBLE);
        mEmptyLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.layout_left, R.id.reload_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            // Retrying goes back to the loading state, so a second failure shows the error layout
            // again.
            case R.id.reload_btn:
                showLoading();
                ((FastGroupPresenter)presenter).loadFastGroups(goodsKey);
                break;
        }
    }

    @Override
    protected final void initData() {
        super.initData();
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((FastGroupPresenter)presenter).loadFastGroups(goodsKey);
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View content, View header) {
                // While the list is visible, a refresh may start only when the list is scrolled to
                // the top (offset 0 or less); otherwise the default check on the content view
                // decides.
                return  mFastGroupRcv!= null && mFastGroupRcv.getVisibility() == View.VISIBLE?
                        mFastGroupRcv.computeVerticalScrollOffset() <= 0 : super.checkCanDoRefresh(ptrFrame, content, header);
            }
        });
        mFastGroupRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mFastGroupRcv.setAdapter(adapter = new FastGroupAdapter(this));
        mFastGroupRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops. If the last visible position is the footer
                // (itemCount - 1, e.g. 10 with 10 groups) and more pages are expected, the next
                // page is requested.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int count = layoutManager.getItemCount() - 1;
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    if(lastVisiblePos != RecyclerView.NO_POSITION && lastVisiblePos == count
                            && footerItem.type == FooterItem.TYPE_LOAD_MORE) {
                        ((FastGroupPresenter)presenter).loadMoreFastGroups(goodsKey);
                    }
                }
            }
        });
    }

    @Override
    public final void showPage(List<FastGroupInfo> infoList, NextPageState nextPageState) {
        // Calls refreshComplete() whenever isRefreshing() reports true, before the result is
        // applied, whatever the outcome.
        if(mPtrLayout.isRefreshing()) {
            mPtrLayout.refreshComplete();
        }
        // A null list means the load failed. The error layout replaces the loading one only on a
        // first load or a reload; during a pull-to-refresh the current list stays as it is.
        if(infoList == null) {
            if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mFastGroupRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
        } else{
            //拼团列表为空
            if (infoList.isEmpty()) {
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mFastGroupRcv.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else{
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mFastGroupRcv.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.INVISIBLE);
                // The countdown restarts on each non-empty page; removing pending TIMING messages
                // first keeps repeated pages from running two tick chains at once.
                if(handler == null) {
                    handler = new FastGroupHandler(this);
                }
                handler.removeMessages(FastGroupHandler.TIMING);
                handler.sendEmptyMessageDelayed(FastGroupHandler.TIMING, 1000);
            }

            if(nextPageState != null) {
                // A missing nextPageState keeps the previous footer type; a nextCount of 0 or
                // below means there are no more pages.
                footerItem.type = nextPageState.nextCount <= 0? FooterItem.TYPE_NO_MORE : FooterItem.TYPE_LOAD_MORE;
            }
            // The whole list is replaced, even by an empty page, so an empty refresh clears the
            // old rows behind the empty layout.
            fastGroups.clear();
            fastGroups.addAll(infoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void appendPage(List<FastGroupInfo> list, NextPageState nextPageState) {
        // A null page leaves the list and the footer unchanged.
        if(list != null) {
            //若没有更多数据,更新footerItem的type,刷新相应的footer
            if(list.isEmpty() || (nextPageState != null && nextPageState.nextCount == 0)) {
                int oldType = footerItem.type;
                footerItem.type = FooterItem.TYPE_NO_MORE;
                if(oldType != footerItem.type) {
                    adapter.notifyItemChanged(adapter.getItemCount()-1);
                }
            }
            // Taken before addAll, so start is the footer's old position, where the new items
            // begin. With 10 groups, start is 10; 5 appended items are inserted at positions 10 to
            // 14 and the footer moves to 15.
            int start = adapter.getItemCount() - 1;
            fastGroups.addAll(list);
            adapter.notifyItemRangeInserted(start,list.size());
        }
    }

    /**
     * Builds the row text from restTime and lessNum and colors two ranges with primaryColor. The
     * ranges begin at fixed offsets, 2 and 7 + timing length, so they depend on the layout of the
     * format string. With an 8-character timing and lessNum "3", they cover characters 2 to 10 and
     * 15 to 16. The handler also calls this every second for the visible rows.
     */
    void bindGroupInfo(GroupGoodsActivity.FastGroupHolder holder, FastGroupInfo groupInfo) {
        String timing = FormatUtils.formatDuration(groupInfo.restTime);
        String lessNum = groupInfo.lessNum + "";
        String value = String.format(Locale.CHINESE, getString(R.string.p_group_goods_fg_format),timing, lessNum);
        SpannableString ssb = new SpannableString(value);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryColor)),2,2+timing.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryColor)),(7+timing.length()),7+timing.length()+lessNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.groupInfoTv.setText(ssb);
    }

    @Override
    protected final Presenter createPresenter() {
        return new FastGroupPresenter();
    }

    /**
     * Returning this makes the activity its own callback object, the one that receives showPage
     * and appendPage.
     */
    @Override
    protected final BaseCallback createView() {
        return this;
    }

}
