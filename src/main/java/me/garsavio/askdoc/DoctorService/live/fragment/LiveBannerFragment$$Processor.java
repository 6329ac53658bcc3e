/*
 * Generates the glue that builds the live banner fragment's screen: it resolves the layout by its
 * resource name, attaches click listeners, and fills the fragment's view fields. Each view is
 * looked up by its string id name in the package's resources. bindViewsInternal attaches the four
 * click listeners first and then assigns the ten view fields. Each listener only forwards the
 * click to the matching handler on the fragment instance it was given.
 */
package me.garsavio.askdoc.DoctorService.live.fragment;

import android.content.Context;
import android.view.View;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveBannerFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment> extends V4FragmentProcessor<T> {

  @Override
  protected int layoutResource(T t, Context context) {
    // The layout is resolved by name at runtime through getIdentifier, so renaming
    // fragment_live_banner breaks the lookup rather than the build.
    return t.getResources().getIdentifier("fragment_live_banner", "layout", context.getPackageName());
  }

  @Override
  protected void bindViewsInternal(T t, View rootView) {
    View view;

    // Listeners are attached before the fields are assigned. The back, share, detail and switch
    // views therefore get a listener even though the same views are bound again to fields below.
    view = getView(rootView, "live_banner_actionbar_back_arrow", null);
    if(view != null) view.setOnClickListener(new BackClickListener(this, t));

    view = getView(rootView, "live_banner_actionbar_share", null);
    if(view != null) view.setOnClickListener(new ShareClickListener(this, t));

    view = getView(rootView, "live_banner_actionbar_detail", null);
    if(view != null) view.setOnClickListener(new DetailClickListener(this, t));

    view = getView(rootView, "live_banner_tip_switch", null);
    if(view != null) view.setOnClickListener(new SwitchClickListener(this, t));

    // Each field lookup passes the field's current value as the third argument, while the listener
    // lookups above pass null. The casts must match the widget types in the layout, or a
    // ClassCastException is thrown here.
    t.mLiveBannerActionBar = (android.widget.RelativeLayout) getView(rootView, "live_banner_actionbar", t.mLiveBannerActionBar);
    t.mBackButton = (android.widget.ImageView) getView(rootView, "live_banner_actionbar_back_arrow", t.mBackButton);
    t.mActionBarTitle = (android.widget.TextView) getView(rootView, "live_banner_actionbar_title", t.mActionBarTitle);
    t.mIntroductionButton = (android.widget.TextView) getView(rootView, "live_banner_actionbar_detail", t.mIntroductionButton);
    t.mShareButton = (android.widget.ImageView) getView(rootView, "live_banner_actionbar_share", t.mShareButton);
    t.mBgImage = (me.garsavio.base.image.WebImageView) getView(rootView, "live_banner_backgroud_image", t.mBgImage);
    t.mBottomTipLayout = (android.widget.RelativeLayout) getView(rootView, "live_banner_tip_layout", t.mBottomTipLayout);
    t.mTipStatus = (android.widget.TextView) getView(rootView, "live_banner_tip_status", t.mTipStatus);
    t.mSwitch = (android.widget.TextView) getView(rootView, "live_banner_tip_switch", t.mSwitch);
    t.mPeopleNumber = (android.widget.TextView) getView(rootView, "live_banner_tip_people_number", t.mPeopleNumber);
  }

  /**
   * Sends a click on the back arrow to the fragment's onBackClick, passing the clicked view along.
   */
  public static class BackClickListener implements View.OnClickListener {

    private me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment$$Processor processor;
    private me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment fragment;

    public BackClickListener(LiveBannerFragment$$Processor processor, LiveBannerFragment fragment) {
      this.processor = processor;
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      this.fragment.onBackClick(p0);
    }

  }

  /**
   * Sends a click on the share icon to the fragment's onShareClick.
   */
  public static class ShareClickListener implements View.OnClickListener {

    private me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment$$Processor processor;
    private me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment fragment;

    public ShareClickListener(LiveBannerFragment$$Processor processor, LiveBannerFragment fragment) {
      this.processor = processor;
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      this.fragment.onShareClick(p0);
    }

  }

  /**
   * Sends a click on the detail text to the fragment's onDetailClick.
   */
  public static class DetailClickListener implements View.OnClickListener {

    private me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment$$Processor processor;
    private me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment fragment;

    public DetailClickListener(LiveBannerFragment$$Processor processor, LiveBannerFragment fragment) {
      this.processor = processor;
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      this.fragment.onDetailClick(p0);
    }

  }

  /**
   * Sends a click on the tip switch to the fragment's onSwitchClick.
   */
  public static class SwitchClickListener implements View.OnClickListener {

    private me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment$$Processor processor;
    private me.garsavio.askdoc.DoctorService.live.fragment.LiveBannerFragment fragment;

    public SwitchClickListener(LiveBannerFragment$$Processor processor, LiveBannerFragment fragment) {
      this.processor = processor;
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      this.fragment.onSwitchClick(p0);
    }

  }

}
