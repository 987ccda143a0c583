/*
 * Tests binding and changing a phone from the account centre reached after a login. openCentreAs
 * logs in, calls showAccountCenter and builds the GalvaFenMainActivity it started, keeping it in
 * centre for the helpers. SMS codes are read from the stub with StubServer.lastCode, waiting until
 * the code differs from the one before the send. Results are checked in three places: toasts, the
 * auth_phone field of the stored token JSON, and the stub's password status answer, where phones
 * appear masked.
 */
package cc.sylerel.paysdk;

import android.content.Intent;
import android.widget.TextView;

import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.ui.view.widget.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: binding a phone from the user centre, and changing the bound phone. */
public class PhoneBindingTest extends SdkTestBase {
    /**
     * Set by openCentreAs; every tap, type and text call in this class works on it.
     */
    private GalvaFenMainActivity centre;

    private static String mask(String phone) {
        // Keeps the first three digits and everything from index 7, so 13612345678 becomes
        // 136****5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Logs in through the login screen (registering the account by name unless it exists), then opens the account centre. */
    private void openCentreAs(String account) throws Exception {
        initSdk();
        logIn(account);
        skipRealNamePrompt();
        UserManager.getInstance().showAccountCenter();
        // The intent of the activity the demo just started is replayed to build the centre and run
        // it through setup.
        Intent intent = shadowOf(demo).getNextStartedActivity();
        centre = Robolectric.buildActivity(GalvaFenMainActivity.class, intent).setup().get();
    }

    private String text(String id) {
        return ((TextView) view(centre, id)).getText().toString();
    }

    /**
     * Returns the stub's code for to once it differs from before; a null before accepts the first
     * code sent.
     */
    private String waitForCode(final String to, final String before) throws Exception {
        waitFor("SMS code to " + to, new Callable<Boolean>() {
            public Boolean call() {
                String now = StubServer.lastCode(to);
                return now != null && !now.equals(before);
            }
        });
        return StubServer.lastCode(to);
    }

    private void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    /**
     * Sends a code from a change-phone page and returns it once the page has said it is sent, as a player reads
     * it: the stub keeps the code before it answers, and a late answer's toast would follow the next step's.
     */
    private String sendChangeCode(String to, String before) throws Exception {
        // The toast count is taken before the tap, so an older toast with the same text cannot end
        // the wait.
        final int shown = ShadowToast.shownToastCount();
        tap(centre, "xy_change_phone_number_send_sms");
        String code = waitForCode(to, before);
        waitFor("code sent", new Callable<Boolean>() {
            public Boolean call() {
                // A new toast and the sent text are both required before the code is used.
                return ShadowToast.shownToastCount() > shown && "验证码发送成功".equals(lastToast());
            }
        });
        return code;
    }

    private String serverPhoneOf(String account) throws Exception {
        // The stub's answer is a raw string; tests look inside it for a masked phone or an escaped
        // empty mobile field.
        return post("/sdk/password/status", "username", account);
    }

    /** The user centre's phone entry of an account without a phone leads to the bind page. */
    private void openBindPage(String user) throws Exception {
        openCentreAs(user);
        tap(centre, "xy_user_center_phone_status");
        // The phone number field is present only on the bind page.
        assertNotNull("bind page", view(centre, "xyw_fm_phone_number_et"));
    }

    @Test
    public void bindingAPhoneWithItsSmsCodeStoresIt() throws Exception {
        String user = "bind" + unique();
        String phone = "136" + unique();
        openBindPage(user);
        type(centre, "xyw_fm_phone_number_et", phone);
        tap(centre, "xyw_fm_phone_getcode_bt");
        // The code is typed only after the stub has sent one to this phone.
        type(centre, "xyw_fm_phone_code_et", waitForCode(phone, null));
        tap(centre, "xyw_fm_phone_bind_bt");
        waitForToast("绑定成功!");
        assertTrue(centre.isFinishing());
        // After binding, both the stored token JSON and the stub hold the masked phone.
        assertEquals(mask(phone), TokenStore.loadJson().optString("auth_phone"));
        assertTrue(serverPhoneOf(user), serverPhoneOf(user).contains(mask(phone)));
    }

    @Test
    public void wrongCodeOrEmptyFieldsLeaveThePhoneUnbound() throws Exception {
        String user = "nobind" + unique();
        String phone = "136" + unique();
        openBindPage(user);
        // Asking for a code with no phone typed only shows a toast.
        tap(centre, "xyw_fm_phone_getcode_bt");
        assertEquals("请输入手机号码", lastToast());
        type(centre, "xyw_fm_phone_number_et", phone);
        tap(centre, "xyw_fm_phone_bind_bt");
        // Binding with no code typed only shows a toast.
        assertEquals("请输入验证码", lastToast());
        tap(centre, "xyw_fm_phone_getcode_bt");
        waitForCode(phone, null);
        type(centre, "xyw_fm_phone_code_et", "abcdef");
        tap(centre, "xyw_fm_phone_bind_bt");
        waitForToast("验证码错误");
        assertFalse(centre.isFinishing());
        // A wrong code leaves auth_phone empty in the stored token.
        assertEquals("", TokenStore.loadJson().optString("auth_phone"));
        // The escaped quotes match a JSON object nested as a string in the answer, whose mobile
        // value is empty.
        assertTrue(serverPhoneOf(user), serverPhoneOf(user).contains("\\\"mobile\\\":\\\"\\\""));
    }

    @Test
    public void changingTheBoundPhoneUnbindsTheOldOneAndBindsTheNew() throws Exception {
        String phone = "138" + unique();
        String newPhone = "139" + unique();
        post("/sdk/captcha", "mobile", phone);
        // Registering by phone makes the account name the phone, so the centre shows it as bound
        // with the change label.
        post("/sdk/register/phone", "mobile", phone, "password", MD5.md5("secret1"), "code", StubServer.lastCode(phone));
        openCentreAs(phone);
        assertEquals(mask(phone), text("xy_user_center_phone_value"));
        assertEquals("修改", text("xy_user_center_phone_status"));

        tap(centre, "xy_user_center_phone_status");
        assertEquals(mask(phone), text("xy_change_phone_number_current"));
        // The registration code is passed as before, so only a newly sent code for the current
        // phone is accepted.
        type(centre, "xy_change_phone_number_captcha", sendChangeCode(phone, StubServer.lastCode(phone)));
        tap(centre, "xy_change_phone_number_next");
        waitFor("new phone page", new Callable<Boolean>() {
            public Boolean call() {
                return view(centre, "xy_change_phone_number_new") != null;
            }
        });
        // Once the old phone's code is accepted, the stub already shows an empty mobile, so the
        // old phone is unbound before the new one is bound.
        assertTrue(serverPhoneOf(phone), serverPhoneOf(phone).contains("\\\"mobile\\\":\\\"\\\""));

        type(centre, "xy_change_phone_number_new", newPhone);
        // The new phone has no earlier code, so null accepts the first one sent.
        type(centre, "xy_change_phone_number_captcha", sendChangeCode(newPhone, null));
        tap(centre, "xy_change_phone_number_confirm");
        waitForToast("修改绑定手机号成功");
        assertTrue(centre.isFinishing());
        assertEquals(mask(newPhone), TokenStore.loadJson().optString("auth_phone"));
        // The account is still named by the old phone, but its bound phone is now the new one.
        assertTrue(serverPhoneOf(phone), serverPhoneOf(phone).contains(mask(newPhone)));
    }
}
