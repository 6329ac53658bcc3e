/*
 * Hosts the doctor list fragment and an action-bar button that opens the province picker. A
 * province chosen there is stored, shortened for the button label and passed to the fragment,
 * which then reloads. A result of OK from the detail screen closes this screen with OK as well.
 */
package me.garsavio.family.startup.doctors;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.family.R;
import me.garsavio.family.startup.location.LocateProvinceActivity;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(idStr = "activity_pick_online_doctor")
public class OnlineDoctorListActivity extends CYSupportActivity {

    private String mProvience = null;
    private TextView mRightNaviView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.select_private_doctor);
        // This label is replaced at once by updateProvince, which sets the same handler together
        // with the current province text.
        getCYSupportActionBar().setNaviBtn(getString(R.string.select_doctor_location_filter), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClick();
            }
        });
        getCYSupportActionBar().showNaviBtn(true);
        // Needs the fragment from the layout to exist already, and it also starts the first load
        // with a null province.
        updateProvince();
    }

    private void onLocationClick() {
        NV.or(this, 0x402, LocateProvinceActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 0x400) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 0x402) {
            // The picker's choice arrives under the "m6" extra; 0x402 matches the code used in
            // onLocationClick.
            mProvience = data.getStringExtra("m6");
            updateProvince();
        }
    }

    private void updateProvince() {
        getCYSupportActionBar().setNaviBtn(getProvinceShowStr(mProvience), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClick();
            }
        });
        // The cast assumes the layout's online_doc_list_f_content fragment is an
        // OnlineDoctorListFragment.
        OnlineDoctorListFragment fragment = (OnlineDoctorListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.online_doc_list_f_content);
        fragment.setProvince(mProvience);
    }


    private String getProvinceShowStr(String province) {
        // Names longer than three characters keep the first three plus "..", so "Hubei" becomes
        // "Hub..".
        if (TextUtils.isEmpty(province)) return getString(R.string.select_doctor_location_filter);
        else if (province.length() > 3) return province.substring(0, 3) + "..";
        else return province;
    }

}
