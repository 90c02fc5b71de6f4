/*
 * Drives the phone-code sign-in screen under Robolectric against the local shop server that
 * ServerRule provides. Each test types into the form fields, taps the controls and reads back the
 * code the server recorded for a phone number, so no real SMS is involved. One path ends with the
 * activity finishing with RESULT_OK and UserSession signed in. The other checks that a malformed
 * number and a wrong code are both turned away.
 */
package com.ralmelia.ipinbb.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ServerRule shop = new ServerRule();
    LoginActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Types the number, asks for a code and blocks until the loading spinner is no longer visible,
     * so the server has issued the code before the caller reads it.
     */
    private void requestCode(String phone) throws Exception {
        type(R.id.userPhoneEt, phone);
        TestSupport.click(activity.findViewById(R.id.getyanzhengCodeTv));
        TestSupport.waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void smsCodeSignsIn() throws Exception {
        requestCode("13800138000");
        TextView codeButton = activity.findViewById(R.id.getyanzhengCodeTv);
        assertFalse(codeButton.isEnabled());
        assertEquals(activity.getString(R.string.text_get_vcode_secs, 60), codeButton.getText().toString());
        // Moving the main looper's clock on by two seconds takes the countdown label from 60 to
        // 58, one step per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.text_get_vcode_secs, 58), codeButton.getText().toString());

        type(R.id.yanzhengCodeEt, shop.server.smsCode("13800138000"));
        TestSupport.click(activity.findViewById(R.id.loginTv));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserSession.isLogin());
    }

    @Test
    public void badPhoneOrWrongCodeIsRefused() throws Exception {
        type(R.id.userPhoneEt, "12345");
        TestSupport.click(activity.findViewById(R.id.getyanzhengCodeTv));
        assertEquals(activity.getString(R.string.text_invalid_phone), ShadowToast.getTextOfLatestToast());
        // A null code shows the number was refused on the device and no request reached the
        // server.
        assertEquals(null, shop.server.smsCode("12345"));

        requestCode("13800138000");
        String code = shop.server.smsCode("13800138000");
        // Picks whichever of the two codes differs from the real one, so the entered code is
        // always wrong.
        type(R.id.yanzhengCodeEt, code.equals("0000") ? "1111" : "0000");
        TestSupport.click(activity.findViewById(R.id.loginTv));
        // The refusal arrives asynchronously, so the test polls for the failure toast before
        // checking that the screen is still open and signed out.
        TestSupport.waitFor(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.isLogin());
    }
}
