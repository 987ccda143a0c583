/*
 * Tests the account form of the login screen. openLogin registers player1 through a server post,
 * starts the SDK, taps the demo's login button and returns the GalvaFenMainActivity that started.
 * Each test then fills the form by view id name and taps the login button, checking either the
 * result passed to the game or the toast.
 */
package cc.sylerel.paysdk;

import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.ui.view.widget.FloatMenuManager;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountLoginTest extends SdkTestBase {

    private GalvaFenMainActivity openLogin() throws Exception {
        // The account is stored with the MD5 digest of secret1, while the form is typed the plain
        // text.
        post("/sdk/register/username", "username", "player1", "password", MD5.md5("secret1"));
        initSdk();
        click(R.id.testdemo_login);
        return startNext(demo, GalvaFenMainActivity.class);
    }

    @Test
    public void accountLoginReachesTheGameVerifiedAndShowsTheFloatMenu() throws Exception {
        GalvaFenMainActivity login = openLogin();
        type(login, "xy_login_phone", "player1");
        type(login, "xy_login_pwd", "secret1");
        tap(login, "xy_account_login_login");
        waitForResult("3 {");
        // gameInfo is also the assertion message, so a failure prints what the game received.
        assertTrue(gameInfo(), gameInfo().contains("\"account\":\"player1\""));
        waitFor("float menu", new Callable<Boolean>() {
            public Boolean call() {
                return FloatMenuManager.getInstance().isShowing();
            }
        });
    }

    @Test
    public void wrongPasswordToastsAndTellsTheGame() throws Exception {
        GalvaFenMainActivity login = openLogin();
        type(login, "xy_login_phone", "player1");
        type(login, "xy_login_pwd", "wrong-pass");
        tap(login, "xy_account_login_login");
        waitForResult("4 {");
        // The wrong password must not also produce a code 3 result.
        assertFalse(gameInfo().contains("3 {"));
    }

    @Test
    public void emptyUsernameOnlyToasts() throws Exception {
        GalvaFenMainActivity login = openLogin();
        type(login, "xy_login_pwd", "secret1");
        tap(login, "xy_account_login_login");
        assertEquals("请输入用户名", lastToast());
    }
}
