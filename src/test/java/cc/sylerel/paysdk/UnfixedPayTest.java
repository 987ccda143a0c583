/*
 * Tests the pay screen that GalvaFenGameSDK.pay opens when fixed pay is off. Each test registers a
 * user with an ID card, sets up the SDK and logs in, and asks for a payment with a new order ID.
 * It then builds the pay activity from the intent the demo started and works its amount grid. The
 * amount that reached the server is read from the H5 page that the screen's web view loaded,
 * fetched again from the test server.
 */
package cc.sylerel.paysdk;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.pay.view.adapter.AmountAdapter;
import com.galvafen.sdk.pay.view.adapter.OnInputAmountListener;
import com.galvafen.sdk.presentation.view.activity.GalvaFenPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the pay screen with an amount grid and a free amount, opened by GalvaFenGameSDK.pay (fixedPay false). */
public class UnfixedPayTest extends SdkTestBase {

    /**
     * The user is registered before initSdk and logIn run. The CP order ID takes a unique suffix,
     * so each test asks for a separate order.
     */
    private GalvaFenPayActivity openUnfixedPay() throws Exception {
        String user = "up" + unique();
        RealNameTest.registerWithIdCard(user, RealNameTest.idCard(30, true));
        initSdk();
        logIn(user);
        PayParams params = new PayParams();
        params.setFixedPay(false);
        params.setProductId(1);
        params.setProductName("元宝");
        params.setProductDesc("元宝");
        params.setServerID("1");
        params.setServerName("S1");
        params.setOrderID("cp" + unique());
        GalvaFenGameSDK.getInstance().pay(params);
        // awaitStarted supplies the intent the demo started for the pay activity. Robolectric's
        // setup() then takes the activity through create, start and resume, so its views exist
        // when the test reads them.
        return Robolectric.buildActivity(GalvaFenPayActivity.class, awaitStarted(demo, GalvaFenPayActivity.class))
                .setup().get();
    }

    /** The text of the H5 pay page the server serves for the order the screen opened. */
    private static String orderedPage(final GalvaFenPayActivity pay) throws Exception {
        // The web view is polled for instead of read once, because it is absent until the screen
        // has an order to show. Casting the lookup earlier would fail on null.
        waitFor("web pay page", new Callable<Boolean>() {
            public Boolean call() {
                return view(pay, "xy_pay_webview") != null;
            }
        });
        // The last URL the shadowed web view loaded identifies the order. Posting its path back to
        // the server returns the page text.
        String url = shadowOf((WebView) view(pay, "xy_pay_webview")).getLastLoadedUrl();
        // Cutting off the server's base URL leaves only the path, which is what post expects.
        return post(url.substring(server.baseUrl().length()));
    }

    /**
     * The free-amount field lives in the grid's last child. Its id is resolved by name in the
     * app's package, so it is found through resources rather than through R.
     */
    private static EditText freeAmount(GridView grid) {
        return (EditText) grid.getChildAt(grid.getChildCount() - 1).findViewById(
                grid.getResources().getIdentifier("xyw_amount_pay_et", "id", grid.getContext().getPackageName()));
    }

    @Test
    public void freeAmountIsOrderedInYuan() throws Exception {
        GalvaFenPayActivity pay = openUnfixedPay();
        GridView grid = (GridView) view(pay, "xyw_pay_grid");
        assertEquals("six presets and the free amount", 7, grid.getChildCount());
        final AmountAdapter adapter = (AmountAdapter) grid.getAdapter();
        adapter.getView(6, grid.getChildAt(6), grid);   // the cell bound again, as on a redraw
        // A one-element array lets the anonymous listener count its calls. The listener also
        // selects position 6, so the typed amount is the chosen cell when paying.
        final int[] inputs = {0};
        adapter.setOnInputAmountListener(new OnInputAmountListener() {
            public void onInputAmount() {
                inputs[0]++;
                adapter.selectPosition(6);
            }
        });
        freeAmount(grid).setText("25");
        // Binding cell 6 twice must not register the text watcher twice, or "25" would give two
        // callbacks.
        assertEquals("one callback for one entry", 1, inputs[0]);
        FixedPayTest.payWith(pay, FixedPayTest.EBANK);
        String page = orderedPage(pay);
        // The page names the payment type and the amount with two decimals, so "25" typed appears
        // as "25.00 元".
        assertTrue(page, page.contains("ebank_h5, 25.00 元"));
    }

    @Test
    public void noUsableAmountIsRefusedAndAPresetIsOrdered() throws Exception {
        GalvaFenPayActivity pay = openUnfixedPay();
        GridView grid = (GridView) view(pay, "xyw_pay_grid");
        // "0" is not a usable amount, so paying must be refused with a toast instead of creating
        // an order.
        freeAmount(grid).setText("0");
        FixedPayTest.payWith(pay, FixedPayTest.EBANK);
        assertEquals("请您选择或者输入一个金额", lastToast());

        // Clicking preset position 1 must clear the free field, and that preset orders 30.00 元.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("", freeAmount(grid).getText().toString());
        FixedPayTest.payWith(pay, FixedPayTest.EBANK);
        String page = orderedPage(pay);
        assertTrue(page, page.contains("ebank_h5, 30.00 元"));
    }
}
