/*
 * Knowledge home screen. On initView it fills a drug promotion image and a banner from the locally
 * stored user data, and its click handlers pass a different activity class to NV.o for each row.
 * The search field is made non-editable in onResume, so tapping it only reaches onClickTxtInput,
 * which passes the search history screen. Missing user data, banner, image source or link leaves
 * the matching view as it is instead of failing.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.AvatarActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.ClinicsListActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.DiseaseListActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.DrugsListActivity;
import me.garsavio.GarsavioDoctor.Activities.Nearby.NearbyTabActivity;
import me.garsavio.GarsavioDoctor.Activities.Search.SearchHistoryActivity;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.Modules.Ehr.Laboratory.LabSelectionActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.BannerImageView;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.e.be;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.fragment_knowledge_home_40)
public class KnowledgeHomeFragment extends CYDoctorFragment {

    @ViewBinding(id = R.id.knowledge_home_iv_drug)
    private WebImageView mDrugImageView;

    @ViewBinding(id = R.id.knowledge_home_iv_banner)
    private BannerImageView mBannerImageView;
    
    /**
     * Each missing piece ends the work early. No user data or no banner shows nothing, and an
     * empty image source skips both the image and the click. An empty link keeps the image but
     * adds no click listener.
     */
    private void showBanner() {
    	me.garsavio.GarsavioDoctor.f.x dataService = me.garsavio.GarsavioDoctor.f.x.getInstance(getActivity());
		me.garsavio.GarsavioDoctor.e.ab userSelf = dataService.getLocalData();
		if (null == userSelf) {
			return;
		}
		be banner = userSelf.getSelfBanner();
		if (null == banner) {
			return;
		}
		
		String src = banner.getImage();
		int width = banner.getWidth();
		int height = banner.getHeight();
		
		if(!TextUtils.isEmpty(src)) {
			mBannerImageView.setImageProperty(src, getActivity(), width, height);
			
			String url = banner.getUrl();
			if (!TextUtils.isEmpty(url)) {
				String vId = banner.getTitle();
				
				// The banner title is handed over as vId together with the link.
				mBannerImageView.setOnClickListener(new s(this, vId, url));
			}
			
		}
    }

    private void showDrugAdImage() {
        // getLocalData can return null; the resulting NullPointerException is caught and printed,
        // which leaves the drug image empty.
        try {
			String url = me.garsavio.GarsavioDoctor.f.x.getInstance(getActivity()).getLocalData().getDrugImage();
			if (!TextUtils.isEmpty(url)) {
			    mDrugImageView.setImageURL(url, getActivity());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    }

    @Override
    protected boolean useDefaultActionBar() {
    	return false;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        
        showDrugAdImage();
        showBanner();
    }

    @Override
	public void onResume() {
		super.onResume();

		// 搜索框不接受输入,点击后跳转到搜索页
		EditText edittext = (EditText) findViewById(R.id.search_bar_edittext);
		// A null key listener makes the EditText reject typed input while it still receives
		// clicks, which the responder below handles.
		edittext.setKeyListener(null);
	}
    
    /**
     * Both the surrounding row and the edit text itself lead to the same screen, so a tap anywhere
     * on the search bar behaves alike.
     */
    @ClickResponder(idStr={"knowledge_home_linearlayout_input", "search_bar_edittext"})
	public void onClickTxtInput(View v) {
    	NV.o(KnowledgeHomeFragment.this, SearchHistoryActivity.class);
    }

	@ClickResponder(idStr = "knowledge_home_relativelayout_drugs")
    public void onClickDrugs(View v) {
        NV.o(this, DrugsListActivity.class);
    }
    
    /**
     * The pharmacy row is bound to NearbyTabActivity.
     */
    @ClickResponder(idStr = "knowledge_home_relativelayout_nearby_pharmacy")
    public void onCLickNearbyPharmacy(View v) {
        NV.o(this, NearbyTabActivity.class);
    }

    @ClickResponder(idStr = "knowledge_home_relativelayout_diseases")
    public void onClickDisease(View v) {
        NV.o(this, DiseaseListActivity.class);
    }

    @ClickResponder(idStr = "knowledge_home_relativelayout_clinics")
    public void onClickClinics(View v) {
        NV.o(this, ClinicsListActivity.class);
    }

    /**
     * The row with the nearby_hospital id is bound to the lab selection screen.
     */
    @ClickResponder(idStr = "knowledge_home_relativelayout_nearby_hospital")
    public void onClickLabReport(View v) {
        NV.o(this, LabSelectionActivity.class);
    }

    @ClickResponder(idStr = "knowledge_home_relativelayout_symptoms")
    public void onClickSymptoms(View v) {
        // The symptoms row is bound to AvatarActivity.
        NV.o(this, AvatarActivity.class);
    }
}
