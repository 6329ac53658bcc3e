/*
 * A base Fragment that, unless onNeedG7Processor says otherwise, looks up a V4FragmentProcessor
 * for the concrete subclass. That processor parses arguments into the fragment, creates a
 * broadcast receiver in onCreate, and creates and binds the root view. The root view is held
 * weakly and handed back on later onCreateView calls while it is still reachable. Permission calls
 * go to a G7BaseDelegate built in onAttach, so they need the fragment attached first. The toast,
 * dialog and context helpers likewise need getActivity() to be non-null.
 */
package me.garsavio.G7Annotation.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.base.G7BaseDelegate;
import me.garsavio.G7Annotation.base.PermissionInterface;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/*
 * Fragment基类
 */
public class G7Fragment extends Fragment implements PermissionInterface {
	
	public static final String ACTION_ON_VIEW_CREATED = "action_on_view_created";
	
	private boolean mViewInited = false;
	private V4FragmentProcessor mFragmentProcessor = null;
	private BroadcastReceiver mBroadcastReceiver = null;
	private G7BaseDelegate mG7BaseDelegate = null;
	/**
	 * Held weakly so the cache alone does not keep the view alive; once it is collected, get()
	 * returns null and onCreateView builds a new view.
	 */
	private WeakReference<View> mContentView = new WeakReference<View>(null);
	
	public V4FragmentProcessor getFragmentProcessor() {
		// Lazy and cached: when onNeedG7Processor returns false this returns null on every call,
		// and a null lookup result is tried again on the next call.
		if (mFragmentProcessor == null && onNeedG7Processor()) {
			mFragmentProcessor = (V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass());
		}
		return mFragmentProcessor;
	}
	
	protected void cacheContentView(View fragmentView) {
		mContentView = new WeakReference<View>(fragmentView);
	}
	
	protected View getCachedContentView() {
		return mContentView.get();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Created here, so requestPermissions and onRequestPermissionsResult throw a
		// NullPointerException if reached before the first onAttach.
		mG7BaseDelegate = new G7BaseDelegate(activity, this);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		V4FragmentProcessor fragmentProcessor = getFragmentProcessor();
		if (fragmentProcessor != null) {
			// Parses again from whatever Bundle the fragment holds at this point.
			fragmentProcessor.parseExtras(this, getArguments());
			mBroadcastReceiver = fragmentProcessor.createBroadcastReceiver(this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			// The receiver the processor created is unregistered and dropped, so a fragment
			// created again gets a fresh one from onCreate.
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		if (mContentView.get() != null) {
			// 复用缓存的View前先将其从原父View中移除
			ViewGroup viewGroup = (ViewGroup) mContentView.get().getParent();
			if (viewGroup != null) { 
				// Only the cached view is removed; its siblings stay in that parent.
				viewGroup.removeView(mContentView.get());
			}
			return mContentView.get();
		} else {
			V4FragmentProcessor fragmentProcessor = getFragmentProcessor();
			if (fragmentProcessor != null) {
				// With a processor present onCacheView is never consulted; the view is cached
				// before binding so initView and later calls see the same object.
				view = fragmentProcessor.createView(this, inflater, container);
				cacheContentView(view);
				initView(mContentView.get());
				return mContentView.get();
			}
			// Without a processor a subclass supplies its view here; null falls through to the
			// default Fragment view.
			view = onCacheView(inflater, container, savedInstanceState);
			if (view != null) {
				cacheContentView(view);
				initView(mContentView.get());
				return mContentView.get();
			}
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Returning a view makes it cached and reused just like a processor-made one.
	 */
	public View onCacheView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// Parsing here fills the fragment's fields as soon as arguments are set, before any
		// onCreate.
		V4FragmentProcessor fragmentProcessor = getFragmentProcessor();
		if (fragmentProcessor != null) {
			fragmentProcessor.parseExtras(this, args);
		}
	}
	
	/**
	 * 初始化View对象，绑定注解中声明的View
	 */
	protected void initView(View view) {
		V4FragmentProcessor fragmentProcessor = getFragmentProcessor();
		if (fragmentProcessor != null) {
			fragmentProcessor.bindViews(this, view);
		}
	}
	
	/**
	 * 显示提示消息(toast)
	 */
	protected void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}
	
	protected void showToast(String text, int duration) {
		Toast.makeText(getActivity(), text, duration).show();
	}
	
	protected void showToast(int textResId) {
		showToast(getString(textResId));
	}
	
	protected void showToast(int textResId, int duration) {
		showToast(getString(textResId), duration);
	}
	
	/**
	 * 显示Dialog
	 */
	public void showDialog(DialogFragment dialog) {
		// Uses the dialog's class name as tag, so dismissDialog needs that name to find it.
		showDialog(dialog, dialog.getClass().getName());
	}
	
	public void showDialog(DialogFragment dialog, final String tag) {
		try {
			// If the state was already saved, show fails with IllegalStateException, which is only
			// printed, and the dialog does not appear.
			dialog.show(getActivity().getSupportFragmentManager(), tag);
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 以允许状态丢失的方式显示Dialog
	 */
	public void showDialogAllowingStateLoss(DialogFragment dialog,final String tag){
		FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
		ft.add(dialog,tag);
		ft.commitAllowingStateLoss();
	}

	/** 显示加载框 */
	public void showDialog(String title, final String tag) {
		// Pairs with dismissDialog(tag): the same tag finds this progress dialog again.
		showDialog(new ProgressDialogFragment().setTitle(title), tag);
	}

	public void showDialog(int resId, final String tag) {
		showDialog(getString(resId), tag);
	}

	/** 销毁加载框 */
	public void dismissDialog(String tag) {
		// Does nothing when no fragment has this tag.
		DialogFragment dialog = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
		if (dialog != null) {
			try {
				dialog.dismissAllowingStateLoss();
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 在Fragment的根View中根据id寻找View
	 */
	public View findViewById(int id) {
		// getView() is null before onCreateView returns and after onDestroyView, so this only
		// works in between.
		return getView().findViewById(id);
	}
	
	/**
	 * 获取Application级别的context
	 */
	public Context getAppContext() {
		return getActivity().getApplicationContext();
	}
	
	@Override
	public boolean requestPermissions(int requestCode, String... permissions) {
		return mG7BaseDelegate.requestPermissions(requestCode, permissions);
	}

	@Override
	public boolean requestPermissions(int requestCode, boolean rationale, String... permissions) {
		return mG7BaseDelegate.requestPermissions(requestCode, rationale, permissions);
	}
	
	@Override
	public void onPermission(int requestCode,boolean b1,
			boolean b2,String[] s) {
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
		mG7BaseDelegate.onRequestPermissionsResult(requestCode, permissions, grantedResults);
	}
	
	/**
	 * Fragment根据条件决定是否需要处理g7anno的代码
	 */
	protected boolean onNeedG7Processor() {
		// Returning false makes getFragmentProcessor return null. That skips argument parsing,
		// receiver creation and view binding, and leaves onCreateView to onCacheView.
		return true;
	}
}
