/*
 * Launches the system camera and prepares a temporary JPEG file it can write into.
 * getTempImagePath derives a hidden directory under external storage from the last segment of the
 * package name. getCameraImageFile creates that directory and a uniquely named file inside it; a
 * caller turns that file into the Uri that takePhoto sets as the capture output.
 */
package me.garsavio.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class CameraHelper {

    /**
     * 从相机拍照获取一张图片
     *
     * @param requestCode 请求码
     */
    public static void takePhoto(Activity activity, int requestCode, Uri imageFileUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a Uri, no EXTRA_OUTPUT is set, so where the picture is stored is left to the
        // camera app.
        if (imageFileUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取照相功能拍摄图片的临时文件
     *
     * @throws IOException
     */
    public static File getCameraImageFile(Context context) throws IOException {
        File saveDir = getTempImagePath(context);
        // The result of mkdirs is ignored; if the directory cannot be made, createTempFile throws
        // the IOException instead.
        saveDir.mkdirs();
        return File.createTempFile("image_", ".jpg", saveDir);
    }

    /**
     * 临时文件路径，用于拍照返回
     */
    public static File getTempImagePath(Context context) {
        String where = context.getPackageName();
        // Keeps only the text after the last dot, e.g. package a.b.app gives "app"; a name with no
        // dot is used whole.
        int tail = where.lastIndexOf('.');
        if (tail >= 0) {
            where = where.substring(tail + 1);
        }

        // For "app" this gives <external storage>/.app, and the returned path is <external
        // storage>/.app/.image.
        File hide = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.format("/.%s/", where));
        return new File(hide, ".image/");
    }

}
