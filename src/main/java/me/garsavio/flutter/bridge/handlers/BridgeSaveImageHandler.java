/*
 * Saves the image at the "url" argument into the public DCIM folder. Glide downloads it as a
 * Bitmap on a ThreadPool worker while a non-cancelable loading dialog is shown, and success or
 * failure is reported through the callback.
 */
package me.garsavio.flutter.bridge.handlers;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;

import me.garsavio.cybase.view.dialog.LoadingDialog;
import me.garsavio.cycommon.core.ThreadPool;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.flutter.MethodSpec;
import me.garsavio.flutter.bridge.FlutterBridgeContext;

import org.json.JSONObject;

public class BridgeSaveImageHandler extends BridgeHandler {
    @Override
    public String name() {
        return MethodSpec.NAT_SAVE_IMAGE.name;
    }

    @Override
    public boolean handle(final FlutterBridgeContext context, final JSONObject arguments, final BridgeHandler.Callback callback) {
        // Without "url" the callback gets an error and false is returned; no dialog is shown.
        if (arguments != null && arguments.has("url")) {
            final  LoadingDialog loadingDialog = new LoadingDialog(context.context);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            // submit().get() blocks until the download ends, so this work is kept off the calling
            // thread.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String imageUrl = arguments.optString("url");
                        // The file name comes from the URL's hashCode, so the same URL always
                        // writes to the same file; a negative hash gives a name such as "-42.png".
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imageUrl.hashCode() + ".png");
                        Bitmap bitmap = Glide.with(context.context).asBitmap().load(Uri.parse(imageUrl)).submit().get();
                        FileUtils.savePic(bitmap, file);
                        // The callback and the dismiss run on the pool thread, not the thread that
                        // called handle.
                        callback.onResult(null, null);
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(null, new Error(e));
                        loadingDialog.dismiss();
                    }
                }
            });
            return  true;
        } else {
            Error error = new Error("param url is null");
            callback.onResult(null, error);
        }
        return  false;
    }

    @Override
    protected void onDestroy() {

    }
}
