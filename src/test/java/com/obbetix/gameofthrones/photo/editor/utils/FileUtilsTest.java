/*
 * Robolectric tests for FileUtils under a GOM Photos root in external storage. They cover saving a
 * bitmap as IMG_<digits>.png in the camera or gallery subfolder, and getting null when that folder
 * can't be made. They also cover an empty new GIF file and EXIF orientation read as degrees. The
 * last test shows how the singleton picks and creates its app folders depending on whether
 * external storage is mounted.
 */
package com.obbetix.gameofthrones.photo.editor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;

import com.obbetix.gameofthrones.photo.editor.DirType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the expected root; paths built from it are compared with those FileUtils returns.
     */
    private final File appDir = new File(Environment.getExternalStorageDirectory(), "GOM Photos");
    private final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    @Test
    public void saveBitmapWritesPngInTypeFolder() {
        String camera = FileUtils.saveBitmapToLocal(DirType.CAMERA, bitmap, context);
        assertEquals(new File(appDir, "Camera Dir").getPath(), new File(camera).getParent());
        String gallery = FileUtils.saveBitmapToLocal(DirType.GALLERY, bitmap, context);
        assertEquals(new File(appDir, "Gallery Dir").getPath(), new File(gallery).getParent());
        assertTrue(new File(gallery).getName().matches("IMG_\\d+\\.png"));
        assertNotNull(BitmapFactory.decodeFile(gallery));
        // The gallery folder gets no .nomedia marker, unlike the TEXT folder.
        assertFalse(new File(appDir, "Gallery Dir/" + FileUtils.NOMEDIA).exists());
    }

    @Test
    public void saveBitmapGivesNullWhenFolderCannotBeMade() throws IOException {
        appDir.getParentFile().mkdirs();
        // A plain file takes the app folder's name, so the camera subfolder can't be made beneath
        // it. Saving then returns null rather than throwing.
        assertTrue(appDir.createNewFile());
        assertNull(FileUtils.saveBitmapToLocal(DirType.CAMERA, bitmap, context));
    }

    @Test
    public void gifFileIsNewAndEmpty() {
        File gif = FileUtils.getGifFile(DirType.GALLERY, context);
        assertTrue(gif.getName().matches("IMG_\\d+\\.gif"));
        assertEquals(new File(appDir, "Gallery Dir").getPath(), gif.getParent());
        // getGifFile creates the file on disk, length 0, ready for a caller to fill.
        assertTrue(gif.exists());
        assertEquals(0, gif.length());
    }

    @Test
    public void photoOrientationFollowsExif() throws IOException {
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A JPEG with no orientation tag gives 0.
        assertEquals(0, FileUtils.getPhotoOrientation(photo.getPath()));
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_90, 90}, {ExifInterface.ORIENTATION_ROTATE_180, 180},
                {ExifInterface.ORIENTATION_ROTATE_270, 270}, {ExifInterface.ORIENTATION_FLIP_HORIZONTAL, 0}};
        for (int[] c : cases) {
            ExifInterface exif = new ExifInterface(photo.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            exif.saveAttributes();
            assertEquals(c[1], FileUtils.getPhotoOrientation(photo.getPath()));
        }
        assertEquals(0, FileUtils.getPhotoOrientation(new File(context.getCacheDir(), "none.jpg").getPath()));
    }

    @Test
    public void appFoldersAreMadeOnlyWhenStorageIsWritable() throws Exception {
        // Clearing the static field by reflection makes getInstance build a new instance and read
        // the storage state again.
        Field instance = FileUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FileUtils unmounted = FileUtils.getInstance(context);
        assertFalse(unmounted.isSDCanWrite());
        String path = unmounted.getAppDirPath();
        // Unmounted, the path falls back to filesDir/GOM Photos/ with a trailing slash, and
        // nothing is created there.
        assertEquals(context.getFilesDir() + "/GOM Photos/", path);
        assertFalse(new File(path).exists());

        instance.set(null, null);
        // Once storage is mounted, the new instance creates a .TEMP folder under the same path the
        // unmounted one reported. creatSDDir also makes subfolders there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils mounted = FileUtils.getInstance(context);
        assertTrue(mounted.isSDCanWrite());
        assertTrue(new File(path, ".TEMP").isDirectory());
        assertTrue(mounted.creatSDDir("x").isDirectory());
    }
}
