/*
 * Checks the rules the pay flows depend on, without making a payment. AkPayChannelList turns a
 * server id list into known channels and falls back to a default list. PayChannel.fromCode maps
 * codes to enum values, and getCurrFlag reads the galvafen_channel asset config. SdkUiController
 * builds the pay method list from the sdk.payType setting served by the stub.
 */
package cc.sylerel.paysdk;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.internal.SdkUiController;
import com.galvafen.sdk.internal.pay.PayChannel;

import cc.sylerel.framework.recharge.AkPayChannelList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Rules the pay jobs rest on: the framework's channel list and the channel SDK's pay methods. */
public class PayRulesTest extends SdkTestBase {

    @Test
    public void channelListFallsBackToTheDefaultWhenTheServerSendsNone() {
        // A null list from the server yields the default list of four ids.
        AkPayChannelList.setServerPayList(null);
        assertEquals(Arrays.asList("alipay", "tenpay", "wxzwxh5", "ucpay"), AkPayChannelList.getServerPayList());
    }

    @Test
    public void channelListKeepsTheServerOrderAndDropsUnknownIds() {
        AkPayChannelList.setServerPayList(new ArrayList<String>(Arrays.asList("wxurl", "bogus", "alipaywap")));
        // The unknown id is dropped and the rest keep the server's order, so index 1 is alipaywap
        // and index 2 lies past the end and gives null.
        assertEquals(Arrays.asList("wxurl", "alipaywap"), AkPayChannelList.getServerPayList());
        assertEquals("支付宝网页", AkPayChannelList.getPayInfo(1).channelName);
        assertNull(AkPayChannelList.getPayInfo(2));
    }

    @Test
    public void payChannelIsFoundByCodeThenByChannelName() throws Exception {
        initSdk();
        assertEquals(PayChannel.WXWEBPAY, PayChannel.fromCode("wechat_h5"));
        // An unknown code and a null code both give OTHER.
        assertEquals(PayChannel.OTHER, PayChannel.fromCode("union_h5"));
        assertEquals(PayChannel.OTHER, PayChannel.fromCode(null));
        assertEquals("declaration order: the app pay first", PayChannel.ALIPAY, PayChannel.fromCode("alipay"));
        assertEquals("its own code still finds it", PayChannel.ALIPAY, PayChannel.fromCode("alipay_app"));
    }

    @Test
    public void aChannelConfigWithoutAnUnderscoreGivesPackageOne() throws Exception {
        initSdk();
        Map<String, String> config = DeviceUtils.App.AssetPropConfig.get(demo);
        String channel = config.get("galvafen_channel");
        // The asset config map is changed in place, so the finally block puts the old channel back
        // for later tests.
        try {
            // "1000" has no underscore, and the flag comes out as 1.
            config.put("galvafen_channel", "1000");
            assertEquals(1, GalvaFenGameSDK.getInstance().getCurrFlag());
        } finally {
            config.put("galvafen_channel", channel);
        }
    }

    @Test
    public void unknownSettingCodesBecomeDisabledOtherEntriesAndEmptyOnesAreSkipped() throws Exception {
        // Three entries: a known code, an unknown code, and one with an empty name.
        server.set("sdk.payType", JSON.parseArray("[{\"name\":\"支付宝支付\",\"value\":\"alipay_app\",\"icon\":\"alipay\"},"
                + "{\"name\":\"银联\",\"value\":\"union_h5\",\"icon\":\"nothing\"},{\"name\":\"\",\"value\":\"x_h5\"}]"));
        initSdk();
        List<PayChannel> methods = SdkUiController.getInstance().getPayMethods();
        // The empty-name entry is skipped, and the unknown code becomes OTHER, which carries that
        // entry's name and code, the invalid icon and a disabled state.
        assertEquals(Arrays.asList(PayChannel.ALIPAY, PayChannel.OTHER), methods);
        assertEquals("银联", PayChannel.OTHER.getDisplayName());
        assertEquals("union_h5", PayChannel.OTHER.getCode());
        assertEquals(PayChannel.getInvalidIcon(), PayChannel.OTHER.getIconRes());
        assertFalse(PayChannel.OTHER.isEnabled());
    }
}
