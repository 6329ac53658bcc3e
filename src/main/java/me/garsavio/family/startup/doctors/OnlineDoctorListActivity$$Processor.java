/*
 * Supplies activity_pick_online_doctor as the layout for OnlineDoctorListActivity, matching the
 * idStr on its @ContentView annotation.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;

public class OnlineDoctorListActivity$$Processor<T extends me.garsavio.family.startup.doctors.OnlineDoctorListActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context ctx) {
        return me.garsavio.family.R.layout.activity_pick_online_doctor;
    }
}
