/*
 * Keeps a cache of every activity class the package manager lists for this package, plus the name
 * of an activity that handles the MAIN action. It builds and starts intents for a class or a url.
 * The starters come in families: o starts, of applies launch flags, or starts for a result and orf
 * does both, each for a Context or Activity and for a Fragment. Class-based intents pass through
 * getRealClazz, which swaps an unlisted class for a listed direct subclass. That redirection
 * applies only once explorePackage or getActivities has filled the cache.
 */
package me.garsavio.G7Annotation.Navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.garsavio.G7Annotation.Utils.IntentBuilder;
import me.garsavio.G7Annotation.Utils.LogUtils;

/**
 * 从一个activity跳转到另一个activity<br/>
 * 如果目标类未注册但有已注册的子类，则跳转到该子类
 */
public class NV {

	/**
	 * 声明了MAIN action的入口Activity名称
	 */
	private static String sMainActivityName;

	/**
	 * Activity classes in the order the package manager lists them; getActivities hands out this
	 * live queue itself.
	 */
	private static final ConcurrentLinkedQueue<Class<?>> sClazzQueue = new ConcurrentLinkedQueue<Class<?>>();

	/**
	 * 返回入口Activity Name
	 */
	public static String getMainActivityName() {
		// Null until explorePackage has run, or when no activity in this package handles MAIN.
		return sMainActivityName;
	}

	/**
	 * 取到AndroidMainfest.xml中注册的所有Activity，并缓存
	 */
	public static synchronized void explorePackage(Context context) {
		try {
			// Set on every scan, so sMainActivityName stays null until the first explorePackage.
			sMainActivityName = getMainActivityName(context);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			for (ActivityInfo info : packageInfo.activities) {
				try {
					// Classes that fail to load are logged and skipped; the rest are still added.
					Class<?> clazz = Class.forName(info.name);
					LogUtils.debug("clazz name in nv " + clazz);
					// The queue is never cleared first, so calling explorePackage again appends
					// each class a second time.
					sClazzQueue.add(clazz);
				} catch (Exception e) {
					LogUtils.debug(e);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.debug(e);
		} catch (NullPointerException e) {
			LogUtils.debug(e);
		}
	}

	/**
	 * 取到应用中声明了MAIN action的Activity
	 */
	private static synchronized String getMainActivityName(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent();
		intent.setPackage(ctx.getPackageName());
		intent.setAction(Intent.ACTION_MAIN);
		List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent,
				PackageManager.GET_RESOLVED_FILTER);
		for (ResolveInfo info : resolveInfo) {
			ActivityInfo ai = info.activityInfo;
			IntentFilter ii = info.filter;
			if (ii != null) {
				// Returns the first resolved activity in this package whose filter has MAIN, or
				// null if none does.
				if (ii.hasAction(Intent.ACTION_MAIN)
						&& ai.packageName.equals(ctx.getPackageName())) {
					return ai.name;
				}
			}
		}
		return null;
	}

	/**
	 * 返回当前应用程序中注册的所有Activity
	 */
	public static synchronized Collection<Class<?>> getActivities(Context context) {
		// An empty result triggers a rescan on each call.
		if (sClazzQueue.size() == 0) {
			explorePackage(context);
		}
		return sClazzQueue;
	}

	/**
	 * 根据Class来启动对应的Activity
	 */
	public static void o(Context context, Class<?> clazz, Object... inputs) {
		context.startActivity(buildIntent(context, clazz, inputs));
	}

	/**
	 * 根据Class来启动对应的Activity，在Fragment中使用
	 */
	public static void o(Fragment fragment, Class<?> clazz, Object... inputs) {
		fragment.startActivity(buildIntent(fragment.getActivity(), clazz, inputs));
	}

	public static void o(Context context, String url, Object... inputs) {
		context.startActivity(buildIntent(context, url, inputs));
	}

	public static void o(Fragment fragment, String url, Object... inputs) {
		fragment.startActivity(buildIntent(fragment.getActivity(), url, inputs));
	}

	/**
	 * 根据Class来启动对应的Activity,并通过flags来控制Activity的创建，比如FLAG_ACTIVITY_SINGLE_TOP，<br/>
	 * 具体见{@link Intent#setFlags(int)}
	 */
	public static void of(Context context, int flags, Class<?> clazz,
			Object... inputs) {
		Intent intent = buildIntent(context, clazz, inputs);
		// This overload replaces the intent's flags with setFlags; the other flag variants add to
		// them.
		intent.setFlags(flags);
		context.startActivity(intent);
	}

	/**
	 * 根据Class来启动对应的Activity,并通过flags来控制Activity的创建，比如FLAG_ACTIVITY_SINGLE_TOP，<br/>
	 * 具体见{@link Intent#addFlags(int)}
	 */
	public static void of(Fragment fragment, int flags, Class<?> clazz,
			Object... inputs) {
		Intent intent = buildIntent(fragment.getActivity(), clazz, inputs);
		intent.addFlags(flags);
		fragment.startActivity(intent);
	}

	public static void of(Context context, int flags, String url, Object... inputs) {
		Intent intent = buildIntent(context, url, inputs);
		intent.addFlags(flags);
		context.startActivity(intent);
	}

	public static void of(Fragment fragment, int flags, String url, Object... inputs) {
		Intent intent = buildIntent(fragment.getActivity(), url, inputs);
		intent.addFlags(flags);
		fragment.startActivity(intent);
	}

	/**
	 * 根据Class来启动对应的Activity，等待结果回调，根据requestCode来区分结果
	 */
	public static void or(Activity from, int requestCode, Class<?> to,
			Object... inputs) {
		from.startActivityForResult(buildIntent(from, to, inputs), requestCode);
	}

	/**
	 * 根据Class来启动Activity,需要结果回调，根据requestCode来区分结果，在Fragment中使用
	 */
	public static void or(Fragment from, int requestCode, Class<?> to,
			Object... inputs) {
		// Started from the fragment, so the result is delivered to the fragment's
		// onActivityResult.
		from.startActivityForResult(buildIntent(from.getActivity(), to, inputs), requestCode);
	}

	public static void or(Activity context, int requestCode, String url,
			Object... inputs) {
		context.startActivityForResult(buildIntent(context, url, inputs), requestCode);
	}

	public static void or(Fragment fragment, int requestCode, String url,
			Object... inputs) {
		fragment.startActivityForResult(buildIntent(fragment.getActivity(), url, inputs),
				requestCode);
	}

	/**
	 * 根据Class来启动对应的Activity，等待结果回调，根据requestCode来区分结果<br/>
	 * flags可以控制Activity的创建，比如FLAG_ACTIVITY_CLEAR_TOP，<br/>
	 * 具体见{@link Intent#addFlags(int)}
	 */
	public static void orf(Activity from, int requestCode, int flags,
			Class<?> to, Object... inputs) {
		Intent intent = buildIntent(from, to, inputs);
		intent.addFlags(flags);
		from.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据Class来启动Activity,需要结果回调，根据requestCode来区分结果，在Fragment中使用<br/>
	 * flags可以控制Activity的创建，比如FLAG_ACTIVITY_CLEAR_TOP，<br/>
	 * 具体见{@link Intent#addFlags(int)}
	 */
	public static void orf(Fragment from, int requestCode, int flags,
			Class<?> to, Object... inputs) {
		Intent intent = buildIntent(from.getActivity(), to, inputs);
		intent.addFlags(flags);
		from.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据url来启动对应的Activity，等待结果回调，根据requestCode来区分结果<br/>
	 * flags可以控制Activity的创建，比如FLAG_ACTIVITY_CLEAR_TOP，<br/>
	 * 具体见{@link Intent#addFlags(int)}
	 */
	public static void orf(Activity context, int requestCode, int flags,
			String url, Object... inputs) {
		Intent intent = buildIntent(context, url, inputs);
		intent.addFlags(flags);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据url来启动Activity，需要结果回调，根据requestCode来区分结果，在Fragment中使用<br/>
	 * flags可以控制Activity的创建，比如FLAG_ACTIVITY_CLEAR_TOP，<br/>
	 * 具体见{@link Intent#addFlags(int)}
	 */
	public static void orf(Fragment fragment, int requestCode, int flags,
			String url, Object... inputs) {
		Intent intent = buildIntent(fragment.getActivity(), url, inputs);
		intent.addFlags(flags);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 构建启动对应Activity的Intent
	 */
	public static Intent buildIntent(Context context, Class<?> to, Object... inputs) {
		// Class targets may be redirected to a listed subclass; url targets go to IntentBuilder
		// unchanged.
		to = getRealClazz(to);
		return IntentBuilder.buildIntent(context, to, inputs);
	}

	public static Intent buildIntent(Context context, String url, Object... inputs) {
		return IntentBuilder.buildIntent(context, url, inputs);
	}

	/**
	 * 判断当前启动类是否是一个已注册类的父类，如果是，则返回该子类
	 */
	private static Class<?> getRealClazz(Class<?> to) {
		Class<?> subClass = null;
		// An exact match wins even if a subclass appeared earlier, since the match returns at once
		// while the subclass is only remembered. Example: queue [B extends Base, Base] with to =
		// Base returns Base; queue [B] returns B; an empty queue returns to itself.
		Iterator<Class<?>> iterator = sClazzQueue.iterator();
		while (iterator.hasNext()) {
			Class<?> clazz = iterator.next();
			if (clazz.equals(to)) {
				return to;
			} else if (subClass == null && clazz.getSuperclass().equals(to)) {
				subClass = clazz;
			}
		}
		if (subClass != null) {
			return subClass;
		} else {
			return to;
		}
	}
}
