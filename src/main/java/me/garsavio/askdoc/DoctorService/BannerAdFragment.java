/*
 * Shows a banner advertisement of a given type in a fragment, with top and bottom divider flags
 * set through arguments. After the views are bound, initView runs init and then hides the banner
 * layout. When a type is set, init sends a FamousDoctorOperation for that type, with an
 * AdOperationCallback that holds this fragment. Static helpers decide from a stored per-type time
 * whether an ad may appear, and getLogName maps each type constant to a display label.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.DoctorService.FamousDoctor.FamousDoctorOperation;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr="banner_ad_fragment_layout")
public class BannerAdFragment extends CYDoctorNetworkFragment {
	/**
	 * Accepted values for mType; getLogName gives each of them its own label.
	 */
	public static final String FAMOUS_DOCTOR="famous_doctor";
	public static final String VOLUNTEER="volunteer";
    public static final String HOSPITAL_HOME = "hospital_home";
    public static final String REGISTER_APPLY = "register_apply";
    public static final String SEARCH_DOCTOR = "search_doctor";

	@IntentArgs(key = "ad_type")
	protected String mType;

    public static final String TOP = "ad_top_divider";
    /**
     * Both divider flags default to true, so the single-argument newInstance leaves them true.
     */
    @IntentArgs(key = TOP)
    protected boolean mTop = true;
    public static final String BOTTOM = "ad_bottom_divider";
    @IntentArgs(key = BOTTOM)
    protected boolean mBottom = true;

    public static BannerAdFragment newInstance(String type) {
        BannerAdFragment fragment = new BannerAdFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static BannerAdFragment newInstance(String type, boolean top, boolean bottom) {
        BannerAdFragment fragment = new BannerAdFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putBoolean(TOP, top);
        args.putBoolean(BOTTOM, bottom);
        fragment.setArguments(args);
        return fragment;
    }

    @ViewBinding(idStr="banner_ad_imageview")
	WebImageView mImageView;
	@ViewBinding(idStr="banner_ad_cancel")
	ImageView mCancel;

    @ViewBinding(idStr = "banner_ad_layout")
    View mLayout;

    @ViewBinding(idStr = "banner_ad_top_divider")
    View mTopDivider;

    @ViewBinding(idStr = "banner_ad_bottom_divider")
    View mBottomDivider;


	@Override
	protected void initView(View view) {
		super.initView(view);

        // An exception from init is printed and swallowed, and the setVisibility call after it is
        // then skipped.
        try {
            init();
            mLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

    private void init() {
        // An empty or null type sends no request.
        if (!TextUtils.isEmpty(mType)) {

        } else {
            return;
        }

        FamousDoctorOperation op = new FamousDoctorOperation(mType, new AdOperationCallback(this));
        // The operation runs on the fragment's scheduler, and its result goes to the callback.
        op.sendOperation(getScheduler());
    }

	
	public static final String TYPE = "ad_type";
	public static final String SP_SUFFIX = "_forbidden_time";




	/**
	 * An ad may show once the current time is past the stored forbidden time. With no stored value
	 * the default of 0 makes this true; a stored time one hour ahead blocks the ad for that hour.
	 */
	public static boolean canShowAd(Context context, String type) {
		long forbiddenTime = (Long) PreferenceUtils.get(context, getKey(type), 0L);
		long now = System.currentTimeMillis();
		if (now > forbiddenTime) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Preference key per type; for example, "famous_doctor" becomes
	 * "famous_doctor_forbidden_time".
	 */
	public static String getKey(String type) {
		return type+SP_SUFFIX;
	}

    /**
     * Unknown or null types fall back to the generic label. equals is called on the constants, so
     * a null mType is allowed.
     */
    final String getLogName () {
        String logName = "Banner广告";
        if (HOSPITAL_HOME.equals(mType)) {
            logName = "首页底部Banner广告";
        } else if (VOLUNTEER.equals(mType)) {
            logName = "今日义诊Banner广告";
        } else if (FAMOUS_DOCTOR.equals(mType)) {
            logName = "名医馆Banner广告";
        } else if (REGISTER_APPLY.equals(mType)) {
            logName = "预约就诊Banner广告";
        } else if (SEARCH_DOCTOR.equals(mType)) {
            logName = "找医生Banner广告";
        }

        return logName;
    }
}
