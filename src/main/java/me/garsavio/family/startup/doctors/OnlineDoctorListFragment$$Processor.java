/*
 * Supplies fragment_online_doctor_list as the layout for OnlineDoctorListFragment, the same name
 * its @ContentView annotation gives.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;

public class OnlineDoctorListFragment$$Processor<T extends me.garsavio.family.startup.doctors.OnlineDoctorListFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context ctx) {
        return me.garsavio.family.R.layout.fragment_online_doctor_list;
    }
}
