/*
 * Builds WebView content from the "topic_detail_template.html" asset by substituting body and font
 * size, configures a WebSettings object, and opens URLs. jumpWithUrl dispatches: URLs that
 * CyRedirectHandler.isAccordWithCyRedirect accepts go to jumpWithCyRedirectUrl, the rest to
 * jumpWithNormalUrl. Each jump method also checks for an empty URL itself, so either can be called
 * directly. The only shared state is two public, non-final font size strings.
 */
package me.garsavio.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.data.protocol.CyRedirectHandler;

public class WebUtils {
    /**
     * Not final, so a reassignment anywhere changes the value every later reader sees; the form
     * matches what the fontSize parameter is substituted with, e.g. "16px".
     */
    public static String WEB_TEMPLETE_TOPIC_FONT_SIZE = "16px";
    public static String WEB_TEMPLETE_VIDEO_FONT_SIZE = "15px";
    
    // Reads the HTML template from assets and fills in the content and font size placeholders
    public static String getHtmlTemplateContent(Context context, String templeteContainer, String fontSize) {
        BufferedReader bufFile = null;
        InputStream inputStream = null;
        InputStreamReader inputFile = null;
        StringBuilder html = new StringBuilder();
		String line;

		try {
            inputStream = context.getResources().getAssets().open("topic_detail_template.html");
            // No charset is given, so the asset is decoded with the platform default charset.
            inputFile = new InputStreamReader(inputStream);
            bufFile = new BufferedReader(inputFile);
			while ((line = bufFile.readLine()) != null) {
			    // readLine strips line terminators, so each line gets "\r\n" back; a two-line
			    // asset "a","b" becomes "a\r\nb\r\n".
			    html.append(line);
			    html.append("\r\n");
			}
		} catch (IOException e) {
			// The failure is only printed; whatever was read so far, possibly nothing, still goes
			// through the replacements, so a missing asset yields a page without the template
			// rather than an exception.
			e.printStackTrace();
		} finally {
			try {
			    if (bufFile != null) {
			        bufFile.close();
			    }
				if (inputFile != null) {
				    inputFile.close();
				}
				if (inputStream != null) {
				    inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// String.replace swaps every occurrence of each placeholder, and throws
		// NullPointerException if templeteContainer or fontSize is null.
		String htmlFormat = html.toString().replace("content_need_replaced", templeteContainer);
		htmlFormat = htmlFormat.replace("style_font_size", fontSize);
		return htmlFormat;
    }
    
    /**
     * Mutates the passed settings in place, so it must run before the WebView loads content for
     * these settings to apply to that load.
     */
    public static void initWebviewSetting(WebSettings webSetting) {
        webSetting.setDefaultTextEncodingName("UTF-8");
        
        // 适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setSaveFormData(true);
        // 设置是否支持JavaScript脚本
        webSetting.setJavaScriptEnabled(true);
        // 是否支持窗口缩放
        webSetting.setSupportZoom(false);
        // 是否出现界面缩放按钮
        webSetting.setDisplayZoomControls(false);
        // 是否开启DOM Storage
        webSetting.setDomStorageEnabled(true);

        // 设置是否可以访问文件权限
        webSetting.setAllowFileAccess(false);

        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        
        String ua = webSetting.getUserAgentString();
        // Appends to whatever agent is current, so calling this twice on the same settings adds
        // the suffix twice.
        ua = ua + " " + NetworkConfig.getUserAgent();
        webSetting.setUserAgentString(ua);
        
     // allow webView to load mixed content such as images and media, but not scripts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	// The constant and setter are reached by reflection; any of the four reflection
        	// failures is only printed and leaves the mixed content mode unchanged.
        	try {
	        	Field f = WebSettings.class
	                    .getDeclaredField("MIXED_CONTENT_COMPATIBILITY_MODE");
	                Method m = webSetting
	                    .getClass()
	                    .getDeclaredMethod(
	                        "setMixedContentMode",
	                        new Class[]{int.class});
	                f.setAccessible(true);
	                m.setAccessible(true);
	                m.invoke(webSetting, new Object[]{f.get(null)});
        	} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
        }
    }
    
    public static void jumpWithNormalUrl(Context context, final String url) {
        // A null or empty url is ignored without any feedback.
        if (!TextUtils.isEmpty(url)){
           NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", url, "ARG_AUTO_SET_TITLE", true);
        }
    }
    
    public static void jumpWithCyRedirectUrl(Context context, final String url) {
        if (!TextUtils.isEmpty(url) && CyRedirectHandler.isAccordWithCyRedirect(url)) {
            // The callback is empty, so nothing runs after the redirect completes.
            new CyRedirectHandler().onClick(context, url, new CyRedirectHandler.CyRedirectCallback() {
            	@Override
                public void onCyRedirectFinished() {                    
                }           
            });
        }
    }
    
    /**
     * Null or empty urls do nothing; otherwise exactly one of the two jump paths runs.
     */
    public static void jumpWithUrl(Context context, final String url) {
        if (!TextUtils.isEmpty(url))
        {
	        if (CyRedirectHandler.isAccordWithCyRedirect(url)) {
	           jumpWithCyRedirectUrl(context, url);
	                
	        } else {
	            jumpWithNormalUrl(context, url);
	        }        
        }
    }
    
}
