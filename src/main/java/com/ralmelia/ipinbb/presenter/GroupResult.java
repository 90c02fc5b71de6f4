/*
 * Carries the outcome of GroupStatusTask from the worker thread to onPostExecute.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.model.ApiError;

final class GroupResult {
    /**
     * Starts true and is cleared by any failed request or exception.
     */
    boolean success = true;// 拼团状态查询是否成功
    boolean joined = false;// 当前用户是否已经参与
    String orderId;// 当前用户参入的订单索引
    ApiError error;//拼团错误信息
}
