/*
 * Walks the recovery pages reached from the login screen's forgot-password link, all inside the
 * one GalvaFenMainActivity held in screen. Accounts are created directly on the stub server with
 * post: by phone, using the captcha read back with StubServer.lastCode, or by username with no
 * phone. reachCodePage enters the account, passes the bind status page and requests an SMS code,
 * waiting until the stub holds a code different from the earlier one. The tests then submit right
 * or wrong codes, empty fields or a new password pair, and check toasts, the page shown and the
 * final login.
 */
package cc.sylerel.paysdk;

import android.widget.TextView;

import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 5: password recovery from the login screen: account, bind status, SMS code, new password. */
public class PasswordRecoveryTest extends SdkTestBase {
    /**
     * Set by openRecovery; the view helpers read from it, so openRecovery must run before they are
     * used.
     */
    private GalvaFenMainActivity screen;

    /** Registers an account by phone (its name is the phone) and opens the recovery screen. */
    private String openRecoveryForPhoneAccount() throws Exception {
        // The phone doubles as the account name, and unique keeps it apart from accounts
        // registered by earlier tests.
        String phone = "135" + unique();
        post("/sdk/captcha", "mobile", phone);
        // The password goes to the stub as the MD5 of secret1, with the code the stub just made
        // for this phone.
        post("/sdk/register/phone", "mobile", phone, "password", MD5.md5("secret1"), "code", StubServer.lastCode(phone));
        openRecovery();
        return phone;
    }

    private void openRecovery() throws Exception {
        initSdk();
        click(R.id.testdemo_login);
        screen = startNext(demo, GalvaFenMainActivity.class);
        tap(screen, "xy_account_login_forgetpwd");
    }

    /**
     * Page changes can wait on server answers, so views are polled for rather than read at once.
     */
    private void waitForView(final String id) throws Exception {
        waitFor("view " + id, new Callable<Boolean>() {
            public Boolean call() {
                return view(screen, id) != null;
            }
        });
    }

    private String text(String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** Account, bind status, then the code page with a code sent; returns the code. */
    private String reachCodePage(final String account) throws Exception {
        type(screen, "xy_find_pwd_account", account);
        tap(screen, "xy_find_pwd_next_step");
        waitForView("xy_find_pwd_form_account");
        // The bind status page must echo the account that was typed.
        assertEquals(account, text("xy_find_pwd_form_account"));
        tap(screen, "xy_find_pwd_next_step");
        // The code from before the send is kept so the wait below ends only on a newly sent code,
        // not the one left from registration.
        final String before = StubServer.lastCode(account);
        tap(screen, "xy_find_pwd_send_sms");
        waitFor("recovery code", new Callable<Boolean>() {
            public Boolean call() {
                String now = StubServer.lastCode(account);
                return now != null && !now.equals(before);
            }
        });
        return StubServer.lastCode(account);
    }

    @Test
    public void recoveryBySmsSetsANewPasswordThatLogsIn() throws Exception {
        String phone = openRecoveryForPhoneAccount();
        String code = reachCodePage(phone);
        type(screen, "xy_find_pwd_captcha", code);
        tap(screen, "xy_find_pwd_next_step");
        waitForView("xy_find_pwd_new_pwd");
        type(screen, "xy_find_pwd_new_pwd", "newpass9");
        type(screen, "xy_find_pwd_confirm_pwd", "newpass9");
        tap(screen, "xy_find_pwd_reset_submit");
        waitForView("xy_login_phone");
        // A successful reset returns to the login page, shown by its phone field, with the reset
        // toast.
        assertEquals("密码重置成功，请重新登录", lastToast());

        type(screen, "xy_login_phone", phone);
        type(screen, "xy_login_pwd", "newpass9");
        tap(screen, "xy_account_login_login");
        // Logging in with the new password must produce a login line whose account is the phone.
        waitForResult("3 {");
        assertTrue(gameInfo(), gameInfo().contains("\"account\":\"" + phone + "\""));
    }

    @Test
    public void wrongCodeIsRefusedAndTheCodePageStays() throws Exception {
        String phone = openRecoveryForPhoneAccount();
        reachCodePage(phone);
        type(screen, "xy_find_pwd_captcha", "abcdef");
        tap(screen, "xy_find_pwd_next_step");
        waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(lastToast());
            }
        });
        assertNotNull(view(screen, "xy_find_pwd_captcha"));
        // After the refused code, a direct reset request is answered with status 403, so the wrong
        // code did not open a reset.
        assertTrue(post("/sdk/password/reset", "username", phone, "password", "x", "rePassword", "x")
                .contains("\"status\":403"));
    }

    @Test
    public void accountWithoutPhoneGetsTheUnbindPage() throws Exception {
        String user = "nophone" + unique();
        // Registered by username only, so the account has no bound phone.
        post("/sdk/register/username", "username", user, "password", MD5.md5("secret1"));
        openRecovery();
        type(screen, "xy_find_pwd_account", user);
        tap(screen, "xy_find_pwd_next_step");
        waitForView("xy_find_pwd_no_bind");
        // The unbind page names the account and offers an online customer entry.
        assertTrue(text("xy_find_pwd_no_bind"), text("xy_find_pwd_no_bind").contains(user));
        assertNotNull(view(screen, "xy_find_pwd_online_customer"));
    }

    @Test
    public void emptyAccountAndMismatchedPasswordsOnlyToast() throws Exception {
        String phone = openRecoveryForPhoneAccount();
        // Tapping next with no account typed only shows a toast.
        tap(screen, "xy_find_pwd_next_step");
        assertEquals("请输入用户名", lastToast());
        String code = reachCodePage(phone);
        // On the code page, tapping next with no code typed only shows a toast.
        tap(screen, "xy_find_pwd_next_step");
        assertEquals("请输入验证码", lastToast());
        type(screen, "xy_find_pwd_captcha", code);
        tap(screen, "xy_find_pwd_next_step");
        waitForView("xy_find_pwd_new_pwd");
        type(screen, "xy_find_pwd_new_pwd", "newpass9");
        type(screen, "xy_find_pwd_confirm_pwd", "newpass8");
        tap(screen, "xy_find_pwd_reset_submit");
        // When the new and confirm passwords differ, a toast is shown and the new password page
        // stays.
        assertEquals("密码不一致", lastToast());
        assertNotNull(view(screen, "xy_find_pwd_new_pwd"));
    }
}
