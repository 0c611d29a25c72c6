package permissions;

import android.app.Activity;

/**
 * Runtime permission calls made on the activity (API 23 and above; callers check the version).
 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The answer arrives through the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
