/*
 * Push-opened variant of the ranking list that adds two ways out: recording today's weight, or
 * going straight to the tip page. Both end in gotoTipDetail, which closes the host activity and
 * opens the tip web page for the program and tip ids inherited from the base fragment's intent
 * arguments. A successful weight record coming back through onActivityResult takes the same exit,
 * and the splash the base class allows is turned off here.
 */
package me.garsavio.mediacenter.healthprogram.loseweight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.mediacenter.healthprogram.HealthProgramTipActivity;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram2;
import me.garsavio.mediacenter.healthprogram.data.HealthProgramManager;
import me.garsavio.mediacenter.healthprogram.data.TipRef;
import me.garsavio.cycommon.config.NetworkConfig;

/**
 * 排名页，从通知进入
 * 
 */
@ContentView(idStr = "fragment_lose_weight_push_ranking")
public class LoseWeightPushRankingFragment extends LoseWeightRankingFragment {

	private static final int REQ_CODE_RECORD = 0X8042;

	@ClickResponder(idStr = "loseweightranking_btn_record")
	protected void onClickRecord(View view) {
		// Starts the record screen for a result under REQ_CODE_RECORD, passing the same program
		// and tip ids.
		NV.or(this, REQ_CODE_RECORD, LoseWeightRecordActivity.class, 
				"hp5", mProgramId,
				"hp6", mTipId,
				"return_immediately", true);
	}

	@ClickResponder(idStr = "loseweightranking_btn_later")
	protected void onClickLater(View view) {
		gotoTipDetail();
	}

	/**
	 * Builds a minimal program holding only the plan id, type "jianfei", the title and a tip
	 * reference. It then closes the current screen and opens the tip web page. It does nothing
	 * when the manager has no program for mProgramId.
	 */
	public void gotoTipDetail() {
		HealthProgram2 program = HealthProgramManager.getInstance().getProgram(mProgramId);
		if (program != null) {
			HealthProgram healthProgram = new HealthProgram();
			healthProgram.setId(program.getPlanId());
			healthProgram.setType("jianfei");
			healthProgram.setTitle(program.getTitle());
			TipRef ref = new TipRef();
			ref.setId(mTipId);
			healthProgram.setTip(ref);
			// The ranking screen is finished before the tip page starts, so it does not stay
			// beneath it.
			getActivity().finish();
			// With mProgramId 12 and mTipId 34, the path is
			// <host>/webapp/health_program/12/tip/34/.
			String url = String.format("%s/webapp/health_program/%d/tip/%d/", 
					NetworkConfig.getInstance(getAppContext()).onlineHost(),
					mProgramId, mTipId);

			Intent i = NV.buildIntent(getActivity(), HealthProgramTipActivity.class, 
					"hp7", healthProgram, 
					"z6", healthProgram.getTitle(),
					"z5", url);

			i.setAction("me.garsavio.GarsavioApp.ACTION_FROM_PULL");
			startActivity(i);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful record result leaves the screen; a cancel or any other request code
		// goes to the base handling.
		if (requestCode == REQ_CODE_RECORD && resultCode == Activity.RESULT_OK) {
			getActivity().finish();
			onClickLater(null);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected boolean shouldShowSplash() {
		return false;
	}

}
