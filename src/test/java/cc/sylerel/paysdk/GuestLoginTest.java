/*
 * Drives the demo app's login screen through the SdkTestBase helpers and checks what reaches the
 * game log, where each login result is a line starting "3 {". The guest test taps the guest button
 * and waits for the first login line. It then logs in a second time, expecting no login screen and
 * the same line apart from the token. The other tests check that an empty password only shows a
 * toast, and that the guest button is hidden when the stub server's sdk.guest setting is 0.
 */
package cc.sylerel.paysdk;

import android.view.View;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3: guest login from the login screen, the automatic login with the stored token; login screen checks. */
public class GuestLoginTest extends SdkTestBase {

    /**
     * Clicks the demo's login button and returns the GalvaFenMainActivity it started; callers look
     * up views in this returned activity.
     */
    private GalvaFenMainActivity openLogin() throws Exception {
        click(R.id.testdemo_login);
        return startNext(demo, GalvaFenMainActivity.class);
    }

    /** The "3 {..}" lines that reached the game, in order. */
    private List<String> logins() {
        List<String> found = new ArrayList<String>();
        for (String line : gameInfo().split("\n")) {
            if (line.startsWith("3 {")) {
                found.add(line);
            }
        }
        return found;
    }

    private String waitForLogins(final int count) throws Exception {
        waitFor(count + " logins", new Callable<Boolean>() {
            public Boolean call() {
                // Uses at least, not exactly, so an extra login line does not stall the wait.
                return logins().size() >= count;
            }
        });
        // Index count - 1 is the count-th login, so count 2 returns the second "3 {" line.
        return logins().get(count - 1);
    }

    /** The second AkSDK login finds the stored token and logs in again without the login screen. */
    private String logInAgain() throws Exception {
        skipRealNamePrompt();
        GalvaFenMainActivity again = openLogin();
        // A missing login-phone field shows that the stored token was used instead of the login
        // screen.
        assertNull("no login screen on auto-login", view(again, "xy_login_phone"));
        return waitForLogins(2);
    }

    @Test
    public void guestButtonLogsInByDeviceIdAndAutoLoginKeepsTheGuest() throws Exception {
        initSdk();
        GalvaFenMainActivity login = openLogin();
        tap(login, "xy_account_login_guest");
        String first = waitForLogins(1);
        // A guest account is expected to begin with G in the account field.
        assertTrue(first, first.contains("\"account\":\"G"));
        assertEquals(login.getString(GalvaFenResourceUtils.getString(login, "xy_hint_guest")), lastToast());
        assertTrue(login.isFinishing());

        // Both lines have their token removed with a word-character pattern before they are
        // compared, so the token is the only part allowed to differ between the guest login and
        // the auto-login.
        assertEquals(first.replaceAll("\"token\":\"\\w+\"", ""), logInAgain().replaceAll("\"token\":\"\\w+\"", ""));
    }

    @Test
    public void secondLoginAfterAnAccountLoginGoesStraightThrough() throws Exception {
        String user = "auto" + unique();
        initSdk();
        logIn(user);
        String second = logInAgain();
        assertTrue(second, second.contains("\"account\":\"" + user + "\""));
    }

    @Test
    public void emptyPasswordOnlyToasts() throws Exception {
        initSdk();
        GalvaFenMainActivity login = openLogin();
        type(login, "xy_login_phone", "someone");
        tap(login, "xy_account_login_login");
        assertEquals("请输入密码", lastToast());
        assertFalse(login.isFinishing());
        // Exactly one line in the game log means only the init result arrived and no login line
        // was added.
        assertTrue("only init reached the game: " + gameInfo(), gameInfo().trim().split("\n").length == 1);
    }

    @Test
    public void guestButtonHiddenWhenTheSettingsOfferNoGuest() throws Exception {
        // Set before init so that the settings the SDK loads already lack the guest option.
        server.set("sdk.guest", 0);
        initSdk();
        GalvaFenMainActivity login = openLogin();
        assertEquals(View.GONE, view(login, "xy_account_login_guest").getVisibility());
        assertEquals(View.VISIBLE, view(login, "xy_account_login_login").getVisibility());
    }
}
