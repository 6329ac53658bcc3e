/*
 * Builds paths under one hidden app folder on external storage, and creates, copies, reads,
 * writes, hashes and deletes files there. setAppStorageDir must run before any path getter,
 * because each joins APP_TEMP_DIR as a child name and File rejects a null child with
 * NullPointerException. The bare path getters only build File objects. The get...File helpers call
 * mkdirs first and ignore its result, so a folder that can't be made surfaces later as an
 * IOException or failed write. Most I/O helpers report failure by returning null, "" or false
 * instead of throwing.
 */
package me.garsavio.k.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class FileUtils {
    /**
     * Data, image and audio prefixes and suffixes are passed to File.createTempFile, which puts
     * random digits between them.
     */
    private static final String DataPostfix = ".dat";// 数据文件后缀

    private static final String DataPrefix = "data";// 数据文件前缀

    // 图片
    private static final String ImagePrefix = "image_";

    private static final String ImagePostfix = ".jpg";

    // 音频
    private static final String AudioPrefix = "audio_";

    private static final String AudioPostfix = ".3gp";

    // 路径
    private static String APP_TEMP_DIR;

    public static void setAppStorageDir(String parentDirName) {
        // For example "myapp" gives "/.myapp/"; File(parent, child) joins it under the storage
        // root as /storage/emulated/0/.myapp/ rather than treating it as absolute.
        APP_TEMP_DIR = String.format(Locale.getDefault(), "/.%s/", parentDirName);
    }

    public static File getTempLogPath() {
        // Nothing is created here; callers must mkdirs before writing into .log or any other
        // folder these getters return.
        return new File(new File(Environment.getExternalStorageDirectory(), APP_TEMP_DIR)
                , ".log");
    }

    public static File getTempDownloadPath() {
        return new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), APP_TEMP_DIR)
                , ".download/");
    }

    public static File getTempAudioPath() {
        return new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), APP_TEMP_DIR)
                , ".audio/");
    }

    public static File getPicassoPath() {
        return new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), APP_TEMP_DIR)
                , ".picasso/");
    }

    public static File getTempImagePath() {
        return new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), APP_TEMP_DIR)
                , ".image/");
    }

    public static File getTempDataPath() {
        // Passing the storage File instead of its absolute path string resolves to the same
        // location as the other getters.
        return new File(new File(Environment.getExternalStorageDirectory(), APP_TEMP_DIR)
                , ".data");
    }

    /**
     * dir is taken relative to the app folder, so "x" maps to <storage>/.myapp/x; no folder is
     * created.
     */
    public static File getTempDataPath(String dir) {
        return new File(new File(Environment.getExternalStorageDirectory(), APP_TEMP_DIR)
                , dir);
    }

    public static File getTempCachePath() {
        return new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), APP_TEMP_DIR)
                , ".requests/");
    }

    /**
     * Unlike the other helpers, parent is a full path string, not one relative to the app folder.
     */
    public static File getTempDataFile(String parent, String fileName) {
        File cachePath = new File(parent);
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }

        File file = new File(cachePath, fileName);
        try {
            // An existing file is returned as is, contents kept; null comes back when creation
            // reports false or throws, for example because mkdirs could not make the parent.
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * createTempFile creates the empty file on disk and gives a unique name such as
     * audio_123456789.3gp; a missing folder makes it throw IOException to the caller.
     */
    public static File getTempAudioFile() throws IOException {
        File tmpFile = getTempAudioPath();

        tmpFile.mkdirs();
        return File.createTempFile(AudioPrefix, AudioPostfix, tmpFile);
    }

    public static File getTempImageFile() throws IOException {
        File tmpFile = getTempImagePath();

        tmpFile.mkdirs();
        return File.createTempFile(ImagePrefix, ImagePostfix, tmpFile);
    }

    /**
     * Targets DCIM/Camera under the storage root, outside the app folder.
     */
    public static File getTempImageFileInDCIM() throws IOException {
        File tmpFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

        tmpFile.mkdirs();
        return File.createTempFile(ImagePrefix, ImagePostfix, tmpFile);
    }

    public static File getTempDataFile() throws IOException {
        File tmpFile = getTempDataPath();

        tmpFile.mkdirs();
        return File.createTempFile(DataPrefix, DataPostfix, tmpFile);
    }

    /**
     * Only the folder is created; the File may name an existing image, which a later write
     * replaces.
     */
    public static File getImageFile(String fileName) {
        File tmpFile = getTempImagePath();

        tmpFile.mkdirs();
        return new File(tmpFile, fileName);
    }

    public static File getAudioFile(String fileName) {
        File tmpFile = getTempAudioPath();

        tmpFile.mkdirs();
        return new File(tmpFile, fileName);
    }

    public static File getDataFile(String fileName) {
        File tmpFile = getTempDataPath();

        tmpFile.mkdirs();

        return new File(tmpFile, fileName);
    }

    /**
     * Overwrites to if it exists. The nested finally blocks close the output first, and still
     * close the input if opening the output throws.
     */
    public static void copyfile(File file, File to) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte buf[] = new byte[1024 * 4];
                int len;
                // read returns -1 at end of stream, so the > 0 test ends the loop there.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Writes to a fresh uniquely named file and returns its absolute path, or null when the temp
     * file can't be created.
     */
    public static String savePic(Bitmap bm) {
        try {
            return savePic(bm, getTempImageFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * fileName is resolved inside the image folder, replacing any file with that name.
     */
    public static String savePic(Bitmap bm, String fileName) {
        return savePic(bm, getImageFile(fileName));
    }

    /**
     * Returns the written file's absolute path; null for a null bitmap or when opening, flushing
     * or closing the stream fails.
     */
    public static String savePic(Bitmap bm, File file) {
        if (bm == null) {
            return null;
        }

        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            bm.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.flush();
            outStream.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns "" for a null or missing file or on a read error, so callers can't tell an empty
     * file from a failure.
     */
    public static String getStringFromFile(File file) {
        if (file != null && file.exists()) {
            String value = "";
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // The buffer size comes from available() and one read fills it; an empty file
                // gives a zero-length buffer and "". Bytes decode with the platform default
                // charset.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                String data = new String(buffer);
                value = data;
            } catch (IOException e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                    }
                }
            }
            return value;
        }

        return "";
    }

    /**
     * Replaces the whole file; value is encoded with the platform default charset, and write
     * errors are only logged.
     */
    public static void saveStringToFile(File file, String value) {
        if (file == null) {
            return;
        }
        // A null or empty value deletes the file rather than leaving an empty one.
        if (TextUtils.isEmpty(value)) {
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            fout.write(value.getBytes());
        } catch (IOException e) {
            Log.v("CY_FILE", "saveStringToFile", e);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * 追加数据 ，文件不存在则新建
     */
    public static void appendStringToFile(File file, String value) {
        if (file == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        FileOutputStream fout = null;
        try {
            // The true flag opens in append mode, creating the file if it is absent.
            fout = new FileOutputStream(file, true);
            fout.write(value.getBytes());
        } catch (IOException e) {
            Log.v("CY_FILE", "saveStringToFile", e);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * 复制文件夹中的文件到指定文件夹，不复制子文件夹
     *
     * @param oldPath 原文件路径
     * @param newPath 复制后路径
     */
    public static boolean copyDirectory(File oldPath, File newPath) {
        // Same as the three-argument form with recursion off, so subfolders are skipped.
        return copyDirectory(oldPath, newPath, false);
    }

    /**
     * 将文件夹的内容复制到另一个文件夹
     *
     * @param oldPath        原文件路径
     * @param newPath        复制后路径
     * @param forceToReCover 是否递归复制子文件夹
     */
    public static boolean copyDirectory(File oldPath, File newPath, boolean forceToReCover) {
        // Returns false when the source is missing or not a directory, or when it lists nothing.
        // Results of the recursive calls are ignored, so a failed subfolder doesn't change the
        // result. Example: source holding a.txt and sub/b.txt copied with false gives only a.txt
        // and returns true.
        if (oldPath.exists() && oldPath.isDirectory()) {
            if (!newPath.exists()) {
                newPath.mkdirs(); // 如果文件夹不存在 则建立新文件夹
            } else if (!newPath.isDirectory()) {
                // A plain file sitting at the target path is deleted so a directory can take its
                // place.
                newPath.delete();
                newPath.mkdirs();
            }
        } else {
            return false;
        }

        // list() gives null on an I/O error and an empty array for an empty folder; both count as
        // failure.
        String[] listFiles = oldPath.list();
        if (listFiles == null || listFiles.length == 0) {
            return false;
        }

        try {
            for (int i = 0; i < listFiles.length; i++) {
                File file = new File(oldPath, listFiles[i]);
                File targetPath = new File(newPath, listFiles[i]);
                if (file.isDirectory()) {
                    if (forceToReCover) {
                        copyDirectory(file, targetPath, forceToReCover);
                    }
                } else {
                    copyfile(file, targetPath); // 复制文件
                }
            }
        } catch (Exception e) {
            // The first failing copy stops the loop; files already copied stay in the target.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Null or missing counts as success (true), since nothing is left to delete; directories are
     * refused with false.
     */
    public static boolean removeFile(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                return false;
            }
            return file.delete();
        }
        return true;
    }

    public static void renameFile(File file, File newFile) {
        if (file == null || !file.exists()) {
            return;
        }
        // The boolean from renameTo is discarded, so a failed move is silent.
        file.renameTo(newFile);
    }

    /**
     * 删除文件夹中的文件
     */
    public static void deleteDirectory(File file) {
        // Deletes only the plain files directly inside the folder; subfolders, their contents and
        // the folder itself remain, and any exception is only printed.
        try {
            if (file == null || !file.exists() || !file.isDirectory()) {
                return;
            }

            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                File itemFile = listFiles[i];
                if (itemFile.isFile()) {
                    itemFile.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getGlidePath() {
        return new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), APP_TEMP_DIR)
                , ".glide/");
    }

    /**
     * 启动页广告图片的目录。
     */
    public static File getTempAdImagePath() {
        return new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), APP_TEMP_DIR)
                , ".ad/");
    }

    public static File getAdImageFile(String fileName) {
        File tmpFile = getTempAdImagePath();

        tmpFile.mkdirs();
        return new File(tmpFile, fileName);
    }

    /**
     * 补丁目录，相对于外部存储根目录（DownloadManager的setDestinationInExternalPublicDir要这种形式）。
     */
    public static String getHotFixDir() {
        // Gives a path relative to the storage root, for example "/.myapp/.hotfix", without
        // touching the file system.
        return APP_TEMP_DIR + ".hotfix";
    }

    public static File getHotFixPath() {
        // Unlike getHotFixDir, this resolves the full path and creates the folder.
        File path = new File(Environment.getExternalStorageDirectory(), getHotFixDir());
        path.mkdirs();
        return path;
    }

    /**
     * file:// gives its path; content:// the _data column of the provider. Null when neither
     * is there.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme, such as one parsed from "/sdcard/a.jpg", is treated as a plain
        // file path; schemes other than file and content fall through to null.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Reads the MediaStore DATA column of the first row; an empty cursor, a null
                // column value or a query exception all end in null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Lower-case hex MD5 of the file's bytes, or null when it can't be read.
     */
    public static String getFileMD5(File file) {
        // Directories and missing files give null; the stream is read in 4 KB chunks so large
        // files are never held whole in memory.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff maps the signed byte to 0..255 so %02x prints two digits: byte -1
                // becomes 255, printed "ff", and the 16-byte digest yields 32 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
