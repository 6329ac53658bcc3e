/*
 * Binds UserInfoActivity to its layout. It reports the layout id, attaches click listeners that
 * forward to the activity's three row handlers, and then assigns the activity's view fields. It
 * sits in the same package because those fields are package-private and the handlers are
 * protected.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class UserInfoActivity$$Processor<T extends UserInfoActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(T target, Context context) {
		return R.layout.activity_user_info;
	}

	@Override
	protected void bindViewsInternal(final T target) {
		// views
		View view = getView(target, R.id.mytask_ll_photo, null);
		// A row that is missing from the layout is skipped and gets no listener.
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					target.onPhotoClicked(v);
				}
			});
		}
		view = getView(target, R.id.mytask_ll_name, null);
		if (view != null) {

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					target.onSetNameClicked(v);
				}
			});
		}

		view = getView(target, R.id.mytask_ll_phone, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					target.onBindPhoneClicked(v);
				}
			});
		}

		target.mIvPhoto = (RoundedImageView) getView(target, R.id.mytask_iv_photo, target.mIvPhoto);
		target.mTvName = (TextView) getView(target, R.id.mytask_tv_name, target.mTvName);
		// The phone row is both the click target bound above and the mVPhone field that onResume
		// disables once a phone is bound.
		target.mVPhone = getView(target, R.id.mytask_ll_phone, target.mVPhone);
		target.mTvPhone = (TextView) getView(target, R.id.mytask_tv_phone, target.mTvPhone);

		target.mTvOpenId = (TextView) getView(target, R.id.mytask_tv_open_id, target.mTvOpenId);
	}
}
