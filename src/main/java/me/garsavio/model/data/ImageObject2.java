/*
 * Describes an image that is either a file on the device or a remote URL, with its size and its
 * load or upload state. It is Serializable, so it can be stored or passed as a whole.
 */
package me.garsavio.model.data;

import java.io.Serializable;

public class ImageObject2 implements Serializable {

    public String mLocalPath;
    public String mUrl;
    public int mWidth;
    public int mHeight;

    // 如果是本地图像，mIsLocalPath = true，路径存放在 mLocalPath 中；
    // 否则是远程的图像，此时 URL 存放在 mUrl 中。
    public boolean mIsLocalPath = true;


    public enum ImageState {
        OK, ERROR, UPLOADING, DOWNLOADING,
    }

    public ImageState mState = ImageState.OK;

    /**
     * Stores url in exactly one of mLocalPath or mUrl, chosen by isLocal; the other stays null.
     */
    public ImageObject2(String url, boolean isLocal) {
        this.mIsLocalPath = isLocal;
        if (isLocal) {
            mLocalPath = url;
        } else {
            mUrl = url;
        }
    }

    /**
     * Same as the two-argument form but also sets the state, which otherwise defaults to OK.
     */
    public ImageObject2(String url, boolean isLocal, ImageState state) {
        this.mIsLocalPath = isLocal;
        this.mState = state;
        if (isLocal) {
            mLocalPath = url;
        } else {
            mUrl = url;
        }

    }

    /**
     * Width and height are left out of this text.
     */
    @Override
    public String toString() {
        return "ImageObject{" +
                "mLocalPath='" + mLocalPath + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mIsLocalPath=" + mIsLocalPath +
                ", mState=" + mState +
                '}';
    }
}
