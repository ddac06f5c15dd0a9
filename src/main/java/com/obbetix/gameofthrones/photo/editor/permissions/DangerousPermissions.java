package com.obbetix.gameofthrones.photo.editor.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class DangerousPermissions {

    /**
     * Request code that identifies this request's result in onRequestPermissionsResult.
     */
    public static final int CALLBACK_RW_PERMISSION = 0x00000001;

    /**
     * Check if RW Permissions are granted
     */
    public static boolean isRWPermissionsGranted(Context context) {
       // Below M, permissions are granted at install, so this is true. On M and above, both
       // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted.
       return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                DangerousPermissions.checkPermissions(context, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE) ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Call for Permission check
     */
    private static boolean checkPermissions(Context context, String... permissions) {
        // No permissions yields true. Once one is denied, && skips the remaining checks.
        boolean isAllGranted = true;
        for (String permission : permissions) {
            isAllGranted =
                    isAllGranted && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return isAllGranted;
    }

    /**
     * Trigger the dialog to request permission.
     */
    public static void requestRWPermission(AppCompatActivity activity) {
        // Asks for read and write together in one system dialog.
        ActivityCompat.requestPermissions(activity,
                new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                CALLBACK_RW_PERMISSION);
    }
}
