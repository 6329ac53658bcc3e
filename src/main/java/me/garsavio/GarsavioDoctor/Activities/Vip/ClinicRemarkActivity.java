/*
 * Lets the user rate an answered problem with a star bar and write an optional remark, then
 * submits both in a ProblemRemarkRequest. A progress dialog shows while the request runs. onCreate
 * reads "problemId" from the intent, finds the rating bar and text field, and wires the submit
 * button.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.Network.Requests.ProblemRemarkRequest;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;

public class ClinicRemarkActivity extends CYDoctorNetworkActivity {
	int rating;
	String remarkContent;
	String problemId;
	RatingBar ratingBar;
	EditText remarkEditText;

	static void submitRemark(ClinicRemarkActivity activity) {
		// A zero rating means no star was chosen, so the user gets a prompt and nothing is sent.
		if (activity.ratingBar.getRating() == 0.0F) {
			Toast.makeText(activity, R.string.ask_doc_remark_ratingbar_sugg, Toast.LENGTH_SHORT).show();
		} else {
			// Maps the float rating to an int; values other than exactly 1 to 4 map to 5.
			if (activity.ratingBar.getRating() == 1.0F)
				activity.rating = 1;
			else if (activity.ratingBar.getRating() == 2.0F)
				activity.rating = 2;
			else if (activity.ratingBar.getRating() == 3.0F)
				activity.rating = 3;
			else if (activity.ratingBar.getRating() == 4.0F)
				activity.rating = 4;
			else
				activity.rating = 5;
			activity.remarkContent = activity.remarkEditText.getEditableText().toString().trim();
			// A trimmed remark over 500 characters is rejected with a toast. An empty remark is
			// allowed.
			if (activity.remarkContent.length() > 500) {
				Toast.makeText(activity, R.string.ask_doc_remark_content_overflow, Toast.LENGTH_SHORT).show();
			} else {
				// 35122 is the id onCreateDialog turns into the loading progress dialog, built
				// with a cancel listener.
				activity.showDialog(35122);
				activity.getRequestManager().sendRequest(new ProblemRemarkRequest(activity.problemId,
						activity.rating, activity.remarkContent, new RemarkCallback(activity)));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_doc_remark_view);		
		this.problemId = getIntent().getStringExtra("problemId");
		
		this.titleBar.setTitle(getResources().getString(R.string.ask_doc_remark_title_string));
		this.ratingBar = (RatingBar) findViewById(R.id.ask_doc_remark_ratingBar);
		this.remarkEditText = (EditText) findViewById(R.id.ask_doc_remark_view_editText);
		findViewById(R.id.ask_doc_remark_submit_textView).setOnClickListener(new RemarkSubmitClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 35122:
			return DialogFactory.createProgressDialog(this, getString(R.string.loading), new LoadingCancelListener(this));
		}

		return super.onCreateDialog(id);
	}

	
}
