/*
 * Tests the SDK pay screen reached with the framework's payType 1. openPay logs in a new user,
 * optionally registered with an ID card, then opens GalvaFenPayActivity either from the demo's pay
 * button or through AkSDK.pay with a given price. payWith picks a method row and taps pay, and
 * confirmResult checks and closes the result dialog. Each test ends on the result the game
 * receives or on a toast.
 */
package cc.sylerel.paysdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.presentation.view.activity.GalvaFenPayActivity;
import com.galvafen.sdk.presentation.view.payresult.PayResultDialog;

import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.openapi.AkSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the demo's pay button with the framework's payType 1 (fixed amount, channel pay screen). */
public class FixedPayTest extends SdkTestBase {
    /**
     * Row positions in the pay method list; payWith clicks the row at that index, so they must
     * follow the list order.
     */
    static final int ALIPAY = 0, WECHAT = 1, WECHAT_H5 = 2, EBANK = 3;

    /** Logs a user in (real-named already, or not) and opens the pay screen from the demo's pay button. */
    private GalvaFenPayActivity openPay(boolean realNamed) throws Exception {
        // A null price means the demo's pay button is used.
        return openPay(realNamed, null);
    }

    /** As above; with a price, the game pays it through AkSDK in place of the demo's 6 yuan. */
    private GalvaFenPayActivity openPay(boolean realNamed, Double price) throws Exception {
        String user = "fp" + unique();
        if (realNamed) {
            RealNameTest.registerWithIdCard(user, RealNameTest.idCard(30, true));
        }
        initSdk();
        logIn(user);
        if (price == null) {
            click(R.id.testdemo_pay);
        } else {
            // A fixed order for role 10001 on server S1; only the price comes from the caller.
            AkPayParam param = new AkPayParam();
            param.setProductId("2");
            param.setProductName("月卡");
            param.setProductDesc("月卡");
            param.setPrice(price);
            param.setRoleId("10001");
            param.setRoleName("demo");
            param.setRoleLevel(1);
            param.setServerId("1");
            param.setServerName("S1");
            AkSDK.getInstance().pay(param);
        }
        // The started intent is built into an activity and set up, so its views can be read.
        return Robolectric.buildActivity(GalvaFenPayActivity.class, awaitStarted(demo, GalvaFenPayActivity.class))
                .setup().get();
    }

    /** Picks a method in the list and taps the pay button. */
    static void payWith(GalvaFenPayActivity pay, int method) {
        ListView list = (ListView) view(pay, "xy_pay_method_list");
        // Position and id are both the method index, e.g. WECHAT_H5 clicks child 2.
        list.performItemClick(list.getChildAt(method), method, method);
        tap(pay, "xy_pay_goto_pay");
    }

    /** Waits for the result dialog, checks its status text and confirms it. */
    static void confirmResult(String status) throws Exception {
        waitFor("pay result dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof PayResultDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The status text view and the confirm button are found by resource name in the dialog's
        // package.
        int id = dialog.getContext().getResources().getIdentifier("xyw_pay_reslut_statu_tv", "id", dialog.getContext().getPackageName());
        assertEquals(status, ((TextView) dialog.findViewById(id)).getText().toString());
        int button = dialog.getContext().getResources().getIdentifier("xy_pay_reslut_bt", "id", dialog.getContext().getPackageName());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void alipayLeftUnpaidGivesTheGameThePayFailure() throws Exception {
        GalvaFenPayActivity pay = openPay(true);
        // The demo's order is shown with one decimal, as ¥ 6.0.
        assertEquals("¥ 6.0", ((TextView) view(pay, "xy_pay_amount")).getText().toString());
        payWith(pay, ALIPAY);
        confirmResult("交易失败");
        // Code 11 with its message must reach the game, and the pay screen must be finishing.
        waitForResult("11 {\"msg\":\"支付失败\"}");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatNotInstalledOnlyToasts() throws Exception {
        GalvaFenPayActivity pay = openPay(true);
        payWith(pay, WECHAT);
        waitFor("toast", new Callable<Boolean>() {
            public Boolean call() {
                return "您尚未安装\"微信App\",请先安装后再返回支付".equals(lastToast());
            }
        });
        // Only the toast: neither code 11 nor code 13 may have reached the game.
        assertFalse(gameInfo().contains("11 {") || gameInfo().contains("13 {"));
    }

    @Test
    public void h5PageLoadsTheOrderInFenAndLeavingItReportsPending() throws Exception {
        final GalvaFenPayActivity pay = openPay(true, 19.99);
        assertEquals("¥ 19.99", ((TextView) view(pay, "xy_pay_amount")).getText().toString());
        payWith(pay, WECHAT_H5);
        waitFor("web pay page", new Callable<Boolean>() {
            public Boolean call() {
                return view(pay, "xy_pay_webview") != null;
            }
        });
        String url = shadowOf((WebView) view(pay, "xy_pay_webview")).getLastLoadedUrl();
        // The web view loads an order page under the server's /sdk/pay/h5/GF path.
        assertTrue(url, url.startsWith(server.baseUrl() + "/sdk/pay/h5/GF"));
        // Posting that path to the server returns the order page, which must name the method and
        // the price 19.99.
        assertTrue(post(url.substring(server.baseUrl().length())).contains("wechat_h5, 19.99 元"));

        pay.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否要离开？", shadowOf(leave).getMessage().toString());
        // The negative button of the leave dialog is the one that leaves; the result dialog then
        // shows the pending status and code 10 reaches the game.
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        confirmResult("交易正在处理中");
        waitForResult("10 {\"msg\":\"支付中\"}");
    }

    @Test
    public void leavingThePayScreenAndCancellingGivesCancel() throws Exception {
        GalvaFenPayActivity pay = openPay(true);
        tap(pay, "xy_pay_back");
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的订单尚未支付，是否取消支付？", shadowOf(cancel).getMessage().toString());
        // Here too the negative button confirms the cancel, sending code 13.
        cancel.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForResult("13 {\"msg\":\"取消支付\"}");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void refusedServerOrderToastsAndFailsThePay() throws Exception {
        GalvaFenPayActivity pay = openPay(true);
        // After the screen is open, the server's pay types shrink to one entry, so the EBANK row
        // still listed is refused: a toast and code 11.
        server.set("sdk.payType", JSON.parseArray("[{\"name\":\"支付宝支付\",\"value\":\"alipay_app\"}]"));
        payWith(pay, EBANK);
        waitForResult("11 {\"msg\":\"支付失败\"}");
        assertEquals("不支持的支付方式", lastToast());
    }

    @Test
    public void realNameAskedBeforePayThenThePayGoesOn() throws Exception {
        // Set before opening, so the settings fetched at init ask for identity before paying; this
        // user is not registered with an ID card.
        server.set("sdk.rechargeRealName", 1);
        final GalvaFenPayActivity pay = openPay(false);
        payWith(pay, ALIPAY);
        waitFor("identity page", new Callable<Boolean>() {
            public Boolean call() {
                return view(pay, "xyw_fm_usercard_bind_bt") != null;
            }
        });
        assertFalse("no close when the settings say 1", view(pay, "xyw_nav_close").isShown());
        type(pay, "xyw_fm_usercard_name_et", "张三");
        type(pay, "xyw_fm_usercard_namecard_et", RealNameTest.idCard(30, true));
        tap(pay, "xyw_fm_usercard_bind_bt");
        waitFor("bound", new Callable<Boolean>() {
            public Boolean call() {
                return "绑定成功".equals(lastToast());
            }
        });
        // After binding, the pay goes on to the same result as the unpaid ALIPAY case.
        confirmResult("交易失败");
        waitForResult("11 {");
    }
}
