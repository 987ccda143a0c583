/*
 * Runs DmPermissionsUtil requests for READ_PHONE_STATE under Robolectric and records in outcomes
 * which PermissionCallback method fires. When the permission is missing, the request starts
 * PermissionFragmentActivity to ask the system. requestAndAnswer then grants or denies the
 * permission on the shadow application and feeds the answer back through
 * onRequestPermissionsResult. Whether a denial counts as denied or as never ask again follows the
 * shadow package manager's rationale flag, which is set before the request. An already granted
 * permission is answered at once, and no host activity is started.
 */
package cc.sylerel.paysdk;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import cc.sylerel.framework.permissions.DmPermissionsUtil;
import cc.sylerel.framework.permissions.PermissionCallback;
import cc.sylerel.framework.permissions.PermissionFragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: runtime permissions through PermissionFragmentActivity and its annotated handlers. */
public class PermissionTest extends SdkTestBase {
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Each callback appends one word, so the list shows which handler ran and how many times.
     */
    private final List<String> outcomes = new ArrayList<String>();
    private final Application app = RuntimeEnvironment.getApplication();

    private final PermissionCallback callback = new PermissionCallback() {
        public void permissionGranted() {
            outcomes.add("granted");
        }

        public void permissionDenied() {
            outcomes.add("denied");
        }

        public void permissionNeverAskAgain() {
            outcomes.add("never");
        }
    };

    /** Requests the phone permission and answers the system prompt with the given result. */
    private PermissionFragmentActivity requestAndAnswer(int result) {
        // Before any answer, the host must have asked with the basic request code for exactly
        // PHONE, and no handler may have run yet.
        DmPermissionsUtil.with(demo).callback(callback).permisson(PHONE).request();
        PermissionFragmentActivity host = startNext(demo, PermissionFragmentActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(PermissionFragmentActivity.BASIC_PERMISSION_REQUEST_CODE, asked.requestCode);
        assertArrayEquals(PHONE, asked.requestedPermissions);
        assertTrue(outcomes.isEmpty());
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The shadow app's permission state is set to match the answer, so any permission
            // check the host makes agrees with the result array passed below.
            shadowOf(app).grantPermissions(PHONE);
        } else {
            shadowOf(app).denyPermissions(PHONE);
        }
        // Delivers the answer directly, as the system would after the prompt.
        host.onRequestPermissionsResult(asked.requestCode, PHONE, new int[]{result});
        assertTrue("host closes", host.isFinishing());
        return host;
    }

    @Test
    public void grantingThePromptReachesTheGrantedHandler() {
        requestAndAnswer(PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList("granted"), outcomes);
    }

    @Test
    public void alreadyGrantedAnswersAtOnceWithoutThePrompt() {
        shadowOf(app).grantPermissions(PHONE);
        DmPermissionsUtil.with(demo).callback(callback).permisson(PHONE).request();
        assertEquals(Collections.singletonList("granted"), outcomes);
        // No started activity means the prompt host was never launched.
        assertNull(shadowOf(demo).getNextStartedActivity());
    }

    @Test
    public void denyingWithARationaleReachesTheDeniedHandler() {
        // With the rationale flag true a denial counts as plain denial; the next test sets it
        // false to get never ask again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE[0], true);
        requestAndAnswer(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("denied"), outcomes);
    }

    @Test
    public void denyingForGoodReachesTheNeverAskAgainHandler() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE[0], false);
        requestAndAnswer(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("never"), outcomes);
    }
}
