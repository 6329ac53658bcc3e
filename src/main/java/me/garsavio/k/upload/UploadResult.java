/*
 * Carries one upload's outcome, error message, exception, file Uri and index.
 */
package me.garsavio.k.upload;

import android.net.Uri;

/**
 * 七牛上传返回结果
 */

public class UploadResult {
    public String result;
    public Uri filePathUri;
    public String errorMsg;
    public Exception exception;
    public int index;
}
