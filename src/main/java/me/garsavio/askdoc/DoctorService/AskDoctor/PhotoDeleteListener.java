package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;

/**
 * The photo pager's delete button: removes the picture shown; once none is left the pager closes
 * and hands the (empty) list back.
 */
class PhotoDeleteListener implements View.OnClickListener {

    private final ViewPhotoPagerActivity mActivity;

    PhotoDeleteListener(ViewPhotoPagerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = mActivity.mVPContent.getCurrentItem();
        mActivity.mImageAdapter.remove(position);
        if (mActivity.mImageAdapter.getCount() == 0) {
            mActivity.onBackPressed();
        } else {
            mActivity.onPageSelected(Math.min(position, mActivity.mImageAdapter.getCount() - 1));
        }
    }
}
