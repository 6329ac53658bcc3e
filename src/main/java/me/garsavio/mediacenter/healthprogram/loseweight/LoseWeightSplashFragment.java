/*
 * Splash page for a program change passed in under z13. The sign of the change picks a badge and a
 * message image, the message text is shown, and a tap anywhere on the page goes to
 * SplashClickListener.
 */
package me.garsavio.mediacenter.healthprogram.loseweight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.mediacenter.MediaCenterIcons;
import me.garsavio.mediacenter.healthprogram.loseweight.data.ProgramChange;

@ContentView(idStr = "fragment_loseweight_splash")
public class LoseWeightSplashFragment extends CYDoctorFragment {
	
	@IntentArgs(key = "z13")
	private ProgramChange mChange;

	@ViewBinding(idStr = "loseweight_splash_textview_msg")
	private TextView mMessageView;

	@ViewBinding(idStr = "loseweight_splash_imageview_msg")
	private ImageView mMessageImage;

	@ViewBinding(idStr = "loseweight_splash_imageview_badge")
	private ImageView mBadgeView;
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		// A positive change gets the good badge and message. Zero and negative share the normal
		// badge, with the bad message only below zero; change must be non-null.
		if (mChange.change.intValue() > 0) {
			mBadgeView.setImageResource(MediaCenterIcons.loseweight_splash_good);
			mMessageImage.setImageResource(MediaCenterIcons.loseweight_splash_msg_good);
		} else {
			mBadgeView.setImageResource(MediaCenterIcons.loseweight_splash_normal);
			if (mChange.change.intValue() < 0) {
				mMessageImage.setImageResource(MediaCenterIcons.loseweight_splash_msg_bad);
			} else {
				mMessageImage.setImageResource(MediaCenterIcons.loseweight_splash_msg_normal);
			}
		}
		
		mMessageView.setText(mChange.msg);
		
		view.setOnClickListener(new SplashClickListener(this));
	}


}
