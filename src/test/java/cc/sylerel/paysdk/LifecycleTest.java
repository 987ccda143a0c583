/*
 * Checks what the SDK forwards once initSdk has run: activity lifecycle calls to listeners added
 * on CoreInnerSDK, the server list sent to the channel callback, and this package's client info
 * and flag. The callback tests record SDK callbacks as strings through recordSdkCallbacks. They
 * poll those strings with waitForCall, matching a prefix that holds the result code and message.
 */
package cc.sylerel.paysdk;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.ActivityCallbackAdapter;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.IActivityCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 18: lifecycle forwarding after init, the server list, client info and the package flag. */
public class LifecycleTest extends SdkTestBase {

    /**
     * Rescans the whole list on every poll, so calls recorded after the wait began are still
     * found.
     */
    private static void waitForCall(final List<String> calls, final String prefix) throws Exception {
        waitFor(prefix, new Callable<Boolean>() {
            public Boolean call() {
                for (String c : calls) {
                    if (c.startsWith(prefix)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void lifecycleReachesChannelListenersOnlyAfterInit() throws Exception {
        final List<String> seen = new ArrayList<String>();
        // The adapter overrides only pause, resume and new intent, so other lifecycle calls leave
        // seen unchanged.
        CoreInnerSDK.getInstance().addListener(IActivityCallback.class, new ActivityCallbackAdapter() {
            public void onPause() {
                seen.add("pause");
            }

            public void onResume() {
                seen.add("resume");
            }

            public void onNewIntent(Intent intent) {
                seen.add("newIntent");
            }
        });
        // Driving the demo activity before init must reach no listener.
        demoController.pause().resume().newIntent(new Intent());
        assertTrue(seen.toString(), seen.isEmpty());
        initSdk();
        // After init, the same three calls arrive in the order they were made.
        demoController.pause().resume().newIntent(new Intent());
        assertEquals(Arrays.asList("pause", "resume", "newIntent"), seen);
    }

    @Test
    public void serverListReachesTheChannelCallbackAfterLogin() throws Exception {
        initSdk();
        List<String> calls = recordSdkCallbacks();
        logIn("servers" + unique());
        // The prefix "[1, success, " marks a successful result; every server-list line is then
        // required to name server S1.
        waitForCall(calls, "onServerListResult [1, success, ");
        for (String c : calls) {
            if (c.startsWith("onServerListResult")) {
                assertTrue(c, c.contains("\"server_name\":\"S1\""));
            }
        }
    }

    @Test
    public void serverListWithoutLoginFails() throws Exception {
        initSdk();
        List<String> calls = recordSdkCallbacks();
        GalvaFenGameSDK.getInstance().requestAvailableServer();
        // Without a login, the request must end in a result whose first argument is 0.
        waitForCall(calls, "onServerListResult [0, ");
    }

    @Test
    public void clientInfoAndFlagDescribeThisPackage() throws Exception {
        initSdk();
        JSONObject info = JSON.parseObject(GalvaFenGameSDK.getInstance().getClientInfo());
        assertEquals("cc.sylerel.paysdk", info.getString("package_name"));
        // This test package expects channel_id 1000 and package_id 1, and the current flag is 1 as
        // well.
        assertEquals(1000, info.getIntValue("channel_id"));
        assertEquals(1, info.getIntValue("package_id"));
        assertFalse(info.getString("device_id").isEmpty());
        assertEquals(1, GalvaFenGameSDK.getInstance().getCurrFlag());
    }
}
