/*
 * Shows a pop-up cover image in a borderless dialog. The PopupHomeCover is handed over through
 * newInstance before the dialog is shown. The close button only dismisses. Tapping the image opens
 * CoverDetailActivity with the cover's redirect URL, target type and params, then dismisses.
 * Showing the image and tapping it each log an event. When mCoverInfo is null the image stays
 * empty and has no click handler.
 */
package me.garsavio.GarsavioDoctor.Modules.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.utils.EventTracker;

public class HomeCoverFragment extends DialogFragment {

	private PopupHomeCover mCoverInfo;

	public static HomeCoverFragment newInstance(PopupHomeCover info) {
		HomeCoverFragment fragment = new HomeCoverFragment();
		fragment.setCoverInfo(info);
		return fragment;
	}

	public void setCoverInfo(PopupHomeCover info) {
		this.mCoverInfo = info;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 0 keeps the default theme for the no-title style.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A transparent window background leaves only the inflated layout visible around the
		// image.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View root = inflater.inflate(R.layout.dialog_layout_home_cover, container);

		// 关闭按钮
		root.findViewById(R.id.home_cover_iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		WebImageView bodyImageView = (WebImageView) root.findViewById(R.id.home_cover_wiv_body);
		if (mCoverInfo != null) {
			// Assumes mCoverInfo.data is present whenever mCoverInfo is.
			bodyImageView.setImageURL(mCoverInfo.data.imageUrl, getActivity());
			
			// 统计浮层展示事件
			EventTracker.getInstance(getActivity()).addEvent("HomePagePopupShow");
			
			// This handler is only attached when mCoverInfo is non-null, which is what lets
			// gotoDetail read it without a check.
			bodyImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					gotoDetail();
					dismiss();
				}
			});
		}

		return root;
	}

	// 跳转详情页面
	private void gotoDetail() {
		// With an empty redirect URL nothing opens and no click event is logged, yet the dialog is
		// still dismissed by the caller.
		if(!TextUtils.isEmpty(mCoverInfo.data.redirectUrl)) {
			String params = "";
			if (mCoverInfo.data.targetParam != null) {
				// The target parameter travels as its string form, which CoverDetailActivity
				// parses back from JSON.
				params = mCoverInfo.data.targetParam.toString();
			}
			// The "z4" and "arg_params" keys must match CoverDetailActivity's IntentArgs keys, or
			// the jump on back loses its type and params.
			NV.o(HomeCoverFragment.this, CoverDetailActivity.class, 
					"z5", mCoverInfo.data.redirectUrl,
					"z4", mCoverInfo.data.targetType,
					"arg_params", params,
					"ARG_AUTO_SET_TITLE", true);
			
			EventTracker.getInstance(GarsavioDoctorApp.getAppContext()).addEvent("HomePagePopupClick");
		}
	}

}
