/*
 * Checks the upgrade prompt end to end: an upgrade entry in the server settings makes init show
 * the dialog, and its confirm button starts a view intent on the download address.
 */
package cc.sylerel.paysdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: an upgrade entry in the settings prompts for the update after init. */
public class AppUpdateTest extends SdkTestBase {

    @Test
    public void upgradeEntryPromptsAfterInitAndUpdateOpensTheDownloadUrl() throws Exception {
        // Set before initSdk so the settings fetched during init already carry the example upgrade
        // entry.
        server.set("sdk.upgrade", server.settings().get("upgradeExample"));
        initSdk();
        // The prompt appears only after the background fetch and the main-thread check, so it is
        // polled for.
        waitFor("update prompt", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing();
            }
        });
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(prompt).getTitle().toString());
        assertEquals(server.settings().getJSONObject("upgradeExample").getString("content"),
                shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the click before the dialog and the started intent
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        Intent view = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "/sdk/upgrade/galvafen.apk", view.getDataString());
    }
}
