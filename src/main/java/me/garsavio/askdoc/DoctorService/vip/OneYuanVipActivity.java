/*
 * Screen for the one-yuan monthly VIP offer. Its layout comes from the @ContentView name, and
 * creation only sets the title after the parent's setup has run.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;

/**
 * 包1元VIP包月页面
 *
 */
@ContentView(idStr = "activity_one_yuan_vip")
public class OneYuanVipActivity extends CYSupportNetworkActivity {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.one_yuan_vip_title);
    }
}
