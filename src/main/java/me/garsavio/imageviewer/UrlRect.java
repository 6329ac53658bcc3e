package me.garsavio.imageviewer;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture's URL with the place on the screen it is shown at, from which the viewer opens it
 * with an animation.
 */
public class UrlRect implements Parcelable {
    public String mUrl;
    public Rect mRect;

    public UrlRect(String url, Rect rect) {
        mUrl = url;
        mRect = rect;
    }

    protected UrlRect(Parcel in) {
        mUrl = in.readString();
        mRect = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeParcelable(mRect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UrlRect> CREATOR = new Creator<UrlRect>() {
        @Override
        public UrlRect createFromParcel(Parcel in) {
            return new UrlRect(in);
        }

        @Override
        public UrlRect[] newArray(int size) {
            return new UrlRect[size];
        }
    };
}
