package me.garsavio.wear.Fragment;

import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.activity.ThirdPartyDeviceBindingActivity;

/**
 * The button of the no-data state: no device has reported data, so it opens the binding of a
 * third-party device.
 */
class NoDataButtonClickListener implements View.OnClickListener {

    private final WearDetailFragment mFragment;

    NoDataButtonClickListener(WearDetailFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NV.o(mFragment, ThirdPartyDeviceBindingActivity.class);
    }
}
