/*
 * Opens a doctor's home page when a row of the nearby doctor list is tapped. The tapped item is
 * checked to be a NearbyDoctorDetail, and its id and name are passed to ClinicDoctorHomeActivity
 * through NV.o.
 */
package me.garsavio.knowledge.nearby;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.model.network.weboperations.SearchNearbyDoctorOperation.NearbyDoctorDetail;

/**
 * A tap on a doctor opens the doctor's home page.
 */
class DoctorItemClickListener implements AdapterView.OnItemClickListener {

    private final NearbyDoctorsFragment mFragment;

    DoctorItemClickListener(NearbyDoctorsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any other item at the position, including null, fails instanceof, so the tap does
        // nothing.
        if (item instanceof NearbyDoctorDetail) {
            NearbyDoctorDetail doctor = (NearbyDoctorDetail) item;
            // The id goes under the key f4 and the name under f5; the opened screen must read them
            // under those same keys.
            NV.o(mFragment, ClinicDoctorHomeActivity.class, "f4", doctor.mDoctorId, "f5", doctor.mName);
        }
    }
}
