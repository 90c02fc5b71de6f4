/*
 * Drives a group-buy screen: loadGroup fetches the whole group state through GroupInfoTask, and
 * loadMore pages the list of joined users through JoinUserCallback. The inherited loadState keeps
 * the two apart: a refresh is skipped while another refresh runs and cancels a pending page, and
 * loadMore runs only when idle. Both finishers set loadState back to idle. The page cursor
 * nextPage is written by GroupInfoTask on refresh and by JoinUserCallback on each page.
 */
package com.ralmelia.ipinbb.presenter;

import android.os.AsyncTask;

import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.callback.GroupRecordCallback;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.model.NextPageState;
import com.ralmelia.ipinbb.model.RespList;
import com.ralmelia.ipinbb.network.ServiceFactory;

import retrofit2.Call;

public final class GroupBuyPresenter extends BasePresenter<GroupRecordCallback> {
    /**
     * Null until a refresh or page reply sets it; loadMore sends whatever value it holds.
     */
    NextPageState nextPage;// 查询参与者列表的下一个页定位
    public int groupId;// 待查询的拼团序列

    public final void loadGroup() {
        // A refresh already running is not started again.
        if (loadState == STATE_REFRESH) {
            return;
        }
        // A page still loading is cancelled, so its reply cannot append to the reloaded group.
        cancelPending();
        loadState = STATE_REFRESH;
        boolean isLogin = UserSession.isLogin();
        new GroupInfoTask(this, groupId, isLogin)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public final void loadMore() {
        // Skipped during a refresh or another page load, so pages are requested one at a time.
        if (loadState != STATE_IDLE) {
            return;
        }
        loadState = STATE_LOAD_MORE;
        final BaseBody baseBody = new BaseBody().setGroupId(groupId);
        final DispatcherService dispatcherService =
            ServiceFactory.create(DispatcherService.class);
        Call<RespList<GroupRecordInfo>> call =
            dispatcherService.getJoinGroupUserList(baseBody.setNextPage(nextPage));
        // JoinUserCallback stores the next cursor and resets loadState to idle.
        request(call, new JoinUserCallback(this));
    }
}
