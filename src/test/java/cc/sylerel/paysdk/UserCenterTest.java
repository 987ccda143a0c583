/*
 * Tests the user centre and account centre screens. These are reached from the float menu or from
 * UserManager.showAccountCenter for a logged-in user, a guest, and a state with no stored token.
 * Each activity the demo starts is built from its intent with Robolectric, and views are found by
 * resource name. Outcomes are read from the views, the demo's game info text, the last toast,
 * TokenStore and the test server. The float icon is reached through reflection on private fields,
 * so these tests depend on those field names.
 */
package cc.sylerel.paysdk;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.ui.view.widget.FloatMenuManager;
import com.galvafen.sdk.ui.view.widget.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the user centre (float menu, account centre): account info, logout, guest account binding. */
public class UserCenterTest extends SdkTestBase {

    /** Starts the activity the demo started last (earlier ones, such as a finished login, are skipped). */
    private GalvaFenMainActivity startLast() {
        // getNextStartedActivity hands out each started intent once. Draining the queue therefore
        // keeps only the newest intent and leaves later calls to see only intents started after
        // this point.
        Intent last = null;
        for (Intent i = shadowOf(demo).getNextStartedActivity(); i != null; i = shadowOf(demo).getNextStartedActivity()) {
            last = i;
        }
        assertNotNull("an activity started", last);
        return Robolectric.buildActivity(GalvaFenMainActivity.class, last).setup().get();
    }

    private static String text(GalvaFenMainActivity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private void tapFloatIcon() throws Exception {
        // The float button and its icon are read through the private fields floatingButton and
        // icon. Renaming either field makes getDeclaredField throw NoSuchFieldException.
        Field f = FloatMenuManager.class.getDeclaredField("floatingButton");
        f.setAccessible(true);
        Object button = f.get(FloatMenuManager.getInstance());
        Field i = button.getClass().getDeclaredField("icon");
        i.setAccessible(true);
        View icon = (View) i.get(button);
        // A down and an up at the same point, (5, 200), with no move between them are dispatched
        // as a tap. Each obtained event is recycled after use.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, 200, 0);
            icon.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling the main looper runs the work the tap queued, such as showing the menu popup,
        // before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void floatMenuOpensTheUserCentreWithTheAccountAndLogoutReachesTheGame() throws Exception {
        String user = "uc" + unique();
        initSdk();
        logIn(user);
        // The real-name prompt is dismissed first so the enter-game button can be clicked. The
        // float menu then appears later and is polled for.
        skipRealNamePrompt();
        click(R.id.testdemo_enterGame);
        waitFor("float menu", new Callable<Boolean>() {
            public Boolean call() {
                return FloatMenuManager.getInstance().isShowing();
            }
        });
        tapFloatIcon();
        // The menu is the latest PopupWindow the application shadow recorded. Its user item opens
        // the centre, which startLast builds.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(GalvaFenResourceUtils.getId(demo, "xy_fw_body_menu_user")).performClick();
        GalvaFenMainActivity centre = startLast();

        assertEquals(user, text(centre, "xy_user_center_username"));
        // For an account registered by name, the guest flag and the bind-account row stay hidden.
        // The guest test below expects the opposite.
        assertEquals(View.GONE, view(centre, "xy_user_center_flag").getVisibility());
        assertEquals(View.GONE, view(centre, "xy_user_center_account_status").getVisibility());
        assertEquals("未绑定，去绑定", text(centre, "xy_user_center_phone_status"));
        assertEquals("未绑定，去绑定", text(centre, "xy_user_center_id_status"));

        tap(centre, "xy_user_center_logout");
        // Logout adds an entry starting "7 {" to the game info. Taking the text from that marker
        // keeps the check on its JSON, which must name the account.
        waitForResult("7 {");
        String logout = gameInfo().substring(gameInfo().indexOf("7 {"));
        assertTrue(logout, logout.contains("\"account\":\"" + user + "\""));
        // After logout the centre closes, no token stays stored and the float menu is hidden.
        assertTrue(centre.isFinishing());
        assertFalse(TokenStore.hasToken());
        assertFalse(FloatMenuManager.getInstance().isShowing());
    }

    @Test
    public void guestBindsAnAccountFromTheAccountCentre() throws Exception {
        String user = "bound" + unique();
        initSdk();
        click(R.id.testdemo_login);
        tap(startNext(demo, GalvaFenMainActivity.class), "xy_account_login_guest");
        // "3 {" marks the login result in the game info. The guest login must finish before the
        // account centre can show the guest's details.
        waitForResult("3 {");
        skipRealNamePrompt();
        UserManager.getInstance().showAccountCenter();
        GalvaFenMainActivity centre = startLast();
        assertEquals(View.VISIBLE, view(centre, "xy_user_center_flag").getVisibility());
        assertEquals("游客", text(centre, "xy_user_center_flag"));

        // The account-status row opens the bind form. Pressing bind with no username must be
        // refused with a toast.
        tap(centre, "xy_user_center_account_status");
        tap(centre, "xy_account_bind_bind");
        assertEquals("请输入用户名", lastToast());
        type(centre, "xy_account_bind_username", user);
        type(centre, "xy_account_bind_pwd", "secret1");
        type(centre, "xy_account_bind_pwd_2", "secret2");
        tap(centre, "xy_account_bind_bind");
        // Passwords that differ are refused. The second field is then typed again, so both match
        // before the real bind.
        assertEquals("密码不一致", lastToast());
        type(centre, "xy_account_bind_pwd_2", "secret1");
        tap(centre, "xy_account_bind_bind");
        // The success toast appears only once the bind reply is handled, so it is polled with
        // waitFor instead of read at once.
        waitFor("bound", new Callable<Boolean>() {
            public Boolean call() {
                return "绑定成功!".equals(lastToast());
            }
        });
        assertTrue(centre.isFinishing());
        // Binding must store the new username and make the server accept a login with the MD5 of
        // the chosen password. A later login from the demo must then report that account.
        assertEquals(user, TokenStore.getString("galvafen_key_username"));
        assertTrue(post("/sdk/account/login", "username", user, "password", MD5.md5("secret1")).contains("\"status\":200"));
        click(R.id.testdemo_login);
        startLast();
        waitForResult("\"account\":\"" + user + "\"");
    }

    @Test
    public void accountCentreWithoutAStoredTokenOpensTheLoginScreen() throws Exception {
        initSdk();
        UserManager.getInstance().showAccountCenter();
        GalvaFenMainActivity screen = startLast();
        // getIntExtra defaults to 0, so this holds whether "action" is 0 or missing from the
        // intent.
        assertEquals(0, screen.getIntent().getIntExtra("action", 0));
        assertNotNull(view(screen, "xy_account_login_login"));
    }
}
