/*
 * Loads a user's orders, filtered by a status type, for an OrderListCallback view: loadOrders
 * fetches the first page and loadMoreOrders fetches later pages, both through
 * DispatcherService.getOrderListByType. After each page reaches the view, its orders with
 * order_status "REFUND" are sent in a second request to TradeService.queryAllRefundAccess. The
 * refund states that come back are delivered separately through showOrders. The nextPage field
 * links the loads, since each usable response stores its marker for the next loadMoreOrders. The
 * inherited loadState blocks overlapping loads and is released when the list request finishes, not
 * when the refund query does.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.api.RequestParams;
import com.ralmelia.ipinbb.api.RequestParamsBuilder;
import com.ralmelia.ipinbb.api.TradeService;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.callback.OrderListCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.model.OrderRespData;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.ui.orders.OrderListActivity;
import com.ralmelia.ipinbb.util.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public final class OrderListPresenter extends BasePresenter<OrderListCallback> {
    private static final String TAG = OrderListActivity.class.getSimpleName();

    //下一页的标识，用于获取下一页
    NextPageState nextPage;

    /**
     * 根据用户选中的状态加载order信息，如果网络请求失败，全部坐标都为null
     * @param statusType 要显示的order的状态
     */
    public final void loadOrders(final String statusType) {
        // loadState: 0 空闲, 1 初次加载中, 2 加载更多中
        if (loadState != STATE_REFRESH) {
            // Runs before the state switch. The refresh proceeds even while a load-more is in
            // progress, but a second refresh started during a refresh is ignored.
            cancelPending();
            loadState = STATE_REFRESH;
            DispatcherService dispatcherService = ServiceFactory.create(DispatcherService.class);
            ApiErrorCallback<RespList<OrderInfo>> orderListCallback =
                    new ApiErrorCallback<RespList<OrderInfo>>() {
                        @Override
                        public void onApiError(ApiError error) {
                            //指示用于显示空数据的界面，并且给出指示
                            OrderListCallback callback = getView();
                            if (callback != null) {
                                // Server errors go to showOrdersPage with an empty list and the
                                // ApiError. Transport failures below use showPage with nulls, so
                                // the view receives error detail only in this case.
                                callback.showOrdersPage(new ArrayList<OrderInfo>(), null, error);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onFailure(Call<RespList<OrderInfo>> call, Throwable t) {
                            OrderListCallback callback = getView();
                            if (callback != null) {
                                callback.showPage(null, null);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onResponse(Call<RespList<OrderInfo>> call, Response<RespList<OrderInfo>> response) {
                            OrderListCallback callback = getView();
                            if (callback != null) {
                                //getView不为空，不仅要管UI的逻辑，也要管数据的合成
                                if (response.body() != null && response.body().lst != null) {
                                    //显示在UI上
                                    nextPage = response.body().nextPage;
                                    // The page is shown before the refund lookup is issued, so the
                                    // list appears at once and refund states arrive later as a
                                    // separate update.
                                    callback.showPage(response.body().lst, nextPage);

                                    //查询所有的物品是否可以退款
                                    List<OrderInfo> orderInfos = response.body().lst;
                                    if (orderInfos!=null && !orderInfos.isEmpty()) {
                                        List<String> ids = new ArrayList<>();
                                        int count = orderInfos.size();
                                        for (int i = 0; i < count; ++i) {
                                            OrderInfo temp = orderInfos.get(i);
                                            // Only orders whose status equals "REFUND" exactly are
                                            // queried. For example, statuses PAID, REFUND, REFUND
                                            // give two ids and one request, and a page with no
                                            // such order sends no request at all.
                                            if ("REFUND".equals(temp.order_status)) {
                                                ids.add(temp.order_id);
                                            }
                                        }

                                        if (!ids.isEmpty()) {
                                            // The request body is a map with the single key
                                            // "orders" holding the collected ids, and the reply is
                                            // read back under that same key.
                                            Map<String, List<String>> orders = new HashMap<>();
                                            orders.put("orders", ids);
                                            ApiErrorCallback<Map<String, List<OrderRespData>>> queryAllCallback =
                                                    new ApiErrorCallback<Map<String, List<OrderRespData>>>() {
                                                // Errors and failures of the refund lookup are
                                                // ignored. The page already shown stays as it is,
                                                // and loadState is not involved.
                                                @Override
                                                public void onApiError(ApiError error) {

                                                }

                                                @Override
                                                public void onFailure(Call<Map<String, List<OrderRespData>>> call, Throwable t) {

                                                }

                                                @Override
                                                public void onResponse(Call<Map<String, List<OrderRespData>>> call, Response<Map<String, List<OrderRespData>>> response) {
                                                    // The view is read again because this reply comes in
                                                    // a later callback, after the list callback has
                                                    // returned, and the view may have detached by then.
                                                    OrderListCallback callback2 = getView();
                                                    if (callback2!=null && response.body()!=null) {
                                                        List<OrderRespData> orderRespDataList = response.body().get("orders");
                                                        // A reply without entries leaves the view untouched,
                                                        // so showOrders is called only with at least one
                                                        // result.
                                                        if (!ValidationUtils.isListEmpty(orderRespDataList)) {
                                                            List<OrderInfo> resultOrders = new ArrayList<>();
                                                            int count = orderRespDataList.size();
                                                            for (int i = 0; i < count; ++i) {
                                                                OrderRespData tempInternal = orderRespDataList.get(i);
                                                                // Each result becomes a new OrderInfo holding only
                                                                // the order id plus whatever
                                                                // RefundPresenter.applyRefundStatus sets from the
                                                                // reply. showOrders therefore gets partial records
                                                                // matched by order_id, not full copies of the page's
                                                                // orders.
                                                                OrderInfo tempExternal = new OrderInfo();
                                                                tempExternal.order_id = tempInternal.orderId;
                                                                RefundPresenter.applyRefundStatus(tempExternal, tempInternal);
                                                                resultOrders.add(tempExternal);
                                                            }
                                                            callback2.showOrders(resultOrders);
                                                        }
                                                    }
                                                }
                                            };
                                            // TradeService is built for an explicit host through
                                            // createForHost, unlike the DispatcherService used for
                                            // the list, and the call goes through the same request
                                            // helper.
                                            request(ServiceFactory.createForHost("http://192.168.31.139:8888/", TradeService.class).queryAllRefundAccess(orders), queryAllCallback);
                                        }

                                    }
                                } else {
                                    // A missing body or a body without lst is reported like a
                                    // transport failure, with null list and null marker, and
                                    // nextPage keeps its old value.
                                    callback.showPage(null, null);
                                }
                            }
                            // Released right after the refund query is issued, so a new load can
                            // start while that query is still pending.
                            loadState = STATE_IDLE;
                        }
                    };
            // The first page is requested with the status type as its only parameter and no
            // nextPage entry.
            RequestParams params =
                    new RequestParamsBuilder().put("type", statusType).params;
            request(dispatcherService.getOrderListByType(params), orderListCallback);
        }
    }


    /**
     * 根据用户选中的状态加载更多order信息，如果网络请求失败，全部坐标都为null
     * @param statusType 要显示的order的状态
     */
    public final void loadMoreOrders(final String statusType) {
        // Runs only from idle, so it never overlaps a refresh or another load-more.
        if (loadState == STATE_IDLE) {
            loadState = STATE_LOAD_MORE;
            DispatcherService dispatcherService = ServiceFactory.create(DispatcherService.class);
            ApiErrorCallback<RespList<OrderInfo>> orderListCallback =
                    new ApiErrorCallback<RespList<OrderInfo>>(){
                        @Override
                        public void onApiError(ApiError error) {
                            //指示用于显示空数据的界面，并且给出指示
                            OrderListCallback callback = getView();
                            if (callback != null) {
                                // A server error appends an empty list through appendOrders and,
                                // unlike the first-page path, does not pass the ApiError on. A
                                // transport failure below appends null through appendPage instead.
                                callback.appendOrders(new ArrayList<OrderInfo>(), null);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onFailure(Call<RespList<OrderInfo>> call, Throwable t) {
                            OrderListCallback callback = getView();
                            if (callback != null) {
                                callback.appendPage(null, null);
                            }
                            loadState = STATE_IDLE;
                        }

                        @Override
                        public void onResponse(Call<RespList<OrderInfo>> call, Response<RespList<OrderInfo>> response) {
                            OrderListCallback callback = getView();
                            if (callback != null) {
                                //getView不为空，不仅要管UI的逻辑，也要管数据的合成
                                if (response.body() != null && response.body().lst != null) {
                                    //显示在UI上
                                    nextPage = response.body().nextPage;
                                    // Same flow as the first page, except the page is appended and
                                    // the refund lookup covers only the orders of this new page,
                                    // not those already shown.
                                    callback.appendPage(response.body().lst, nextPage);

                                    //查询所有的物品是否可以退款
                                    List<OrderInfo> orderInfos = response.body().lst;
                                    if (orderInfos!=null && !orderInfos.isEmpty()) {
                                        List<String> ids = new ArrayList<>();
                                        int count = orderInfos.size();
                                        for (int i = 0; i < count; ++i) {
                                            OrderInfo temp = orderInfos.get(i);
                                            if ("REFUND".equals(temp.order_status)) {
                                                ids.add(temp.order_id);
                                            }
                                        }

                                        if (!ids.isEmpty()) {
                                            Map<String, List<String>> orders = new HashMap<>();
                                            orders.put("orders", ids);
                                            ApiErrorCallback<Map<String, List<OrderRespData>>> queryAllCallback =
                                                    new ApiErrorCallback<Map<String, List<OrderRespData>>>() {
                                                        @Override
                                                        public void onApiError(ApiError error) {

                                                        }

                                                        @Override
                                                        public void onFailure(Call<Map<String, List<OrderRespData>>> call, Throwable t) {

                                                        }

                                                        @Override
                                                        public void onResponse(Call<Map<String, List<OrderRespData>>> call, Response<Map<String, List<OrderRespData>>> response) {
                                                            OrderListCallback callback2 = getView();
                                                            if (callback2!=null && response.body()!=null) {
                                                                // As in loadOrders, the reply list is read under the
                                                                // key "orders", and an empty result leaves the view
                                                                // untouched.
                                                                List<OrderRespData> orderRespDataList = response.body().get("orders");
                                                                if (!ValidationUtils.isListEmpty(orderRespDataList)) {
                                                                    List<OrderInfo> resultOrders = new ArrayList<>();
                                                                    int count = orderRespDataList.size();
                                                                    for (int i = 0; i < count; ++i) {
                                                                        OrderRespData tempInternal = orderRespDataList.get(i);
                                                                        // Results are rebuilt the same way as for the first
                                                                        // page: order id plus the refund fields set by
                                                                        // applyRefundStatus, delivered through showOrders
                                                                        // rather than appendPage.
                                                                        OrderInfo tempExternal = new OrderInfo();
                                                                        tempExternal.order_id = tempInternal.orderId;
                                                                        RefundPresenter.applyRefundStatus(tempExternal, tempInternal);
                                                                        resultOrders.add(tempExternal);
                                                                    }
                                                                    callback2.showOrders(resultOrders);
                                                                }
                                                            }
                                                        }
                                                    };
                                            // Each appended page with refund orders triggers its
                                            // own lookup, so several lookups can be pending at
                                            // once if the user pages quickly.
                                            request(ServiceFactory.createForHost("http://192.168.31.139:8888/", TradeService.class).queryAllRefundAccess(orders), queryAllCallback);
                                        }

                                    }
                                } else {
                                    callback.appendPage(null, null);
                                }
                            }
                            // A failed or empty response leaves nextPage unchanged, so the next
                            // call asks for the same page again.
                            loadState = STATE_IDLE;
                        }
                    };
            // The marker stored by the last usable response is sent together with the status type
            // the caller passes again. Nothing here stores the type, so keeping the two consistent
            // is up to the caller.
            RequestParams params =
                    new RequestParamsBuilder().put("type", statusType).put("nextPage", nextPage).params;
            request(dispatcherService.getOrderListByType(params), orderListCallback);
        }
    }

}
