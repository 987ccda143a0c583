/*
 * Initialises the SDK and checks that the game log carries game_id 1001 taken from the framework
 * ids.
 */
package cc.sylerel.paysdk;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class InitTest extends SdkTestBase {

    @Test
    public void initReportsSuccessWithTheFrameworkIds() throws Exception {
        initSdk();
        assertTrue(gameInfo(), gameInfo().contains("\"game_id\":\"1001\""));
    }
}
