/*
 * Performs one long-poll HTTP GET for a user on a background thread and reports the outcome to a
 * PushCallback through a Handler. start records the initial delay and launches the thread. run
 * then sleeps, sends the request with a fresh client, reads the body (unzipping gzip) and maps the
 * result or exception to PUSH_OK, PUSH_NETFAIL or PUSH_TIMEOUT. The Last-Modified value of a
 * successful reply is kept statically and sent back as If-Modified-Since by every later request.
 */
package me.garsavio.GarsavioDoctor.PushNotification;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import me.garsavio.cyutil.os.LogUtils2;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/*
 * 这是个轮询任务
 */
@SuppressLint("HandlerLeak") public class PushTask implements Runnable {
	
	// 接收到服务器返回的消息
	public static final int PUSH_OK = 0;
	// 网络连接失败
	public static final int PUSH_NETFAIL = 1;
	// 接收超时
	public static final int PUSH_TIMEOUT = 2;
	
	/**
	 * Shared by all PushTask instances; it stays empty until a 2xx reply carries Last-Modified.
	 */
	private static String lastModifiedTime = "";
	
	private String username;
	private PushCallback callback;
	/**
	 * The request currently in flight; it is cleared when the result is delivered.
	 */
	private HttpUriRequest get;
	private int sleepTime = 5000;
	/**
	 * Socket read timeout, 10 minutes by default, which bounds how long the server may hold the
	 * poll open.
	 */
	private int timeout = 10 * 60 * 1000;
	
	public PushTask(String username, PushCallback callback) {		
		this.username = username;
		this.callback = callback;
	}
	
	public interface PushCallback {
		/*
		 * ret为上面定义的三个结果
		 * result是服务器返回的消息，string类型，需要自行解析
		 */
		void onPushReturn(int ret, String result);
	}
	
	// 设置获取结果的超时时间
	public void setTimeout(int milis) {
		// Must be called before start, because run reads timeout when it builds the client.
		timeout = milis;
	}
	
	public Thread start(int wait) {
		
		sleepTime = wait;
		
		Thread thread = new Thread(this);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
		return thread;
	}
	
	/**
	 * Bound to the Looper of the thread that constructs the task, so onPushReturn runs there
	 * rather than on the poll thread. That thread must have a Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			get = null;
			callback.onPushReturn(msg.what, (String)msg.obj);
		}
	};
	
	/**
	 * The connect timeout is fixed at 15 seconds, while timeout sets the read timeout. relocate
	 * builds a thread-safe manager that uses plain sockets on ports 80 and 443 for both schemes.
	 */
	public static HttpClient createHttpClient(int timeout, boolean relocate, boolean redirect) {
		HttpParams params = new BasicHttpParams();
		
		// Redirect
		HttpClientParams.setRedirecting(params, redirect);
		
		// Timeout
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, timeout);
		
		if (relocate) {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", socketFactory, 80));
			schemeRegistry.register(new Scheme("https", socketFactory, 443) );
			
			ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
			return new DefaultHttpClient(clientConnectionManager, params);
		} else {
			return new DefaultHttpClient(params);
		}
	}
	
	public static HttpUriRequest createHttpRequest(String username) {

		String url = String.format("%s%s?userId=%s", 
				"http://push.example:12580", "/push/", Uri.encode(username));
		HttpGet get = new HttpGet(url);
		get.addHeader("Cache-Control", "max-age=0");
		get.addHeader("If-None-Match", "0");
		get.addHeader("Connection", "keep-alive");
		
		if (!TextUtils.isEmpty(lastModifiedTime)) {
			
			get.addHeader("If-Modified-Since", lastModifiedTime);
		}
		
		LogUtils2.debug("url: " + url);
		
		return get;
	}
	
	@Override
	public void run() {
		
		LogUtils2.debug("start waiting for " + sleepTime + " ms");
		
		// Sleep for a moment
		try {
			// An interrupt only cuts the wait short; the request is still sent.
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		LogUtils2.debug("waiting ends");
		
		InputStream in = null;
		HttpClient client = null;
		
		try {
			// Create client
			client = createHttpClient(timeout, false, false);
			
			// Create request
			get = createHttpRequest(username);
			
			// Execute
			HttpResponse response = client.execute(get);
			
			StatusLine line = response.getStatusLine();
			// Any non-2xx status, including 304 Not Modified, is reported as PUSH_NETFAIL, which
			// the service answers with a 5-minute wait.
			if (line.getStatusCode() >= 200 && line.getStatusCode() < 300) {
				in = response.getEntity().getContent();
				
				// Uncompress
				Header h = response.getFirstHeader("Content-Encoding");
				if (h != null && "gzip".equalsIgnoreCase(h.getValue())) {
					in = new GZIPInputStream(in);
				}
				
				// Store time
				Header lm = response.getFirstHeader("Last-Modified");
				if (lm != null) {
					lastModifiedTime = lm.getValue();
				}
				LogUtils2.debug("Last-Modified: " + lastModifiedTime);
				
				// Construct a string from the response
				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				String temp = null;
				// readLine drops line breaks, so a multi-line body is joined into one string
				// without separators.
				while ((temp = reader.readLine()) != null) {
					sb.append(temp);
					LogUtils2.debug("received: " + temp);
				}
				
				// Send result
				handler.sendMessage(handler.obtainMessage(PUSH_OK, sb.toString()));
				
			} else {
				handler.sendEmptyMessage(PUSH_NETFAIL);
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(PUSH_NETFAIL);			
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(PUSH_NETFAIL);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(PUSH_TIMEOUT);
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(PUSH_NETFAIL);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(PUSH_NETFAIL);
		} catch (Throwable t) {
			LogUtils2.debug("catched throwable: " + t.toString());
			t.printStackTrace();
			handler.sendEmptyMessage(PUSH_NETFAIL);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}
	
}
