/*
 * Turns a tap on a nearby pharmacy row into a geo: view intent built from the pharmacy's point and
 * name. If starting that intent fails, the fragment shows the no-map-app toast.
 */
package me.garsavio.knowledge.nearby;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

import me.garsavio.knowledge.R;
import me.garsavio.model.data.nearby.SogouPharmacy;

/**
 * A tap on a pharmacy shows where it is in the phone's map app (a geo: link); without one, a toast
 * says so.
 */
class PharmacyItemClickListener implements AdapterView.OnItemClickListener {

    private final NearbyPharmacyFragment mFragment;

    PharmacyItemClickListener(NearbyPharmacyFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Anything that is not a pharmacy, and a pharmacy with no point, ends the tap here, so no
        // link is ever built without coordinates.
        if (!(item instanceof SogouPharmacy) || ((SogouPharmacy) item).getPoint() == null) {
            return;
        }
        SogouPharmacy pharmacy = (SogouPharmacy) item;
        // Locale.US keeps a dot as the decimal mark whatever the phone's language. Six decimals
        // turn 30.5 into 30.500000, and the name is URL-encoded so spaces and non-ASCII characters
        // survive in the query.
        String data = String.format(Locale.US, "geo:%.6f,%.6f?q=%s", pharmacy.getPoint().getLatitude(),
                pharmacy.getPoint().getLongitude(), Uri.encode(pharmacy.getName()));
        // With no app that handles geo: links, startActivity throws ActivityNotFoundException.
        // That failure, and any other, becomes the same toast.
        try {
            mFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
        } catch (Exception e) {
            mFragment.showToast(R.string.no_map_app);
        }
    }
}
