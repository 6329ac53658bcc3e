/*
 * Abstract base for one HTTP request whose URL, method, body, content type, timeouts and parsing
 * come from subclass hooks and the ReqAttr annotation. execute() builds an OkHttp request with a
 * Cookie header from the cookie store and a body chosen by method, then runs it synchronously on
 * the calling thread. It hands Set-Cookie headers to updateCookie and reads the body through
 * readInputStream, which reports percent progress to an attached task. Unless cancel() was called,
 * it then fills a G7HttpResponse with content, code and parsed data.
 */
package me.garsavio.G7Annotation.Network.Http.HttpRequest;

import android.os.Build;
import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.OS.AsyncTask;

import org.apache.http.client.methods.HttpUriRequest;

@ReqAttr(charset = "utf-8")
public abstract class G7HttpRequest {

    /**
     * Volatile so that a cancel() from another thread is seen by the read loop in readInputStream
     * and by the check in execute.
     */
    protected volatile boolean mCanceled = false;
	/**
	 * Optional: when set, readInputStream publishes percent progress through it.
	 */
	protected AsyncTask<Void, Integer, G7HttpResponse> mTask;

    public void setTask(AsyncTask<Void, Integer, G7HttpResponse> task) {
        mTask = task;
    }

    protected abstract boolean forceLoad();

    protected abstract String getUrl();

    protected abstract Object parseContent(String content);
    
    public boolean isCanceled() {
        return mCanceled;
    }
    
    public void cancel() {
    	mCanceled = true;
    }

    protected String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    protected G7HttpMethod getMethod() {
        // Reads ReqAttr from the runtime class, so that class must carry or inherit the
        // annotation, or reqAttr is null.
        ReqAttr reqAttr = getClass().getAnnotation(ReqAttr.class);
        return reqAttr.method();
    }

    protected String getRequestData() {
        return "";
    }

    protected int getReadTimeout() {
        return 3000;
    }

    protected int getConnectionTimeout() {
        return 3000;
    }

    protected int getWriteTimeout() {
        return 30000;
    }

    protected String cacheFileName() {
        return getClass().getSimpleName();
    }

    /**
     * Maps the enum to an HTTP verb; GET and any unlisted value give "GET".
     */
    protected String getRequestMethod() {
        G7HttpMethod method = getMethod();
        if (method == G7HttpMethod.POST) {
            return "POST";
        } else if (method == G7HttpMethod.DELETE) {
            return "DELETE";
        } else if (method == G7HttpMethod.PUT) {
            return "PUT";
        }

        return "GET";
    }

    protected boolean followRedirects() {
        return false;
    }

    @SuppressWarnings("deprecation")
    protected void setRequestProperty(HttpURLConnection connection) throws ProtocolException {

        StringBuilder sbCookie;
		// Below Gingerbread the cookie string comes from G7CookieStore22, otherwise from
		// G7CookieStore; execute makes the same choice.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			sbCookie = G7CookieStore22.getCookieStr(getUrl());
		} else {
			sbCookie = G7CookieStore.getCookieStr(getUrl());
		}
        connection.setRequestProperty("Cookie", sbCookie.toString());

        if (!TextUtils.isEmpty(getContentType())) {
            connection.setRequestProperty("Content-Type", getContentType());
        }

        connection.setConnectTimeout(getConnectionTimeout());
        connection.setRequestMethod(getRequestMethod());
        // A forced load turns caching off so the server is always asked.
        connection.setUseCaches(forceLoad() == false);
        connection.setInstanceFollowRedirects(followRedirects());
    }

    protected void updateCookie(List<String> headers) {
    }

    protected HttpUriRequest obtainUriRequest() {
        return null;
    }

    protected void writeOutputStream(OutputStream outputStream) throws IOException {
        // Encodes the body with the charset from ReqAttr; the annotation on this class gives
        // utf-8.
        String charset = getClass().getAnnotation(ReqAttr.class).charset();
        outputStream.write(getRequestData().getBytes(charset));
        outputStream.flush();
    }

    /**
     * Returns the body as one string, or "" when the stream is null or the request was canceled
     * mid-read; an IOException escapes unchecked through sneakyThrow and is caught by execute's
     * IOException handler.
     */
    protected String readInputStream(int contentLength, String charset, InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        // No charset is passed to the reader, so decoding uses the platform default; readLine
        // strips line breaks and append adds none, so "a\nb" comes back as "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (isCanceled()) {
                	// Cancel discards everything read so far, so the caller gets an empty string.
                	sb = new StringBuilder();
                    break;
                }
                sb.append(line);
                if (mTask != null && contentLength >= 0) {
                	// Percent equals characters so far times 100 divided by contentLength, e.g.
                	// 250 of 1000 gives 25; an unknown length of -1 skips progress.
                	mTask.publishProgress(sb.length() *100 / contentLength);
                }
            }
        } catch (IOException e) {
            // rethrow the IOException without declaring it
            throw G7HttpRequest.<RuntimeException>sneakyThrow(e);
        } finally {
            try {
            	reader.close();
            } catch (IOException e) {
            }
        }

        return sb.toString();
    }

    protected void requestResultReturned(G7HttpResponse res, int httpCode, String content) {
        // Success is set whatever the HTTP code is; parseContent runs only for non-empty content,
        // so data stays unset otherwise.
        res.setIsSuccess(true);
        if (!TextUtils.isEmpty(content)) {
            res.setData(parseContent(content));
        }
    }

	private static final MediaType MEDIATYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
	
	/**
	 * GET and DELETE send no body; PUT and POST send getRequestData typed with getContentType.
	 */
	protected void addRequestBody(Builder builder) {
		  if(getMethod().equals(G7HttpMethod.GET)) {
			  	builder.get();
	        } else if (getMethod().equals(G7HttpMethod.DELETE)) {
	        	builder.delete();
	        } else if (getMethod().equals(G7HttpMethod.PUT)) {
	        	builder.put(RequestBody.create(MediaType.parse(getContentType()),getRequestData()));
	        } else if (getMethod().equals(G7HttpMethod.POST)) {
	        	builder.post(RequestBody.create(MediaType.parse(getContentType()),getRequestData()));
	        }
	}
	
    public G7HttpResponse execute() {
		//DoWithCookie
        String URL = getUrl();

		Builder requestBuilder = new Builder().url(URL);

		StringBuilder sbCookie;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			sbCookie = G7CookieStore22.getCookieStr(URL);
		} else {
			sbCookie = G7CookieStore.getCookieStr(URL);
		}
		requestBuilder.header("Cookie", sbCookie.toString());

		// set middle header info
		requestBuilder.header("Content-Type", getContentType());

		addRequestBody(requestBuilder);

		// get execute result
		G7HttpResponse res = new G7HttpResponse();
		Request request = requestBuilder.build();
		OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(getConnectionTimeout(), TimeUnit.MILLISECONDS);
		client.setReadTimeout(getReadTimeout(), TimeUnit.MILLISECONDS);
		client.setWriteTimeout(getWriteTimeout(), TimeUnit.MILLISECONDS);
		try {
			Response resp = client.newCall(request).execute();
			// The default updateCookie ignores these; a subclass must override it to store
			// cookies.
			List<String> cookies = resp.headers("Set-Cookie");
			if (cookies != null && cookies.size() > 0)
				updateCookie(cookies);

			InputStream inputStream = resp.body().byteStream();
			// contentLength is narrowed to int; -1 for an unknown length turns off progress.
			String content = readInputStream(
					(int) resp.body().contentLength(), null,
					inputStream);
			// A canceled request returns a response with no content or code set.
			if (!isCanceled()) {
				res.setContent(content);
				res.setHttpCode(resp.code());
				requestResultReturned(res, resp.code(), content);
			}
		} catch (IOException e) {
			// Failures from both the call and the body read land here and are carried in res,
			// never thrown.
			e.printStackTrace();
			res.setException(e);
		}
		return res;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
