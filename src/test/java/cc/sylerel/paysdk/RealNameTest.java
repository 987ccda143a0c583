/*
 * Drives the SDK's real-name screen (action 3) and its identity page (action 5) from the demo,
 * checking two things: the age-scope line written under the AkSDK log tag, and the codes that the
 * game's bind and query listeners hear. ID cards are built on the fly with a valid or a
 * deliberately wrong check digit. A wrong digit is refused with a toast, while a good card closes
 * the screen. Accounts that already carry a card are created directly on the stub server with
 * registerWithIdCard and are then logged in through the demo.
 */
package cc.sylerel.paysdk;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.internal.auth.AuthManager;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.ui.view.widget.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: real-name forms, the age scope that reaches the game, bind/query for the game. */
public class RealNameTest extends SdkTestBase {

    /** An 18-digit ID card of someone born yearsAgo years ago; a wrong check digit when good is false. */
    static String idCard(int yearsAgo, boolean good) {
        Calendar birth = Calendar.getInstance();
        // Going back the full number of years and two more days means the birthday has already
        // passed, so any whole-year age count gives exactly yearsAgo.
        birth.add(Calendar.YEAR, -yearsAgo);
        birth.add(Calendar.DAY_OF_YEAR, -2);
        // Six-digit prefix, eight-digit birth date and three sequence digits make the 17 digits
        // that the check digit covers; the tests' masked "110101********" assertions rely on this
        // fixed prefix.
        String body = "110101" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(birth.getTime()) + "123";
        // Standard 18-digit ID card checksum: each of the first 17 digits is multiplied by its
        // weight, and the sum modulo 11 indexes the check-character table below.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // For example, a sum of 288 gives 288 % 11 = 2, which selects 'X'.
        char check = "10X98765432".charAt(sum % 11);
        // A bad card swaps in a digit that always differs from the true check: '1' when the check
        // is '0', otherwise '0'.
        return body + (good ? check : check == '0' ? '1' : '0');
    }

    /** Registers the user with the ID card already on the server (as the stub keeps it). */
    static void registerWithIdCard(String user, String idCard) throws Exception {
        // The password is sent as an MD5 digest, as logIn does, and the uid is taken from data.uid
        // in the JSON reply.
        String uid = JSON.parseObject(post("/sdk/register/username", "username", user, "password", MD5.md5("secret1")))
                .getJSONObject("data").getString("uid");
        post("/sdk/auth/realname", "uid", uid, "real_name", "李四", "idcard", idCard);
    }

    private GalvaFenMainActivity openMain(int action) throws Exception {
        Intent intent;
        // Every earlier GalvaFenMainActivity start with another action is consumed and dropped; if
        // none carries the wanted action, awaitStarted fails after the ten-second wait.
        do {
            intent = awaitStarted(demo, GalvaFenMainActivity.class);
        } while (intent.getIntExtra("action", 0) != action);
        return Robolectric.buildActivity(GalvaFenMainActivity.class, intent).setup().get();
    }

    /** What ProxyPluginSDK did with the age scope the channel reported: its log line. */
    static void waitForAgeLog(final String text) throws Exception {
        waitFor("age scope log " + text, new Callable<Boolean>() {
            public Boolean call() {
                // The whole message must match, not a substring, because the age-scope lines share
                // words with one another.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AkSDK")) {
                    if (text.equals(item.msg)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static String idCardInfo(GalvaFenMainActivity a) {
        // The string id is looked up by name at run time, so the expected refusal toast is read
        // from the SDK's own resources.
        return a.getString(a.getResources().getIdentifier("xy_realname_idcard_info", "string", a.getPackageName()));
    }

    @Test
    public void formAfterLoginRefusesABadCardThenReportsTheAdultAge() throws Exception {
        initSdk();
        logIn("rn" + unique());
        GalvaFenMainActivity form = openMain(3);
        type(form, "xy_realname_name", "张三");
        // The card has a wrong check digit, so the form must refuse it with the id-card toast and
        // stay open.
        type(form, "xy_realname_idcard", idCard(30, false));
        tap(form, "xy_realname_auth");
        assertEquals(idCardInfo(form), lastToast());
        assertFalse(form.isFinishing());

        type(form, "xy_realname_idcard", idCard(30, true));
        tap(form, "xy_realname_auth");
        waitForAgeLog("设置且年龄大于18岁");
        assertTrue(form.isFinishing());
        // The saved token keeps the card in masked form, with the prefix shown and the birth date
        // hidden.
        assertTrue(TokenStore.loadJson().optString("auth_idcard").startsWith("110101********"));
    }

    /**
     * Shared by the close and back tests: the button given is the only difference between them.
     */
    private void leavingTheFormReportsNoRealName(String button) throws Exception {
        initSdk();
        logIn("rn" + unique());
        GalvaFenMainActivity form = openMain(3);
        tap(form, button);
        waitForAgeLog("未设置");
        assertTrue(form.isFinishing());
    }

    @Test
    public void closingTheFormReportsNoRealName() throws Exception {
        leavingTheFormReportsNoRealName("xy_realname_close");
    }

    @Test
    public void backLeavesTheFormAsCloseDoes() throws Exception {
        leavingTheFormReportsNoRealName("xy_realname_back");
    }

    @Test
    public void loginOfARealNamedMinorReportsTheAgeScopeWithoutTheForm() throws Exception {
        String user = "rn" + unique();
        // A ten-year-old's card is stored before login, so the SDK can report the minor age scope
        // without asking.
        registerWithIdCard(user, idCard(10, true));
        initSdk();
        logIn(user);
        waitForAgeLog("设置但是年龄大于8小于16岁");
        // Drains every activity the demo has started so far; any of them carrying a non-zero
        // action extra means a form was opened.
        for (Intent i = shadowOf(demo).getNextStartedActivity(); i != null; i = shadowOf(demo).getNextStartedActivity()) {
            assertEquals("no real-name form", 0, i.getIntExtra("action", 0));
        }
    }

    @Test
    public void strictSettingKeepsAMinorAtTheFormWithoutClose() throws Exception {
        // The stub server's settings are reset before each test, so this stricter value holds for
        // this test only.
        server.set("sdk.checkRealName", 2);
        String user = "rn" + unique();
        registerWithIdCard(user, idCard(16, true));
        initSdk();
        logIn(user);
        // The form opens even though the account already holds a card, because the card is a
        // minor's.
        GalvaFenMainActivity form = openMain(3);
        assertFalse(view(form, "xy_realname_close").isShown());
        assertFalse(view(form, "xy_realname_back").isShown());
        type(form, "xy_realname_name", "张三");
        // Submitting a valid card of a 16-year-old must still be refused while the form stays
        // open.
        type(form, "xy_realname_idcard", idCard(16, true));
        tap(form, "xy_realname_auth");
        waitFor("minor refused", new Callable<Boolean>() {
            public Boolean call() {
                return "您未成年，请重新认证".equals(lastToast());
            }
        });
        assertFalse(form.isFinishing());
    }

    @Test
    public void gameBindsAnIdCardOnTheIdentityPageAndQueriesIt() throws Exception {
        initSdk();
        logIn("rn" + unique());
        // A concurrent list, since the waitFor conditions read it while the listeners add to it.
        final List<String> answers = new CopyOnWriteArrayList<String>();
        AuthUser.IAuthBindListener bind = new AuthUser.IAuthBindListener() {
            public void onBind(int code) {
                answers.add("bind " + code);
            }
        };
        // The bind request opens the identity page (action 5) rather than the real-name form.
        UserManager.getInstance().bindUserAuth(2, bind);
        GalvaFenMainActivity page = openMain(5);
        assertFalse("one page, no tabs", view(page, "xy_identity_auth_tabs").isShown());
        type(page, "xyw_fm_usercard_name_et", "张三");
        type(page, "xyw_fm_usercard_namecard_et", idCard(20, false));
        tap(page, "xyw_fm_usercard_bind_bt");
        // The identity page applies the same check-digit refusal, with the same toast, as the
        // real-name form.
        assertEquals(idCardInfo(page), lastToast());

        type(page, "xyw_fm_usercard_namecard_et", idCard(20, true));
        tap(page, "xyw_fm_usercard_bind_bt");
        waitFor("bound", new Callable<Boolean>() {
            public Boolean call() {
                return answers.contains("bind 2097155");
            }
        });
        assertTrue(page.isFinishing());
        waitForAgeLog("设置且年龄大于18岁");

        AuthUser.IAuthQueryListener query = new AuthUser.IAuthQueryListener() {
            public void onQuery(int code, String value) {
                answers.add("query " + code + " " + value);
            }
        };
        // Entries are counted to find each answer: the bind reply is at index 0, so this query's
        // answer must arrive at index 1.
        UserManager.getInstance().queryUserAuth(1048578, query);
        waitFor("id card query", new Callable<Boolean>() {
            public Boolean call() {
                return answers.size() == 2;
            }
        });
        assertTrue(answers.get(1), answers.get(1).startsWith("query 2097154 110101********"));
        UserManager.getInstance().queryUserAuth(1048577, query);
        waitFor("phone query", new Callable<Boolean>() {
            public Boolean call() {
                return answers.size() == 3;
            }
        });
        // The trailing space shows that the phone query's value is an empty string, since no phone
        // was bound.
        assertEquals("query 2097153 ", answers.get(2));
        // The account is already bound, so this answer is added before bindUserAuth returns; that
        // is why no waitFor is needed here.
        UserManager.getInstance().bindUserAuth(2, bind);
        assertEquals("already bound", "bind 2097155", answers.get(3));

        // A bind result while a query waits for its reply: the bind listener hears it once, the query still answers.
        UserManager.getInstance().queryUserAuth(1048578, query);
        AuthManager.getInstance().notifyBindResult(2097155);
        AuthManager.getInstance().notifyBindResult(2097155);
        waitFor("query after the bind result", new Callable<Boolean>() {
            public Boolean call() {
                return answers.size() == 6;
            }
        });
        // If the second notifyBindResult also reached the bind listener, index 5 would hold a
        // second bind entry and the next check would fail.
        assertEquals("bind 2097155", answers.get(4));
        assertTrue(answers.get(5), answers.get(5).startsWith("query 2097154 110101********"));
    }
}
