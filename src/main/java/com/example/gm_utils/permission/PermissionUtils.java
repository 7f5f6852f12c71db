/*
 * Turns integer permission-group codes (0 for storage, 1 for camera) into Android runtime
 * permission names, reports their state as the string codes from PermissionConstants, and starts
 * permission requests through ActivityCompat. The methods share one piece of state: the private
 * SharedPreferences file "GENERIC_PREFERENCES", which holds a true flag for each permission name
 * that has been requested. setRequestedPermission and updatePermissionShouldShowStatus write that
 * flag, and getRequestedPermissionBefore reads it. The NOT_DETERMINED and NEVER_ASK_AGAIN results
 * depend on that flag, so it must be written after each request.
 */
package com.example.gm_utils.permission;

import static android.content.Context.MODE_PRIVATE;
import static com.example.gm_utils.permission.PermissionConstants.NOT_SUPPORT_KEY;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_CODE;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_STATUS_DENIED;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_STATUS_GRANTED;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_STATUS_NEVER_ASK_AGAIN;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_STATUS_NOT_DETERMINED;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.gm_utils.GmUtilsDeleagete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    /**
     * The arguments value is unboxed with a cast, so anything other than a non-null Integer throws
     * before any reply is sent. The method replies through the delegate's result at once unless a
     * system permission dialog is launched.
     */
    public static void RequestPermission(Activity mHost, Object arguments,  GmUtilsDeleagete gmUtilsDeleagete){
        int permission = (int) arguments;
        Map<Integer, String> results = new HashMap<>();
        String currentStatus = PermissionUtils.determinePermissionStatus(mHost, permission);

        // If the permission is already granted, the reply is the map {permission: "1"} and no
        // request is made.
        if(currentStatus == PERMISSION_STATUS_GRANTED){
            if(!results.containsKey(permission)){
                results.put(permission, PERMISSION_STATUS_GRANTED);
            }

            gmUtilsDeleagete.getResult().success(results);
            return;
        }

        List<String> permissionGroupArrays = PermissionUtils.getManifestNames(
                mHost, permission);

        ArrayList<String> names = new ArrayList<>();
        // If the group is unknown or the manifest declares none of its names, the reply is
        // {permission: "3"} and no dialog is shown.
        if(permissionGroupArrays == null || permissionGroupArrays.isEmpty()){
            if(!results.containsKey(permission)){
                results.put(permission, PERMISSION_STATUS_NOT_DETERMINED);
            }
        }else{
            names.addAll(permissionGroupArrays);
        }

        if(names.size() > 0){
            // The map is stored on the delegate before the request starts, so it is in place when
            // the request-permissions result with code PERMISSION_CODE (24) arrives.
            gmUtilsDeleagete.requestResults = results;
            ActivityCompat.requestPermissions(mHost, permissionGroupArrays.toArray(new String[] {}), PERMISSION_CODE);
        }else{
            gmUtilsDeleagete.getResult().success(results);
        }

    }
    /**
     * These codes are the keys of the switches in determinePermissionStatus, getManifestNames and
     * parseManifestName.
     */
    private static final int PERMISSION_GROUP_STORAGE = 0;
    private static final int PERMISSION_GROUP_CAMERA = 1;

    /**
     * Checks one representative permission per group, and returns NOT_SUPPORT_KEY ("-1") for any
     * other code. For example, storage on an API 33 device with targetSdkVersion 33 checks
     * READ_MEDIA_IMAGES, while older devices or targets check READ_EXTERNAL_STORAGE.
     */
    public static String determinePermissionStatus(Activity activity, int permission){
        String elem = null;
        switch(permission){
            case PERMISSION_GROUP_STORAGE:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU){
                    elem = Manifest.permission.READ_MEDIA_IMAGES;
                }else{
                    elem = Manifest.permission.READ_EXTERNAL_STORAGE;
                }
                break;
            case PERMISSION_GROUP_CAMERA:
                elem = Manifest.permission.CAMERA;
                break;

            default: return NOT_SUPPORT_KEY;
        }

        int permissionState = ContextCompat.checkSelfPermission(activity, elem);
        // A denied permission whose preference flag is unset gives "3". With the flag set, it
        // gives "4" when the rationale check says never ask again, and "0" otherwise. Any state
        // other than denied or granted also gives "0".
        if(permissionState == PackageManager.PERMISSION_DENIED){
            boolean permissionStatus = getRequestedPermissionBefore(activity, elem);

            if(!permissionStatus){
                return PERMISSION_STATUS_NOT_DETERMINED;
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && isNeverAskAgainSelected(activity, elem)){
                return PERMISSION_STATUS_NEVER_ASK_AGAIN;
            }else{
                return PERMISSION_STATUS_DENIED;
            }
        }else if(permissionState == PackageManager.PERMISSION_GRANTED){
            return PERMISSION_STATUS_GRANTED;
        }else{
            return PERMISSION_STATUS_DENIED;
        }

    }

    /**
     * Always returns a list and never null, possibly empty. Only names declared in the app
     * manifest are included, so storage on API 33+ can yield READ_MEDIA_IMAGES, READ_MEDIA_VIDEO,
     * both, or neither.
     */
    public static List<String> getManifestNames(Context context, int permission){
        ArrayList<String> names = new ArrayList<>();

        switch(permission){
            case PERMISSION_GROUP_STORAGE:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU){
                    if(PermissionUtils.hasPermissionInManifest(context, names, Manifest.permission.READ_MEDIA_IMAGES)){
                        names.add(Manifest.permission.READ_MEDIA_IMAGES);
                    }
                    if(PermissionUtils.hasPermissionInManifest(context, names, Manifest.permission.READ_MEDIA_VIDEO)){
                        names.add(Manifest.permission.READ_MEDIA_VIDEO);
                    }
                }else{
                    if(PermissionUtils.hasPermissionInManifest(context, names, Manifest.permission.READ_EXTERNAL_STORAGE)){
                        names.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if(PermissionUtils.hasPermissionInManifest(context, names, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        names.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                break;
            case PERMISSION_GROUP_CAMERA:
                if(PermissionUtils.hasPermissionInManifest(context, names, Manifest.permission.CAMERA)){
                    names.add(Manifest.permission.CAMERA);
                }
                break;
            default: break;
        }

        return names;
    }

    /**
     * Returns if the permission was requested before without checking it on Android or in the AndroidManifest.xml.
     *
     * This method will read a shared preference file to see if the permission was
     * requested before.
     *
     * @param context application or activity context.
     * @param permissionName name of the permission which should be checked.
     * @return true if the permission was requested before.
     */
    public static boolean getRequestedPermissionBefore(Context context, String permissionName) {
        return context
                .getSharedPreferences("GENERIC_PREFERENCES", MODE_PRIVATE)
                .getBoolean(permissionName, false);
    }

    /**
     * First looks in the list passed in, then in the package's declared permissions fetched with
     * GET_PERMISSIONS. A null context gives false.
     */
    private static boolean hasPermissionInManifest(
            Context context, ArrayList<String> requestedManifestPermissions, @NonNull String permissionName) {
        try {
            if (requestedManifestPermissions != null) {
                for (String requestedManifestPermission : requestedManifestPermissions) {
                    if (requestedManifestPermission.equals(permissionName)) {
                        return true;
                    }
                }
            }

            if (context == null) {
                return false;
            }
            PackageInfo packageInfo =
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) {
                return false;
            }
            List<String> requestedPermissions = new ArrayList<>(Arrays.asList(packageInfo.requestedPermissions));
            for (String requestedPermission : requestedPermissions) {
                if (requestedPermission.equals(permissionName)) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isNeverAskAgainSelected(Activity activity, String permissionName){
        if(activity == null) return false;

        return neverAskAgainSelected(activity, permissionName);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean neverAskAgainSelected(Activity activity, String permissionName) {
        final boolean prevShouldShowStatus = getRequestedPermissionBefore(activity, permissionName);
        final boolean currShouldShowStatus = ActivityCompat.shouldShowRequestPermissionRationale(
                activity, permissionName);
        return prevShouldShowStatus && !currShouldShowStatus;
    }

    /**
     * Maps a manifest name back to its group code. Names not listed here, including the
     * READ_MEDIA_ permissions, give PERMISSION_GROUP_UNKNOWN (-1).
     */
    public static int parseManifestName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return PermissionUtils.PERMISSION_GROUP_STORAGE;
            case Manifest.permission.CAMERA:
                return PermissionUtils.PERMISSION_GROUP_CAMERA;
            default:
                return PermissionConstants.PERMISSION_GROUP_UNKNOWN;
        }
    }

    public static void setRequestedPermission(Context context, String permissionName) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("GENERIC_PREFERENCES", MODE_PRIVATE).edit();
        editor.putBoolean(permissionName, true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later getRequestedPermissionBefore in the same process already sees true.
        editor.apply();
    }

    /**
     * Any result other than denied counts as granted.
     */
    public static String toPermissionStatus(Activity activity, String name, int permissionResult) {
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                    && PermissionUtils.isNeverAskAgainSelected(activity, name)
                    ?
                    PERMISSION_STATUS_NEVER_ASK_AGAIN
                    : PERMISSION_STATUS_DENIED;
        } else {
            return PERMISSION_STATUS_GRANTED;
        }
    }

    /**
     * Sets the requested flag for every manifest name of the group, which lets later status checks
     * tell "never asked" from "denied". A null activity or a group with no declared names writes
     * nothing.
     */
    public static void updatePermissionShouldShowStatus(Activity activity, int permission) {

        if(activity == null){
            return;
        }

        List<String> permissions = PermissionUtils.getManifestNames(activity, permission);

        if(permissions == null || permissions.isEmpty()){
            return;
        }

        for (String manifestName : permissions){
            PermissionUtils.setRequestedPermission(activity, manifestName);
        }
    }
}
