/*
 * Shows an invite screen with a title. The ClickResponder annotation ties the view
 * "vipinvite_more" to onSubmite, which passes VipIntroActivity to NV.o.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_vip_invite)
public class VipInviteActivity extends CYSupportActivity {

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.vipinvite_title);
	}

	@ClickResponder(idStr = "vipinvite_more")
	private void onSubmite(View v) {
		NV.o(this, VipIntroActivity.class);
	}

}
