/*
 * Drives the demo's create-role, level-up and enter-game buttons and reads what RoleInfoManager
 * recorded through reflection on its private fields. The test checks that only entering the game
 * shows the reward notice, and that buttons pressed before init record nothing. RoleInfoManager is
 * reset separately before each test because it is not among the singletons the base class clears.
 */
package cc.sylerel.paysdk;

import com.galvafen.sdk.model.RoleInfoManager;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 12: the role buttons reach the channel's user component; entering the game shows the reward notice. */
public class RoleDataTest extends SdkTestBase {

    @Before
    public void forgetRole() throws Exception {
        // Nulling the static instance gives each test a fresh manager, so no role is left over
        // from an earlier test.
        Field f = RoleInfoManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** What the channel recorded of the last role data it was given. */
    private static String recorded(String name) throws Exception {
        Field f = RoleInfoManager.class.getDeclaredField(name);
        f.setAccessible(true);
        // Reads the field from the current instance, cast to String; a field never set reads as
        // null.
        return (String) f.get(RoleInfoManager.getInstance());
    }

    @Test
    public void roleButtonsSubmitTheRoleAndEnterGameShowsTheRewardNotice() throws Exception {
        initSdk();
        click(R.id.testdemo_createRole);
        assertEquals("10001", recorded("roleId"));
        assertEquals("1", recorded("roleLevel"));
        assertNull("only entering the game shows the notice", lastToast());
        click(R.id.testdemo_levelUpdate);
        assertEquals("2", recorded("roleLevel"));
        // A level-up alone shows no notice either.
        assertNull(lastToast());
        click(R.id.testdemo_enterGame);
        // Entering the game sends its own role data, which sets the level back to 1.
        assertEquals("1", recorded("roleLevel"));
        assertEquals("S1", recorded("serverName"));
        // The notice arrives later than the click, so it is polled for rather than asserted at
        // once.
        waitFor("reward notice", new Callable<Boolean>() {
            public Boolean call() {
                return "恭喜您的角色达到1级，可领取该等级的奖励！".equals(lastToast());
            }
        });
    }

    @Test
    public void roleDataBeforeInitIsDropped() throws Exception {
        // No initSdk call, so the role data must be dropped and no notice shown.
        click(R.id.testdemo_enterGame);
        assertNull(recorded("roleId"));
        assertNull(lastToast());
    }
}
