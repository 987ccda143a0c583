/*
 * Tests registration from the login screen's sign-up link, both by phone with an SMS code taken
 * from the stub server and by username with a confirmed password. It also covers the local
 * refusals for empty fields, mismatched passwords and an unchecked agreement box, and the
 * agreement page. openRegister must run first in each test, because it sets the shared screen
 * field that every helper types into and taps on.
 */
package cc.sylerel.paysdk;

import android.widget.CheckBox;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: register by phone (SMS code) and by username from the login screen, agreement box and page. */
public class RegisterTest extends SdkTestBase {
    /**
     * The login activity that the demo started, after openRegister has switched it to its register
     * form.
     */
    private GalvaFenMainActivity screen;

    private void openRegister() throws Exception {
        initSdk();
        click(R.id.testdemo_login);
        screen = startNext(demo, GalvaFenMainActivity.class);
        // The register form is shown inside the same activity, so later lookups keep using this
        // screen.
        tap(screen, "xy_account_login_sign");
    }

    /** Phone, requested SMS code (or the given one) and password; the agreement box as given. */
    private void fillPhoneForm(final String phone, String code, boolean agreed) throws Exception {
        type(screen, "xy_sign_up_phone_number", phone);
        tap(screen, "xy_sign_up_phone_send_sms");
        // The code exists only after the stub server has handled the send-SMS request for this
        // phone, so the test waits for it instead of reading it right away.
        waitFor("SMS code", new Callable<Boolean>() {
            public Boolean call() {
                return StubServer.lastCode(phone) != null;
            }
        });
        // Passing null types the real code; any other value, such as "abcdef", lets a test submit
        // a wrong one.
        type(screen, "xy_sign_up_phone_captcha", code == null ? StubServer.lastCode(phone) : code);
        type(screen, "xy_sign_up_phone_pwd", "secret1");
        ((CheckBox) view(screen, "xy_sign_agreement_check_box")).setChecked(agreed);
    }

    private void fillUsernameForm(String user, String confirm, boolean agreed) {
        // Switches the register form from phone to username fields; confirm goes into the second
        // password box so that a mismatch can be tested.
        tap(screen, "xy_sign_switch_sign_up");
        type(screen, "xy_sign_up_username", user);
        type(screen, "xy_sign_up_username_pwd", "secret1");
        type(screen, "xy_sign_up_username_pwd2", confirm);
        ((CheckBox) view(screen, "xy_sign_agreement_check_box")).setChecked(agreed);
    }

    @Test
    public void registerByPhoneWithTheSmsCodeLogsIn() throws Exception {
        String phone = "137" + unique();
        openRegister();
        fillPhoneForm(phone, null, true);
        tap(screen, "xy_sign_sign");
        // "3 {" is the result logIn also waits for, meaning the game heard login success.
        waitForResult("3 {");
        assertTrue(gameInfo(), gameInfo().contains("\"account\":\"" + phone + "\""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerByUsernameLogsInAndTheAccountExists() throws Exception {
        String user = "reg" + unique();
        openRegister();
        fillUsernameForm(user, "secret1", true);
        tap(screen, "xy_sign_sign");
        waitForResult("3 {");
        assertTrue(gameInfo(), gameInfo().contains("\"account\":\"" + user + "\""));
        // A second registration of the same username getting 409 proves the account was created on
        // the server; the password given does not matter.
        assertTrue(post("/sdk/register/username", "username", user, "password", "x").contains("\"status\":409"));
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheGameHearsNothing() throws Exception {
        String phone = "137" + unique();
        openRegister();
        fillPhoneForm(phone, "abcdef", true);
        tap(screen, "xy_sign_sign");
        waitFor("refusal toast", new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(lastToast());
            }
        });
        assertFalse(screen.isFinishing());
        // No "3 {" result means the game never heard a login.
        assertFalse(gameInfo(), gameInfo().contains("3 {"));
    }

    @Test
    public void uncheckedAgreementAndBadFieldsAreRefusedBeforeAnyRequest() throws Exception {
        String user = "noagree" + unique();
        openRegister();
        // Nothing has been typed on the phone form, so the phone check comes first.
        tap(screen, "xy_sign_sign");
        assertEquals("请输入手机号", lastToast());
        fillUsernameForm(user, "secret2", true);
        tap(screen, "xy_sign_sign");
        // The passwords differ ("secret2" against "secret1"), and this is refused before the
        // agreement box is looked at.
        assertEquals("密码不一致", lastToast());
        type(screen, "xy_sign_up_username_pwd2", "secret1");
        ((CheckBox) view(screen, "xy_sign_agreement_check_box")).setChecked(false);
        tap(screen, "xy_sign_sign");
        assertEquals("请阅读《用户服务协议》", lastToast());
        // A 404 for the username shows that none of the three refusals sent a registration.
        assertTrue(post("/sdk/password/status", "username", user).contains("\"status\":404"));
    }

    @Test
    public void agreementPageOpensFromRegisterAndBackReturns() throws Exception {
        openRegister();
        tap(screen, "xy_sign_agreement_text");
        // The agreement page replaces the register form in the same activity, so the sign button
        // is gone until back is tapped.
        assertNull(view(screen, "xy_sign_sign"));
        assertEquals(screen.getString(GalvaFenResourceUtils.getString(screen, "xy_agreement_title")),
                ((TextView) view(screen, "xyw_nav_label")).getText().toString());
        tap(screen, "xyw_nav_back");
        assertNotNull(view(screen, "xy_sign_sign"));
    }
}
