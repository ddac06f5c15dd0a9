/*
 * Manages the folders and files the app writes images to. A lazily created singleton keeps the
 * application context and builds paths under an app folder on external storage, with one subfolder
 * per DirType, creating folders when missing. saveBitmapToLocal and getGifFile get the singleton
 * and create an empty file named from the current time in the folder for the given type. The first
 * writes a PNG into that file and returns its path; the second returns the file. Both log failures
 * and return null. getPhotoOrientation separately converts an image's EXIF orientation tag into a
 * rotation in degrees.
 */
package com.obbetix.gameofthrones.photo.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.obbetix.gameofthrones.photo.editor.DirType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utils to play with file on disk.
 */
public class FileUtils {

    /**
     * Application context set in getInstance; getLocalPath reads it to reach the internal files
     * directory.
     */
    private static Context mContext;

    private static FileUtils instance;

    // Directory for storing all pictures saved by GOM.
    private static final String APP_DIR = "GOM Photos";

    // Hidden temporary directory used by GOM.
    public static final String TEMP_DIR = "GOM Photos/" + ".TEMP";

    // Directory for storing separated images
    public static final String CAMERA_DIR = "Camera Dir";
    public static final String GALLERY_DIR = "Gallery Dir";
    public static final String TEXT_DIR = "Text Dir";
    public static final String NOMEDIA = ".nomedia";

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one. On
     * later calls the context argument is only used to reach the existing instance.
     */
    public static FileUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    // Must be assigned before the constructor runs, because the constructor calls
                    // creatSDDir, which reads mContext through getLocalPath.
                    mContext = context.getApplicationContext();
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the absolute path of the written PNG, or null if creating or writing the file
     * throws. PNG is lossless, so the quality value 100 has no effect.
     */
    public static String saveBitmapToLocal(DirType type, Bitmap bitmap, Context context){
        String path = null;
        try {
            File file = FileUtils.getInstance(context).createTempFile(type, "IMG_", ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress( Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            path = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
        }catch (Exception e){
            Log.e("path", e.getMessage());
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Creates and returns an empty .gif file for the caller to fill, or null if creation fails.
     */
    public static File getGifFile(DirType type, Context context){
        File file = null;
        try {
            file = FileUtils.getInstance(context).createTempFile(type, "IMG_", ".gif");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
        }catch (Exception e){
            Log.e("path", e.getMessage());
            e.printStackTrace();
        }

        return file;
    }

    public File createTempFile(DirType type, String prefix, String extension) throws IOException {
        // The name is "IMG_", the current time in milliseconds, then the extension. Two calls in
        // the same millisecond map to one name; createNewFile then leaves the existing file in
        // place, and that file is returned.
        File file = new File(getDirectory(type) + File.separator + prefix + System.currentTimeMillis() + extension);
        file.createNewFile();

        return file;
    }

    /**
     * The .nomedia marker, which tells Android's media scanner to skip the folder, is written for
     * TEXT only when this call creates the folder. A folder that already exists is returned
     * without adding one.
     */
    public String getDirectory(DirType type){
        File folder = new File(getParentDirectory() + File.separator + getDirType(type));
        if (!folder.exists()) {
            folder.mkdirs();
            if (type == DirType.TEXT){
                File noMedia = new File(folder.getAbsolutePath() + File.separator + NOMEDIA);
                if (!noMedia.exists()){
                    try {
                        noMedia.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return folder.getAbsolutePath();
    }

    /**
     * CAMERA maps to "Camera Dir", TEXT to TEMP_DIR, and any other type to "Gallery Dir". Since
     * TEMP_DIR already starts with the app folder name, TEXT resolves to <external>/GOM Photos/GOM
     * Photos/.TEMP.
     */
    private String getDirType(DirType type){
        if (type == DirType.CAMERA) {
            return CAMERA_DIR;
        }
        if (type == DirType.TEXT) {
            return TEMP_DIR;
        }
        return GALLERY_DIR;
    }

    /**
     * The external storage root plus APP_DIR, created when absent. The result of mkdirs is not
     * checked.
     */
    public String getParentDirectory(){
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR;
        File folder = new File(folderPath);
        if (!folder.exists())
            folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public String getAppDirPath() {
        if (getLocalPath() != null) {
            return getLocalPath() + APP_DIR + "/";
        }
        return null;
    }

    private static String getLocalPath() {
        return mContext.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * True only when external storage is mounted and its root is both writable and readable.
     */
    public boolean isSDCanWrite() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED) &&
                Environment.getExternalStorageDirectory().canWrite() &&
                Environment.getExternalStorageDirectory().canRead()) {
            return true;
        }
        return false;
    }

    /**
     * Runs only when external storage is writable, but creatSDDir places both folders under the
     * internal files directory.
     */
    private FileUtils() {
        if (isSDCanWrite()) {
            creatSDDir(APP_DIR);
            creatSDDir(TEMP_DIR);
        }
    }

    /**
     * mkdirs also creates missing parents, so TEMP_DIR yields both "GOM Photos" and its ".TEMP"
     * child in one call.
     */
    public File creatSDDir(String dirName) {
        File dir = new File(getLocalPath() + dirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * The three EXIF rotation tags map to 90, 180 or 270 degrees. A missing tag (read as NORMAL),
     * the flip or transpose tags, and an IOException while reading the file all give 0.
     */
    public static int getPhotoOrientation(String path) {
        int orientation = 0;

        try {

            // Find out whether the photo needs to be rotated.
            ExifInterface ei = new ExifInterface(path);
            Log.d("exifOrientation", String.valueOf(ei.getAttribute(ExifInterface.TAG_ORIENTATION)));
            int exifOrientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d(FileUtils.class.getSimpleName(), "orientation :"+exifOrientation);
            // Determines the degrees by which an image should be rotated to achieve proper orientation.
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    orientation = 0;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }
}
