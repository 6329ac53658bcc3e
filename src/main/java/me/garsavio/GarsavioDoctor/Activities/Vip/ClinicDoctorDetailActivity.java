/*
 * Opens a doctor's detail screen: it takes the doctor id and an optional star rating from the
 * launch extras, hides the body, and asks the server for the doctor's details through
 * DoctorDetailCallback.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.ProblemView;
import me.garsavio.GarsavioDoctor.network.operations.DoctorDetailRequest;

public class ClinicDoctorDetailActivity extends CYDoctorNetworkActivity
{

    /**
     * This activity's doctor
     */
    private String doctorId = null;

    @Override
    protected void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);

        setContentView(R.layout.vip_doctor_detail_view);
        Bundle bundle = this.getIntent().getExtras();
        // doctorId stays null when the extra is absent.
        if (bundle.containsKey("doctorId"))
        {
            this.doctorId = bundle.getString("doctorId");
        }

        // The body starts invisible; nothing in this method shows it again.
        findViewById(R.id.body).setVisibility(View.INVISIBLE);

        titleBar.setTitle(getString(R.string.clinic_info));

        ProblemView problemView = new ProblemView(this);
        if (bundle.containsKey("doctorStar")) {
            problemView.setStars(bundle.getDouble("doctorStar"));
        }

        // With an empty or missing id no request is sent.
        if (!TextUtils.isEmpty(this.doctorId))
        {
            this.getRequestManager().sendRequest(new DoctorDetailRequest(this.doctorId, new DoctorDetailCallback(this)));
        }
    }

}
