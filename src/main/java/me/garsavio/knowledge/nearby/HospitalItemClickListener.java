/*
 * Turns a tap on a nearby hospital row into a geo: view intent built from the hospital's
 * coordinates and name. If starting that intent fails, the fragment shows the no-map-app toast.
 */
package me.garsavio.knowledge.nearby;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

import me.garsavio.knowledge.R;
import me.garsavio.model.data.nearby.HospitalInfo;

/**
 * A tap on a hospital shows where it is in the phone's map app (a geo: link); without one, a toast
 * says so.
 */
class HospitalItemClickListener implements AdapterView.OnItemClickListener {

    private final NearbyHospitalFragment mFragment;

    HospitalItemClickListener(NearbyHospitalFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Non-hospital items, and null, end the tap with nothing shown.
        if (!(item instanceof HospitalInfo)) {
            return;
        }
        HospitalInfo hospital = (HospitalInfo) item;
        // Locale.US keeps a dot as the decimal mark whatever the phone's language, so the link
        // parses. For example, latitude 30.5 and longitude 114.25 become geo:30.500000,114.250000,
        // followed by ?q= and the URL-encoded name, so spaces and non-ASCII characters survive.
        String data = String.format(Locale.US, "geo:%.6f,%.6f?q=%s", hospital.getLatitude(),
                hospital.getLongitude(), Uri.encode(hospital.getName()));
        // With no app that handles geo: links, startActivity throws ActivityNotFoundException.
        // Catching Exception turns that failure, and any other failure here, into the same toast.
        try {
            mFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
        } catch (Exception e) {
            mFragment.showToast(R.string.no_map_app);
        }
    }
}
