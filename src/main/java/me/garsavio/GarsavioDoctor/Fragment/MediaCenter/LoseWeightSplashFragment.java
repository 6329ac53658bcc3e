/*
 * Splash shown over the ranking. It picks badge and message images from the sign of
 * mChange.change, shows mChange.msg, and hands any tap on the whole view to DismissClickListener.
 */
package me.garsavio.GarsavioDoctor.Fragment.MediaCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.LoseWeightChange;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_loseweight_splash)
public class LoseWeightSplashFragment extends CYDoctorFragment {

	@ViewBinding(id = R.id.loseweight_splash_imageview_badge)
	private ImageView mBadgeView;

	@ViewBinding(id = R.id.loseweight_splash_imageview_msg)
	private ImageView mMessageImage;

	@ViewBinding(id = R.id.loseweight_splash_textview_msg)
	private TextView mMessageView;

	/**
	 * Must be supplied: initView dereferences both it and its change value.
	 */
	@IntentArgs(key = "z13")
	private LoseWeightChange mChange;

	@Override
	protected void initView(View contentView) {
		super.initView(contentView);

		// Change 2 shows the good badge and message. Change -1 shows the normal badge with the bad
		// message. Change 0 shows the normal badge with the normal message.
		if (mChange.change.intValue() > 0) { // 减肥
			mBadgeView.setImageResource(R.drawable.loseweight_splash_good);
			mMessageImage.setImageResource(R.drawable.loseweight_splash_msg_good);
		} else {
			mBadgeView.setImageResource(R.drawable.loseweight_splash_normal);
			if (mChange.change.intValue() < 0) { // 增加
				mMessageImage.setImageResource(R.drawable.loseweight_splash_msg_bad);
			} else { // 保持
				mMessageImage.setImageResource(R.drawable.loseweight_splash_msg_normal);
			}
		}
		mMessageView.setText(mChange.msg);
		contentView.setOnClickListener(new DismissClickListener(this));
	}

}
