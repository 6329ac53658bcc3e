package me.garsavio.askdoc.DoctorService.vip;

import android.widget.CompoundButton;

/**
 * Whether the phone-balance way to pay is chosen on VipPayFragment44.
 */
class PhoneBalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final VipPayFragment44 mFragment;

    PhoneBalanceCheckedListener(VipPayFragment44 fragment) {
        mFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        mFragment.mIsPhonePaySelected = isChecked;
    }
}
