package me.garsavio.wear.Fragment;

import android.view.View;

import me.garsavio.wear.Dialog.WearBigImageDialog;

/**
 * The expand icon of a wear record: shows its big image.
 */
class ExpandImageClickListener implements View.OnClickListener {

    private final WearDetailFragment mFragment;

    ExpandImageClickListener(WearDetailFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (mFragment.mInfo != null) {
            mFragment.showDialog(new WearBigImageDialog(mFragment.mInfo.bigImage), null);
        }
    }
}
