/*
 * Checks TokenStore directly after init. Any non-empty saved text counts as a token, while an
 * empty string counts as none. The type flag is re-read from each newly saved token, and
 * unreadable text, a type of 0 or a missing type all read as false. putJsonValue rewrites the
 * stored JSON with the new field added and the old ones kept.
 */
package cc.sylerel.paysdk;

import com.galvafen.sdk.ui.view.widget.TokenStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stored login token that auto-login (job 3), the user centre and logout rest on. */
public class TokenStoreTest extends SdkTestBase {

    @Test
    public void anyNonEmptyTextCountsAsATokenUntilCleared() throws Exception {
        initSdk();
        assertFalse(TokenStore.hasToken());
        TokenStore.saveToken("not json");
        assertTrue(TokenStore.hasToken());
        assertFalse("unparsable text is no guest", TokenStore.isTypeOne());
        TokenStore.clearToken();
        assertFalse(TokenStore.hasToken());
        // An empty string counts the same as a cleared token.
        TokenStore.saveToken("");
        assertFalse(TokenStore.hasToken());
    }

    @Test
    public void guestTypeIsReadFromTheLastSavedToken() throws Exception {
        initSdk();
        TokenStore.saveToken("{\"uid\":\"1\",\"type\":1}");
        assertTrue(TokenStore.isTypeOne());
        TokenStore.saveToken("{\"uid\":\"1\",\"type\":0}");
        assertFalse("saveToken drops the earlier parse", TokenStore.isTypeOne());
        TokenStore.clearToken();
        // Clearing first ensures that the earlier "type":1 token can play no part in the result.
        TokenStore.saveToken("{\"uid\":\"2\"}");
        assertFalse("no type is no guest", TokenStore.isTypeOne());
    }

    @Test
    public void putJsonValueWritesTheWholeObjectBack() throws Exception {
        initSdk();
        TokenStore.saveToken("{\"uid\":\"7\",\"username\":\"u7\"}");
        // The object is loaded before putJsonValue, which is the order this test checks.
        TokenStore.loadJson();
        TokenStore.putJsonValue("auth_phone", "138****0000");
        // Reads the raw stored text under the token key to confirm that the whole object was
        // written, not only the new field.
        String stored = TokenStore.getString("galvafen_key_token2");
        assertTrue(stored, stored.contains("\"uid\":\"7\"") && stored.contains("\"auth_phone\":\"138****0000\""));
        assertEquals("u7", TokenStore.loadJson().optString("username"));
    }
}
