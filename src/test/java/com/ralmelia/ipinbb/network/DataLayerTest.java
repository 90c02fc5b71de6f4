/*
 * Checks that BasePresenter.request sorts each reply from the ServerRule's server into one of the
 * three callbacks of an ApiErrorCallback. Recorder keeps the route a reply took, plus its body or
 * ApiError, in volatile fields, so the test thread sees values written by whichever thread runs
 * the callback while it polls with TestSupport.waitFor. Each request gets its own Recorder,
 * because waitFor only waits for route to stop being null.
 */
package com.ralmelia.ipinbb.network;

import static org.junit.Assert.assertEquals;

import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.api.UserService;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GrayScale;
import com.ralmelia.ipinbb.presenter.BasePresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    /** Records which of the three routes a reply took. */
    static final class Recorder<T> implements ApiErrorCallback<T> {
        volatile String route;
        volatile T body;
        volatile ApiError error;

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The body is stored before route. Once waitFor sees route set, the volatile write
            // order means body is already visible to the test.
            body = response.body();
            route = "response";
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            route = "failure";
        }

        @Override
        public void onApiError(ApiError apiError) {
            // As in onResponse, error is written before route so the assertion on errCode never
            // reads a stale null.
            error = apiError;
            route = "apiError";
        }
    }

    @Test
    public void requestRoutesEachReplyByItsStatus() throws Exception {
        BasePresenter<BaseCallback> presenter = new BasePresenter<>();

        final Recorder<GrayScale> ok = new Recorder<>();
        presenter.request(ServiceFactory.create(UserService.class).getGrayScale(), ok);
        TestSupport.waitFor(() -> ok.route != null);
        assertEquals("response", ok.route);
        // The gray-scale reply carries the mock server's own URL as serverHost, which ties the
        // reply to this test's server.
        assertEquals(shop.server.url(), ok.body.serverHost);

        // Not signed in: the server answers 602 with errCode 581.
        final Recorder<Object> denied = new Recorder<>();
        // The raw Call cast lets the home-info call, whose body type is not GrayScale, share a
        // Recorder<Object>.
        presenter.request((Call) ServiceFactory.create(UserService.class).getUserHomeInfo(), denied);
        TestSupport.waitFor(() -> denied.route != null);
        assertEquals("apiError", denied.route);
        assertEquals(ApiError.ERR_CODE_TOKEN_INVALID, denied.error.errCode);

        // Any other status (404 here) is a failure.
        final Recorder<GrayScale> missing = new Recorder<>();
        // createForHost with an added path segment sends the same request to a base URL the server
        // does not serve.
        presenter.request(ServiceFactory.createForHost(shop.server.url() + "nowhere/", UserService.class).getGrayScale(), missing);
        TestSupport.waitFor(() -> missing.route != null);
        assertEquals("failure", missing.route);
    }
}
