/*
 * Shows the one-yuan VIP screen from layout activity_one_yuan_vip and sets its title; everything
 * else comes from the inherited base activity and the layout.
 */
package me.garsavio.GarsavioDoctor.Modules.Vip;

import android.os.Bundle;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.activity_one_yuan_vip)
public class OneYuanVipActivity extends CYSupportNetworkActivity {

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.one_yuan_vip_title);
	}

}
