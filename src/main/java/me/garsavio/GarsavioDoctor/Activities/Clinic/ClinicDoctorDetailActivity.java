/*
 * Screen that loads a doctor's certification details by id and fills the avatar, name, title,
 * hospital and a list of extra info rows. onContinueCreate sets the title and sends the detail
 * request; the handler attached to that request is given this activity. setDoctorInfo rebuilds the
 * extra info section from scratch each time it is called.
 */
package me.garsavio.GarsavioDoctor.Activities.Clinic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.m.b.ak;
import me.garsavio.GarsavioDoctor.m.b.al;
import me.garsavio.GarsavioDoctor.m.b.am;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_doctor_detail)
@URLRegister(url = "garsavio://clinic/doctor/detail/")
public class ClinicDoctorDetailActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.doctor_detail_webimageview_avatar)
    private WebImageView mAvatarView;

    @ViewBinding(id = R.id.doctor_detail_textview_name)
    private TextView mNameView;

    @ViewBinding(id = R.id.doctor_detail_textview_title)
    private TextView mTitleView;

    @ViewBinding(id = R.id.doctor_detail_textview_hospital)
    private TextView mHospitalView;

    @ViewBinding(id = R.id.doctor_detail_layout_extra_info)
    protected ViewGroup mExtraInfoLayout;

    /**
     * Read from the intent extra "f4"; when it is empty, no request is sent and the views keep
     * their layout defaults.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId = null;
    
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("认证信息");
        loadDoctorDetail();
    }
    
    /**
     * Inflates one name/value row without a parent; the divider is hidden for the first row only,
     * so rows are separated but nothing sits above the first.
     */
    private View inflateExtraInfoView(am item, boolean showDivider) {        
        View extraInfoView = getLayoutInflater().inflate(R.layout.layout_doc_detail_extra_info_item, null);
        View dividerView = extraInfoView.findViewById(R.id.doctordetail_view_extra_info_divider);
        TextView extraInfoNameView = (TextView)extraInfoView.findViewById(R.id.doctordetail_textview_extra_info_name);
        TextView extraInfoValueView = (TextView)extraInfoView.findViewById(R.id.doctordetail_textview_extra_info_value);

        dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        extraInfoNameView.setText(item.name);
        extraInfoValueView.setText(item.value);

        return extraInfoView;
    }
    
	/**
	 * Expects at least one extra info entry, since the first is read with get(0) before the loop
	 * covers the rest.
	 */
	protected void setDoctorInfo(al doctorDetail) {
        mAvatarView.setNeedEncrypt(false);
		mAvatarView.setImageURL(doctorDetail.image, getApplicationContext());
		mNameView.setText(doctorDetail.name);
		mTitleView.setText(doctorDetail.levelTitle);
		mHospitalView.setText(doctorDetail.hospital);
		// Clearing first keeps rows from piling up if the details are set more than once.
		mExtraInfoLayout.removeAllViews();
		View view = inflateExtraInfoView(doctorDetail.extraInfos.get(0), false);
		mExtraInfoLayout.addView(view);
		for (int i = 1; i < doctorDetail.extraInfos.size(); ++i) {
		    view = inflateExtraInfoView(doctorDetail.extraInfos.get(i), true);
		    mExtraInfoLayout.addView(view);
		}
	}
	
    /**
     * The request carries the doctor id and a handler that is given this activity.
     */
    private void loadDoctorDetail() {
        if (!TextUtils.isEmpty(mDoctorId)) {
            getScheduler().sendOperation(new ak(mDoctorId, new a_2(this)));
        }
    }
}
