/*
 * Downloads a URL into the file at mPath. The bytes stream into mPath + ".temp", which is renamed
 * to mPath only when the stream ends uncancelled and complete. Every return of readInputStream is
 * an empty string, because the file itself is the payload. execute skips the network and reports
 * success with code 200 when a non-empty file already exists at mPath. getUrl resolves relative
 * paths against the server and /media/; priority comes from the constructor, redirects are
 * followed and reads time out after 30 seconds.
 */
package me.garsavio.model.network.weboperations;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.garsavio.g7network.NetworkResponse;

public class FileDownloadOperation extends ObjectRequestOperation {

    /**
     * Prefix inserted before a relative URL that does not already start with it.
     */
    protected static final String MEDIA_PREFIX = "/media/";
    /**
     * Size of each read from the stream, in bytes.
     */
    protected static int BUFFER_SIZE = 4096;

    protected String mPath = null;
    protected int mPriority = -1;

    public FileDownloadOperation(String url, String path, int priority, OperationCallback callback) {
        super(url, null, callback);
        mPath = path;
        mPriority = priority;
    }

    @Override
    protected String getUrl() {
        String url = buildUrlQuery();
        StringBuilder builder = new StringBuilder();
        // Absolute http or https URLs are used as given. Otherwise "a/b.jpg" becomes the server
        // address + "/media/" + "a/b.jpg", while "/media/a.jpg" gets only the server address in
        // front.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            builder.append(getServerAddress());
            if (!url.startsWith(MEDIA_PREFIX)) {
                builder.append(MEDIA_PREFIX);
            }
        }

        builder.append(url);
        appendStatInfo(builder);

        return builder.toString();
    }

    @Override
    protected int getPriority() {
        return mPriority;
    }

    @Override
    protected String readInputStream(int length, String encoding, InputStream inputStream) throws IOException {
        BufferedInputStream bufferedInputStream;
        FileOutputStream fileOutputStream = null;
        boolean isCompleted;
        File file;
        
        // Without a target path nothing is read and no file is written.
        if (TextUtils.isEmpty(mPath)) {
            return "";
        }
        // Writing goes to a sibling .temp file, so mPath itself is produced only by the final
        // rename. Missing parent directories are created first.
        file = new File(mPath + ".temp");
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }

        
        bufferedInputStream = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[BUFFER_SIZE];
        // without a known content length the download counts as complete
        isCompleted = length <= 0;
        int size = 0;
        try {
            fileOutputStream = new FileOutputStream(mPath + ".temp");
            size = 0;
            while (true) {
                final int count = bufferedInputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                // Cancellation is checked after each chunk. A cancelled download deletes the temp
                // file and returns at once.
                if (!isCanceled()) {
                    fileOutputStream.write(buffer, 0, count);
                    size += count;
                    // Completion is checked against the length. With length > 0, every byte must
                    // arrive: size must equal length. With length <= 0, any end of stream counts
                    // as complete.
                    if (length > 0) {
                        isCompleted = size == length;
                    }
                    // When the total length is known, progress is reported as size out of length;
                    // otherwise only the byte count so far is reported.
                    if (mTask != null) {
                        if (length > 0) {
                            mTask.setProgress(size, length);
                        } else {
                            mTask.setProgress(size);
                        }
                    }
                    try {
                        // The 10 ms pause after each chunk of at most 4096 bytes limits the speed
                        // to about 4096 bytes per 10 ms.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {

                    }
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                    return "";
                }
            }
            // For example, with length 1000 and a stream that ends after 800 bytes, isCompleted
            // stays false, so an IOException is thrown and the catch deletes the temp file.
            if (isCanceled()) {
                file.delete();
                return "";
            } else if (isCompleted) {
                file.renameTo(new File(mPath));
            } else {
                throw new IOException("Downloaded size does not match content length!");
            }
        } catch (IOException e) {
            file.delete();
            throw e; // and the download should be considered as unsuccessful
        } finally {
            // Both streams are closed on every path, and errors while closing are ignored.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
            }

        }
        return "";
    }

    @Override
    public NetworkResponse execute() {
        // A non-empty file at mPath counts as already downloaded, and a successful response with
        // empty content is returned without sending any request. An empty file is downloaded
        // again.
        if (!TextUtils.isEmpty(mPath)) {
            File file = new File(mPath);
            if (file.exists() && file.length() > 0) {
                NetworkResponse response = new NetworkResponse();
                response.setIsSuccess(true);
                response.setContent("");
                response.setHttpCode(200);
                return response;
            }
        }
        return super.execute();
    }

    @Override
    public void onRequestReturn(NetworkResponse response) {
        // A response without data gets an OperationResult holding null, so the parent receives a
        // result object rather than null.
        if (response.getData() == null) {
            OperationResult operationResult = new OperationResult(null);
            response.setData(operationResult);
        }
        super.onRequestReturn(response);
    }

    @Override
    protected boolean followRedirects() {
        return true;
    }

    @Override
    protected int getReadTimeout() {
        return 30 * 1000;
    }

    @Override
    protected boolean needStatInfo()
    {
        return false;
    }

}
