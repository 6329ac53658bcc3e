/*
 * Passes each tap on the view it is set on to onBuyClicked of the fragment it was built with.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.view.View;

/**
 * The one-yuan VIP page's buy button.
 */
class BuyClickListener implements View.OnClickListener {

    private final OneYuanVipPayFragment mFragment;

    BuyClickListener(OneYuanVipPayFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.onBuyClicked();
    }
}
