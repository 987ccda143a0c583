/*
 * Tests the exit dialog the demo shows on back press. pressBack presses back, drains the main
 * looper and returns the latest dialog, which must be showing; press clicks a dialog button by id
 * name and drains the looper again, so each click's queued work has run before the asserts.
 */
package cc.sylerel.paysdk;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: back press asks to exit. */
public class ExitTest extends SdkTestBase {

    private Dialog pressBack() {
        demo.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("exit dialog shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    private void press(Dialog dialog, String idName) {
        dialog.findViewById(GalvaFenResourceUtils.getId(demo, idName)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Without a role entered: confirming ends the process (System.exit is refused here and caught). */
    @Test
    public void confirmingTheExitDialogEndsTheProcess() throws Exception {
        initSdk();
        Dialog dialog = pressBack();
        // The current security manager is saved and put back in finally, so later tests run
        // without the exit block.
        SecurityManager before = System.getSecurityManager();
        // Allows every permission check but turns System.exit into a SecurityException carrying
        // the status, so confirming cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkPermission(Permission perm, Object context) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            press(dialog, "xy_btn_confirm");
            fail("the process did not exit");
        } catch (SecurityException e) {
            // Status 0 shows the dialog called System.exit(0).
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(dialog.isShowing());
        // Besides exiting, the confirm path must have killed this process id and finished the demo
        // activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void cancelOnlyClosesTheDialogAndBackShowsItAgain() throws Exception {
        initSdk();
        // The recorded SDK callbacks must stay empty: cancelling reports nothing.
        List<String> calls = recordSdkCallbacks();
        Dialog dialog = pressBack();
        press(dialog, "xy_btn_cancel");
        assertFalse(dialog.isShowing());
        assertTrue(calls.toString(), calls.isEmpty());
        // A second back press must show the same dialog object again.
        assertSame(dialog, pressBack());
        assertFalse(demo.isFinishing());
    }
}
