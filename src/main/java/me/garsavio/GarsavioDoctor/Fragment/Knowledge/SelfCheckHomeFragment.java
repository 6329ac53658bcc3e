/*
 * Builds the self-check home page: a fixed list of five entries, a search box that opens the
 * search history page, and an optional ad banner. The entries are drawn from three index-aligned
 * arrays of titles, subtitles and icons, together with a matching array of click listeners. The
 * banner is shown only when local data holds a banner with an image and the time stored in the
 * "self_check_ad" preferences has passed. The banner check runs again on every resume.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.knowledge.search.SearchHistoryActivity;
import me.garsavio.model.data.LocalData;
import me.garsavio.model.data.SelfBanner;
import me.garsavio.model.datamanager.LocalDataManager;

@ContentView(id = R.layout.fragment_self_check_home)
public class SelfCheckHomeFragment extends CYDoctorFragment {

	/**
	 * The preference key holds the epoch-millisecond time before which the banner stays hidden;
	 * the default of 0 means the banner is allowed.
	 */
	public static final String SF_FORBIDDEN_TIME = "sf_forbidden_time";

	@ViewBinding(id = R.id.self_check_layout_ad)
	View mAdLayout;
	@ViewBinding(id = R.id.self_check_container_ll)
	private LinearLayout mContainer;
	@ViewBinding(id = R.id.self_check_imageview_ad_banner)
	private WebImageView mWebImageView;
	@ViewBinding(id = R.id.self_check_imageview_cancel_ad)
	private ImageView mCancelIcon;

	/**
	 * Titles, subtitles and icons share the same index order (symptom, disease, lab report, drug,
	 * nearby), and all three must have the same length as the listener array built in initView.
	 */
	private int[] mTitles = { R.string.symptom_self_check,
			R.string.disease_lib, R.string.lab_report, R.string.drug_lib,
			R.string.nearby };

	private int[] mSubTitles = { R.string.symptoms_self_check_subtitle,
			R.string.disease_lib_subtitle, R.string.lab_report_subtitile,
			R.string.drug_lib_subtitle, R.string.nearby_subtitle };

	private int[] mIcons = { R.drawable.self_item_symptoms_icon,
			R.drawable.self_item_disease_icon,
			R.drawable.self_item_labreport_icon,
			R.drawable.self_item_drug_icon, R.drawable.self_item_nearby_icon };

	private OnClickListener mSymptomListener = new SymptomClickListener(this);
	private OnClickListener mDiseaseListener = new DiseaseClickListener(this);
	private OnClickListener mDrugListener = new DrugClickListener(this);
	private OnClickListener mNearbyListener = new NearbyClickListener(this);
	private OnClickListener mLabReportListener = new LabReportClickListener(
			this);

	/**
	 * Returns true only when the current time is past the stored forbidden time. It compares
	 * against the value read before any update. If the stored time lies further ahead than now
	 * plus getXTime minutes, it is pulled back to that point. For example, with getXTime 10 and a
	 * stored time one hour ahead, the stored time becomes now plus 600000 ms and the call returns
	 * false; a later call returns true once those ten minutes have passed.
	 */
	private boolean canShowAd(SelfBanner selfBanner) {

		SharedPreferences sp = getActivity().getSharedPreferences(
				"self_check_ad", Context.MODE_PRIVATE);
		long forbiddenTime = sp.getLong(SF_FORBIDDEN_TIME, 0);
		long now = System.currentTimeMillis();

		if (now + 60 * selfBanner.getXTime() * 1000 < forbiddenTime) {
			sp.edit()
					.putLong(SF_FORBIDDEN_TIME,
							now + 60 * selfBanner.getXTime() * 1000).commit();
		}

		return now > forbiddenTime ? true : false;

	}

	/**
	 * The ad layout is hidden when local data or its banner is missing, when the banner is still
	 * blocked, or when the image URL is empty. Otherwise the image is loaded and the click and
	 * close listeners are attached.
	 */
	private void initAdBanner() {

		LocalData localData = LocalDataManager
				.getInstance(getActivity()).getLocalData();

		if (localData != null && localData.getSelfBanner() != null) {

			SelfBanner adImage = localData.getSelfBanner();

			if (canShowAd(adImage) && !TextUtils.isEmpty(adImage.getImage())) {
				mWebImageView
						.setImageDownloadSuccessListener(new AdImageLoadListener(
								this));
				mWebImageView.setImageURL(adImage.getImage(), getActivity());

				mWebImageView.setOnClickListener(new AdClickListener(this,
						adImage));

				mCancelIcon.setOnClickListener(new AdCancelClickListener(this,
						adImage));

			} else {
				mAdLayout.setVisibility(View.GONE);
			}

		} else {
			mAdLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		// This order puts lab report before drug to match mTitles, so it differs from the order in
		// which the listener fields are declared.
		OnClickListener[] listeners = new OnClickListener[] {
				mSymptomListener, mDiseaseListener, mLabReportListener,
				mDrugListener, mNearbyListener };
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Items are added in array order, so index 0 appears at the top of the container.
		for (int i = 0; i < mTitles.length; i++) {
			View itemView = inflater.inflate(R.layout.cell_self_check_item,
					null);
			itemView.setOnClickListener(listeners[i]);

			// The first item hides its divider and the last item's divider is recoloured. For the
			// five entries, only items 1 to 4 show a divider, and item 4 gets the stroke colour.
			if (i == 0) {
				itemView.findViewById(R.id.self_item_divider).setVisibility(
						View.GONE);
			}

			((TextView) itemView.findViewById(R.id.self_item_title_tv))
					.setText(mTitles[i]);
			((TextView) itemView.findViewById(R.id.self_item_subtitle_tv))
					.setText(mSubTitles[i]);
			((ImageView) itemView.findViewById(R.id.self_item_icon_iv))
					.setImageResource(mIcons[i]);

			if (i == mTitles.length - 1) {
				itemView.findViewById(R.id.self_item_divider).setBackgroundColor(getResources().getColor(R.color.stroke_default));
			}

			mContainer.addView(itemView);
		}

	}

	@ClickResponder(id = R.id.self_check_search_et)
	protected void onClickSearchEdit(View v) {
		UsageInfoUploadService.recordUsageInfo("diagnose", "search", "click");
		NV.o(this, SearchHistoryActivity.class);

	}

	@Override
	public void onResume() {
		super.onResume();

		EditText editText = (EditText) findViewById(R.id.self_check_search_et);
		// the search box takes no typing; a click opens the search page
		editText.setKeyListener(null);

		// The banner is checked again on each resume, so a banner that has been blocked can
		// reappear once its forbidden time has passed.
		initAdBanner();

	}

}
