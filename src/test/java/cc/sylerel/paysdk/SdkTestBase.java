package cc.sylerel.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server once, gives every test fresh SDK singletons (Robolectric keeps static
 * state between tests), and drives the demo the way a player does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    private static final String[] SINGLETONS = {"cc.sylerel.openapi.AkSDK", "cc.raltato.galvafen.ProxyPluginSDK",
            "cc.sylerel.framework.AkSDKConfig", "com.galvafen.sdk.GalvaFenGameSDK", "com.galvafen.sdk.CoreInnerSDK",
            "com.galvafen.sdk.common.SdkCallbackDispatcher", "com.galvafen.sdk.internal.SdkUiController",
            "com.galvafen.sdk.model.UserManager", "com.galvafen.sdk.widget.SDKSettingManager",
            "com.galvafen.sdk.ui.view.widget.FloatMenuManager", "com.galvafen.sdk.utils.update.AppUpDateManger",
            "com.galvafen.sdk.ui.view.widget.GameRewardNotice", "com.galvafen.sdk.ui.view.widget.ExtraDataManager",
            "com.galvafen.sdk.internal.pay.PayManager"};
    private static final String[] EAGER_SINGLETONS = {"com.galvafen.sdk.internal.auth.AuthManager",
            "com.galvafen.sdk.internal.auth.AntiAddictionChecker"};
    protected static StubServer server;
    protected ActivityController<DemoActivity> demoController;
    protected DemoActivity demo;

    @Before
    public void setUpSdk() throws Exception {
        if (server == null) {
            server = StubServer.start(18080);
        }
        server.resetSettings();
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        for (String name : EAGER_SINGLETONS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    Constructor<?> make = c.getDeclaredConstructor();
                    make.setAccessible(true);
                    f.setAccessible(true);
                    f.set(null, make.newInstance());
                }
            }
        }
        demoController = Robolectric.buildActivity(DemoActivity.class).setup();
        demo = demoController.get();
    }

    /** Lets the requests still under way (such as the server list after a login) answer in this test. */
    @After
    public void tearDownSdk() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected void click(int id) {
        demo.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the demo has shown of the results that reached the game. */
    protected String gameInfo() {
        return ((TextView) demo.findViewById(R.id.testdemo_gameInfo)).getText().toString();
    }

    protected void waitForResult(final String codeAndData) throws Exception {
        waitFor("game result " + codeAndData, new Callable<Boolean>() {
            public Boolean call() {
                return gameInfo().contains(codeAndData);
            }
        });
    }

    protected void initSdk() throws Exception {
        click(R.id.testdemo_initBtn);
        waitForResult("1 {");
    }

    /** Starts the activity that the given activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to start, got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static View view(Activity activity, String idName) {
        return activity.findViewById(GalvaFenResourceUtils.getId(activity, idName));
    }

    protected static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
    }

    protected static void tap(Activity activity, String idName) {
        view(activity, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form to the stub server as another client would, and returns the reply text. */
    protected static String post(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }
}
