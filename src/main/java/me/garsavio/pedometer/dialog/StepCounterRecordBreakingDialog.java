/*
 * Shows a centered dialog for a new daily step record. It reads today's step count from
 * PedometerManager, prints it, draws it on a PedometerArcView and offers to share a screenshot of
 * the content area. onCreateView binds views, fills them and stores today's date in preferences as
 * the record dialog's shown date. setData only hands over the host activity and must be called
 * before showing.
 */
package me.garsavio.pedometer.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.sns.SNSSimpleDialogFragment;
import me.garsavio.library.image.ImageUtils;
import me.garsavio.library.utils.DateUtils;
import me.garsavio.library.utils.ScreenShotUtils;
import me.garsavio.pedometer.IdRes;
import me.garsavio.pedometer.LayoutRes;
import me.garsavio.pedometer.manager.PedometerManager;
import me.garsavio.pedometer.widget.PedometerArcView;

public class StepCounterRecordBreakingDialog extends SNSSimpleDialogFragment {

	@ViewBinding(idStr = "step_counter_record_dauarcview")
	protected PedometerArcView mArcView;

	@ViewBinding(idStr = "step_counter_record_text_view_steps")
	protected TextView mStepText;

	@ViewBinding(idStr = "stepcounter_record_layout_share")
	private View mLayoutShare;

	@ViewBinding(idStr = "step_counter_record_relativelayout_content")
	protected View mContentLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getDialog().getWindow().setGravity(Gravity.CENTER);

		View root = inflater.inflate(LayoutRes.dialog_step_counter_record_breaking, container);
		ViewBinder.bindView(root, this);
		ClickUtils.p(root, this);

		initViews();

		PreferenceUtils.setTo(getActivity(),
				"StepCounterManager", "me.garsavio.model.app.PK.KEY_STEP_COUNTER_RECORD_SHOWN_DATE",
				DateUtils.getServerStrYMD(Calendar.getInstance()));

		return root;
	}

	protected void initViews() {
		// Today is keyed by the server-format year-month-day string, the same form stored as the
		// shown-date preference.
		int step = PedometerManager.sharedInstance().getStep(DateUtils.getServerStrYMD(Calendar.getInstance()));
		mStepText.setText(String.valueOf(step));
		// map today's steps onto the arc's index scale
		mArcView.setIndexProcess((step + 69) * 72 / 5000);
		// The view is redrawn so the new index shows without waiting for another layout pass.
		mArcView.invalidate();
	}

	public void setData(FragmentActivity parent) {
		setActivity(parent);
	}

	@ClickResponder(idStr = "step_counter_record_image_view_close")
	public void close(View v) {
		dismiss();
	}

	@ClickResponder(idStr = {"dialog_dau_share_wx", "dialog_dau_share_wx_timeline", "dialog_dau_share_weibo", "dialog_dau_share_qq"})
	public void share(View v) {
		// The share buttons are hidden only while the screenshot is taken, so the shared image has
		// no controls.
		mLayoutShare.setVisibility(View.GONE);

		Bitmap bm = ScreenShotUtils.takeScreenShot(mActivity, mContentLayout);

		mLayoutShare.setVisibility(View.VISIBLE);

		String shareImagePath = ImageUtils.savePic(bm);
		String description = "";

		String shareContent = "今天步行数创新高了 #健步助手# ";

		// The first two targets get the bitmap with empty texts. The other two also get the fixed
		// record text, and the last one gets the saved image path instead of the bitmap.
		if (v.getId() == IdRes.dialog_dau_share_wx) {
			setWeixinPlatform("", description, bm, "");
			shareToWeixin();
		} else if (v.getId() == IdRes.dialog_dau_share_wx_timeline) {
			setFriendsPlatform("", description, bm, "");
			shareToFriends();
		} else if (v.getId() == IdRes.dialog_dau_share_weibo) {
			setWeiboPlatform(shareContent, bm);
			shareToWeibo();
		} else if (v.getId() == IdRes.dialog_dau_share_qq) {
			setQZonePlatform(shareContent, "", null, null, shareImagePath);
			shareToQZone();
		}
	}
}
