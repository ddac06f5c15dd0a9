/*
 * Checks that isRWPermissionsGranted is true only when both external-storage read and write are
 * granted. It steps through none, write alone, read alone and both.
 */
package com.obbetix.gameofthrones.photo.editor.permissions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DangerousPermissionsTest {

    @Test
    public void grantedOnlyWithReadAndWrite() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(DangerousPermissions.isRWPermissionsGranted(app));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertFalse(DangerousPermissions.isRWPermissionsGranted(app));
        // Write is revoked before read is granted, so this step tests read alone.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        assertFalse(DangerousPermissions.isRWPermissionsGranted(app));
        // With both granted together, the check finally passes.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertTrue(DangerousPermissions.isRWPermissionsGranted(app));
    }
}
