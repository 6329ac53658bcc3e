/*
 * Connects a LiveIntroFragment to its layout and its launch arguments for the V4FragmentProcessor
 * base. layoutResource names the layout to inflate. bindViewsInternal first wires three click
 * targets back to the fragment's handler methods, then fills every view field from the inflated
 * content view. parseExtrasInternal copies the argument bundle into the fragment's argument
 * fields. The ids and keys here mirror the ViewBinding, ClickResponder and IntentArgs annotations
 * on LiveIntroFragment, so renaming an id, key or field on one side needs the same change on the
 * other.
 */
package me.garsavio.live;

public class LiveIntroFragment$$Processor<T extends me.garsavio.live.LiveIntroFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

  @Override
  protected int layoutResource(final T target, final android.content.Context context) {
    // This is the same layout the fragment's ContentView annotation names, and every IdRes2 id in
    // bindViewsInternal is looked up inside the view inflated from it.
    return AppResources.LayoutRes2.fragment_live_intro;
  }

  @Override
  protected void bindViewsInternal(final T target, final android.view.View contentView) {
    // Click wiring passes null as the third argument and attaches a listener only when the lookup
    // yields a view, so a layout without this id leaves the handler unconnected instead of
    // throwing.
    android.view.View adView = getView(contentView, AppResources.IdRes2.live_intro_iv_ad, null);
    if (adView != null) {
      adView.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onAddClick(view);
        }
      });
    }
    // The listener hands the clicked title section itself to onMoreDetailClick, which reads that
    // view's tag to decide whether to expand or collapse.
    android.view.View titleSectionView = getView(contentView, AppResources.IdRes2.live_introduction_detail_title_section, null);
    if (titleSectionView != null) {
      titleSectionView.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onMoreDetailClick(view);
        }
      });
    }
    // onCommentClick only acts when the loaded detail carries a comment URL, so this listener can
    // fire with no effect before data arrives.
    android.view.View commentView = getView(contentView, AppResources.IdRes2.live_comment, null);
    if (commentView != null) {
      commentView.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onCommentClick(view);
        }
      });
    }
    // Each field assignment passes the field's current value as the third argument. Each cast must
    // match the widget class the layout declares for that id, or binding throws
    // ClassCastException.
    target.mPartnerInfoLayout = (android.view.ViewGroup)getView(contentView, AppResources.IdRes2.live_intro_layout_partner_info, target.mPartnerInfoLayout);
    target.mPartner1CountView = (android.widget.TextView)getView(contentView, AppResources.IdRes2.live_intro_tv_partner_1_count, target.mPartner1CountView);
    target.mPartner1NameView = (android.widget.TextView)getView(contentView, AppResources.IdRes2.live_intro_tv_partner_1_name, target.mPartner1NameView);
    target.mPartner2CountView = (android.widget.TextView)getView(contentView, AppResources.IdRes2.live_intro_tv_partner_2_count, target.mPartner2CountView);
    target.mPartner2NameView = (android.widget.TextView)getView(contentView, AppResources.IdRes2.live_intro_tv_partner_2_name, target.mPartner2NameView);
    target.mPartner3CountView = (android.widget.TextView)getView(contentView, AppResources.IdRes2.live_intro_tv_partner_3_count, target.mPartner3CountView);
    target.mPartner3NameView = (android.widget.TextView)getView(contentView, AppResources.IdRes2.live_intro_tv_partner_3_name, target.mPartner3NameView);
    // The ad id is looked up twice: once above for its click listener, and again here for the
    // WebImageView field that refreshView loads the ad image into.
    target.mAdView = (me.garsavio.base.image.WebImageView)getView(contentView, AppResources.IdRes2.live_intro_iv_ad, target.mAdView);
    target.mCommentContainer = getView(contentView, AppResources.IdRes2.live_comment, target.mCommentContainer);
    target.mScrollView = (android.widget.ScrollView)getView(contentView, AppResources.IdRes2.live_introduction_scrollview, target.mScrollView);
    target.mLiveDetailTitleView = (android.widget.TextView)getView(contentView, AppResources.IdRes2.live_introduction_detail_title_content, target.mLiveDetailTitleView);
    target.mLiveDetailTitleIcon = (android.widget.ImageView)getView(contentView, AppResources.IdRes2.live_introduction_detail_title_icon, target.mLiveDetailTitleIcon);
    target.mLiveDetailTitleTip = getView(contentView, AppResources.IdRes2.live_introduction_detail_title_tip, target.mLiveDetailTitleTip);
    target.mDetailTitleSection = getView(contentView, AppResources.IdRes2.live_introduction_detail_title_section, target.mDetailTitleSection);
    target.mLiveDetailHtmlView = (me.garsavio.widget.widget.HTML5WebView2)getView(contentView, AppResources.IdRes2.live_introduction_webview, target.mLiveDetailHtmlView);
    target.mVideoSegmentsSection = (android.view.ViewGroup)getView(contentView, AppResources.IdRes2.live_intro_layout_video_segments_section, target.mVideoSegmentsSection);
    target.mVideoSegmentsLayout = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.live_intro_layout_video_segments, target.mVideoSegmentsLayout);
    target.mNewsSection = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.live_intro_layout_news_section, target.mNewsSection);
    target.mNewsContainer = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.live_intro_layout_news_container, target.mNewsContainer);
    target.mNewsMore = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.live_intro_news_more, target.mNewsMore);
    target.mDoctorSection = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.live_intro_layout_doctor_section, target.mDoctorSection);
    target.mDoctorContainer = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.live_intro_layout_doctor_container, target.mDoctorContainer);
    target.mSpeakerSection = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.live_intro_layout_speaker_section, target.mSpeakerSection);
    target.mSpeakerContainer = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.live_intro_layout_speaker_container, target.mSpeakerContainer);
    // The loading container, error image and empty image bound here are toggled by the fragment's
    // setStatus, which hides this content view whenever the loading container is visible.
    target.mContentView = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.refresh_layout, target.mContentView);
    target.mLoadingContainerView = (android.widget.LinearLayout)getView(contentView, AppResources.IdRes2.refreshable_layout_loading, target.mLoadingContainerView);
    target.mErrorView = (android.widget.ImageView)getView(contentView, AppResources.IdRes2.cy_iv_error, target.mErrorView);
    target.mEmptyView = (android.widget.ImageView)getView(contentView, AppResources.IdRes2.cy_iv_empty, target.mEmptyView);
    target.mLiveVideoSegScroll = (android.widget.HorizontalScrollView)getView(contentView, AppResources.IdRes2.live_intro_video_scroll, target.mLiveVideoSegScroll);
  }

  @Override
  protected void parseExtrasInternal(final T target, final android.os.Bundle arguments) {
    // A missing bundle leaves all four argument fields at whatever values they already hold.
    if (arguments == null) return;
    // Each read passes the field's current value as the default, and Bundle returns that default
    // when the key is absent, so only keys present in the arguments overwrite a field.
    target.mRoomId = arguments.getString("ARG_LIVE_ROOM_ID", target.mRoomId);
    target.mLectureID = arguments.getString("ARG_LIVE_LECTURE_ID", target.mLectureID);
    target.mTitle = arguments.getString("d5", target.mTitle);
    // getBoolean falls back the same way, to the current value, which is false unless something
    // set it earlier.
    target.mHistoryLecture = arguments.getBoolean("ARG_LIVE_HISTORY_LECTURE", target.mHistoryLecture);
  }
}
