/*
 * Translucent activity that runs the system permission dialog for another activity and reports the
 * result to a PermissionCallback. request stores the callback statically and launches this
 * activity with the permission array as an extra. onCreate reads that array and hands it to
 * DcPermissionCheck under request code 193. The system result is forwarded back through
 * onRequestPermissionsResult. Each of the three handlers annotated with that code notifies the
 * callback and finishes. The callback, this instance and the permissions live in static fields, so
 * only one request flow can be tracked at a time.
 */
package cc.sylerel.framework.permissions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cc.sylerel.framework.util.AKLogUtil;

import java.util.Arrays;

public class PermissionFragmentActivity extends FragmentActivity {
    //数据存储的常量，Key
    public static final String KEY_PERMISSIONS = "com/dkm/sdk/permissions";
    /**
     * Static so the newly started instance can reach the callback passed to request, since an
     * Intent cannot carry it.
     */
    private static PermissionCallback mPermissionCallback;
    static Activity myActivity;
    static String[] mPermissions;
    // 通过Activity的requestCode匹配回调方法
    public static final int BASIC_PERMISSION_REQUEST_CODE = 193;

    /**
     *
     * @param activity  启动本activity的activity
     * @param permissions   当前需要的全部权限
     * @param callback  本activity申请权限的回调方法
     *
     * 启动本Activity
     */
    public static void request(Activity activity, String[] permissions,PermissionCallback callback) {
        mPermissionCallback = callback;
        Intent i = new Intent(activity, PermissionFragmentActivity.class);
        // 把当前需要的权限集合传递到本activity中用来申请
        i.putExtra(KEY_PERMISSIONS, permissions);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * 申请权限
     */
    public static void requestMyPermission(){
        AKLogUtil.d( "授权弹窗00000000-需要授权的列表：" + Arrays.toString(mPermissions));
        if(mPermissions != null && mPermissions.length > 0){
            // An empty or missing array skips the system dialog: the callback hears "granted" and
            // the activity closes.
            DcPermissionCheck.with(myActivity).addRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(mPermissions).request();
        }else{
            mPermissionCallback.permissionGranted();
            myActivity.finish();
        }

    }

    /**
     *
     * 用户拒绝授权之后 并勾选了不再提醒
     */
    @OnDcPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionAgain() {
        AKLogUtil.d( "用户拒绝了权限并且勾选了不在提醒的");
        mPermissionCallback.permissionNeverAskAgain();
        finish();
    }

    /**
     * 授权失败之后的监听回调方法
     */
    @OnDcPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        AKLogUtil.d( "授权失败的处理");
        mPermissionCallback.permissionDenied();
        finish();
    }

    /**
     * 授权成功之后的监听回调方法
     */
    @OnDcPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        AKLogUtil.d( "授权成功之后的处理");
        mPermissionCallback.permissionGranted();
        finish();
    }


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Translucent window format so the host screen stays visible behind the permission dialog.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //记录当前activity
        DmPermissionsUtil.setActivity(this);
        myActivity = this;
        // Without the extra, nothing is requested and the activity stays open; the flow starts
        // only through request.
        if (getIntent().hasExtra(KEY_PERMISSIONS)) {
            //获取当前需要申请的全部权限，存到 mPermissions数组中
            mPermissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
            //创建申请授权流程
            requestMyPermission();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clears the static references only if they still point at this instance, so a newer
        // instance's references are not wiped.
        if (myActivity == this) {
            myActivity = null;
        }
        if (DmPermissionsUtil.getActivity() == this) {
            DmPermissionsUtil.setActivity(null);
        }
    }

    //复写onRequestPermissionsResult向当前正在请求额权限回调
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Hands the system result, with this activity, to DcPermissionCheck, which is the same
        // class that issued the request under code 193.
        DcPermissionCheck.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }


}
