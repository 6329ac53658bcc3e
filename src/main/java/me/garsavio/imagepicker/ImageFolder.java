package me.garsavio.imagepicker;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class ImageFolder implements Serializable {
    private String mFloderPath;
    private String mFolderName;
    private String mFirstImageUri;
    private ArrayList<String> mImageUriList;

    public String getFloderPath() {
        return mFloderPath;
    }

    public void setFloderPath(String floderPath) {
        // An empty path returns before anything is set, so the list stays null and getImageCount
        // reports 0.
        if (TextUtils.isEmpty(floderPath)) {
            return;
        }
        this.mFloderPath = floderPath;
        // "/sdcard/DCIM/Camera" gives index 12, stepped to 13, name "Camera"; "abc" gives -1,
        // stepped to 0, name "abc"; "/sdcard/DCIM/" ends in the slash, so there is no step and the
        // name is "/".
        int fromIndex = floderPath.lastIndexOf("/");
        if (fromIndex < floderPath.length() - 1) {
            fromIndex += 1;
        }
        mFolderName = floderPath.substring(fromIndex);
        setImageUriList();
    }

    public String getFirstImageUri() {
        return mFirstImageUri;
    }

    public void setFirstImageUri(String firstImageUri) {
        // 处理下和本地图片的默认路径
        String scheme = Uri.parse(firstImageUri).getScheme();
        if(TextUtils.isEmpty(scheme)) {
            // 说明是本地路径
            File file = new File(firstImageUri);
            if(file.exists()) {
                firstImageUri = Uri.fromFile(file).toString();
            }
        }
        this.mFirstImageUri = firstImageUri;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public int getImageCount() {
        return mImageUriList == null ? 0 : mImageUriList.size();
    }

    public ArrayList<String> getImageUriList() {
        return mImageUriList;
    }

    private void setImageUriList() {
        // The list is rebuilt on each call, so it is empty rather than null when the folder is
        // absent.
        mImageUriList = new ArrayList<String>();
        if (TextUtils.isEmpty(mFloderPath)) {
            return;
        }
        File folderFile = new File(mFloderPath);
        if (!folderFile.exists()) {
            return;
        }

        File[] files = folderFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String fName) {
                if (TextUtils.isEmpty(fName)) {
                    return false;
                }
                // Case-insensitive, so "IMG.JPG" is listed. Order follows listFiles, which is
                // unspecified.
                String lowerName = fName.toLowerCase(Locale.ROOT);
                return lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".gif") || lowerName.endsWith(".png");
            }
        });

        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty.
        if (files != null) {
            for (File childFile : files) {
                if (childFile == null || !childFile.exists()) {
                    continue;
                }
                mImageUriList.add(Uri.fromFile(childFile).toString());
            }
        }
    }

    public ImageFolder(String floderPath, String firstImageUri) {
        setFloderPath(floderPath);
        setFirstImageUri(firstImageUri);
    }

    public ImageFolder(String floderPath, String folderName, String firstImageUri, ArrayList<String> imageUriList) {
        mFloderPath = floderPath;
        mFolderName = folderName;
        mFirstImageUri = firstImageUri;
        // The given list is kept by reference, so later changes made through it show in this
        // folder too.
        if (imageUriList != null) {
            mImageUriList = imageUriList;
        } else {
            mImageUriList = new ArrayList<String>();
        }
    }
}
