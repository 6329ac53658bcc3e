package me.garsavio.askdoc.DoctorService.vip;

import android.view.View;
import android.widget.RadioButton;

import me.garsavio.askdoc.R;
import me.garsavio.widget.widget.CheckedViewHelper;

/**
 * A tap on a membership row of VipPayFragment44 chooses it: its radio button is the one checked,
 * and what the balance covers is worked out again.
 */
class PayItemClickListener implements View.OnClickListener {

    private final VipPayFragment44 mFragment;

    PayItemClickListener(VipPayFragment44 fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View row) {
        CheckedViewHelper.check(mFragment.mRoot, (RadioButton) row.findViewById(R.id.vip_pay_cell_radiobutton));
        if (mFragment.mPayment != null) {
            mFragment.updateBalanceView();
            mFragment.mPayment.refreshView();
        }
    }
}
