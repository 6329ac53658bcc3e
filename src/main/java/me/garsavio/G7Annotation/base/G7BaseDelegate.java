/*
 * Runs runtime permission requests for a host, which may be an activity or a fragment, and turns
 * each system result into a single onPermission call on that host. For each request code, the
 * isDismissSystemDialogIfNeverRemind option is stored in a SparseBooleanArray before the request
 * is made. When the result arrives, the code is reduced to its low 8 bits, the option is looked up
 * with true as the default, and the denied permissions are collected and reported. If the host is
 * a Fragment inside a G7Activity, the option is also copied to the activity.
 */
package me.garsavio.G7Annotation.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garsavio.G7Annotation.Utils.DynamicPermissionUtils;
import me.garsavio.G7Annotation.activity.G7Activity;

/**
 * 权限申请最外层处理
 */
public class G7BaseDelegate implements PermissionInterface{

    /**
     * 用来存储请求option的实体
     */
    private SparseBooleanArray mOptionMap = new SparseBooleanArray();

    /**
     * Used both to make requests and to check whether the host sits in a G7Activity.
     */
    private Context mContext;
    /**
     * Host that receives onPermission and the forwarded platform request.
     */
    private PermissionInterface mInterface;

    public G7BaseDelegate(Context iContext, PermissionInterface mInterface) {
        this.mContext = iContext;
        // 为权限回调接口赋值
        this.mInterface = mInterface;
    }

    @Override
    public boolean requestPermissions(int requestCode, String... permissions) {
        return requestPermissions(requestCode, true, permissions);
    }

    @Override
    public boolean requestPermissions(int requestCode, boolean isDismissSystemDialogIfNeverRemind,
                                      String... permissions) {
        // Only codes 0 to 255 pass. For example, 256 or any negative value has high bits set and
        // throws. Results are masked back to 8 bits, so larger codes would collide.
        if ((requestCode & 0xFFFFFF00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }

        // Stays false before API 23, for null or empty permissions, or when DynamicPermissionUtils
        // reports that no request was made.
        boolean hasReuestPermission = false;
        //版本兼容
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && permissions != null && permissions.length > 0){
            // The option is stored before the request so it is available when the result arrives.
            addOption(requestCode, isDismissSystemDialogIfNeverRemind);
            List<String> permissionList = Arrays.asList(permissions);
            hasReuestPermission = DynamicPermissionUtils.requestPermissions(mContext,
                    mInterface, requestCode, permissionList);
        }
        if (!hasReuestPermission){
            // This fallback runs synchronously, so the host's onPermission can run before this
            // method returns.
            mInterface.onPermission(requestCode, true,
                    isDismissSystemDialogIfNeverRemind, new String[]{});
        }
        return hasReuestPermission;
    }

    /**
     * 权限申请请求结果回调
     * @param requestCode 请求码
     * @param permissions 权限组
     * @param grantResults 权限申请结果组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)  {
        // For example, 0x0105 becomes 0x05, which matches the code stored by addOption.
        int rightRequestCode = convertRequestCodeIfNeed(requestCode);
        // A code that was never passed to addOption reads as true.
        Boolean t_IsDismissIfNeverRemind = mOptionMap.get(rightRequestCode, true);
        boolean isDismissIfNeverRemind = t_IsDismissIfNeverRemind == null ?
                                            true : t_IsDismissIfNeverRemind;
        String[] denyPermissions = requestResult(permissions, grantResults);
        // 请求结果回调给我们的实现
        boolean isPermissionAllGranted = denyPermissions.length == 0;
        // The call goes to the host, not to this delegate's own empty onPermission.
        mInterface.onPermission(rightRequestCode,
                isPermissionAllGranted, isDismissIfNeverRemind, denyPermissions);
    }


    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        // Forwards the platform-style request to the host interface.
        mInterface.requestPermissions(permissions, requestCode);
    }


    /**
     * 返回被拒绝的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private String[] requestResult(String[] permissions, int[] grantResults) {
        // SDK 6.0以前默认获得权限
        List<String> deniedPermissions = new ArrayList<>();
        // 遍历所有没有获取权限的集合
        for (int i = 0; i < grantResults.length; i++) {
            // Denials count only above Marshmallow, so on older versions every entry is treated as
            // granted. The loop indexes permissions by grantResults position, so the two arrays
            // must line up.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && DynamicPermissionUtils.isOverMarshmallow()) {
                deniedPermissions.add(permissions[i]);
            }
        }
        // An empty list gives a zero-length array, which the caller reads as all granted.
        String[] denyPermissions = new String[deniedPermissions.size()];
        int index = 0;
        for (String permission : deniedPermissions) {
            denyPermissions[index] = permission;
            index++;
        }
        return denyPermissions;
    }

    /**
     * 存储请求的option，若由Fragment发起则同步到所在的G7Activity。
     */
    public void addOption(int requestCode, boolean isDismissSystemDialogIfNeverRemind) {
        // Storing a code again overwrites its earlier option.
        mOptionMap.put(requestCode, isDismissSystemDialogIfNeverRemind);
        // When a fragment makes the request, the result may reach the activity's delegate instead.
        // Copying the option there lets that lookup find the same value.
        if (mInterface instanceof Fragment && null != mContext && mContext instanceof G7Activity){
            ((G7Activity)mContext).addOption(requestCode, isDismissSystemDialogIfNeverRemind);
        }

    }

    /**
     * 返回正确的requestcode
     */
    private int convertRequestCodeIfNeed(int requestCode) {
        int rightRequestCode = requestCode & 0x000000FF;
        return rightRequestCode;
    }


    @Override
    public void onPermission(int requestCode, boolean isAllGranted, boolean isDismissSystemDialogIfNeverRemind,
                             String[] denyPermissions) {

    }
}
