/*
 * Exercises ApkInstallStateUtils.getInstallStatusByKey against a JSON record with pid and ver_code
 * that is kept in shared preferences under KEY. Each test stores a record, calls the method and
 * compares the InstallStatus it returns. The app's own version code from DeviceUtils is used to
 * build older or newer records. With nothing stored, the first call gives NEW and the next call,
 * reading the record that call left, gives DEFAULT.
 */
package cc.sylerel.paysdk;

import com.galvafen.sdk.common.bean.InstallStatus;
import com.galvafen.sdk.common.utils.ApkInstallStateUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** ApkInstallStateUtils: the install status sent with the token exchange, against the stored record. */
public class InstallStatusTest extends SdkTestBase {
    private static final String KEY = "galvafen:apk:server:status";

    private int statusAfterStoring(String record) {
        GalvaFenSharedPUtils.putString(demo, KEY, record);
        return ApkInstallStateUtils.getInstallStatusByKey(KEY, demo);
    }

    /**
     * For example, record(1, 41) gives {"pid":1,"ver_code":41}.
     */
    private String record(int pid, int versionCode) {
        return "{\"pid\":" + pid + ",\"ver_code\":" + versionCode + "}";
    }

    private int versionCode() {
        return DeviceUtils.App.getVersionCode(demo);
    }

    @Test
    public void firstSeenIsNewThenUnchanged() {
        assertEquals(InstallStatus.NEW, ApkInstallStateUtils.getInstallStatusByKey(KEY, demo));
        assertEquals(InstallStatus.DEFAULT, ApkInstallStateUtils.getInstallStatusByKey(KEY, demo));
    }

    @Test
    public void higherVersionIsUpgradeOnTheSamePackageAndCoverOnAnother() {
        // A stored version one below the app's gives UPGRADE with pid 1 and COVER with pid 2.
        assertEquals(InstallStatus.UPGRADE, statusAfterStoring(record(1, versionCode() - 1)));
        // The call right after UPGRADE gives DEFAULT, so the older record was replaced by one
        // matching the current version.
        assertEquals("record rewritten", InstallStatus.DEFAULT, ApkInstallStateUtils.getInstallStatusByKey(KEY, demo));
        assertEquals(InstallStatus.COVER, statusAfterStoring(record(2, versionCode() - 1)));
    }

    @Test
    public void lowerVersionOrUnreadableRecordIsDefaultAndTheRecordStays() {
        String newer = record(1, versionCode() + 1);
        assertEquals(InstallStatus.DEFAULT, statusAfterStoring(newer));
        // A record with a newer version than the app's is left exactly as stored.
        assertEquals(newer, GalvaFenSharedPUtils.getString(demo, KEY, ""));
        assertEquals(InstallStatus.DEFAULT, statusAfterStoring("not json"));
        // A record with no ver_code is treated like unreadable text and gives DEFAULT.
        assertEquals(InstallStatus.DEFAULT, statusAfterStoring("{\"pid\":1}"));
    }
}
