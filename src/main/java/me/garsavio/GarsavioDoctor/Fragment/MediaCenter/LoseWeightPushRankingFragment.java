/*
 * Ranking screen variant that skips the splash and offers two buttons: "record" and "later".
 * "Record" opens LoseWeightRecordActivity for the same program and tip. If that screen returns
 * RESULT_OK, onActivityResult finishes the host activity and then takes the same path as "later".
 * That path is gotoTipDetail. It looks up mProgramId in HealthProgramManager, then opens either
 * the main screen or the tip page for mTipId, whose URL comes from the server's online host.
 */
package me.garsavio.GarsavioDoctor.Fragment.MediaCenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.LoseWeight.LoseWeightRecordActivity;
import me.garsavio.GarsavioDoctor.Data40.b.HealthProgram;
import me.garsavio.GarsavioDoctor.Data40.b.HealthProgramDetail;
import me.garsavio.GarsavioDoctor.Data40.b.ProgramTip;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.g.HealthProgramManager;
import me.garsavio.GarsavioDoctor.m.ServerConfig;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 减肥计划推送的排名。
 */
@ContentView(id = R.layout.fragment_lose_weight_push_ranking)
public class LoseWeightPushRankingFragment extends LoseWeightRankingFragment {

	/**
	 * Only compared with requestCode in onActivityResult to recognise the record screen's reply.
	 */
	private static final int REQ_CODE_RECORD = 32834;

	@Override
	protected boolean shouldShowSplash() {
		return false;
	}

	@ClickResponder(idStr = "loseweightranking_btn_record")
	protected void onClickRecord(View view) {
		// Keys "hp5" and "hp6" are the same ones the parent class reads into mProgramId and
		// mTipId.
		NV.or(this, REQ_CODE_RECORD, LoseWeightRecordActivity.class,
				"hp5", mProgramId, "hp6",
				mTipId, "return_immediately", true);
	}

	@ClickResponder(idStr = "loseweightranking_btn_later")
	protected void onClickLater(View view) {
		gotoTipDetail();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		// Any other request, or a cancelled record, falls through to the base handling.
		if (requestCode == REQ_CODE_RECORD && resultCode == Activity.RESULT_OK) {
			getActivity().finish();
			// onClickLater never reads its view, so null is passed.
			onClickLater(null/*没用*/);
		} else {
			super.onActivityResult(requestCode, resultCode, returnedIntent);
		}
	}

	/**
	 * 跳转到该tip的详情页，找不到计划时回到主页。
	 */
	public void gotoTipDetail() {
		HealthProgram program = HealthProgramManager.getInstance().getProgram(
				mProgramId);
		// Without a program there is nothing to show, so the app falls back to the main screen.
		// The start uses the application context rather than an activity, which is why NEW_TASK is
		// set.
		if (program == null) {
			NV.of(getAppContext(),
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
					MainActivity2.class);
		} else {
			HealthProgramDetail detail = new HealthProgramDetail();
			detail.setId(program.getPlanId());
			detail.setType("jianfei");
			detail.setTitle(program.getTitle());

			ProgramTip tip = new ProgramTip();
			tip.setId(mTipId);
			detail.setTip(tip);

			// finish only schedules teardown, so getActivity() is still usable for building and
			// starting the intent below.
			super.getActivity().finish();

			// For host "H", program 12 and tip 3 this yields "H/webapp/health_program/12/tip/3/".
			String fmt = "%s/webapp/health_program/%d/tip/%d/";
			String url = String.format(fmt, ServerConfig
					.getInstance(getAppContext()).onlineHost(), mProgramId,
					mTipId);
			Intent intent = NV.buildIntent(getActivity(),
					HealthProgramTipActivity.class, "hp7", detail,
					"z6", detail.getTitle(),
					"z5", url);
			intent.setAction("me.garsavio.GarsavioApp.ACTION_FROM_PULL");
			startActivity(intent);
		}
	}
}
