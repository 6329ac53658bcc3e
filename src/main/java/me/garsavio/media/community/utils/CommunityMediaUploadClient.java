/*
 * Compresses images from content URIs and uploads them to the server's multi-image endpoint in one
 * multipart POST, then pairs each returned remote URL with its local image. uploadImage drives the
 * flow: scaleImageToWidth writes each image as a smaller JPEG temp file, each file becomes an
 * "images" part, and internalUploadHttpPost sends the request through executeRequest and parses
 * the JSON reply into ImageUploadResult. The HTTP client and upload URL are built once in the
 * constructor and shared by every call. addUploadTask instead hands single images to ImageUploader
 * with an UploadFinishCallback.
 */
package me.garsavio.media.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.upload.image.ImageUploader;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.LocalImage;
import me.garsavio.model.network.HttpStatusException;
import me.garsavio.model.network.HttpUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public final class CommunityMediaUploadClient {
    private static final String tag = "UploadImageCommunity";
    /**
     * Wraps the source image URIs for one uploadImage call; the order of this list sets the order
     * of the multipart parts and so of the returned items.
     */
    public static final class UploadRequest {

        public UploadRequest(List<Uri> fileUris) {
            this.fileUris = fileUris;
        }

        public List<Uri> fileUris;
    }

    /**
     * One uploaded image: localWidth and localHeight are the scaled bitmap's size, not the
     * original's, and remoteUrl, matched by position, stays null if the server returns fewer URLs.
     */
    public static final class UploadImageItem {
        public String localUrl;
        public int localWidth;
        public int localHeight;
        public String remoteUrl;
        public String compressedFilePath;
    }

    /**
     * Timeout in milliseconds (90 s), set on the shared client at the start of each uploadImage
     * call.
     */
    private static final int UPLOAD_TIMEOUT = 90 * 1000;
    private Context mContext;
    private HttpClient mClient;
    private String mUploadUrl;
    private static final String UPLOAD_PATH = "/files/upload_multi_image/";
    public CommunityMediaUploadClient(Context applicationContext) {
        this.mContext = applicationContext;
        mClient = HttpUtils.createHttpClient(false, false);
        mUploadUrl = NetworkConfig.getInstance(GarsavioApp.getApplicationContext(applicationContext)).onlineHost() + UPLOAD_PATH;
    }
    ArrayList<String> mUrlList = new ArrayList<String>();
    ExecutorService mES;
    ExecutorService mESForFail;
    /**
     * Synchronized, so concurrent callers start uploads one at a time; an image is sent only when
     * its local path resolves to a non-empty file path, otherwise it is skipped.
     */
    private synchronized void addUploadTask(LocalImage img) {
        if (! TextUtils.isEmpty(ImageUtils.imageUri2Path(
				mContext.getApplicationContext(), Uri.parse(img.mLocalPath)))) {
			ImageUploader.UploadFinishListener finishListener =
				getUploadFinishListener(img);
			ImageUploader.uploadOneSimple(mContext.getApplicationContext(),
										  img.mLocalPath, finishListener);
        }
    }
    HashMap<String, String> mUploadFinishUrlMap = new HashMap();
    private ImageUploader.UploadFinishListener getUploadFinishListener(LocalImage img) {
        return new UploadFinishCallback(this, img);
    }

    private Bitmap getUploadBitmap(String path) {
        return ImageUtils.getCommonBitmap(
				mContext.getApplicationContext(), Uri.parse(path));	
    }

    // TODO 要放在后台线程中执行
    public final ArrayList<UploadImageItem> uploadImage(UploadRequest request,
            Context context)
            throws IOException, HttpStatusException {
        ArrayList<UploadImageItem> uploadedImages = new ArrayList<UploadImageItem>();
        HttpUtils.setTimeout(mClient, UPLOAD_TIMEOUT);
        // 构造文件请求
        org.apache.http.entity.mime.MultipartEntity mutipartEntity = new org.apache.http.entity.mime.MultipartEntity(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
        // Every image is scaled before any request is built, so one failing image aborts the whole
        // batch with nothing sent.
        for (Uri uri : request.fileUris) {
            ScaledImage scaledImage = scaleImageToWidth(context, uri,
                    960);
            if (scaledImage == null) {
                // 原子操作失败
                throw new IOException();
            }
            UploadImageItem item = new UploadImageItem();
            item.localUrl = uri.toString();
            item.compressedFilePath = scaledImage.imageUri;
            item.localWidth = scaledImage.width;
            item.localHeight = scaledImage.height;
            uploadedImages.add(item);
            org.apache.http.entity.mime.content.FileBody mediaImagePart = new org.apache.http.entity.mime.content.FileBody(
                    new File(item.compressedFilePath), "image/jpeg");
            // All parts share the field name "images", so the server receives one repeated field
            // in list order.
            mutipartEntity.addPart(new org.apache.http.entity.mime.FormBodyPart("images", mediaImagePart));
        }

        HttpPost post = new HttpPost(mUploadUrl);
        post.setEntity(mutipartEntity);
        // Any failure from here on, including a non-200 status thrown as HttpStatusException or
        // unparsable JSON, is caught and turns into a null return, not an exception.
        try {
            ImageUploadResult result = internalUploadHttpPost(post);
            if (result != null && result.imageUploadInfos != null) {
                // Remote URLs are matched to items by index, up to the shorter list; e.g. three
                // images and two returned URLs leave the third item's remoteUrl null.
                for (int i = 0; i < uploadedImages.size() &&
                        i < result.imageUploadInfos.size(); i++) {
                    UploadImageItem item = uploadedImages.get(i);
                    item.remoteUrl = result.imageUploadInfos.get(i);
                }
                return uploadedImages;
            }
        } catch (Throwable e) {
        	e.printStackTrace();
        }
        return null;
    }


    public static class ImageUploadResult extends JSONableObject {
        @JSONDict(key = {"files"})
        public ArrayList<String> imageUploadInfos;
    }


    public static final class ScaledImage {
        public String imageUri;
        public int width;
        public int height;
    }

    /**
     * Returns null when the URI cannot be opened, the image cannot be decoded or the JPEG cannot
     * be written; otherwise the temp file path and the decoded bitmap's dimensions.
     */
    public static ScaledImage scaleImageToWidth(Context context,
            Uri uri, int scaleWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = null;
        try {
            boundsStream = context.getContentResolver().openInputStream(uri);
            NBSBitmapFactoryInstrumentation.decodeStream(boundsStream, null,
                    options);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            closeQuietly(boundsStream);
        }
        // 计算inSampleSize，用原始宽度和指定宽度计算
        int inSampleSize = 1;
        // Doubles the sample size until the sampled width is at most scaleWidth, keeping it a
        // power of two; e.g. width 3000 with scaleWidth 960 passes 3000 and 1500, then stops at
        // inSampleSize 4 (width 750). An image 960 wide or narrower keeps 1.
        while (options.outWidth / inSampleSize > scaleWidth)
            inSampleSize *= 2;

        options.inSampleSize = inSampleSize;
        // 然后读进内存
        options.inJustDecodeBounds = false;
        ScaledImage scaledImage = null;
        InputStream decodeInput = null;
        try {
            // The bounds pass consumed and closed its stream, so the URI is opened again for the
            // real decode.
            decodeInput = context.getContentResolver()
                    .openInputStream(uri);
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(
                    decodeInput, null, options);
            if (bitmap == null) {
                return null;
            }
            // 存到临时文件上面
            File tmpFile = FileUtils.getTempImageFile();
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(tmpFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            // 准备结果
            scaledImage = new ScaledImage();
            scaledImage.imageUri = tmpFile.getAbsolutePath();
            scaledImage.width = bitmap.getWidth();
            scaledImage.height = bitmap.getHeight();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(decodeInput);
        }
        return scaledImage;
    }

    /**
     * Tolerates null so finally blocks can call it when opening failed; a close error is only
     * logged.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the body's lines without separators and parses it as JSON; a read or parse error is
     * logged and gives null, while status errors from executeRequest propagate.
     */
    private ImageUploadResult internalUploadHttpPost(HttpPost post)
            throws IOException, HttpStatusException {
        ImageUploadResult result = null;
        // 检查结果是否合法
        HttpResponse response = executeRequest(post);
        try {
            InputStream stream = response.getEntity().getContent();
            String line;
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            line = br.readLine();
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
            result = (ImageUploadResult) (new ImageUploadResult()).fromJSONString(sb.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    private HttpResponse executeRequest(HttpUriRequest request)
            throws IOException, HttpStatusException {
        HttpResponse httpResponse = HttpUtils.executeRequest(mClient,
                request);
        int status = httpResponse.getStatusLine().getStatusCode();
        // TODO 状态还需仔细检测，对于上传的返回
        if (status != HttpStatus.SC_OK) {
            // The entity is consumed before throwing so the connection is released back to the
            // client.
            httpResponse.getEntity().consumeContent();
            throw new HttpStatusException(status);
        } else {
            return httpResponse;
        }
    }
}
