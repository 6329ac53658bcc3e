/*
 * Shows one media channel as a list fed by MediaChannelListModel, with a header that depends on
 * the isHot flag. Launch arguments fill the IntentArgs fields. initView registers a view holder
 * per item type string or class, inflates the header, configures the list and starts the model
 * load. renderData redraws the header from the model's banners and community info: hot channels
 * get a looping auto-scrolling banner pager with dots, others a single banner plus a community
 * block with post rows. Item clicks send news and post entries to detail screens, and ad holders
 * can ask for their row's removal.
 */
package me.garsavio.media.main;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.live.LiveNavigation;
import me.garsavio.live.model.LiveItem;
import me.garsavio.live.view.LiveItemViewHolder;
import me.garsavio.media.MediaResources.ColorRes2;
import me.garsavio.media.MediaResources.DimenRes2;
import me.garsavio.media.MediaResources.IdRes2;
import me.garsavio.media.MediaResources.LayoutRes2;
import me.garsavio.media.MediaResources.StringRes2;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.main.viewholder.AmateurItemViewHolder;
import me.garsavio.media.main.viewholder.BannerViewHolder;
import me.garsavio.media.main.viewholder.MultiTopicItemHolder;
import me.garsavio.media.main.viewholder.NewsAdChannelViewHolder;
import me.garsavio.media.main.viewholder.NewsAdViewHolder;
import me.garsavio.media.main.viewholder.NewsChannelViewHolder;
import me.garsavio.media.main.viewholder.NewsViewHolder;
import me.garsavio.media.main.viewholder.PostViewHolder;
import me.garsavio.media.main.viewholder.SpecialViewHolder;
import me.garsavio.media.main.viewholder.TopicItemViewHolder;
import me.garsavio.media.main.viewholder.VideoSegmentItemHolder;
import me.garsavio.media.model.data.BannerInfo;
import me.garsavio.media.model.data.CommunityPostList;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.media.model.data.NewsAdItem;
import me.garsavio.media.model.data.PostInfo;
import me.garsavio.media.model.MediaChannelListModel;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.CYAutoScrollViewPager;
import me.garsavio.widget.widget.GuideDotView;

public class MediaListFragment extends Data4G7ListModelFragment implements
		AdapterView.OnItemClickListener {


	/**
	 * Filled from the "h3" launch argument by the companion processor and passed to
	 * MediaChannelListModel in initView.
	 */
	@IntentArgs(key = "h3")
	public String mChannelId;
	/**
	 * Keeps this initializer value when the extras lack "h4", because the processor reads with the
	 * current value as default.
	 */
	@IntentArgs(key = "h4")
	public String mChannelName = "未知频道";
	/**
	 * When false, initView sets the list divider height to 0.
	 */
	@IntentArgs(key = "has_divide")
	public boolean mHasDivide = true;

	/**
	 * Selects the hot variants throughout: news and ad holders, the header layout, and
	 * updateHotHeader instead of updateNormalHeader in renderData.
	 */
	protected @IntentArgs(key = "is_hot")
	boolean isHot = false;

	/**
	 * Inflated once in initView; whichever header holder renderData uses binds against this same
	 * view.
	 */
	private View mHeaderView;

	public class HotHeaderViewHolder {

		@ViewBinding(idStr = "media_hot_list_layout")
		public View container;

		@ViewBinding(idStr = "media_hot_list_viewpager")
		public CYAutoScrollViewPager viewPager;

		@ViewBinding(idStr = "media_hot_list_dot")
		public GuideDotView dot;

	}

	public class NormalHeaderViewHolder {

		@ViewBinding(idStr = "cell_media_textview_title")
		public TextView title;

		@ViewBinding(idStr = "cell_media_webimageview_image")
		public WebImageView image;

		@ViewBinding(idStr = "media_list_layout_community")
		public View communityContainer;

		@ViewBinding(idStr = "media_list_imageview_community_icon")
		public WebImageView communityIcon;

		@ViewBinding(idStr = "media_list_textview_community_name")
		public TextView communityName;

		@ViewBinding(idStr = "media_list_textview_post_num")
		public TextView postNum;

		@ViewBinding(idStr = "media_list_textview_post_container")
		public LinearLayout postContainer;

		@ViewBinding(idStr = "cell_media_banner")
		public View banner;
	}

	/**
	 * Both holders are created lazily by the header update methods and stay null until then, which
	 * the lifecycle methods check.
	 */
	private NormalHeaderViewHolder mNormalHolder;
	private HotHeaderViewHolder mHotHolder;
	private MediaChannelListModel mMediaListModel;

	@Override
	public void onResume() {
		super.onResume();
		// Auto scroll restarts on resume only when the pager reports cycling, while onPause stops
		// it whenever the holder exists.
		if (mHotHolder != null && mHotHolder.viewPager.isCycle()) {
			mHotHolder.viewPager.startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mHotHolder != null) {
			mHotHolder.viewPager.stopAutoScroll();
		}
	}

	@Override
	protected void initView(View containerView) {

		super.initView(containerView);

		G7BaseAdapter g7BaseAdapter = new G7BaseAdapter(getActivity());

		// A MediaItem is keyed by its type string, so the addHolder keys below must match
		// MediaItem.type values; any other object is keyed by its canonical class name, and null
		// by null.
		g7BaseAdapter.setHolderKeyGenerator(new G7BaseAdapter.HolderKeyGenerator() {
			@Override
			public String getHolderKey(Object obj) {
				if (obj instanceof MediaItem) {
					return ((MediaItem) obj).type;
				}
				return obj != null ? obj.getClass().getCanonicalName() : null;
			}
		});

		// Hot channels render news rows with the channel variant of the news holder.
		Class newsHolderCallback = isHot ? NewsChannelViewHolder.class : NewsViewHolder.class;
		g7BaseAdapter.addHolder("news", MediaItem.class, newsHolderCallback);
		g7BaseAdapter.addHolder("post", MediaItem.class, PostViewHolder.class);
		g7BaseAdapter.addHolder("amateur", MediaItem.class, AmateurItemViewHolder.class);
		g7BaseAdapter.addHolder("topic", MediaItem.class, TopicItemViewHolder.class);
		g7BaseAdapter.addHolder("topic_4", MediaItem.class, MultiTopicItemHolder.class);
		g7BaseAdapter.addHolder("video_segment", MediaItem.class, VideoSegmentItemHolder.class);
		g7BaseAdapter.addHolder("special", MediaItem.class, SpecialViewHolder.class);
		g7BaseAdapter.addHolder("ad_banner", MediaItem.class, BannerViewHolder.class);
		// LiveItem is registered by class, not by a type string, so it falls under the
		// canonical-name branch of the key generator.
		g7BaseAdapter.setHolderForObject(LiveItem.class, LiveItemViewHolder.class);

        // 若是热门频道，广告使用另外的样式
        Class clazz = isHot? NewsAdChannelViewHolder.class : NewsAdViewHolder.class;

		// The listener is passed as an extra argument typed as OnNoAdListener; an ad holder that
		// finds no ad reports its position so deleteAdItem can drop that row.
		g7BaseAdapter.setHolderForObject(NewsAdItem.class, clazz,
				new Class[]{NewsAdViewHolder.OnNoAdListener.class},
				new Object[]{new NewsAdViewHolder.OnNoAdListener() {
					@Override
					public void onNoAd(int position) {
						deleteAdItem(position);
					}
				}});

		// Passing the list as parent with attachToRoot false lets inflation resolve layout params
		// without attaching the view; it is added through addHeader below.
		mHeaderView = LayoutInflater.from(getActivity()).inflate(
				isHot? LayoutRes2.header_media_hot_list :LayoutRes2.header_media_list, getListView(), false);

		g7BaseAdapter.addHeader(mHeaderView);

		getListView().setHeaderDividersEnabled(false);
		getListView().setOnItemClickListener(this);

		// The cast assumes the list sits in a RelativeLayout, or it throws ClassCastException; the
		// -1 top margin lifts the list by one pixel.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getListView().getLayoutParams();
		lp.topMargin = -1;
		getListView().setLayoutParams(lp);

		if (!mHasDivide) {
			getListView().setDividerHeight(0);
		}

		setListAdapter(g7BaseAdapter);

		getListView().setAutoLoadMore(true);
		mMediaListModel = new MediaChannelListModel(getActivity(),
				mChannelId, mChannelName);

		setModel(mMediaListModel);

		// The listener is registered before loadData so status changes from this first load reach
		// the fragment; mMediaListModel must exist before renderData reads it.
		mMediaListModel.setOnModelStatusChangedListener(this);
		mMediaListModel.loadData();
	}

	/**
	 * Removes the NewsAdItem at a model list index. The bounds check and the type check guard
	 * against the list having changed since the holder captured the position; if either fails,
	 * nothing happens.
	 */
	private void deleteAdItem(int position) {
        List items = getModel().getDataAsList();
        if (items != null && items.size() > position) {
            final Object item = items.get(position);
            if (item instanceof NewsAdItem) {
                // Posting defers the change to a later pass of the UI thread, outside the holder
                // callback that reported the missing ad.
                getListView().post(new Runnable() {
                    @Override
                    public void run() {
                       // Removal is by object, not index, so the right ad still goes if the list
                       // shifted before this ran; the adapter is then rebuilt as a single group
                       // with an empty name from the remaining items.
                       items.remove(item);
                        G7BaseAdapter adapter = getListAdapter();
                        adapter.clearItems();
                        adapter.addGroup(items, "");
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

	@Override
	protected void renderData() {
		super.renderData();

		if (isHot) {
			updateHotHeader(mMediaListModel.getBannerList());
		} else {
			updateNormalHeader(mMediaListModel.getBannerList(), mMediaListModel.getCommunityInfo());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The position counts header rows, so the item comes from the adapter view rather than
		// from the model list.
		Object obj = adapterView.getItemAtPosition(i);
		if (obj instanceof LiveItem) {
			LiveItem liveItem = (LiveItem) obj;
			// Live items go straight to the live screen with the lecture's live type and ids;
			// lectureInfo must be non-null.
			LiveNavigation.gotoLiveActivity(this.getActivity(), liveItem.lectureInfo.liveType, liveItem.id, liveItem.lectureInfo.id);
		}else if (obj instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) obj;
            boolean isNews = TextUtils.equals(mediaItem.type, "news");
            boolean isPost = TextUtils.equals(mediaItem.type, "post");
            // Only news and post rows navigate; other types and rows with no content are ignored,
            // and only the first content entry's id is used.
            if (!isNews && !isPost) {
                return;
            }
            if (mediaItem.contentList == null || mediaItem.contentList.isEmpty()) {
                return;
            }
            FeedItem feed = mediaItem.contentList.get(0);

            // The logged position is the list position minus 2; for example, a click at position 5
            // is logged as "3".
            EventTracker.createBuilder()
                    .event("NewsListClick")
                    .append("tab_name", mediaItem.getChannelName())
                    .clickPosition(String.valueOf(i - 2))
                    .build(getContext());

            if (isNews) {
                
                NV.o(getContext(), NewsDetailActivity.class,
                        "z0", feed.id, "IS_SHOW_CIRCLE_LOADING", false);
            } else if ((isPost)) {
                String eventName;
                // The post's position field picks which tracking event fires before the post
                // opens.
                if ("position_hot".equals(mediaItem.position)) {
                    eventName = "TalkHotCommunityPost";
                } else {
                    eventName = "TalkChanneHotCommunityPost";
                }
                EventTracker.createBuilder().event(eventName).build(getContext());

                NV.o(getContext(),
                        CommunityPostDetailActivity.class,
                        "post_id", feed.id);
            }
        }

	}

	/**
	 * Builds the hot holder: binds it through the processor, then sets the three fields again from
	 * mHeaderView by id, so mHeaderView must already be inflated by initView.
	 */
	private void initHotHeader() {
		mHotHolder = new HotHeaderViewHolder();
		GeneralProcessor hotProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(HotHeaderViewHolder.class);
		hotProcessor.bindViews(mHotHolder, mHeaderView);

		mHotHolder.viewPager = (CYAutoScrollViewPager) mHeaderView.findViewById(IdRes2.media_hot_list_viewpager);
		mHotHolder.container = mHeaderView.findViewById(IdRes2.media_hot_list_layout);
		mHotHolder.dot = (GuideDotView) mHeaderView.findViewById(IdRes2.media_hot_list_dot);

		mHeaderPagerAdapter = new HeaderPagerAdapter(getActivity());

		// Sizes the pager height from a 750 by 320 proportion.
		ImageUtils.adjustHeight(mHotHolder.viewPager, 750, 320);

		mHotHolder.viewPager.setAdapter(mHeaderPagerAdapter);
		mHotHolder.viewPager.setInterval(2000);
		mHotHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// Real pages start at index 1, so the dot index is the mapped page minus one: page
				// 1 lights dot 0, and edge page 0 lights dot getRealLast() - 1.
				mHotHolder.dot.setPosition(getLoopPosition() - 1);
                mHeaderPagerAdapter.uploadShowUrls(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// Once a swipe settles, an edge page is swapped for its real counterpart without
				// animation, which keeps the loop seamless; other pages map to themselves.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					mHotHolder.viewPager.setCurrentItem(getLoopPosition(), false);
				}
			}

			// Maps the looping pager's edge pages back onto the real first/last item
			private int getLoopPosition() {
				int currentPosition = mHotHolder.viewPager.getCurrentItem();
				if (currentPosition == 0) {
					currentPosition = mHeaderPagerAdapter.getRealLast();
				} else if (currentPosition == mHeaderPagerAdapter.getCount() - 1) {
					currentPosition = mHeaderPagerAdapter.getRealFirst();
				}
				return currentPosition;
			}
		});
	}

	private HeaderPagerAdapter mHeaderPagerAdapter;

	/**
	 * Builds the hot header on first use, then either hides pager and dots for a null or empty
	 * list or shows them, loads the banners and starts scrolling.
	 */
	private void updateHotHeader(ArrayList<BannerInfo> banners) {

		if (mHotHolder == null) {
			initHotHeader();
		}

		if (banners == null || banners.isEmpty()) {
			mHotHolder.viewPager.setVisibility(View.GONE);
			mHotHolder.dot.setVisibility(View.GONE);
			return;
		}

		mHotHolder.viewPager.setVisibility(View.VISIBLE);
		mHotHolder.dot.setVisibility(View.VISIBLE);

		mHeaderPagerAdapter.setBannerInfos(banners);

		// One banner stays on page 0; with more, page 1 is the first real banner, since
		// getLoopPosition treats page 0 as the last one.
		mHotHolder.viewPager.setCurrentItem(banners.size() == 1 ? 0 : 1);

		mHotHolder.viewPager.startAutoScroll();
		
		setDot(banners.size());

	}

	/**
	 * Returns early when detached, leaving the dots as updateHotHeader set them; zero or one
	 * banner hides the dots.
	 */
	private void setDot(int dotNum) {
		
		if (getActivity() == null) {
			return;
		}
		
		if (dotNum <= 1) {
			mHotHolder.dot.setVisibility(View.GONE);
			return;
		}
		
		int width = AppUtils.dpToPx(getAppContext(), 8);
		int margin = AppUtils.dpToPx(getAppContext(), 3);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width, 1.0F);
		params.setMargins(margin, 0, margin, 0);

		mHotHolder.dot.setSelectedColor(ColorRes2.A9);
		mHotHolder.dot.setUnSelectedColor(ColorRes2.half_transparent_white);
		mHotHolder.dot.setVisibility(View.VISIBLE);
		mHotHolder.dot.setDotNum(dotNum);

		ViewGroup.LayoutParams lp = mHotHolder.dot.getLayoutParams();

		// The dot strip is 15dp wide per dot; for example, 4 banners give 60dp converted to
		// pixels.
		lp.width = AppUtils.dpToPx(getAppContext(), 15 * dotNum);
		mHotHolder.dot.setLayoutParams(lp);
		mHotHolder.dot.invalidate();
		
	}

	/**
	 * Skips all work when the fragment is detached or its activity is finishing, since the image
	 * load and inflation below use the activity.
	 */
	private void updateNormalHeader(ArrayList<BannerInfo> banners, final CommunityPostList communityPost) {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// The holder is bound once against mHeaderView and reused on later renders.
		if (mNormalHolder == null) {
			mNormalHolder = new NormalHeaderViewHolder();
			GeneralProcessor normalProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(NormalHeaderViewHolder.class);
			normalProcessor.bindViews(mNormalHolder, mHeaderView);
		}

		if (banners != null && banners.size() > 0) {
			// Only the first banner is shown; a tap on its image logs an event and hands the
			// banner to MediaBannerUtils.
			final BannerInfo bannerInfo = banners.get(0);
			mNormalHolder.banner.setVisibility(View.VISIBLE);
			mNormalHolder.title.setText(bannerInfo.description);

			ImageUtils.adjustHeight(mNormalHolder.banner, 750, 320);

			GlideApp.with(activity).load(bannerInfo.image).into(mNormalHolder.image);

			mNormalHolder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventTracker.getInstance(getAppContext()).addEvent("TalkChannelBanner");
					MediaBannerUtils.onBannerClick(getActivity(), bannerInfo);
				}
			});
		} else {
			mNormalHolder.banner.setVisibility(View.GONE);
		}

		// The community block needs a non-empty name; otherwise both the block and the post rows
		// are hidden.
		if (communityPost != null && !TextUtils.isEmpty(communityPost.name)) {

			mNormalHolder.communityContainer.setVisibility(View.VISIBLE);
			mNormalHolder.communityIcon.setImageURL(communityPost.icon, getActivity());
			mNormalHolder.communityName.setText(communityPost.name);
			mNormalHolder.postNum.setText(String.format("帖子%d 进入社区", communityPost.postNum));
			mNormalHolder.communityContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the community page with a path built from the community id; for
					// example, id 12 gives "/community/wap/channel/12/".
					NV.o(
							MediaListFragment.this,
							CommunityDetailWapActivity.class,
							"ARG_AUTO_SET_TITLE", true,
							"z5", String.format("/community/wap/channel/%s/", communityPost.id),
							"IS_SHOW_CIRCLE_LOADING", false);
				}
			});

			// Old rows are removed only when there is at least one post to add; then every post is
			// inflated anew.
			if (communityPost.postInfo != null && communityPost.postInfo.size() > 0) {
				mNormalHolder.postContainer.removeAllViews();
				int len = communityPost.postInfo.size();
				for (int i = 0; i < len; i++) {
					final PostInfo postItem = communityPost.postInfo.get(i);
					// Index and id are copied into finals so each row's listeners keep their own
					// values.
					final int position = i;
					final int postId = postItem.id;
					View v = LayoutInflater.from(activity).inflate(LayoutRes2.header_media_post_item, null);

					TextView commentNum = (TextView) v.findViewById(IdRes2.media_list_textview_comment_num);

					commentNum.setText(getResources().getString(StringRes2.post_comment_num, postItem.commentNum));
					// Taps on the comment count go through the overridable onReplyClick, while
					// taps on the title open the post directly.
					commentNum.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MediaListFragment.this.onReplyClick(communityPost, position);
						}

					});
					TextView postTitle = (TextView) v.findViewById(IdRes2.media_list_textview_post);
					postTitle.setText(postItem.title);

					postTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							NV.o(
									getActivity(),
									CommunityPostDetailActivity.class,
									"post_id", postId);
						}
					});

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.leftMargin = (int)getResources().getDimension(DimenRes2.margin15);
					mNormalHolder.postContainer.addView(v, params);

					View lineView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.line_diver, null);
					LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lineParams.leftMargin = (int)getResources().getDimension(DimenRes2.margin15);

					// Each post row is followed by a divider indented by margin15, except the
					// last, whose divider spans the full width.
					if (position == len - 1) {
						lineParams.leftMargin = 0;
					}

					mNormalHolder.postContainer.addView(lineView, lineParams);
				}
			}
			mNormalHolder.postContainer.setVisibility(View.VISIBLE);

		} else {
			mNormalHolder.communityContainer.setVisibility(View.GONE);
			mNormalHolder.postContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks the post up by index when the tap happens, so postInfo must still hold that index;
	 * subclasses can override the reply handling.
	 */
	protected void onReplyClick(CommunityPostList communityPost, int position) {
		NV.o(
				getActivity(),
				CommunityPostDetailActivity.class,
				"post_id", communityPost.postInfo.get(position).id);
	}
}
