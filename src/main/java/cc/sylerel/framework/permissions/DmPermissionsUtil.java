/*
 * Checks Android runtime permissions and drives a request through a chain of calls:
 * with(activity), then callback, then permisson, then request. permisson keeps the denied subset,
 * and request either opens PermissionFragmentActivity or reports success at once. The activity and
 * the full requested array sit in static fields, so every instance and PermissionFragmentActivity
 * share them, and the latest write wins. Static helpers sort denied permissions by whether a
 * rationale should be shown, find annotated handler methods by request code, and join permission
 * names into short text.
 */
package cc.sylerel.framework.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import cc.sylerel.framework.util.AKLogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 权限检测工具类
 */
public class DmPermissionsUtil {
	/**
	 * Listener given to PermissionFragmentActivity; it must be set before request, whose no-denial
	 * branch calls it directly.
	 */
	private PermissionCallback callback;
	/**
	 * Denied subset of the last permisson call; request uses only its size to decide whether to
	 * launch the dialog flow.
	 */
	private List<String> pers;
	/**
	 * Shared by all instances; the constructor, setActivity and PermissionFragmentActivity's
	 * onCreate and onDestroy all overwrite it.
	 */
	private static Activity mActivity;
	/**
	 * Full array passed to the last getPermissionList call, granted ones included; request
	 * forwards this array rather than the denied subset.
	 */
	private static String[] mPermissions;

	/** Constructor. */
	public DmPermissionsUtil(Activity activity) {
		DmPermissionsUtil.mActivity = activity;
	}

	/**
	 * Keeps permissions that are not granted and for which the platform says a rationale should be
	 * shown, meaning a normal re-request can still show the system dialog.
	 */
	public static List<String> findDeniedPermissionWithoutNeverAskAgain(
			Activity activity, String... permission) {
		List<String> requestPermissions = new ArrayList<String>();
		for (String per : permission) {
			if (ActivityCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat
							.shouldShowRequestPermissionRationale(activity, per))
				requestPermissions.add(per);
		}
		return requestPermissions;
	}

	public static List<String> findDeniedPermissions(Context context,
			String... permission) {
		List<String> denyPermissions = new ArrayList<String>();
		// Below API 23 the list stays empty, so request treats every permission as granted and
		// calls permissionGranted without opening any dialog.
		if (isOverMarshmallow())
			for (String value : permission) {
				if (ActivityCompat.checkSelfPermission(context, value) != PackageManager.PERMISSION_GRANTED)
					denyPermissions.add(value);
			}
		return denyPermissions;
	}

	/**
	 * Find method from class by {@link Annotation} and request code.
	 * 
	 * @param clazz
	 *            A class that has method(s).
	 * @param annotation
	 *            The annotation.
	 * @param requestCode
	 *            The request code in annotation.
	 * @return Method.
	 */
	public static <A extends Annotation> Method findMethodWithRequestCode(
			Class clazz, Class<A> annotation, int requestCode) {
		// getDeclaredMethods covers only methods declared on clazz itself, not inherited ones; the
		// first method whose annotation value equals requestCode is returned, or null if none
		// matches.
		Method[] methods = clazz.getDeclaredMethods();
		for (Method method : methods) {
			if (method.getAnnotation(annotation) != null
					&& isEqualRequestCodeFromAnnotation(method, annotation,
							requestCode))
				return method;
		}

		return null;
	}

	/**
	 * Mirror of findDeniedPermissionWithoutNeverAskAgain: denied with no rationale to show, which
	 * on Android also holds for a permission that has never been requested.
	 */
	public static List<String> findNeverAskAgainPermissions(Activity activity,
			String... permission) {
		List<String> requestPermissions = new ArrayList<String>();
		for (String per : permission) {
			if (ActivityCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(
							activity, per))
				requestPermissions.add(per);
		}
		return requestPermissions;
	}

	public static Activity getActivity() {
		return mActivity;
	}

	/**
	 * Resolves the host activity for a support Fragment or an Activity; any other object,
	 * including null, gives null.
	 */
	public static Activity getActivity(Object object) {
		if ((object instanceof Fragment))
			return ((Fragment) object).getActivity();
		if ((object instanceof Activity))
			return (Activity) object;
		return null;

	}

	public static List<String> getPermissionList(Context context,
			String... permissions) {
		// Records the full array before filtering, so getPermissions and request see every
		// requested permission, not only the denied ones.
		mPermissions = permissions;
		List<String> pers = findDeniedPermissions(context, permissions);
		AKLogUtil.d( " 权限管理 pers = " + pers);
		return pers;
	}

	public static String[] getPermissions() {
		return mPermissions;
	}

	/**
	 * Stops at the first denied permission with no rationale; below API 23 it always returns
	 * false.
	 */
	public static boolean hasNeverAskAgainPermission(Activity activity,
			List<String> deniedPermissions) {
		boolean hasNeverAskAgainPermission = false;
		if (isOverMarshmallow())
			for (String per : deniedPermissions)
				if ((ActivityCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED)
						&& !ActivityCompat.shouldShowRequestPermissionRationale(
								activity, per)) {
					hasNeverAskAgainPermission = true;
					break;
				}
		return hasNeverAskAgainPermission;
	}

	/**
	 * The caller must pass a method that carries annotationClazz, as findMethodWithRequestCode
	 * checks first. Any annotation other than the three permission annotations gives false.
	 */
	public static boolean isEqualRequestCodeFromAnnotation(Method method,
			Class annotationClazz, int requestCode) {
		if (annotationClazz.equals(OnDcPermissionDenied.class))
			return requestCode == method.getAnnotation(
					OnDcPermissionDenied.class).value();
		if (annotationClazz.equals(OnDcPermissionGranted.class))
			return requestCode == method.getAnnotation(
					OnDcPermissionGranted.class).value();
		if (annotationClazz.equals(OnDcPermissionNeverAskAgain.class))
			return requestCode == method.getAnnotation(
					OnDcPermissionNeverAskAgain.class).value();

		return false;
	}

	public static boolean isOverMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static void setActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns an empty string for null or empty input; otherwise defers to the array overload.
	 */
	public static String toString(List<String> deniedPermissions) {
		if ((deniedPermissions != null) && (!deniedPermissions.isEmpty()))
			return toString(deniedPermissions.toArray(new String[deniedPermissions
					.size()]));
		return "";
	}

	public static String toString(String[] deniedPermissions) {
		if ((deniedPermissions == null) || (deniedPermissions.length <= 0))
			return "";
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < deniedPermissions.length; i++) {
			String permission = deniedPermissions[i];
			// replaceFirst takes a regular expression, so each dot in the prefix matches any
			// character. For example,
			// {"android.permission.CAMERA","android.permission.READ_PHONE_STATE"} becomes
			// "CAMERA,READ_PHONE_STATE".
			stringBuilder.append(permission.replaceFirst("android.permission.", ""));
			stringBuilder.append(",");
		}
		// Drops the trailing comma; the early return guarantees at least one entry, so the builder
		// is never empty here.
		stringBuilder.deleteCharAt(-1 + stringBuilder.length());
		return stringBuilder.toString();
	}

	public static DmPermissionsUtil with(Activity activity) {
		return new DmPermissionsUtil(activity);
	}

	public DmPermissionsUtil callback(PermissionCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * 申请权限
	 * 
	 * @param permissions
	 *            申请的所有权限
	 */
	public DmPermissionsUtil permisson(String... permissions) {
		// Uses the shared static activity, not one tied to this instance, and overwrites the
		// shared mPermissions.
		this.pers = getPermissionList(mActivity, permissions);
		return this;
	}

	/**
	 * 查看需要申请权限 如果有权限 则待申请的权限数量将会大于0
	 */
	public void request() {
		// With no denied permissions, the callback is told "granted" at once; this includes every
		// call below API 23.
		if (this.pers != null && this.pers.size() > 0) {
			// mPermissions was set by the same permisson call, so it is non-empty whenever pers
			// is.
			if (mPermissions != null && mPermissions.length > 0) {
				// 启动activity申请权限
				PermissionFragmentActivity.request(mActivity, mPermissions,
						callback);
			}
		} else {
			callback.permissionGranted();
		}

	}

}
