/*
 * Lists the doctors of one clinic: reads the clinic number and name from the extras, sets up a
 * DoctorListView whose refresh, load-more and item-click callbacks each hold this activity, and
 * starts the first load. loadDoctors shows the loading state and then sends a DoctorListRequest
 * for clinicNo.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.DoctorListView;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.adapter.DoctorListAdapter;
import me.garsavio.GarsavioDoctor.network.operations.DoctorListRequest;

public class ClinicDoctorListActivity extends CYDoctorNetworkActivity
{
    /**
     * Used when the clinic_no extra is absent, in which case the title is left unchanged as well.
     */
    int clinicNo = 1;
    Bundle extras;
    DoctorListView doctorListView;

    final void loadDoctors() {
        this.doctorListView.setLoadState(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);
        this.getRequestManager().sendRequest(new DoctorListRequest(clinicNo, new DoctorListCallback(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clinic_doctors_view);
        this.extras = this.getIntent().getExtras();
        if (this.extras.containsKey("clinic_no"))
        {
            this.clinicNo = this.extras.getInt("clinic_no");
            this.titleBar.setTitle(this.extras.getString("clinic_name") + "专家列表");
        }

        this.doctorListView = new DoctorListView(this, new DoctorListRefreshCallback(this), new DoctorListLoadMoreCallback(this));
        this.doctorListView.getListView().setOnItemClickListener(new DoctorItemClickListener(this));
        // The adapter is also given clinicNo, so the number must be settled before this line.
        this.doctorListView.getListView().setAdapter(new DoctorListAdapter(this, this.clinicNo));
        this.loadDoctors();
    }

}
