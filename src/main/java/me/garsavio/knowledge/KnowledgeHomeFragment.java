/*
 * Builds the knowledge home screen. When the view is created it fills the banner from cached local
 * data. Its click handlers pass this fragment and an activity class to NV.o for each tile and for
 * the search bar. On every resume it resets the action bar title, hides the navigation button and
 * makes the search field reject typed input.
 */
package me.garsavio.knowledge;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.knowledge.nearby.NearbyHospitalActivity;
import me.garsavio.knowledge.nearby.NearbyPharmacyActivity;
import me.garsavio.knowledge.search.SearchHistoryActivity;
import me.garsavio.knowledge.widget.BannerImageView;
import me.garsavio.model.data.LocalData;
import me.garsavio.model.data.SelfBanner;
import me.garsavio.model.manager.DataManager;

@ContentView(idStr = "fragment_knowledge_home_40")
public class KnowledgeHomeFragment extends CYDoctorFragment {

	@ViewBinding(idStr = "knowledge_home_iv_banner")
	private BannerImageView mBannerImageView;

	/**
	 * The banner is filled only when the local data, its self banner and a non-empty image URL all
	 * exist; otherwise the view is left as the layout defines it.
	 */
	private void showBanner() {
		LocalData localData = DataManager.getInstance(getActivity()).getLocalData();
		if (localData != null) {
			SelfBanner selfBanner = localData.getSelfBanner();
			if (selfBanner != null) {
				String imageUrl = selfBanner.getImage();
				int imageWidth = selfBanner.getWidth();
				int imageHeight = selfBanner.getHeight();
				if (!TextUtils.isEmpty(imageUrl)) {
					// The width and height are passed through unchecked, so a banner with zero
					// sizes still reaches the view.
					mBannerImageView.setImageProperty(imageUrl,
							getActivity(), imageWidth, imageHeight);
					// A click listener is attached only when the target URL is also non-empty, so
					// an image with no URL gets no listener here.
					final String targetUrl = selfBanner.getUrl();
					if (!TextUtils.isEmpty(targetUrl)) {
						String title = selfBanner.getTitle();
						mBannerImageView.setOnClickListener(new BannerClickListener(this, title, targetUrl));
					}
				}
			}
		}
	}

	private void showDrugAdImage() {
		
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		// show drug ad
		showDrugAdImage();
		// The drug ad step runs first, then the banner, each time the view is built.
		showBanner();
	}

	@ClickResponder(idStr = "knowledge_home_relativelayout_nearby_pharmacy")
	public void onCLickNearbyPharmacy(View v) {
		NV.o(this, NearbyPharmacyActivity.class);
	}

	@ClickResponder(idStr = "knowledge_home_relativelayout_clinics")
	public void onClickClinics(View v) {
		NV.o(this, ClinicsListActivity.class);
	}

	@ClickResponder(idStr = "knowledge_home_relativelayout_diseases")
	public void onClickDisease(View v) {
		NV.o(this, DiseaseListActivity.class);
	}

	@ClickResponder(idStr = "knowledge_home_relativelayout_drugs")
	public void onClickDrugs(View v) {
		NV.o(this, DrugsListActivity.class);
	}

	@ClickResponder(idStr = "knowledge_home_relativelayout_nearby_hospital")
	public void onClickNearbyHospital(View v) {
		NV.o(this, NearbyHospitalActivity.class);
	}

	@ClickResponder(idStr = "knowledge_home_relativelayout_symptoms")
	public void onClickSymptoms(View v) {
		// The symptoms tile is routed to AvatarActivity, not to a symptoms-named class.
		NV.o(this, AvatarActivity.class);
	}

	/**
	 * Both the input container and the edit text inside it are bound to this one handler.
	 */
	@ClickResponder(idStr = { "knowledge_home_linearlayout_input", "search_bar_edittext" })
	public void onClickTxtInput(View v) {
		NV.o(this, SearchHistoryActivity.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.getGarsavioActionBar().setTitle(R.string.knowledge_title);
		// The title and button are set again on each resume rather than once, so they are restored
		// whenever the fragment returns to the front.
		this.getGarsavioActionBar().showNaviBtn(false);
		((EditText)findViewById(R.id.search_bar_edittext)).setKeyListener(null);
	}

	/**
	 * Declines the base class's default action bar; onResume configures the title and the
	 * navigation button itself.
	 */
	@Override
	protected boolean useDefaultActionBar() {
		return false;
	}
}
