/*
 * Builds a permission request with with, addRequestCode and permissions, then calls request. The
 * same request code comes back through the static onRequestPermissionsResult, which sorts the
 * answer into granted, never-ask-again or denied. It then calls the activity's method annotated
 * for that case and code. The handler is found by reflection through DmPermissionsUtil, so each
 * request code needs its own annotated, parameterless method on the activity.
 */
package cc.sylerel.framework.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import cc.sylerel.framework.util.AKLogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests permissions on an activity and calls the activity's method annotated with
 * OnDcPermissionGranted, OnDcPermissionDenied or OnDcPermissionNeverAskAgain for the request code.
 * The activity must pass its onRequestPermissionsResult on to onRequestPermissionsResult here.
 */
public class DcPermissionCheck {
    private Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions;

    private DcPermissionCheck(Activity activity) {
        mActivity = activity;
    }

    public static DcPermissionCheck with(Activity activity) {
        return new DcPermissionCheck(activity);
    }

    /**
     * Without this call the code stays 0, and the handler methods must then be annotated with 0.
     */
    public DcPermissionCheck addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public DcPermissionCheck permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Asks only for the permissions not granted yet; with none left (or below API 23) the granted
     * method is called at once.
     */
    public void request() {
        List<String> denied = DmPermissionsUtil.findDeniedPermissions(mActivity, mPermissions);
        if (denied.isEmpty()) {
            invoke(mActivity, OnDcPermissionGranted.class, mRequestCode);
        } else {
            // Only the missing permissions are asked for. The request code is passed along so the
            // result can find the matching handler.
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), mRequestCode);
        }
    }

    /**
     * Static and reads no builder state, so the DcPermissionCheck object does not have to live
     * until the result arrives.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array is never treated as granted. It goes on to the
        // never-ask-again check with an empty denied list.
        if (permissions.length > 0 && denied.isEmpty()) {
            invoke(activity, OnDcPermissionGranted.class, requestCode);
        } else if (DmPermissionsUtil.hasNeverAskAgainPermission(activity, denied)) {
            invoke(activity, OnDcPermissionNeverAskAgain.class, requestCode);
        } else {
            invoke(activity, OnDcPermissionDenied.class, requestCode);
        }
    }

    private static <A extends Annotation> void invoke(Activity activity, Class<A> annotation, int requestCode) {
        Method method = DmPermissionsUtil.findMethodWithRequestCode(activity.getClass(), annotation, requestCode);
        if (method == null) {
            AKLogUtil.e("no @" + annotation.getSimpleName() + "(" + requestCode + ") on " + activity.getClass().getName());
            return;
        }
        try {
            method.setAccessible(true);
            // Called with no arguments, so a handler that declares parameters fails here and is
            // only logged. Exceptions thrown inside the handler are logged too and go no further.
            method.invoke(activity);
        } catch (Exception e) {
            AKLogUtil.e("permission handler failed: " + e);
        }
    }
}
