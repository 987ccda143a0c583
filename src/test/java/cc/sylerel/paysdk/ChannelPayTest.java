/*
 * Tests the framework's channel pay screen, reached when the server answers payType 2.
 * openChannels logs in a user registered with an ID card, taps the demo's pay button and builds
 * the AkRechargeSelectActivity that was started; tests then pick a channel from the portrait list
 * or the landscape row. assertWapPage checks the started wap page and its link, and keyRequests
 * counts logged key requests to follow retries.
 */
package cc.sylerel.paysdk;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cc.sylerel.framework.recharge.AkRechargeSelectActivity;
import cc.sylerel.framework.recharge.RaltatoAlertDailog;
import cc.sylerel.framework.recharge.wap.wapPaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the framework's payType 2, channel choice, wap pages and wxzwxh5. */
public class ChannelPayTest extends SdkTestBase {
    /**
     * Kept so the wxzwxh5 test can pause and resume the channel screen.
     */
    private ActivityController<AkRechargeSelectActivity> select;

    /** Logs in and taps the demo's pay button with the framework answering payType 2; the channel screen. */
    private AkRechargeSelectActivity openChannels() throws Exception {
        server.set("framework.payType", 2);
        String user = "cp" + unique();
        RealNameTest.registerWithIdCard(user, RealNameTest.idCard(30, true));
        initSdk();
        logIn(user);
        click(R.id.testdemo_pay);
        // awaitStarted yields the intent the demo started; setup takes the built activity through
        // create, start and resume.
        select = Robolectric.buildActivity(AkRechargeSelectActivity.class,
                awaitStarted(demo, AkRechargeSelectActivity.class)).setup();
        return select.get();
    }

    private static String name(View row) {
        return ((TextView) view(row, "raltato_id_channel_item_name")).getText().toString();
    }

    private static View view(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /** The wap page the channel screen opened: its link is the server's address plus the encrypted parameters. */
    private static void assertWapPage(AkRechargeSelectActivity from, String path) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(wapPaymentActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("wapurl");
        String prefix = server.baseUrl() + path;
        // The link must be the prefix followed by at least 40 characters from A-Z, a-z, 0-9, '_'
        // and '-'; the URL itself is the failure message.
        assertTrue(url, url.startsWith(prefix) && url.substring(prefix.length()).matches("[A-Za-z0-9_-]{40,}"));
        assertFalse("order id not in plain text", url.contains(AkRechargeSelectActivity.getsAkPayParam().getOrderID()));
        // The page is built from the same intent to show that its web view loads exactly that
        // link.
        wapPaymentActivity page = Robolectric.buildActivity(wapPaymentActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) view(page, "sylerel_pay_webview")).getLastLoadedUrl());
    }

    private static int keyRequests(String orderId) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AkSDK")) {
            // Counts only POST lines for this exact order id, so key requests for other orders are
            // not counted.
            n += item.msg.startsWith("http POST ") && item.msg.contains("/ak/pay/key?orderId=" + orderId) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void portraitListOpensTheWapPageWithTheEncryptedLink() throws Exception {
        AkRechargeSelectActivity channels = openChannels();
        ListView list = (ListView) view(channels, "raltato_id_channel_list");
        // The portrait list holds four channels, checked by name in order.
        assertEquals(4, list.getChildCount());
        assertEquals("支付宝网页 微信支付 财付通 银联支付", name(list.getChildAt(0)) + " " + name(list.getChildAt(1))
                + " " + name(list.getChildAt(2)) + " " + name(list.getChildAt(3)));
        // Position 0 is the first row, whose wap path is the ali one.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertWapPage(channels, "/ak/pay/wap/ali?p=");
    }

    @Test
    public void landscapeScrollOpensTheChosenChannel() throws Exception {
        // Switches the test configuration to landscape before the screen is built, so it lays out
        // the horizontal row and hides the list.
        RuntimeEnvironment.setQualifiers("+land");
        AkRechargeSelectActivity channels = openChannels();
        assertEquals(View.GONE, view(channels, "raltato_id_channel_list").getVisibility());
        ViewGroup row = (ViewGroup) ((ViewGroup) view(channels, "raltato_id_scrollview")).getChildAt(0);
        assertEquals(4, row.getChildCount());
        assertEquals("财付通", name(row.getChildAt(2)));
        // Index 2, the third channel, leads to the tenpay path.
        row.getChildAt(2).performClick();
        assertWapPage(channels, "/ak/pay/wap/tenpay?p=");
    }

    @Test
    public void wxzwxh5OpensThePrepayLinkAndChecksTheOrderOnReturn() throws Exception {
        final AkRechargeSelectActivity channels = openChannels();
        final String orderId = AkRechargeSelectActivity.getsAkPayParam().getOrderID();
        ListView list = (ListView) view(channels, "raltato_id_channel_list");
        // Position 1, the second row, takes the wxzwxh5 route, which opens a view intent rather
        // than a wap page.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // A one-slot array lets the anonymous Callable hand back the intent it found.
        final Intent[] opened = new Intent[1];
        waitFor("prepay link opened", new Callable<Boolean>() {
            public Boolean call() {
                opened[0] = shadowOf(channels).getNextStartedActivity();
                return opened[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals(server.baseUrl() + "/ak/pay/wap/wx?orderId=" + orderId + "&payType=wxzwxh5", opened[0].getDataString());

        // Pausing and resuming stands for coming back from the prepay page; the screen must then
        // finish and log that the order was not paid.
        select.pause().resume();
        assertTrue(channels.isFinishing());
        waitFor("order check", new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AkSDK")) {
                    if (item.msg.startsWith("order " + orderId + " not paid")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // With the order unpaid, no result with code 9 may reach the game.
        assertFalse("unpaid: nothing for the game", gameInfo().contains("9 {"));
    }

    @Test
    public void failingKeyRequestIsRetriedThenTheUserIsAsked() throws Exception {
        AkRechargeSelectActivity channels = openChannels();
        // an order the framework server does not know: its key request fails
        final String orderId = "AKgone" + unique();
        // Replacing the order id on the shared pay parameters makes the next key request use it.
        AkRechargeSelectActivity.getsAkPayParam().setOrderID(orderId);
        ListView list = (ListView) view(channels, "raltato_id_channel_list");
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor("retry dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof RaltatoAlertDailog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Each round makes three key requests for the order before the dialog shows.
        assertEquals(3, keyRequests(orderId));
        assertEquals("wxzwxh5获取参数失败", lastToast());
        final Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定重新获取订单？", ((TextView) view(ask.getWindow().getDecorView(), "dialog_message")).getText().toString());

        // Confirming starts a second round: three more requests, six in total, ending in a new
        // dialog instance.
        view(ask.getWindow().getDecorView(), "sure").performClick();
        waitFor("second round", new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return keyRequests(orderId) == 6 && latest != ask && latest instanceof RaltatoAlertDailog && latest.isShowing();
            }
        });
        // After both rounds the channel screen stays open.
        assertFalse(channels.isFinishing());
    }
}
