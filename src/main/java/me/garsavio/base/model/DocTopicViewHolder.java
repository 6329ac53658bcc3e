/*
 * Shows one topic in a list row: setData writes the title, digest, date, counts and optional
 * image, and the doctor's avatar, name, clinic and title. Because holders are reused, each branch
 * sets or clears every view it touches, so a row never keeps values from the previous item. Clicks
 * on avatar and name are wired only when a doctor is present. A topic image bound before layout
 * gets its size in a deferred step.
 */
package me.garsavio.base.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.TopicDetail;

public class DocTopicViewHolder extends G7ViewHolder<TopicDetail> {
	@ViewBinding(idStr = "doc_topic_riv_avatar")
	public RoundedImageView mRivAvatar;

    @ViewBinding(idStr = "doc_topic_tv_name")
	public TextView mTvName;

    @ViewBinding(idStr = "doc_topic_tv_date")
	public TextView mTvDate;

    @ViewBinding(idStr = "doc_topic_tv_title")
	public TextView mTvTitle;

    @ViewBinding(idStr = "doc_topic_tv_content")
	public TextView mTvContent;

    @ViewBinding(idStr = "read_num")
	public TextView mReadNum;

    @ViewBinding(idStr = "approval_num")
	public TextView mApprovalNum;

    @ViewBinding(idStr = "clinic_name")
	public TextView mClinicName;

    @ViewBinding(idStr = "title")
	public TextView mTitle;

	@ViewBinding(idStr = "topic_image")
	public WebImageView mTopicImage;

	@ViewBinding(idStr = "origin_tag")
	public View mOriginTag;

	/**
	 * Every topic uses the same row layout, whatever the entity.
	 */
	@Override
	public int getViewLayout(TopicDetail entity) {
		return AppResources.LayoutRes2.item_doc_topic;
	}

    @Override
    protected void setData(Context context, TopicDetail item) {
		// A null item changes nothing, so the views keep whatever the last bound item set.
		if (item != null) {
			mTvTitle.setText(item.mTitle);
			if (!TextUtils.isEmpty(item.digest)) {
				mTvContent.setVisibility(View.VISIBLE);
				mTvContent.setText(item.digest);
			} else {
				mTvContent.setVisibility(View.GONE);
			}
			mOriginTag.setVisibility(item.mIsOriginal ? View.VISIBLE : View.GONE);
			mTvDate.setText(item.getCreatedDate());

			// Without a doctor, the avatar, name, clinic, title and click listeners are cleared.
			if (item.mClinicDoctor != null) {
				mRivAvatar.setImageURL(item.mClinicDoctor.mAvatar, context);
				mTvName.setText(item.mClinicDoctor.mDoctorName);
			} else {
				mRivAvatar.setImageDrawable(null);
				mTvName.setText("");
			}

			if (TextUtils.isEmpty(item.mImageUrl)) {
				mTopicImage.setVisibility(View.GONE);
			} else {
				mTopicImage.setVisibility(View.VISIBLE);
				mTopicImage.setDefaultResourceId(AppResources.ColorIds.A8);
				mTopicImage.setImageURL(item.mImageUrl, context);
				// Width 0 means the view isn't laid out yet, so post runs the sizing after layout.
				// Once sized, later binds see a nonzero width and skip it.
				if (mTopicImage.getWidth() == 0) {
					mTopicImage.post(new Runnable() {
						@Override
						public void run() {
							applyImageViewSize(mTopicImage);
						}
					});
				}
			}

			mReadNum.setText(context.getString(AppResources.StringRes2.media_read_num, TopicUtils.formatTopicNum(item.mReadNum)));
			mApprovalNum.setText(context.getString(AppResources.StringRes2.media_support_num,
					TopicUtils.formatTopicNum(item.mSupportNum)));

			if (item.mClinicDoctor != null) {
				mClinicName.setText(item.mClinicDoctor.mClinicName);
				mTitle.setText(item.mClinicDoctor.mTitle);
				setDocHomePageListener(mRivAvatar, item.mClinicDoctor.mDoctorId);
				setDocHomePageListener(mTvName, item.mClinicDoctor.mDoctorId);
			} else {
				mClinicName.setText("");
				mTitle.setText("");
				// setOnClickListener makes a view clickable, and clearing the listener does not
				// undo that, so clickable is reset explicitly.
				mRivAvatar.setOnClickListener(null);
				mRivAvatar.setClickable(false);
				mTvName.setOnClickListener(null);
				mTvName.setClickable(false);
			}
		}
	}

	private void applyImageViewSize(ImageView imageView) {
		// The cast requires the image's parent to be a LinearLayout; other params throw
		// ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		// Width 400 gives 360, then height 360 * 9 / 16 = 202 with integer division: a 16:9 box at
		// 90% of the current width.
		lp.width = (int) (imageView.getWidth() * 0.9);
		lp.height = lp.width * 9 / 16;
		imageView.setLayoutParams(lp);
	}

	/**
	 * doctorId is captured when the listener is set, so a rebind must set a new listener to change
	 * it.
	 */
	private void setDocHomePageListener(View view, final String doctorId) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NV.o(
						v.getContext(),
						"me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
						"arg_service_type", "graph",
						"f4", doctorId,
						"k1", "医生动态");
			}
		});
	}
}
