/*
 * Wraps Android runtime permission checks and requests behind static helpers that share one lazily
 * created singleton, which holds the context and one pending PermissionListener. init must be
 * called with an Activity before any check, request or dialog, because the context is read by the
 * check and cast to Activity for requests and UI. Below API 23 every check passes and the listener
 * is called at once. Otherwise denied permissions are requested, and onRequestPermissionsResult
 * turns the system's result arrays into two flags. Those flags reach the listener directly or, for
 * NEED_MANUAL_OPEN, after a toast or a settings dialog.
 */
package com.pridatra.games;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static PermissionUtils instance = null;

    /**
     * Request codes for callers; the result handler treats these four like any code other than
     * NEED_MANUAL_OPEN and simply forwards the flags.
     */
    public  static int READ_PHONE_STATE = 10001;
    public  static int WRITE_EXTERNAL_STORAGE = 10002;
    public  static int RECORD_AUDIO = 10003;
    public  static int CAMERA = 10004;
    /**
     * Passing this as the request code makes the result handler also warn the user, with a toast
     * or a dialog that leads to the app's settings page.
     */
    public  static int NEED_MANUAL_OPEN = 999999;

    private Context context = null;
    private PermissionListener permissionListener = null;

    public static PermissionUtils getInstance()
    {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext()
    {
        return this.context;
    }

    public Activity getActivity()
    {
        // Throws ClassCastException if init was given a non-Activity context.
        return (Activity)this.context;
    }

    /**
     * Only one listener is held, so a new registration replaces one still waiting for a result.
     */
    public void setPermissionListener(PermissionListener permissionListener) { this.permissionListener = permissionListener; }

    public PermissionListener getPermissionListener() { return this.permissionListener;    }

    public static void callPermissionListener(boolean hasDenied, boolean hasIgnore)
    {
        PermissionUtils manager = PermissionUtils.getInstance();
        PermissionListener listener = manager.getPermissionListener();
        Log.i("PermissionUtils", "callPermissionListener listener=" + (listener != null ? "has":"null"));
        if (listener != null) {
            // The listener is cleared before it is invoked, so each registration fires at most
            // once, and the callback may register a new listener without it being wiped.
            manager.setPermissionListener(null);
            listener.requestCallback(hasDenied, hasIgnore);
        }
    }

    public  static boolean versionOk()
    {
        // True means the platform predates runtime permissions (API 23), so install-time grants
        // are treated as sufficient.
        return Build.VERSION.SDK_INT < 23;
    }

    public static boolean checkPermission(String permission)
    {
        if (!versionOk()) {
            Context context = getInstance().getContext();
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean ignorePermission(String permission)
    {
        // 询问权限时，如果选择'不再询问'，shouldShowRequestPermissionRationale将返回false。
        Activity activity = getInstance().getActivity();
        // This also returns false for a permission that has never been requested, so the answer
        // only signals "don't ask again" after a denial.
        return !activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermission(String permission, int requestCode)
    {
        String[] permissions = new String[1];
        permissions[0] = permission;
        requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(String[] permissions, int requestCode)
    {
        // M 以前的直接允许
        if (versionOk() == true) {
            callPermissionListener(false, false);
            return;
        }

        String[] deniedPermissions = getDeniedPermissions(permissions);
        Activity activity = getInstance().getActivity();
        // Only the still-denied subset is requested; the system delivers the outcome
        // asynchronously to the activity's permission-result callback, not to this method.
        activity.requestPermissions(deniedPermissions, requestCode);
    }

    public static String[] getDeniedPermissions(String[] permissions)
    {
        List<String> denied = new ArrayList<String>();
        for (String permission: permissions) {
            if (checkPermission(permission) == false) {
                denied.add(permission);
            }
        }

        return denied.toArray(new String[denied.size()]);
    }

    public static String[] getIgnorePermissions(String[] permissions)
    {
        List<String> ignores = new ArrayList<String>();
        for (String permission: permissions) {
            // Counts only permissions that are both not granted and no longer eligible for a
            // rationale prompt.
            if (checkPermission(permission) == false && ignorePermission(permission) == true) {
                ignores.add(permission);
            }
        }
        return ignores.toArray(new String[ignores.size()]);
    }

    public static boolean usePermission(String permission, int requestCode)
    {
        return usePermission(permission, requestCode, null);
    }

    public static boolean usePermission(String permission, int requestCode, PermissionListener listener)
    {
        PermissionUtils manager = PermissionUtils.getInstance();
        // The listener, even null, is stored before any branch, so it replaces any pending one and
        // the synchronous paths below can report through it.
        manager.setPermissionListener(listener);

        // M 以前的直接允许
        if (versionOk() == true) {
            callPermissionListener(false, false);
            return true;
        }

        // M 以上采用动态权限
        if (checkPermission(permission)) {
            callPermissionListener(false, false);
            return true;
        }

        // False tells the caller the permission is not yet usable; the listener fires later from
        // onRequestPermissionsResult.
        requestPermission(permission, requestCode);
        return false;
    }

    /**
     * 用来检查好几个权限的结合，是否都被允许了
     */
    public static boolean usePermissions(String[] permissions, int requestCode)
    {
        return usePermissions(permissions, requestCode, null);
    }

    public static boolean usePermissions(String[] permissions, int requestCode, PermissionListener listener)
    {
        PermissionUtils manager = PermissionUtils.getInstance();
        manager.setPermissionListener(listener);

        // M 以前的直接允许
        if (versionOk() == true) {
            callPermissionListener(false, false);
            return true;
        }

        // M 以上采用动态权限
        String[] deniedPermissions = getDeniedPermissions(permissions);
        // An empty denied list means every permission is already granted, so no system prompt is
        // shown.
        if (deniedPermissions.length == 0) {
            // 所有权限都允许
            callPermissionListener(false, false);
            return true;
        }
        requestPermissions(deniedPermissions, requestCode);
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        boolean hasDenied = false;
        boolean hasIgnore = false;

        // permissions and grantResults are indexed together, so permissions must be at least as
        // long as grantResults.
        for (int i = 0; i < grantResults.length; i++) {
            Log.i("permission-result", String.format("%d-%s-%d",i, permissions[i], grantResults[i]));
            // PERMISSION_GRANTED : 0
            // PERMISSION_DENIED  : -1
            // 只要有一个权限没给，就算失败了
            if  (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                hasDenied = true;
                // Example: results {0, -1, -1} where the second permission was set to "don't ask
                // again" give hasDenied and hasIgnore true at i=1, and the third entry is never
                // inspected.
                if (PermissionUtils.ignorePermission(permissions[i])) {
                    // 有权限拒绝且不再提醒，停止检查
                    hasIgnore = true;
                    break;
                }
            }
        }

        Log.i("permission-result", hasDenied ? "hasDenied" : "no hasDenied");
        Log.i("permission-result", hasIgnore ? "hasIgnore" : "no hasIgnore");

        // For any other request code the listener gets the raw flags with no user-facing message.
        if (requestCode != PermissionUtils.NEED_MANUAL_OPEN) {
            callPermissionListener(hasDenied, hasIgnore);
            return;
        }

        // 自动拉起权限设置界面请求
        if (hasDenied) {
            if (hasIgnore) {
                // 弹出权限 消息框
                PermissionUtils.showPermissionMsgBox(hasDenied, hasIgnore);
                // Returning here defers the listener call until the dialog is answered or
                // dismissed, so it still fires exactly once.
                return ;
            }
            // 有权限拒绝，提醒权限缺失
            PermissionUtils.showPermissionToast("");
        }
        // Reached when nothing was denied or after the toast, so the listener always learns the
        // outcome on this path.
        callPermissionListener(hasDenied, hasIgnore);
    }

    public static void showPermissionToast(String message) {
        final Context context = PermissionUtils.getInstance().getContext();
        // message must be non-null; an empty string selects the built-in warning text.
        final String toastMessage = message.isEmpty() ? "游戏缺少应用权限，一些功能将无法正常使用！" : message;
        Activity activity = PermissionUtils.getInstance().getActivity();
        // Posted to the UI thread because a Toast must be shown there, while this may be called
        // from elsewhere.
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
            }});
    }

    public static void showPermissionMsgBox(final boolean hasDenied, final boolean hasIgnore) {
        final Context context = PermissionUtils.getInstance().getContext();
        Activity activity = PermissionUtils.getInstance().getActivity();
        // Every way of closing the dialog reports the same flags, so the pending listener is
        // called whichever choice the user makes.
        final DialogInterface.OnClickListener clickSureListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is notified before the settings page opens, so it gets the denial
                // result, not whatever the user changes there.
                callPermissionListener(hasDenied, hasIgnore);
                // 至应用详情页面
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package:" URI with this app's package name makes the intent open this app's
                // details page.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            }
        };
        final DialogInterface.OnClickListener clickCancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callPermissionListener(hasDenied, hasIgnore);
            }
        };
        final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callPermissionListener(hasDenied, hasIgnore);
            }
        };
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // The button labelled 取消 is wired to clickCancelListener and the one labelled 确认
                // to clickSureListener, which opens settings.
                AlertDialog msgDlg = new AlertDialog.Builder(context)
                        .setMessage("游戏缺少应用权限，一些功能将无法正常使用。请在设置中，开启应用权限，点击授权！")
                        .setPositiveButton("取消", clickCancelListener)
                        .setNegativeButton("确认", clickSureListener)
                        .setOnCancelListener(cancelListener)
                        .create();
                msgDlg.show();
            }});
    }
}
