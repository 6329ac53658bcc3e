/*
 * Shows an image message from a ProblemPost inside a bubble-shaped mask, loading a server
 * thumbnail for status 65 posts and a local thumbnail otherwise. initImageLayout binds the post
 * and event bus, picks the mask for the side, loads the picture and makes a tap on the image post
 * a PostRefreshEvent carrying the post.
 */
package me.garsavio.base.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.utils.ImageUrlUtils;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.model.data.ProblemPost;

public class QAImageLayout extends RelativeLayout {
	protected WebImageView mImageView;
	protected ImageView mImageViewMask;
	protected ProblemPost mProblemPost;
	protected List<String> mImageList;
	protected boolean mIsLeftSide = true;
	protected Context mContext;
	protected LayoutInflater mInflater;
	private EventBus mEventBus;
	
	/**
	 * Inflates its own child layout during construction, so both image views exist before any init
	 * call.
	 */
	public QAImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mInflater.inflate(AppResources.LayoutRes2.view_qa_image_layout, this, true);
		mImageView = (WebImageView) findViewById(AppResources.IdRes2.qa_image_view);
		mImageViewMask = (ImageView) findViewById(AppResources.IdRes2.qa_image_view_mask);
	}
	
	public void initImageLayout(ProblemPost problemPost, @NonNull EventBus eventBus) {
		mProblemPost = problemPost;
		mEventBus = eventBus;
		setLeftSide(mProblemPost.mIsLeftMessage);
		displayImageByUri();
		mImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mEventBus.post(new QAEvents.PostRefreshEvent(mProblemPost));
			}
		});
	}
	
	/**
	 * Only the mask overlay changes with the side; the image view itself is styled the same either
	 * way.
	 */
	public void setLeftSide(boolean isLeftSide) {
		mIsLeftSide = isLeftSide;
		mImageViewMask.setBackgroundResource(mIsLeftSide ? 
				AppResources.DrawableRes2.user_image_bubble : AppResources.DrawableRes2.doctor_image_bubble);
	}
		
	/**
	 * The default resource is set first so it shows until an image arrives. Status 65 builds the
	 * media URL and asks ImageUrlUtils for a thumbnail URL to load from the network. Any other
	 * status with a media URI decodes the local file through ImageUtils.getThumb with 300 and 400.
	 * With neither, the default stays.
	 */
	public void displayImageByUri() {
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageView.setDefaultResourceId(AppResources.DrawableRes2.background_default_image);
		if (mProblemPost.status == 65) {
			String mediaImageUrl = NetworkConfig.getMediaImageUrl(mProblemPost.mediaURI);
			String thumbnailUrl = ImageUrlUtils.getInstance().getCommonThumbnailUrl(getContext(), mediaImageUrl);
			mImageView.setImageURL(thumbnailUrl, getContext().getApplicationContext());
		} else if (!TextUtils.isEmpty(mProblemPost.mediaURI)){
			mImageView.setImageBitmap(ImageUtils.getThumb(mProblemPost.mediaURI, 300, 400));
		}
	}

	public void setImageList(List<String> imageList) {
		mImageList = imageList;
	}

}
