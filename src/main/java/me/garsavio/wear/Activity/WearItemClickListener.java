/*
 * Opens WearDetailActivity for the kind of wear data tapped in the main screen's list, passing
 * that kind's fields as extras.
 */
package me.garsavio.wear.Activity;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.wear.Adapters.WearTypeAdapter;
import me.garsavio.wear.model.WearInfo;

/**
 * A kind of wear data on the main screen: opens its detail pages.
 */
class WearItemClickListener implements AdapterView.OnItemClickListener {

    private final WearMainActivity mActivity;
    private final WearTypeAdapter mAdapter;

    WearItemClickListener(WearMainActivity activity, WearTypeAdapter adapter) {
        mActivity = activity;
        mAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WearInfo.WearType type = mAdapter.getItem(position);
        // Extras go as key/value pairs: the kind's name, id, index number and record number, under
        // the wear_type_ keys.
        NV.o(mActivity, WearDetailActivity.class, "wear_type_name", type.name, "wear_type_id", type.id,
                "wear_type_index_num", type.indexNum, "wear_type_record_num", type.recordNum);
    }
}
