/*
 * Hosts the clinic doctor home screen under the registered URL and passes its doctor id, name and
 * any preloaded detail into the fragment declared in its layout. In parseExtras, a non-empty
 * doctor_id query parameter on the launching URI replaces the id from intent arguments. For
 * example, a launch with doctor_id=42 uses 42 even if f4 carried another id.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_clinic_doctor_home_470)
@URLRegister(url = "garsavio://clinic/doctor/")
public class ClinicDoctorHomeActivity extends CYSupportActivity {

    @IntentArgs(key = "z13")
    protected a_2 mDoctorDetail;
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // The fragment comes from the layout, so findFragmentById returns null if the layout lacks
        // this id, and the calls below would then fail.
        ClinicDoctorHomeFragment f = (ClinicDoctorHomeFragment)getSupportFragmentManager()
                .findFragmentById(R.id.doctor_home_fragment);
        f.setDoctorId(mDoctorId);
        f.setDoctorName(mDoctorName);
        f.mDoctorDetail = mDoctorDetail;
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Uri data = getIntent().getData();
        if (data != null) {
            String id = data.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(id)) {
                mDoctorId = id;
            }
        }
    }
}
