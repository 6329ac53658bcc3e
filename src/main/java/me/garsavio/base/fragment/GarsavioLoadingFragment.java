/*
 * Overlay fragment showing one of three states over its own layout: loading (spinner plus hint),
 * error (icon plus hint, with an optional tap to retry) or empty (icon plus hint). Each state call
 * first shows the fragment through a transaction, then sets the bound views directly.
 * showEmpty(false) hides the fragment. The views are bound from the ContentView layout through
 * ViewBinding fields. The default hints are read in onCreate, so the overloads without text need
 * onCreate to have run.
 */
package me.garsavio.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.base.AppResources.StringRes2;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "loading_view")
public class GarsavioLoadingFragment extends G7Fragment {

	@ViewBinding(idStr = "loading_tip")
	protected TextView mLoadingHint;

	@ViewBinding(idStr = "loading_progress")
    protected ProgressBar mLoadingProgress;

	@ViewBinding(idStr = "loading_fail")
    protected ImageView mLoadingFail;
	
	private String mDefaultErrorHint;
	private String mDefaultEmptyHint;
	/**
	 * Checked when showError runs. If it is null then, the error view stays untappable even if a
	 * callback is set later. Otherwise a tap calls whichever callback is current.
	 */
	private RetryCallback mCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mDefaultErrorHint = getString(StringRes2.default_network_error);
        mDefaultEmptyHint = getString(StringRes2.no_content);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setCallback(RetryCallback callback) {
		mCallback = callback;
	}
	
	public void show() {
        // show and hide go through a committed transaction, which runs later. The view changes
        // made by the state methods take effect at once.
        getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
	}
	
	public void hide() {
        getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
	}
	
	public void showLoading(String loaderHint) {
		show();
		mLoadingProgress.setVisibility(View.VISIBLE);
		mLoadingFail.setVisibility(View.GONE);
		mLoadingHint.setText(loaderHint);
		
		// Clears a retry listener left by an earlier error state.
		getView().setOnClickListener(null);
	}
	
	public void showLoading() {
		showLoading(getString(StringRes2.default_loading_tip));
	}
	
	public void showError(String errorHint, int iconId) {
		show();
		mLoadingProgress.setVisibility(View.GONE);
		mLoadingHint.setText(errorHint);
		mLoadingFail.setVisibility(View.VISIBLE);
		mLoadingFail.setImageResource(iconId);
		
		if (mCallback != null) {
			getView().setOnClickListener(new View.OnClickListener() {
	
				@Override
                public void onClick(View v) {
					mCallback.onRetryClicked();
				}
			});
		} else {
			getView().setOnClickListener(null);
		}
	}
	
	public void showError(String errorHint) {
		showError(errorHint, 0);
	}
	
	public void showError(int iconId) {
		showError(mDefaultErrorHint, iconId);
	}
	
	public void showError() {
		showError(mDefaultErrorHint);
	}
	
	/**
	 * Reuses the failure image view for the empty icon. The empty state is never tappable.
	 */
	public void showEmpty(boolean empty, String emptyHint, int iconId) {
		if (empty) {
			show();
			mLoadingProgress.setVisibility(View.GONE);
			mLoadingHint.setText(emptyHint);
			mLoadingFail.setVisibility(View.VISIBLE);
			mLoadingFail.setImageResource(iconId);
			
			getView().setOnClickListener(null);
		} else {
			hide();
		}
	}
	
	public void showEmpty(boolean empty, String emptyHint) {
		showEmpty(empty, emptyHint, 0);
	}
	
	public void showEmpty(boolean empty, int iconId) {
		showEmpty(empty, mDefaultEmptyHint, iconId);
	}
	
	public void showEmpty(boolean empty) {
		showEmpty(empty, mDefaultEmptyHint, 0);
	}

	public interface RetryCallback {

		void onRetryClicked();
	}
}
