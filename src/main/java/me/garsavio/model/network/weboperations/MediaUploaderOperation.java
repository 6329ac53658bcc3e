/*
 * Uploads one image or audio file to /files/upload/ as a multipart POST and maps the reply into a
 * MediaUploadResult holding the stored file's address. Two ways of building the body are present.
 * addRequestBody builds it with OkHttp's MultipartBuilder. writeOutputStream writes the same two
 * parts ("type" and "file") by hand, using mBoundary, which must match the boundary announced by
 * getContentType.
 */
package me.garsavio.model.network.weboperations;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLConnection;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.g7network.ReqAttr;

/**
 * MediaUploaderOperation:上传录音文件和图片
 */
@ReqAttr(method = HttpMethod.POST)
public class MediaUploaderOperation extends ObjectRequestOperation {

    /**
     * 上传成功后返回参数的逻辑类
     */
    public static class MediaUploadResult extends JSONableObject {

        /**
         * 上传的文件的地址
         */
        @JSONDict(key = "file")
        public String mFilePath;
    }

    /**
     * addRequestBody picks between these two types: a type of "image" gets JPEG, and any other
     * type gets 3GP.
     */
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    private static final MediaType MEDIA_TYPE_3GP = MediaType.parse("audio/3gp");

    /**
     * 上传的多媒体的类型
     */
    protected String mType;

    /**
     * 上传的多媒体文件路径
     */
    protected String mFile;

    /**
     * Built at construction time as "===" plus the current milliseconds plus "===". The same value
     * must appear in getContentType and in every delimiter line written by hand.
     */
    protected String mBoundary;
    protected final static String LINE_FEED = "\r\n";
    /**
     * Size of the chunks in which the file is copied to the output stream.
     */
    private static int BUFFER_SIZE = 4096;

    /**
     * 初始化函数
     * @param type      上传的多媒体文件的类型，音频或者图片
     * @param filePath  文件路径
     * @param callback  回调函数
     */
    public MediaUploaderOperation(String type, String filePath, OperationCallback callback) {
        super("/files/upload/", MediaUploadResult.class, HttpMethod.POST, callback);
        mBoundary = "===" + System.currentTimeMillis() + "===";
        this.mFile = filePath;
        this.mType = type;
    }

    protected void addRequestBody(Request.Builder builder) {

        // MultipartBuilder chooses its own boundary, so mBoundary does not apply to this body. The
        // file part always has the filename "1", and a null mType throws at equals.
        RequestBody body =  new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"type\""),
                        RequestBody.create(null, mType))
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"1\""),
                        RequestBody.create(mType.equals("image")?MEDIA_TYPE_JPG:MEDIA_TYPE_3GP, new File(mFile)))
                .build();
        builder.post(body);

    }

    @Override
    protected String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    protected void writeOutputStream(OutputStream outputStream) throws IOException {
        PrintWriter writer = null;
        try {
            // The writer and the raw outputStream feed the same stream, so text must be flushed
            // before raw bytes are written to keep the order right. Closing the writer also closes
            // outputStream.
            writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);

            addFormField(writer, "type", this.mType);
            addFilePart(writer, outputStream, this.mFile);

            writer.flush();

            // The closing delimiter is the boundary followed by "--", which ends the multipart
            // body.
            writer.append("--" + mBoundary + "--").append(LINE_FEED); // draw
            // end
            // post
            // mark
            writer.flush();
        } catch (IOException e) {
            // Rethrown so the failure reaches the caller while the finally block still closes the
            // writer.
            throw e;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    public void addFormField(PrintWriter writer, String name, String value) throws IOException {
        // Each part is laid out as a delimiter line, header lines, an empty line and then the
        // value followed by CRLF.
        writer.append("--" + mBoundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=UTF-8")
                .append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(PrintWriter writer, OutputStream outputStream,
                            String path) throws IOException {

        File file = new File(path);
        writer.append("--" + mBoundary).append(LINE_FEED);
        writer.append(
                "Content-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"").append(LINE_FEED);
        // guessContentTypeFromName returns null for an extension it does not recognise, which
        // produces the header "Content-Type: null".
        writer.append(
                "Content-Type: " + URLConnection.guessContentTypeFromName(path))
                .append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);

        // Without this flush, the buffered headers could reach the stream after the raw file bytes
        // written below.
        writer.flush();

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // Writes only bytesRead bytes, so a final chunk shorter than BUFFER_SIZE sends no
                // stale bytes from the previous read.
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        // The CRLF after the file bytes ends the part before the closing delimiter.
        writer.append(LINE_FEED);
        writer.flush();

    }

    @Override
    protected boolean needWriteOutput() {
        return true;
    }

}
