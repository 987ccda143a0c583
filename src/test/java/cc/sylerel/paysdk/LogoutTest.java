/*
 * Logs in with a fresh account, waits until the float menu shows and a token is stored, then
 * clicks the demo's logout button. The logout line "7 {" must carry the account name and the same
 * uid as the login line "3 {". Afterwards the token must be gone and the float menu neither shown
 * nor active.
 */
package cc.sylerel.paysdk;

import com.galvafen.sdk.ui.view.widget.FloatMenuManager;
import com.galvafen.sdk.ui.view.widget.TokenStore;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: logout after a login. */
public class LogoutTest extends SdkTestBase {

    /**
     * Returns the JSON after the first space of the first log line that starts with the code and a
     * brace, for example "7 {...}" for code 7; the test fails if no such line exists.
     */
    private JSONObject result(int code) throws Exception {
        for (String line : gameInfo().split("\n")) {
            if (line.startsWith(code + " {")) {
                return new JSONObject(line.substring(line.indexOf(' ') + 1));
            }
        }
        throw new AssertionError("no result " + code + " in " + gameInfo());
    }

    @Test
    public void logoutTellsTheGameWithUidAndAccountClearsTheTokenAndHidesTheFloatMenu() throws Exception {
        String user = "out" + unique();
        initSdk();
        logIn(user);
        waitFor("float menu", new Callable<Boolean>() {
            public Boolean call() {
                return FloatMenuManager.getInstance().isShowing();
            }
        });
        assertTrue(TokenStore.hasToken());
        // The uid is read before logout so it can be compared with the one in the logout result.
        String uid = result(3).getString("uid");

        click(R.id.testdemo_logout);
        waitForResult("7 {");
        JSONObject logout = result(7);
        assertEquals(user, logout.getString("account"));
        assertFalse(uid.isEmpty());
        assertEquals(uid, logout.getString("uid"));
        assertFalse(TokenStore.hasToken());
        assertFalse(FloatMenuManager.getInstance().isShowing());
        assertFalse("not shown again on resume", FloatMenuManager.getInstance().isActive());
    }
}
