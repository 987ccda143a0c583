/*
 * Tests the float button shown after login. Its internals are read by reflection: the button
 * object held by FloatMenuManager, its icon view, layout params and menu width. touch dispatches
 * one MotionEvent to the icon and drains the main looper; a down and an up at one point is a tap
 * that opens the PopupWindow menu, and choose clicks a menu entry by id name. lastStarted drains
 * the demo's started intents and keeps the last.
 */
package cc.sylerel.paysdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.ui.view.widget.FloatMenuManager;
import com.galvafen.sdk.ui.view.widget.XYSafeWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the float button after login: tap, menu actions, drag, idle dimming. */
public class FloatMenuTest extends SdkTestBase {

    /**
     * getDeclaredField looks only at the object's own runtime class, so inherited fields are not
     * found; setAccessible opens private ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private Object button() throws Exception {
        return field(FloatMenuManager.getInstance(), "floatingButton");
    }

    private ImageView icon() throws Exception {
        return (ImageView) field(button(), "icon");
    }

    private void logInAndWaitForTheButton(String user) throws Exception {
        initSdk();
        logIn(user);
        skipRealNamePrompt();
        waitFor("float menu", new Callable<Boolean>() {
            public Boolean call() {
                return FloatMenuManager.getInstance().isShowing();
            }
        });
    }

    private void touch(int action, float x, float y) throws Exception {
        // Down time 0 and meta state 0; the event is recycled after dispatch and the looper
        // drained so handlers posted by the touch run.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        icon().dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PopupWindow openMenu() throws Exception {
        // A tap at the icon's start position near the left edge.
        touch(MotionEvent.ACTION_DOWN, 5, 200);
        touch(MotionEvent.ACTION_UP, 5, 200);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("menu open", menu != null && menu.isShowing());
        // While the menu is open the icon itself is invisible.
        assertEquals(View.INVISIBLE, icon().getVisibility());
        return menu;
    }

    /** Taps the icon where it is; the menu must open on its row, at the edge it sits on. */
    private void tapOpensTheMenuBesideTheIcon(float x, float y, boolean rightHalf) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's root view carries the window layout params that give where the menu was
        // placed.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) field(button(), "layoutParams");
        assertEquals("menu on the icon's row", lp.y, at.y);
        int width = demo.getWindowManager().getDefaultDisplay().getWidth();
        // Expected x: on the right half, display width minus menuWidth, e.g. 480 - 200 = 280; on
        // the left, 0.
        assertEquals("menu at the icon's edge", rightHalf ? width - (Integer) field(button(), "menuWidth") : 0, at.x);
        menu.dismiss();
    }

    private void choose(PopupWindow menu, String idName) {
        menu.getContentView().findViewById(GalvaFenResourceUtils.getId(demo, idName)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent lastStarted() {
        Intent last = null;
        // Drains the queue of started intents, so a later call sees only activities started after
        // this one.
        for (Intent i = shadowOf(demo).getNextStartedActivity(); i != null; i = shadowOf(demo).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    @Test
    public void tapOpensTheMenuAndCustomerServiceOpensTheChatPageWithQqInstalled() throws Exception {
        // Installs the package the customer service entry checks for, so it opens the chat page
        // instead of a toast.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        logInAndWaitForTheButton("float" + unique());
        PopupWindow menu = openMenu();
        choose(menu, "xy_fw_body_menu_customer");
        assertFalse("menu collapsed", menu.isShowing());
        Intent chat = lastStarted();
        assertNotNull("toast: " + lastToast(), chat);
        assertEquals(XYSafeWebViewActivity.class.getName(), chat.getComponent().getClassName());
        // The chat page URL is the server's /sdk/customer address, passed in the KEY_WEB_VIEW_URL
        // extra.
        assertEquals(server.baseUrl() + "/sdk/customer", chat.getStringExtra("KEY_WEB_VIEW_URL"));
        assertNotNull(Robolectric.buildActivity(XYSafeWebViewActivity.class, chat).setup().get());
    }

    @Test
    public void customerServiceWithoutQqToastsUserOpensTheAccountScreenAndHideLastsTillResume() throws Exception {
        logInAndWaitForTheButton("float" + unique());
        choose(openMenu(), "xy_fw_body_menu_customer");
        assertEquals("请先安装QQ或TIM，再联系客服", lastToast());
        // Without the package nothing is started.
        assertNull(lastStarted());

        choose(openMenu(), "xy_fw_body_menu_user");
        Intent account = lastStarted();
        assertEquals(GalvaFenMainActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(4, account.getIntExtra("action", 0));

        choose(openMenu(), "xy_fw_body_menu_hidden");
        assertFalse(FloatMenuManager.getInstance().isShowing());
        // Hiding lasts only until the demo is paused and resumed, which brings the button back.
        demoController.pause().resume();
        assertTrue("back on resume", FloatMenuManager.getInstance().isShowing());
    }

    @Test
    public void dragSnapsToTheNearerEdgeAndIdleDims() throws Exception {
        logInAndWaitForTheButton("float" + unique());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) field(button(), "layoutParams");
        int width = demo.getWindowManager().getDefaultDisplay().getWidth();
        touch(MotionEvent.ACTION_DOWN, 5, 200);
        // A drag to near the right edge; on release the button snaps right.
        touch(MotionEvent.ACTION_MOVE, width - 20, 260);
        touch(MotionEvent.ACTION_UP, width - 20, 260);
        // The snapped x is width + 100, e.g. 580 on a 480-wide display.
        assertEquals(width + 100, lp.x);
        // No popup at all, as the move turns the gesture into a drag.
        assertNull("a drag opens no menu", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        tapOpensTheMenuBesideTheIcon(width - 20, 260, true);
        touch(MotionEvent.ACTION_DOWN, width - 20, 260);
        touch(MotionEvent.ACTION_MOVE, 30, 300);
        touch(MotionEvent.ACTION_UP, 30, 300);
        // Dragging to x 30, in the left half, snaps back to x 0.
        assertEquals(0, lp.x);
        tapOpensTheMenuBesideTheIcon(30, 300, false);

        assertEquals(1f, icon().getAlpha(), 0.001f);
        // After 6 idle seconds of looper time the icon dims from 1 to 0.3; a click restores full
        // alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0.3f, icon().getAlpha(), 0.001f);
        icon().performClick();
        assertEquals(1f, icon().getAlpha(), 0.001f);
    }
}
