package me.garsavio.wear.Fragment;

import android.content.DialogInterface;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.vip.VipCardActivity;

/**
 * The run-out wear service dialog: the right button (which = 0) goes on to the membership card.
 */
class VipExpiredButtonListener implements DialogInterface.OnClickListener {

    private final WearDetailFragment mFragment;

    VipExpiredButtonListener(WearDetailFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            NV.o(mFragment, VipCardActivity.class);
        }
    }
}
