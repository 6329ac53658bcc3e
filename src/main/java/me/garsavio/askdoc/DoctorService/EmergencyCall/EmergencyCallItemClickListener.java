/*
 * Reacts to a tap on the emergency call list by handing the tapped call to NV.o, together with the
 * fragment, the detail activity class and the key "z13".
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.model.data.emergency.EmergencyCall;

/**
 * A call of the list opens its detail.
 */
class EmergencyCallItemClickListener implements AdapterView.OnItemClickListener {
    private final EmergencyCallsFragment mFragment;

    EmergencyCallItemClickListener(EmergencyCallsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The instanceof check skips any row whose item is not an EmergencyCall, including a null
        // item.
        if (item instanceof EmergencyCall) {
            NV.o(mFragment, EmergencyCallDetailActivity.class, "z13", item);
        }
    }
}
