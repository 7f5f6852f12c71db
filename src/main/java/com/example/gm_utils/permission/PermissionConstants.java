package com.example.gm_utils.permission;

/**
 * Status codes are the strings "-1" to "4" because they are sent back as map values keyed by
 * permission group.
 */
public class PermissionConstants {

    /// gives the general unknown error when requesting permissions
    public static final String NOT_SUPPORT_KEY = "-1";

    /// when permission is denied
    public static final String PERMISSION_STATUS_DENIED = "0";

    /// when permission is granted
    public static final String PERMISSION_STATUS_GRANTED = "1";

    /// when permission is restricted
    public static final String PERMISSION_STATUS_RESTRICTED = "2";

    /// when permission is not determined
    public static final String PERMISSION_STATUS_NOT_DETERMINED = "3";

    /// when permission is never ask again
    public static final String PERMISSION_STATUS_NEVER_ASK_AGAIN = "4";

    public static final String LOG_TAG = "gm_utils.permissions";

    /**
     * Group id returned by parseManifestName for any name outside the storage and camera groups.
     */
    public static final int PERMISSION_GROUP_UNKNOWN = -1;

    /**
     * Request code for requestPermissions; the permission result callback must check for this
     * value.
     */
    public static final int PERMISSION_CODE = 24;
}
