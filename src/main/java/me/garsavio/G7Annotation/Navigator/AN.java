/*
 * Maps URLs to Activity classes in a static map and starts the mapped activity. o starts it, or
 * starts it for a result, and of sets flags first. Every lookup goes through getIntentFromURL,
 * which fills the map from @URLRegister annotations on the activities NV found. It does so only
 * while the map is empty, so manual r calls made before the first lookup prevent that scan. An
 * empty, malformed or unregistered URL makes the starters do nothing.
 */
package me.garsavio.G7Annotation.Navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import me.garsavio.G7Annotation.Utils.LogUtils;

/**
 * 通过url来跳转到对应的activity，其中注册的url要与{@link URLRegister}中的值对应，且注册的类必须是Activity<br/>
 * 匹配时会去除url中的参数，只比较scheme、host和path<br/>
 * <p/>
 * 如果要注册成功必须是一个Activity类的子类，
 * @see #r
 */
@Deprecated
public class AN {
	public static final String NAV_FROM = "an_from";
	
	/**
	 * URI与class的映射
	 */
	public static Map<String, Class<?>> sURLMap = new TreeMap<>();

	/**
	 * 读取所有Activity上{@link URLRegister}注解中的url属性，将url映射到class<p/>
	 * 如果没有使用{@link URLRegister}，则需要自行调用r来添加映射关系
	 * 
	 * @param context 上下文
	 */
	public static void explorePackage(Context context) {
		Collection<Class<?>> activities = NV.getActivities(context);
		for (Class<?> activity : activities) {
			URLRegister anno = activity.getAnnotation(URLRegister.class);
			if(anno != null){
				String url = anno.url();
				// Classes without the annotation, or with an empty url, are skipped.
				if (!TextUtils.isEmpty(url)) {
					r(url, activity);
				}
			}
		}
	}

	/**
	 * 注册一个URI，如果一个URI存在多条注册，则取最后一条生效
	 */
	public static void r(String url, Class<?> clazz) {
		// Non-Activity classes are logged and left out, so every class added through r is an
		// Activity.
		if (!Activity.class.isAssignableFrom(clazz)) {
			Log.e("ResisterURL", clazz.getName() + " should be a subclass of Activity");
			return;
		}
		try {
			// Parsed only to reject malformed syntax; the exception is printed and nothing is
			// registered.
			new URI(url);
			LogUtils.debug("register " + clazz + ", " + url);
			// Keys are normalized, so a later registration with the same scheme, host and path
			// replaces the earlier one.
			sURLMap.put(normalizeUrl(url), clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据注册好的URI来跳转到对应activity
	 * 
	 * @param params 参数对应连续的key/value
	 */
	public static void or(Context context, String url, int requestCode,
			Object... params) {
		Intent intent = getIntentFromURL(context, url, params);
		if (intent == null) {
			return;
		}
		// Only an Activity can receive a result; any other context starts the activity plainly and
		// requestCode goes unused.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 根据注册好的URI来跳转到对应activity
	 * 
	 * @param params 参数对应连续的key/value
	 */
	public static void or(Fragment fragment, String url, int requestCode,
			Object... params) {
		Intent intent = getIntentFromURL(fragment.getActivity(), url, params);
		if (intent == null) {
			return;
		}
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据注册的URI来启动对应activity
	 * 
	 * @param params 参数对应连续的key/value
	 */
	public static void o(Context context, String url, Object... params) {
		Intent intent = getIntentFromURL(context, url, params);
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * 根据注册的URI来启动对应activity
	 * 
	 * @param params 参数对应连续的key/value
	 */
	public static void o(Fragment fragment, String url, Object... params) {
		Intent intent = getIntentFromURL(fragment.getActivity(), url, params);
		if (intent == null) {
			return;
		}
		fragment.startActivity(intent);
	}

	/**
	 * 根据注册好的URI来跳转到对应activity，并通过flags来控制activity的创建
	 * 
	 * @param flags 具体可参考{@link Intent#setFlags(int)}
	 * @param params 参数对应连续的key,value
	 */
	public static void of(Context context, String url, int flags,
			Object... params) {
		Intent intent = getIntentFromURL(context, url, params);
		if (intent == null) {
			return;
		}
		// setFlags replaces the flags already on the intent rather than adding to them.
		intent.setFlags(flags);
		context.startActivity(intent);
	}

	/**
	 * 根据注册好的URI来跳转到对应activity，并通过flags来控制activity的创建
	 * 
	 * @param params 参数对应连续的key,value
	 */
	public static void of(Fragment fragment, String url, int flags,
			Object... params) {
		Intent intent = getIntentFromURL(fragment.getActivity(), url, params);
		if (intent == null) {
			return;
		}
		intent.setFlags(flags);
		fragment.startActivity(intent);
	}

	/**
	 * 根据url获取对应Activity的Intent，未注册时返回null
	 */
	public static Intent getIntentFromURL(Context context, String url, Object... params) {
		// Returns null when the url is empty, malformed or unregistered.
		// The map is filled from the manifest's @URLRegister activities on first use.
		if (sURLMap.isEmpty()) {
			explorePackage(context);
		}
		url = normalizeUrl(url);
		Class<?> clazz = getClazzFromUrl(url);
		// The Activity check still matters because sURLMap is public and entries may be put in
		// without going through r.
		if (clazz != null && Activity.class.isAssignableFrom(clazz)) {
			return NV.buildIntent(context, clazz, params);
		}
		return null;
	}

	private static Class<?> getClazzFromUrl(String url) {
		url = normalizeUrl(url);
		// An empty or unparseable URL normalizes to null and finds nothing.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String temp = url.toLowerCase(Locale.getDefault());
		if (!sURLMap.containsKey(temp)) {
			return null;
		}
		return sURLMap.get(url);
	}

	/**
	 * 去除uri中的参数，只保留scheme、host和path
	 */
	private static String normalizeUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		url = url.toLowerCase(Locale.getDefault());
		try {
			URI uri = new URI(url);
			return uri.getScheme() + "://" + uri.getHost() + uri.getPath();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}
}
