/*
 * Runs a WeChat payment in three stages on top of PaymentHandler's dialog. placeOrder creates an
 * order on the trade service, requestPrepay fetches prepay data and hands a PayReq to the WeChat
 * app, and onWXPayResp, fed through EventBus, starts queryPayment to confirm the result. The order
 * response, order body and order id are kept in fields so later stages and repeat calls can reuse
 * them. The dialog stays up across stages and is dismissed on each failure path and when the query
 * finishes. The handler is subscribed to the default EventBus only while its Activity is started.
 */
package com.ralmelia.ipinbb.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.api.TradeService;
import com.ralmelia.ipinbb.network.ApiCall;
import com.ralmelia.ipinbb.network.ApiErrorCallback;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.OrderReqBody;
import com.ralmelia.ipinbb.model.PayOrderBody;
import com.ralmelia.ipinbb.model.PayOrderResp;
import com.ralmelia.ipinbb.model.PaymentBody;
import com.ralmelia.ipinbb.model.wechat.PayInfo;
import com.ralmelia.ipinbb.util.LogUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WechatPayHandler extends PaymentHandler {
    private static final String TAG = WechatPayHandler.class.getSimpleName();
    /**
     * WeChat API instance created once per handler; used to send the PayReq and by isAvailable.
     */
    IWXAPI wxApi;
    /**
     * Cached order-creation response; once set, later placeOrder calls skip creating an order and
     * reuse it.
     */
    PayOrderResp payResp;
    /**
     * Body from the latest placeOrder call, combined with payResp to build the PaymentBody.
     */
    PayOrderBody payOrder;
    /**
     * Order id of the latest prepay request, read by onWXPayResp to query that order.
     */
    private String orderId;
    /**
     * Counts query attempts since the last successful PayResp.
     */
    int retryCount = 0;

    public WechatPayHandler(Context context) {
        super(context);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Asks the trade service for prepay parameters and forwards them to WeChat; the dialog must
     * already be showing, since showMessage only updates an open dialog.
     */
    final void requestPrepay(final PaymentBody payConfig) {
        showMessage(R.string.message_payment_pay_ongoing);
        // Stored before the request so the later payment query targets this order.
        orderId = payConfig.orderId;
        Call<PayInfo> call = ServiceFactory.createForHost("http://203.0.113.10:8888/", TradeService.class)
                .unifiedPayment(payConfig);
        new ApiCall<>(call).enqueue(new ApiErrorCallback<PayInfo>() {
            @Override
            public void onFailure(Call<PayInfo> call, Throwable t) {
                // A network failure has no ApiError, so the listener receives null.
                dismissDialog();
                if (listener != null) {
                    listener.onError(null);
                }
            }

            @Override
            public void onApiError(ApiError error) {
                dismissDialog();
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onResponse(Call<PayInfo> call, Response<PayInfo> response) {
                // A null body is handled like a failure; otherwise the body is copied field by
                // field into a PayReq.
                if (response.body() != null) {
                    PayInfo pay = response.body();
                    PayReq req = new PayReq();
                    req.appId = pay.appid;
                    req.partnerId = pay.partnerid;
                    req.prepayId = pay.prepayid;
                    req.nonceStr = pay.noncestr;
                    req.timeStamp = pay.timestamp;
                    req.packageValue = pay.appPackage;
                    req.sign = pay.sign;
                    // The dialog is left open here because the outcome arrives later as a PayResp.
                    req.extData = "payOnWechat";
                    wxApi.sendReq(req);
                } else {
                    dismissDialog();
                    if (listener != null) {
                        listener.onError(null);
                    }
                }
            }
        });
    }

    @Override
    public final void placeOrder(PayOrderBody body) {
        // The dialog is shown before either branch so the showMessage calls below and in
        // requestPrepay have a target.
        showDialog();
        payOrder = body;
        // Only the first call creates an order; with payResp cached, the new body is paired with
        // the old response and prepay is requested directly.
        if (payResp == null) {
            showMessage(R.string.message_payment_order_placing);
            Call<PayOrderResp> call = ServiceFactory.createForHost("http://203.0.113.10:8888/", TradeService.class)
                    .generateOrder(body);
            new ApiCall<>(call).enqueue(new ApiErrorCallback<PayOrderResp>() {
                @Override
                public void onFailure(Call<PayOrderResp> call, Throwable t) {
                    dismissDialog();
                    if (listener != null) {
                        // Both arguments are null when the failure carried no API error, such as a
                        // network failure.
                        listener.onOrderPlaced(null, null);
                    }
                }

                @Override
                public void onApiError(ApiError error) {
                    dismissDialog();
                    if (listener != null) {
                        listener.onOrderPlaced(null, error);
                    }
                }

                @Override
                public void onResponse(Call<PayOrderResp> call, Response<PayOrderResp> response) {
                    if (response.body() != null) {
                        if (listener != null) {
                            // The listener hears about the order before payResp is stored and
                            // prepay starts, so onOrderPlaced fires even if prepay later fails.
                            listener.onOrderPlaced(response.body(), null);
                        }
                        payResp = response.body();
                        // payOrder is read from the field, which holds the body of the latest
                        // placeOrder call.
                        PaymentBody payConfig = PaymentBody.create(payOrder, payResp);
                        requestPrepay(payConfig);
                    } else {
                        dismissDialog();
                        if (listener != null) {
                            listener.onOrderPlaced(null, null);
                        }
                    }
                }
            });
        } else {
            PaymentBody payConfig = PaymentBody.create(payOrder, payResp);
            requestPrepay(payConfig);
        }
    }

    @Override
    public final void pay(PaymentBody payConfig) {
        showDialog();
        requestPrepay(payConfig);
    }

    @Subscribe
    public final void onWXPayResp(PayResp payResp) {
        LogUtils.logDebug(TAG, "onWXPayResp resp.errCode = " + payResp.errCode);
        // Only errCode 0 leads to a payment query; any other code closes the dialog without
        // calling the listener.
        if (payResp.errCode == 0) {
            // Reset so each confirmed payment gets three queries: the first raises the count to 1,
            // the second to 2 and the third to 3, where polling stops.
            retryCount = 0;
            queryPayment(orderId);
        } else {
            dismissDialog();
        }
    }

    /**
     * Polls the trade service for the order's payment status with a plain Retrofit callback, so
     * API errors are not split out as in the other requests; failures and unconfirmed responses
     * both use up attempts.
     */
    public final void queryPayment(final String orderId) {
        showMessage(R.string.message_payment_pay_query);
        ServiceFactory.createForHost("http://203.0.113.10:8888/", TradeService.class)
                .querayPayment(new OrderReqBody().setOrderId(orderId))
                .enqueue(new Callback<PayOrderResp>() {
                    @Override
                    public void onFailure(Call<PayOrderResp> call, Throwable t) {
                        // A network failure costs an attempt just as an unconfirmed response does.
                        retryCount++;
                        if (retryCount < 3) {
                            // new Handler() binds to the calling thread's Looper, so the retry
                            // runs one second later on the thread that delivered this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryPayment(orderId);
                                }
                            }, 1000);
                        } else {
                            dismissDialog();
                            if (listener != null) {
                                // Null tells the listener the payment could not be confirmed.
                                listener.onPrepaid(null);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call<PayOrderResp> call, Response<PayOrderResp> response) {
                        retryCount++;
                        PayOrderResp orderResp = response.body();
                        // Only a status exactly equal to SUCCESS ends polling with a positive
                        // result; a null body counts as not yet paid.
                        if (orderResp == null || !"SUCCESS".equals(orderResp.status)) {
                            // Payment not confirmed yet: query again after a second, up to three attempts
                            if (retryCount < 3) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        queryPayment(orderId);
                                    }
                                }, 1000);
                            } else {
                                dismissDialog();
                                if (listener != null) {
                                    listener.onPrepaid(null);
                                }
                            }
                        } else {
                            // The success path passes the query response to onPrepaid.
                            dismissDialog();
                            if (listener != null) {
                                listener.onPrepaid(response.body());
                            }
                        }
                    }
                });
    }

    @Override
    public final boolean isAvailable() {
        // Delegates the WeChat readiness check to ValidationUtils with this handler's API
        // instance.
        return ValidationUtils.isWeChatReady(context, wxApi);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        LogUtils.logDebug(TAG, "onActivityStarted activity = " + activity + ", context = " + context);
        // Registration follows this handler's own Activity, so PayResp events are received only
        // between its start and stop; a non-sticky event posted while it is stopped is not
        // delivered here.
        if (activity == context) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        LogUtils.logDebug(TAG, "onActivityStopped activity = " + activity + ", context = " + context);
        // Unregisters in step with onActivityStarted, so EventBus holds the handler only while its
        // Activity is started.
        if (activity == context) {
            EventBus.getDefault().unregister(this);
        }
    }
}
