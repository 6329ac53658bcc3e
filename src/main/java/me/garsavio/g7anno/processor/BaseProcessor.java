/*
 * Common base of all processors: it holds the link to the super processor that subclasses walk,
 * and offers lookup helpers for generated code. View and fragment lookups accept either a numeric
 * id or an id name resolved through Resources.getIdentifier against the package, and return a
 * caller-supplied default when nothing is found. Static reflection helpers read, write or call
 * declared members, wrapping any failure in a RuntimeException.
 */
package me.garsavio.g7anno.processor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseProcessor {
	
	/**
	 * Processor of the nearest superclass that has one; null ends every chain walk in the
	 * subclasses.
	 */
	protected BaseProcessor mSuperProcessor = null;
	
	public void setSuperProcessor(BaseProcessor superProcessor) {
		// ProcessorLookup calls this right after creating a processor.
		this.mSuperProcessor = superProcessor;
	}

	public View getView(Activity activity, int id, View defaultView) {
		View result = activity.findViewById(id);
		return result == null ? defaultView : result;
	}

	public View getView(final View view, int id, View defaultView) {
		View result = view.findViewById(id);
		return result == null ? defaultView : result;
	}

	public View getView(Activity activity, String idName, View defaultView) {
		Resources resources = activity.getResources();
		// An unknown name makes getIdentifier return 0, which is still passed on to the id-based
		// lookup.
		return getView(activity, resources.getIdentifier(idName, "id", activity.getPackageName()), defaultView);
	}

	public View getView(final View view, String idName, View defaultView) {
		Context context = view.getContext();
		// The view's own context supplies the resources and package name, so no activity is needed
		// here.
		return getView(view, context.getResources().getIdentifier(idName, "id", context.getPackageName()), defaultView);
	}

	@TargetApi(11)
	public Fragment getFragment(Activity activity, int id, Fragment defaultFragment) {
		Fragment result = activity.getFragmentManager().findFragmentById(id);
		return result == null ? defaultFragment : result;
	}

	@TargetApi(11)
	public Fragment getFragment(Fragment fragment, int id, Fragment defaultFragment) {

        Fragment result;

        // getChildFragmentManager exists only from API 17, so older devices search the manager the
        // fragment itself belongs to.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            result = fragment.getChildFragmentManager().findFragmentById(id);
        } else {
            result = fragment.getFragmentManager().findFragmentById(id);
        }




		return result == null ? defaultFragment : result;
	}

	@TargetApi(11)
	public Fragment getFragment(Activity activity, String idName, Fragment defaultFragment) {
		Resources resources = activity.getResources();
		return getFragment(activity, resources.getIdentifier(idName, "id", activity.getPackageName()), defaultFragment);
	}

	@TargetApi(11)
	public Fragment getFragment(Fragment fragment, String idName, Fragment defaultFragment) {
		Resources resources = fragment.getResources();
		// Needs an attached fragment, because the package name is read from getActivity().
		return getFragment(fragment, resources.getIdentifier(idName, "id", fragment.getActivity().getPackageName()), defaultFragment);
	}

	public android.support.v4.app.Fragment getV4Fragment(FragmentActivity activity, int id, android.support.v4.app.Fragment defaultFragment) {
		android.support.v4.app.Fragment result = activity.getSupportFragmentManager().findFragmentById(id);
		return result == null ? defaultFragment : result;
	}

    public android.support.v4.app.Fragment getV4Fragment(android.support.v4.app.Fragment fragment, int id, android.support.v4.app.Fragment defaultFragment) {

        fragment.getChildFragmentManager().findFragmentById(id);

        // The support library provides a child fragment manager on every API level, so no version
        // check is needed here.
        android.support.v4.app.Fragment result = fragment.getChildFragmentManager().findFragmentById(id);




        return result == null ? defaultFragment : result;
    }

	public android.support.v4.app.Fragment getV4Fragment(FragmentActivity activity, String idName, android.support.v4.app.Fragment defaultFragment) {
		Resources resources = activity.getResources();
		return getV4Fragment(activity, resources.getIdentifier(idName, "id", activity.getPackageName()), defaultFragment);
	}

	public android.support.v4.app.Fragment getV4Fragment(android.support.v4.app.Fragment fragment, String idName, android.support.v4.app.Fragment defaultFragment) {
		Resources resources = fragment.getResources();
		// Like the framework variant, this needs the fragment to be attached, since getActivity()
		// supplies the package name.
		return getV4Fragment(fragment, resources.getIdentifier(idName, "id", fragment.getActivity().getPackageName()), defaultFragment);
	}

	/**
	 * Reads a private field of owner, for generated processors that cannot name it directly.
	 */
	@SuppressWarnings("unchecked")
	protected static <V> V getField(Object target, Class<?> owner, String name) {
		try {
			// getDeclaredField finds only fields declared by owner itself, not inherited ones, so
			// owner must be the declaring class.
			java.lang.reflect.Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			// The cast is unchecked; a mismatched V fails only where the caller uses the value.
			return (V) field.get(target);
		} catch (Exception e) {
			// A missing field or an illegal access surfaces as an unchecked exception that wraps
			// the cause.
			throw new RuntimeException(e);
		}
	}

	protected static void setField(Object target, Class<?> owner, String name, Object value) {
		try {
			java.lang.reflect.Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			// For a static field, target is ignored; a value of the wrong type makes set throw,
			// and that error is wrapped below.
			field.set(target, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Calls a private method of owner.
	 */
	protected static void invoke(Object target, Class<?> owner, String name, Class<?>[] types, Object... args) {
		try {
			// types must match the declared parameter types exactly, because getDeclaredMethod
			// looks the method up by exact signature.
			java.lang.reflect.Method method = owner.getDeclaredMethod(name, types);
			method.setAccessible(true);
			// The return value is discarded; an exception thrown inside the method arrives wrapped
			// in InvocationTargetException and then in a RuntimeException.
			method.invoke(target, args);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
