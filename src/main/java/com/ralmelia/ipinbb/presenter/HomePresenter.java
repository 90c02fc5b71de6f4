/*
 * Drives the home screen for a HomeBannerCallback view. loadHome issues both a banner request and
 * a first goods page request from one call, and loadMore appends further goods pages from
 * DispatcherService.getGroupGoodsList. Each goods response with a body stores its nextPage marker,
 * which the next loadMore sends back and FooterItem.create turns into the footer below the list.
 * Only the goods callbacks return the inherited loadState to STATE_IDLE; the banner result never
 * changes it.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.api.GoodsService;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.callback.HomeBannerCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.BannerItem;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.RespList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页界面的presenter
 */
public class HomePresenter extends BasePresenter<HomeBannerCallback>{
    private static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Paging marker shared by both loads. loadHome does not clear it; it is replaced only when a
     * goods response arrives with a body.
     */
    NextPageState nextPage = null;

    /**
     * 主页初次载入，获取轮播信息和商品列表
     */
    public final void loadHome() {
        // loadState: 0 空闲, 1 初次加载中, 2 加载更多中
        if (loadState != STATE_REFRESH) {
            cancelPending();
            loadState = STATE_REFRESH;
            GoodsService goodsService = ServiceFactory.create(GoodsService.class);
            // The banner is handled apart from the goods list. Its errors and failures are dropped
            // silently, and a null body is passed to showBanner as is.
            ApiErrorCallback<BannerItem> bannerCallback = new ApiErrorCallback<BannerItem>() {
                @Override
                public void onApiError(ApiError error) {
                }

                @Override
                public void onFailure(Call<BannerItem> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<BannerItem> call, Response<BannerItem> response) {
                    HomeBannerCallback callback = getView();
                    if (callback != null) {
                        callback.showBanner(response.body());
                    }
                }
            };
            // The banner request does not hold loadState, so the refresh counts as finished once
            // the goods request completes, whatever the banner's outcome.
            request(goodsService.getHomeBanner(), bannerCallback);

            DispatcherService dispatcherService = ServiceFactory.create(DispatcherService.class);
            ApiErrorCallback<RespList<GoodsInfo>> goodsCallback =
                    new ApiErrorCallback<RespList<GoodsInfo>>(){
                        @Override
                        public void onApiError(ApiError error) {
                            // A server-side error clears the list and shows the empty-data footer.
                            // A transport failure below is a failed load, as a missing body is.
                            HomeBannerCallback callback = getView();
                            if (callback != null) {
                                callback.showGoods(new ArrayList<GoodsInfo>());
                                callback.showFooter(FooterItem.emptyData());
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onFailure(Call<RespList<GoodsInfo>> call, Throwable t) {
                            HomeBannerCallback callback = getView();
                            if (callback != null) {
                                callback.showGoods(null);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onResponse(Call<RespList<GoodsInfo>> call, Response<RespList<GoodsInfo>> response) {
                            HomeBannerCallback callback = getView();
                            if (callback != null) {
                                // A body with a null lst still passes this check. In that case
                                // showGoods receives null, and the footer is still built from the
                                // body's marker.
                                if (response.body() != null) {
                                    //下一页的标识，用于加载更多
                                    nextPage = response.body().nextPage;
                                    //显示获取的商品
                                    callback.showGoods(response.body().lst);
                                    // The footer is derived from the nextPage just stored, so the
                                    // footer and the next loadMore use the same marker.
                                    callback.showFooter(FooterItem.create(nextPage));
                                } else {
                                    //完全没有收到数据
                                    callback.showGoods(null);
                                }
                            }
                            loadState = STATE_IDLE;
                        }
                    };
            BaseBody body = new BaseBody();
            request(dispatcherService.getGroupGoodsList(body), goodsCallback);
        }
    }

    public final void loadMore() {
        // Ignored unless idle, so a load-more cannot overlap a refresh or another load-more.
        if (loadState == STATE_IDLE) {
            loadState = STATE_LOAD_MORE;
            DispatcherService dispatcherService = ServiceFactory.create(DispatcherService.class);
            ApiErrorCallback<RespList<GoodsInfo>> goodsCallback =
                    new ApiErrorCallback<RespList<GoodsInfo>>(){
                        @Override
                        public void onApiError(ApiError error) {
                            HomeBannerCallback callback = getView();
                            if (callback != null) {
                                // A server error appends an empty list and switches the footer to
                                // the empty-data footer.
                                callback.appendGoods(new ArrayList<GoodsInfo>());
                                callback.showFooter(FooterItem.emptyData());
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onFailure(Call<RespList<GoodsInfo>> call, Throwable t) {
                            // A transport failure leaves the list and footer untouched and only
                            // releases the state. The next loadMore then retries with the same
                            // marker.
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onResponse(Call<RespList<GoodsInfo>> call, Response<RespList<GoodsInfo>> response) {
                            HomeBannerCallback callback = getView();
                            // A missing body or a detached view skips both the append and the
                            // marker update, so nextPage is kept for a retry.
                            if (callback != null && response.body() != null) {
                                nextPage = response.body().nextPage;
                                callback.appendGoods(response.body().lst);
                                callback.showFooter(FooterItem.create(nextPage));
                            }
                            loadState = STATE_IDLE;
                        }
                    };
            // loadHome requests the first page with a bare BaseBody; here the stored marker
            // selects the following page.
            BaseBody body = new BaseBody().setNextPage(nextPage);
            request(dispatcherService.getGroupGoodsList(body), goodsCallback);
        }
    }
}
