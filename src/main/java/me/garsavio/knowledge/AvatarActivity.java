/*
 * Hosts the self-check screen, where a body tab and a symptom tab swap an AvatarFragment and a
 * SymptomFragment in one container. The tab of the fragment on screen is disabled, so it reads as
 * selected. Both fragments are built once in onContinueCreate and reused on every switch. A
 * patient chosen on another screen comes back through onActivityResult and is pushed into the
 * avatar fragment.
 */
package me.garsavio.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.knowledge.model.PatientHolder;
import me.garsavio.model.data.PatientProfile;

@ContentView(idStr = "activity_avatar")
public class AvatarActivity extends CYSupportActivity {
	@ViewBinding(idStr = "avatar_tv_body")
	private TextView mTvBody;
	@ViewBinding(idStr = "avatar_tv_symptom")
	private TextView mTvSymptom;

	private AvatarFragment mAvatarFragment;
	private SymptomFragment mSymptomFragment;
	
	@ClickResponder(idStr = "avatar_tv_body")
	private void onBodyClick(View v){
		// The body tab is disabled and the symptom tab enabled to mark which fragment is showing;
		// onAvatarClick does the reverse.
		mTvBody.setEnabled(false);
		mTvSymptom.setEnabled(true);
		getSupportFragmentManager().beginTransaction().replace(IdRes.avatar_fl_container, mAvatarFragment).commitAllowingStateLoss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 144 is the request code AvatarFragment uses when a logged-out user opens
		// SelfCheckPatientActivity; if the result has no profile extra, the holder's current
		// patient is used instead.
		if(requestCode == 144 && resultCode == Activity.RESULT_OK) {
			PatientProfile patientProfile;
			
			if(data != null && data.hasExtra("m8")) {
				patientProfile = (PatientProfile) data.getSerializableExtra("m8");
			}else{
				patientProfile = PatientHolder.getInstance().get();
			}
			
			mAvatarFragment.setPatientProfile(patientProfile);
		}
	}
	
	@ClickResponder(idStr = "avatar_tv_symptom")
	public void onAvatarClick(View v){
		mTvSymptom.setEnabled(false);
		mTvBody.setEnabled(true);
		getSupportFragmentManager().beginTransaction().replace(IdRes.avatar_fl_container, mSymptomFragment).commitAllowingStateLoss();
	}
	
	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(StringRes.selfcheck_symptoms_title);

		getCYSupportActionBar().setNaviImgBtn(DrawableRes.icon_search,
				new EmergencyCallDetailOperation(this));

		mAvatarFragment = new AvatarFragment();
		mSymptomFragment = new SymptomFragment();
		// This must come after both fragments are created, because onBodyClick puts
		// mAvatarFragment into the container.
		onBodyClick(mTvBody);
	}

	/**
	 * 销毁当前患者
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		PatientHolder.destroyInstance();
	}
}
