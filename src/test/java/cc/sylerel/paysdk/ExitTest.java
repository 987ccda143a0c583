package cc.sylerel.paysdk;

import android.app.Dialog;
import android.os.Looper;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

    @Test
    public void confirmingTheExitDialogReportsTheExit() throws Exception {
        initSdk();
        List<String> calls = recordSdkCallbacks();
        Dialog dialog = pressBack();
        press(dialog, "xy_btn_confirm");
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("onExitResult [1]"), calls);
    }

    @Test
    public void cancelOnlyClosesTheDialogAndBackShowsItAgain() throws Exception {
        initSdk();
        List<String> calls = recordSdkCallbacks();
        Dialog dialog = pressBack();
        press(dialog, "xy_btn_cancel");
        assertFalse(dialog.isShowing());
        assertTrue(calls.toString(), calls.isEmpty());
        assertSame(dialog, pressBack());
        assertFalse(demo.isFinishing());
    }
}
