package cc.sylerel.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.SdkCallbackDispatcher;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;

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
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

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
            "com.galvafen.sdk.internal.pay.PayManager", "com.galvafen.sdk.ui.view.widget.TokenStore"};
    private static final String[] EAGER_SINGLETONS = {"com.galvafen.sdk.internal.auth.AuthManager",
            "com.galvafen.sdk.internal.auth.AntiAddictionChecker"};
    private static final java.util.concurrent.atomic.AtomicLong UNIQUE =
            new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis() % 90000000L);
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
        // The install-time (normal) permissions of the manifest, which Robolectric leaves ungranted.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE");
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

    /** Eight digits not yet used in this run: for usernames and phone numbers ("137" + unique()). */
    protected static String unique() {
        return String.format("%08d", UNIQUE.incrementAndGet());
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

    /**
     * After a login of an account without an ID card the SDK opens the real-name screen (action 3) once its
     * age-scope query answers: waits for that and drops it with the activities the demo started before it.
     */
    protected void skipRealNamePrompt() throws Exception {
        final boolean[] seen = {false};
        waitFor("real-name prompt", new Callable<Boolean>() {
            public Boolean call() {
                for (Intent i = shadowOf(demo).getNextStartedActivity(); i != null; i = shadowOf(demo).getNextStartedActivity()) {
                    seen[0] |= i.getIntExtra("action", 0) == 3;
                }
                return seen[0];
            }
        });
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

    /** Registers the user and logs in through the login screen (after initSdk) until the game has login success. */
    protected void logIn(String user) throws Exception {
        post("/sdk/register/username", "username", user, "password", MD5.md5("secret1"));
        click(R.id.testdemo_login);
        GalvaFenMainActivity login = startNext(demo, GalvaFenMainActivity.class);
        type(login, "xy_login_phone", user);
        type(login, "xy_login_pwd", "secret1");
        tap(login, "xy_account_login_login");
        waitForResult("3 {");
    }

    /** Waits until the activity has started one of the given type, skipping the others it started; its intent. */
    protected static Intent awaitStarted(final Activity from, final Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " started", new Callable<Boolean>() {
            public Boolean call() {
                Intent i;
                while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Puts a recorder in front of the callback that SdkCallbackDispatcher holds (after initSdk): each call is
     * listed as "name [args]" and passed on, except onExitResult, which would end the JVM (System.exit).
     */
    protected static List<String> recordSdkCallbacks() throws Exception {
        final List<String> calls = new CopyOnWriteArrayList<String>();
        Field field = SdkCallbackDispatcher.class.getDeclaredField("callBack");
        field.setAccessible(true);
        final Object game = field.get(SdkCallbackDispatcher.getInstance());
        field.set(SdkCallbackDispatcher.getInstance(), Proxy.newProxyInstance(IGalvaFenSDKCallBack.class.getClassLoader(),
                new Class<?>[]{IGalvaFenSDKCallBack.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getDeclaringClass() == IGalvaFenSDKCallBack.class) {
                            calls.add(m.getName() + " " + Arrays.toString(args));
                            if (m.getName().equals("onExitResult")) {
                                return null;
                            }
                        }
                        try {
                            return m.invoke(game, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
        return calls;
    }
}
