/*
 * Shows a clinic doctor's home page. onCreate reads the doctor id from the intent extras, picks
 * the title-bar collect button from local collect storage, shows progress dialog 4 and sends a
 * ClinicHomeRequest answered through ClinicHomeCallback. showDoctorInfo then fills the header,
 * problem list and price buttons from the doctor field, so that field must be set before it runs.
 * Collect and uncollect send a network operation when the user is logged in; when logged out they
 * update local storage at once through collectDoctor or cancelCollect. onCreateDialog builds every
 * dialog by id, including the booking dialog, which uses the headerHeight computed in
 * showDoctorInfo.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.Adapters.ClinicDoctorInfo;
import me.garsavio.GarsavioDoctor.Data.AccountManager;
import me.garsavio.GarsavioDoctor.Dialogs.ClinicBookingDialog;
import me.garsavio.GarsavioDoctor.Dialogs.ClinicBookingInfo;
import me.garsavio.GarsavioDoctor.Images.ImageLoader;
import me.garsavio.GarsavioDoctor.Network.WebOperations.CancelCollectOperation;
import me.garsavio.GarsavioDoctor.Network.WebOperations.ClassicProblem;
import me.garsavio.GarsavioDoctor.Network.WebOperations.ClinicHomeRequest;
import me.garsavio.GarsavioDoctor.Network.WebOperations.CollectDoctorsOperation;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;
import me.garsavio.GarsavioDoctor.View.ProblemView;
import me.garsavio.GarsavioDoctor.View.WebImageView;

public class ClinicHomeActivity extends CYDoctorNetworkActivity {
	LinearLayout doctorInfoArea;
	LinearLayout bottomBar;

	Bundle intentExtras;

	String doctorId;
    private String toastMessage;

    /**
     * Doctor details from the clinic home request. showDoctorInfo, showProblems, openAskDoctor and
     * booking dialog 5 all dereference it, so it must be non-null before any of them runs.
     */
    me.garsavio.GarsavioDoctor.Network.WebOperations.DoctorInfo2 doctor;

	ScrollView scrollView;

	/**
	 * Pixel offset handed to the booking dialog. It is computed in showDoctorInfo and stays 0
	 * until that method has run.
	 */
	int headerHeight;

	private LinearLayout problemContainer;

	private LayoutInflater layoutInflater;

	/**
	 * Starts true and is cleared in showDoctorInfo when the ask price is negative; rightEnabled
	 * below follows the same rule for the phone price.
	 */
	boolean leftEnabled = true;

	boolean rightEnabled = true;

	public static void flingScroll(ScrollView sv, int mode) {
		// fling upwards, harder for taller content and higher modes
		double f = -sv.getBottom() * 5.0;
		// Example: a ScrollView whose bottom is at 800 px with mode 2 gives -4000 - 200 - 1000 =
		// -5200 as the velocity; a negative velocity scrolls toward the top.
		sv.fling((int) (f - mode * 20 * 5 - 1000));
	}

	/**
	 * When logged in, the server request carries the doctor id and the response goes to
	 * CancelCollectOperationCallback. Otherwise cancelCollect removes the doctor from local
	 * storage straight away.
	 */
	static void requestCancelCollect(ClinicHomeActivity activity) {
		if (AccountManager.getInstance(activity).isLoggedIn()) {
			activity.getScheduler().sendOperation(new CancelCollectOperation(activity.doctorId, "collectDoctor",
					new CancelCollectOperationCallback(activity)));
		} else {
			activity.cancelCollect();
		}
	}

	static void requestCollect(ClinicHomeActivity activity) {
		if (AccountManager.getInstance(activity).isLoggedIn()) {
			// CollectDoctorsOperation takes a list of ids, so the single doctor id is wrapped in a
			// raw list.
			ArrayList ids = new ArrayList();
			ids.add(activity.doctorId);
			activity.getScheduler().sendOperation(new CollectDoctorsOperation(ids, 1, new CollectOperationCallback(activity)));
		} else {
			activity.collectDoctor();
		}
	}

	/**
	 * Stores the doctor locally using the name and id read from the intent extras, closes progress
	 * dialog 6, shows the success toast and swaps the title-bar button to its uncollect label. The
	 * id read here matches the doctorId field whenever the extras held that key.
	 */
	final void collectDoctor() {

        toastMessage = getString(R.string.collect_success);

		new me.garsavio.GarsavioDoctor.Utility.CollectDao(this).addDoctor(this.intentExtras.getString("doctorName"), this.intentExtras
				.getString("doctorId"));
		dismissDialog(6);

		Toast.makeText(this, this.toastMessage, Toast.LENGTH_SHORT).show();

		titleBar.setRightButton("取消收藏", new CollectCallback(this));
	}

	final void cancelCollect() {
		// Removal is keyed by the doctorId field, not by the extras as in collectDoctor; afterward
		// progress dialog 7 is closed and the button returns to its collect label.
		new me.garsavio.GarsavioDoctor.Utility.CollectDao(this).removeDoctor(this.doctorId);
		dismissDialog(7);
		Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
		titleBar.setRightButton("收藏", new CancelCollectCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinic_home_view);

		titleBar.setTitle(getString(R.string.clinic_home));

		titleBar.setBackVisibility(0);

		// The launching intent must carry extras, because getExtras returns null when there are
		// none and the next line dereferences the result.
		this.intentExtras = this.getIntent().getExtras();

		// doctorId stays null when the key is absent, and both the collect lookup and the clinic
		// home request then receive null.
		if (this.intentExtras.containsKey("doctorId")) {
			this.doctorId = this.intentExtras.getString("doctorId");
		}
		
		// The initial right button follows local storage: the uncollect label when this doctor is
		// already stored, the collect label otherwise.
		if (new me.garsavio.GarsavioDoctor.Utility.CollectDao(this).containsDoctor(this.doctorId)) {
			titleBar.setRightButton("取消收藏", new CancelCollectClickCallback(this));
		} else {
			titleBar.setRightButton("收藏", new CollectClickCallback(this));
		}

		this.doctorInfoArea =  (LinearLayout) this.findViewById(R.id.doctor_info_area);

		problemContainer = (LinearLayout) findViewById(R.id.clinic_home_problem);

		this.scrollView = (ScrollView) findViewById(R.id.clinic_home_scroll);

		// Kept in a field so that showProblems can inflate one row per problem later.
		this.layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        ((TextView) this.bottomBar.findViewById(R.id.text_left_big)).setText("向TA提问");
        ((TextView) this.bottomBar.findViewById(R.id.text_right_big)).setText("电话咨询");

        this.bottomBar.findViewById(R.id.button_left).setOnClickListener(new LeftButtonClickListener2(this));
        this.bottomBar.findViewById(R.id.button_right).setOnClickListener(new RightButtonClickListener2(this));

		// The download progress dialog is shown before the request is sent so loading stays
		// visible until a response arrives; onCreateDialog builds it with DownloadDialogCallback.
		this.showDialog(4);
		this.getScheduler().sendOperation(new ClinicHomeRequest(this.doctorId, new ClinicHomeCallback(this)));

        this.bottomBar.findViewById(R.id.button_left).setOnTouchListener(new LeftButtonTouchListener2(this));

        this.bottomBar.findViewById(R.id.button_right).setOnTouchListener(new RightButtonTouchListener2(this));
	}

	/**
	 * Rebuilds the problem list from doctor.problems, one inflated row per entry showing its
	 * evaluation, a "Q:"-prefixed question, the answer and the time. Each row gets a click
	 * listener carrying its problemId. Every element is cast to ClassicProblem, so the list must
	 * hold only that type.
	 */
	final void showProblems() {

        // The container is cleared first so that a repeated call replaces the rows instead of
        // appending duplicates.
        this.problemContainer.removeAllViews();

		for (int i = 0; i < this.doctor.problems.size(); i++) {
			// With a null parent the root layout params from the XML are not applied; addView then
			// gives the row the container's default params.
			View view = this.layoutInflater.inflate(R.layout.clinic_doctor_classic_problem_item, null);

            final ProblemView problemView = new ProblemView(view);
            problemView.bind(((ClassicProblem) this.doctor.problems.get(i)).evaluation);

            ((TextView)view.findViewById(R.id.text_question)).setText("Q:"+((ClassicProblem) this.doctor.problems.get(i)).question);
            ((TextView)view.findViewById(R.id.text_answer)).setText(((ClassicProblem) this.doctor.problems.get(i)).answer);
            ((TextView)view.findViewById(R.id.text_time)).setText(((ClassicProblem) this.doctor.problems.get(i)).time);

			this.problemContainer.addView(view);
            final int problemId = ((ClassicProblem) this.doctor.problems.get(i)).problemId;
            view.setOnClickListener(new ProblemClickListener(this, problemId));
		}

	}

	/**
	 * Fills the header from doctor and the intent extras, measures headerHeight, rebuilds the
	 * problem list and configures both bottom buttons from their prices. onCreate must have run
	 * first, because this method uses doctorInfoArea, bottomBar and layoutInflater.
	 */
	static void showDoctorInfo(ClinicHomeActivity activity) {
		// Bundles the clinic number and name, doctor id and name from the extras with the server
		// evaluation; the info, favor and reply click listeners each receive it.
		ClinicDoctorInfo doctorInfo = new ClinicDoctorInfo();
		doctorInfo.clinicNo = activity.intentExtras.getInt("clinic_no");
		doctorInfo.clinicName = activity.intentExtras.getString("clinic_name");
		doctorInfo.doctorId = activity.intentExtras.getString("doctorId");
		doctorInfo.doctorName = activity.intentExtras.getString("doctorName");
		doctorInfo.evaluation = activity.doctor.evaluation;

		((TextView) activity.doctorInfoArea.findViewById(R.id.hospital)).setText(activity.doctor.hospital);
		// long specialties are cut to 12 characters followed by an ellipsis
		if (activity.doctor.goodAt.length() >= 13) {
			((TextView) activity.doctorInfoArea.findViewById(R.id.doctor_goodat))
					.setText(activity.doctor.goodAt.substring(0, 12) + '\u2026');
		} else {
			((TextView) activity.doctorInfoArea.findViewById(R.id.doctor_goodat)).setText(activity.doctor.goodAt);
		}
		((TextView) activity.doctorInfoArea.findViewById(R.id.doctor_title))
				.setText(activity.doctor.title + "/" + activity.doctor.academicTitle);
		((TextView) activity.doctorInfoArea.findViewById(R.id.favor_num))
				.setText(String.format("%d 评价", activity.doctor.favorNum));
		((TextView) activity.doctorInfoArea.findViewById(R.id.reply_num))
				.setText(String.format("%d 回复", activity.doctor.replyNum));
		((TextView) activity.doctorInfoArea.findViewById(R.id.doctor_name)).setText(activity.doctor.name);

		// The portrait is reset before the new URL is set, then queued with the shared
		// ImageLoader.
		WebImageView portrait = (WebImageView) activity.doctorInfoArea.findViewById(R.id.portrait);
		portrait.reset();
		portrait.setImageURL(activity.doctor.portrait);
		ImageLoader.getInstance().loadImage(portrait);

		// The no-reply hint is visible only when the doctor has no classic problems.
		if (activity.doctor.problems.size() == 0) {
			activity.findViewById(R.id.no_reply).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.no_reply).setVisibility(View.GONE);
		}

		activity.doctorInfoArea.findViewById(R.id.doctor_info).setOnClickListener(new DoctorInfoClickListener(activity, doctorInfo));
		activity.doctorInfoArea.findViewById(R.id.favor_area).setOnTouchListener(new FavorAreaTouchListener(activity));
		activity.doctorInfoArea.findViewById(R.id.reply_area).setOnTouchListener(new ReplyAreaTouchListener(activity));
		activity.doctorInfoArea.findViewById(R.id.reply_area).setOnClickListener(new ReplyAreaClickListener(activity, doctorInfo));
		activity.doctorInfoArea.findViewById(R.id.favor_area).setOnClickListener(new FavorAreaClickListener(activity, doctorInfo));

		// Binds the doctor's overall evaluation into the header with the same ProblemView binder
		// used for each problem row.
		new ProblemView(activity.doctorInfoArea).bind(activity.doctor.evaluation);

		// height of the title bar and doctor info without the reply area, plus 5dp
		activity.titleBar.getView().measure(0, 0);
		// measure(0, 0) passes UNSPECIFIED for both dimensions, so each view reports its wanted
		// size even before layout. Example: a title bar of 48, an info area of 200 and a reply
		// area of 40 px at density 2.0 give 48 + 200 - 40 + 10 = 218.
		activity.doctorInfoArea.measure(0, 0);
		activity.doctorInfoArea.findViewById(R.id.reply_area).measure(0, 0);
		activity.headerHeight = activity.titleBar.getView().getMeasuredHeight() + activity.doctorInfoArea.getMeasuredHeight()
				- activity.doctorInfoArea.findViewById(R.id.reply_area).getMeasuredHeight()
				+ (int) (5.0F * activity.getResources().getDisplayMetrics().density);

		activity.showProblems();

		// a negative price means the service is not offered
		if (activity.doctor.askPrice < 0) {
			// The disabled button gets the grey background and stops taking clicks, and
			// leftEnabled records that state.
			activity.leftEnabled = false;
			activity.bottomBar.findViewById(R.id.button_left).setBackgroundResource(R.drawable.clinic_btn_disable);
			activity.bottomBar.findViewById(R.id.button_left).setClickable(false);
		}
		// Zero shows the free label; any other price, negative included, shows its absolute value
		// in yuan, so -30 shows "(30元)" beneath a disabled button.
		if (activity.doctor.askPrice == 0) {
			((TextView) activity.bottomBar.findViewById(R.id.text_left_small)).setText("免费");
		} else {
			((TextView) activity.bottomBar.findViewById(R.id.text_left_small))
					.setText("(" + Math.abs(activity.doctor.askPrice) + "元)");
		}
		// The phone price drives the right button by the same rules as the ask price.
		if (activity.doctor.phonePrice < 0) {
			activity.rightEnabled = false;
			activity.bottomBar.findViewById(R.id.button_right).setBackgroundResource(R.drawable.clinic_btn_disable);
			activity.bottomBar.findViewById(R.id.button_right).setClickable(false);
		}
		if (activity.doctor.phonePrice == 0) {
			((TextView) activity.bottomBar.findViewById(R.id.text_right_small)).setText("免费");
		} else {
			((TextView) activity.bottomBar.findViewById(R.id.text_right_small))
					.setText("(" + Math.abs(activity.doctor.phonePrice) + "元)");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the login that openAskDoctor started; on RESULT_OK the ask flow is
		// retried, and any other result goes to the superclass.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			com.flurry.android.f.a("actionAskChoosedDoctor");
			this.openAskDoctor();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * When logged in, opens the ask screen with the doctor's id, name, portrait, ask price, clinic
	 * id and a fixed source tag. Otherwise it starts login with code 1, which onActivityResult
	 * uses to come back here.
	 */
	final void openAskDoctor() {
		if (AccountManager.getInstance(this).isLoggedIn()) {
			ActivityNavigator.startAskDoctor(this, this.doctorId, this.doctor.name, this.doctor.portrait, this.doctor.askPrice, this.doctor.clinicId, "DoctorHomeAskedViaTextAndPic");
		} else {
			ActivityNavigator.startLogin(this, 1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 6:
			dialog = DialogFactory.createProgressDialog(this, this.getString(R.string.collect_doc_info), null);
			break;
		case 7:
			dialog = DialogFactory.createProgressDialog(this, this.getString(R.string.deleting_collect), null);
			break;
		case 4:
			dialog = DialogFactory.createProgressDialog(this, this.getString(R.string.downloading_doctor_info), new DownloadDialogCallback(this));
			break;
		case 5:

            // With no booking times, a too-busy toast appears instead, naming the doctor when a
            // name is known. Returning null means no dialog is shown.
            if (this.doctor.bookingTimes.size() == 0) {
                if (TextUtils.isEmpty(this.doctor.name))
                    Toast.makeText(this, "医生太忙了，试试咨询其他医生吧~", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "" + this.doctor.name + "医生太忙了，试试咨询其他医生吧~", Toast.LENGTH_SHORT).show();
                return null;
            }

            ClinicBookingInfo clinicBookingInfo = new ClinicBookingInfo();

            clinicBookingInfo.bookingTimes = this.doctor.bookingTimes;
            clinicBookingInfo.doctorName = this.doctor.name;
            clinicBookingInfo.doctorId = this.doctorId;
            clinicBookingInfo.bookingNote = this.doctor.bookingNote;
            // The raw phone price goes in as a string, so a negative value stays negative here,
            // unlike the absolute value on the bottom-bar label.
            clinicBookingInfo.price = this.doctor.phonePrice + "";
            clinicBookingInfo.clinicName = this.doctor.clinicName;

            // headerHeight comes from showDoctorInfo and is 0 if that method has not run yet.
            ClinicBookingDialog clinicBookingDialog = new ClinicBookingDialog(this, clinicBookingInfo, this.headerHeight);

            dialog = clinicBookingDialog.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

}
