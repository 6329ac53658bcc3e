/*
 * Receives converted coordinates for the fragment's pharmacy list, sets each pharmacy's distance
 * from the current location fix, sorts a copy of the list and passes it to the wrapped list
 * callback. A failure, or a success with no data, goes to that callback's failure path instead.
 * Coordinates are matched to pharmacies by index, so they must arrive in the same order as
 * mPharmacyList.
 */
package me.garsavio.knowledge.nearby;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garsavio.GarsavioDoctor.Modules.X86.BaiduCoordConvertOperation.BaiduCoord;
import me.garsavio.model.data.nearby.SogouPharmacy;
import me.garsavio.model.network.NetworkOperation;

/**
 * Gets the pharmacies' converted points (in the order they were sent), sets each pharmacy's distance
 * from the location fix, and hands the list, nearest first, to the list's own callback.
 */
class PharmacyConvertCallback implements NetworkOperation.OperationCallback {

    private final NearbyPharmacyFragment mFragment;
    private final NetworkOperation.OperationCallback mListCallback;

    PharmacyConvertCallback(NearbyPharmacyFragment fragment, NetworkOperation.OperationCallback listCallback) {
        mFragment = fragment;
        mListCallback = listCallback;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        // A missing result is reported as a failure with a null exception, so the list callback
        // has a single failure path to handle.
        if (result == null || result.getData() == null) {
            mListCallback.operationExecutedFailed(op, null);
            return;
        }
        // Only the List part of this cast is checked at run time; an element of another type fails
        // when coords.get(i) is assigned below.
        List<BaiduCoord> coords = (List<BaiduCoord>) result.getData();
        // The copy lets the fragment's own list keep its order while the sorted list goes out. The
        // pharmacy objects are shared, though, so the distances set below appear in both lists.
        ArrayList<SogouPharmacy> pharmacies = new ArrayList<SogouPharmacy>(mFragment.mPharmacyList);
        // The loop stops at the shorter list. For example, 5 pharmacies and 3 points give
        // distances to the first 3 only, and the last 2 keep whatever distance they had.
        for (int i = 0; i < pharmacies.size() && i < coords.size(); i++) {
            BaiduCoord coord = coords.get(i);
            // The point's y is passed first and its x second, followed by the fix's latitude and
            // then its longitude, so y is taken as latitude and x as longitude.
            pharmacies.get(i).setDistance(mFragment.getDistance(coord.y, coord.x,
                    mFragment.getLatitude(), mFragment.getLongitude()));
        }
        // The order comes from the pharmacy type's compareTo. Collections.sort is stable, so
        // entries that compare equal keep their list order.
        Collections.sort(pharmacies);
        mListCallback.operationExecutedSuccess(op, new NetworkOperation.OperationResult<List<SogouPharmacy>>(pharmacies));
    }

    @Override
    public void operationExecutedFailed(NetworkOperation op, Exception e) {
        mListCallback.operationExecutedFailed(op, e);
    }
}
