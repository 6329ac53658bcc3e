/*
 * Shows a clinic's or a doctor's answered problems in two switchable lists, one sorted by time
 * (NEW) and one by favors (FAVOR), each with its own DoctorListView and ProblemAdapter. onCreate
 * reads the launch extras, builds both lists, then loads and shows only the list picked by the
 * "problemType" extra, hiding the other. Each load method either redisplays the cached list
 * through updateList or sends a ProblemListRequest with a callback bound to this activity and the
 * append flag. Asking a doctor and favoring a problem both need login. When logged out they record
 * a pendingAction, open login with request code 1 and resume from onActivityResult.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.Adapters.ProblemAdapter;
import me.garsavio.GarsavioDoctor.Managers.AccountManager;
import me.garsavio.GarsavioDoctor.Network.Requests.AppendAnswerRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.ClinicInfo;
import me.garsavio.GarsavioDoctor.Network.Requests.ProblemListRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.ProblemSortType;
import me.garsavio.GarsavioDoctor.Network.Requests.ProblemSource;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.View.DoctorListView;
import me.garsavio.GarsavioDoctor.View.LoadState;

public class ClinicProblemsActivity extends CYDoctorNetworkActivity {
	/**
	 * Set to -1 when the extras lack "clinic_no". In clinic mode it is formatted as the request
	 * target.
	 */
	int clinicNo;
	private String clinicName;
	private String freeQuotaInfo;
	/**
	 * A non-empty doctorId switches requests to the DOCTOR source, sets a doctor title and hides
	 * the bottom bar. Null or empty means clinic mode.
	 */
	private String doctorId;
	private String doctorName;
	View goodListView;
	View latestListView;
	/**
	 * Cached results for each tab. Null means never loaded, so the next plain load goes to the
	 * network instead of redisplaying.
	 */
	ArrayList newProblems;
	ArrayList favorProblems;
	Bundle extras;
	DoctorListView latestListHolder;
	DoctorListView goodListHolder;
	boolean newHasMore = false;
	boolean favorHasMore = false;
	/**
	 * The action to resume after login. It is reset to NONE before resuming, so a later login
	 * result cannot repeat it.
	 */
	PendingAction pendingAction = PendingAction.NONE;
	/**
	 * The problem being favored, kept across the login round trip so continueAfterLogin can act on
	 * it.
	 */
	ClinicInfo clinicInfo = null;

	// Login is required first; the favor is resumed in onActivityResult
	static void favorProblem(ClinicProblemsActivity activity, ClinicInfo problem) {
		// Stored before the login check because continueAfterLogin reads it, either now or later
		// from onActivityResult.
		activity.clinicInfo = problem;
		if (!AccountManager.getInstance(activity).isLoggedIn()) {
			activity.pendingAction = PendingAction.FAVOR_PROBLEM;
			ActivityNavigator.openLogin(activity, 1);
		} else {
			activity.continueAfterLogin();
		}
	}

	/**
	 * Clears the tab's adapter, fills it with the cached list, copies that tab's has-more flag and
	 * hides the footer. It then notifies the list's wrapping adapter (getAdapter, not the content
	 * adapter) so the view redraws. Last it sets IDLE if there are rows, or EMPTY with the
	 * no_content message. The chosen list must be non-null; the load methods call this only when
	 * it is.
	 */
	final void updateList(ProblemListType listType) {
		ArrayList data = (listType == ProblemListType.FAVOR) ? this.favorProblems : this.newProblems;
		ProblemAdapter adapter;
		if (listType == ProblemListType.FAVOR)
			adapter = (ProblemAdapter) this.goodListHolder.getListView().getContentAdapter();
		else
			adapter = (ProblemAdapter) this.latestListHolder.getListView().getContentAdapter();
		adapter.clear();
		adapter.setData("", data);
		adapter.setHasMore(listType == ProblemListType.FAVOR ? this.favorHasMore : this.newHasMore);
		adapter.setFooterVisible(false);

		if (listType == ProblemListType.FAVOR)
			((BaseAdapter) this.goodListHolder.getListView().getAdapter()).notifyDataSetChanged();
		else
			((BaseAdapter) this.latestListHolder.getListView().getAdapter()).notifyDataSetChanged();
		if (data.size() > 0) {
			if (listType == ProblemListType.FAVOR)
				this.goodListHolder.setState(LoadState.IDLE);
			else
				this.latestListHolder.setState(LoadState.IDLE);
		} else {
			if (listType == ProblemListType.FAVOR)
				this.goodListHolder.setState(LoadState.EMPTY, R.string.no_content);
			else
				this.latestListHolder.setState(LoadState.EMPTY, R.string.no_content);
		}
	}

	/**
	 * Reuses the cache only for a plain load (not append, not forced) when data already exists;
	 * otherwise it asks the server. An append starts at the cached size, so with 20 items cached
	 * it sends start 20 for the next page. A refresh starts at 0 and shows the loading state,
	 * while an append leaves the list state alone.
	 */
	final void loadNewProblems(boolean append, boolean forceLoad) {
		if ((this.newProblems != null) && (!append) && (!forceLoad)) {
			updateList(ProblemListType.NEW);
		} else {
			int start = 0;
			boolean isClinic = (TextUtils.isEmpty(this.doctorId));
			ProblemSource src = isClinic ? ProblemSource.CLINIC : ProblemSource.DOCTOR;
			// The request target is the clinic number as decimal text, e.g. 42 becomes "42", or
			// the doctor id in doctor mode.
			String target = isClinic ? String.format("%d", clinicNo) : this.doctorId;
			if (append && (this.newProblems != null))
				start = this.newProblems.size();
			if (!append)
				this.latestListHolder.setState(LoadState.LOADING,
						R.string.pull_to_refresh_refreshing_label);
			getRequestManager().sendRequest(
					new ProblemListRequest(src, target, start, ProblemSortType.TIME,
							new NewProblemsCallback(this, append)));
		}
	}

	/**
	 * Same flow as loadNewProblems, but with the FAVOR sort, the favor cache, the good list holder
	 * and the favor callback.
	 */
	final void loadFavorProblems(boolean append, boolean forceLoad) {
		if ((this.favorProblems != null) && (!append) && (!forceLoad)) {
			updateList(ProblemListType.FAVOR);
		} else {
			int start = 0;
			boolean isClinic = (TextUtils.isEmpty(this.doctorId));
			ProblemSource src = isClinic ? ProblemSource.CLINIC : ProblemSource.DOCTOR;
			String target = isClinic ? String.format("%d", clinicNo) : this.doctorId;
			if (append && (this.favorProblems != null))
				start = this.favorProblems.size();
			if (!append)
				this.goodListHolder.setState(LoadState.LOADING,
						R.string.pull_to_refresh_refreshing_label);
			getRequestManager()
					.sendRequest(
							new ProblemListRequest(src, target, start, ProblemSortType.FAVOR,
									new FavorProblemsCallback(this, append)));
		}
	}

	/**
	 * Marks the stored problem pending and adds one to its count before the server replies. It
	 * notifies both lists so either one redraws the change, then sends AppendAnswerRequest with
	 * the problem id. Needs clinicInfo to be set, which favorProblem does first.
	 */
	final void continueAfterLogin() {
		ClinicInfo clinicInfo = this.clinicInfo;
		clinicInfo.pending = true;
		clinicInfo.count += 1;

		((BaseAdapter) this.goodListHolder.getListView().getAdapter()).notifyDataSetChanged();
		((BaseAdapter) this.latestListHolder.getListView().getAdapter()).notifyDataSetChanged();

		getRequestManager().sendRequest(
				new AppendAnswerRequest(clinicInfo.id, new AppendAnswerCallback(this)));
	}

	/**
	 * When logged in, opens the ask screen with the clinic number, name and free quota text.
	 * Otherwise it records ASK_PROBLEM and opens login; onActivityResult calls this method again
	 * after a successful login.
	 */
	final void askDoctor() {
		if (AccountManager.getInstance(this).isLoggedIn()) {
			com.flurry.android.f.a("actionAskDoctor");
			ActivityNavigator.openAskProblem(this, clinicNo, clinicName, freeQuotaInfo);
		} else {
			pendingAction = PendingAction.ASK_PROBLEM;
			ActivityNavigator.openLogin(this, 1);
		}
	}

	static void openDoctorList(ClinicProblemsActivity activity) {
		com.flurry.android.f.a("actionDoctorList");
		// The clinic name is read from the launch extras, not from the clinicName field.
		ActivityNavigator.openClinicDoctors(activity, activity.clinicNo,
				activity.extras.getString("clinic_name"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request code 1, the login request, resumes a pending action. Any
		// other result goes to super, and a cancelled login leaves pendingAction unchanged.
		if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
			if (pendingAction == PendingAction.ASK_PROBLEM) {
				com.flurry.android.f.a("actionAskDoctorFree");
				pendingAction = PendingAction.NONE;
				askDoctor();
			} else if (pendingAction == PendingAction.FAVOR_PROBLEM) {
				pendingAction = PendingAction.NONE;
				continueAfterLogin();
			}

		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProblemListType listType = ProblemListType.NEW;
		this.extras = getIntent().getExtras();
		// The launch intent must carry extras, since they are read without a null check.
		if (this.extras.containsKey("clinic_no")) {
			this.clinicNo = this.extras.getInt("clinic_no");
			this.clinicName = extras.getString("clinic_name");
		} else
			this.clinicNo = -1;

		// A missing quota text becomes an empty string, so the ask screen never gets null.
		if (this.extras.containsKey("clinic_free_quota_info"))
			this.freeQuotaInfo = this.extras.getString("clinic_free_quota_info");
		else
			this.freeQuotaInfo = "";

		if (this.extras.containsKey("doctorId")) {
			this.doctorId = this.extras.getString("doctorId");
			this.doctorName = this.extras.getString("doctorName");
		}
		setContentView(R.layout.clinic_problems_view);
		this.goodListView = findViewById(R.id.good_list_view);
		this.goodListHolder = new DoctorListView(this.goodListView,
				new GoodListRefreshListener(this), new GoodListLoadMoreListener(this));
		this.latestListView = findViewById(R.id.latest_list_view);
		this.latestListHolder = new DoctorListView(this.latestListView,
				new LatestListRefreshListener(this), new LatestListLoadMoreListener(this));

		// Each list gets its own adapter instance and its own listener; both share the clinic
		// number and name.
		ProblemAdapter adapter = new ProblemAdapter(this, this.clinicNo, clinicName,
				new GoodListAdapterListener(this));
		this.goodListHolder.getListView().setContentAdapter(adapter);

		adapter = new ProblemAdapter(this, this.clinicNo, clinicName,
				new LatestListAdapterListener(this));
		this.latestListHolder.getListView().setContentAdapter(adapter);
		
		this.goodListHolder.getListView().setOnItemClickListener(new GoodItemClickListener(this));
		this.latestListHolder.getListView().setOnItemClickListener(new LatestItemClickListener(this));

		// Doctor mode titles the screen with the doctor name plus a fixed suffix and hides the
		// bottom bar with the ask buttons. Clinic mode uses the "clinic_name" extra plus a
		// different fixed suffix.
		if (!TextUtils.isEmpty(this.doctorId)) {
			this.titleBar.setTitle(new StringBuilder(String.valueOf(this.doctorName)).append("医生回复")
					.toString());
			findViewById(R.id.bottom_bar).setVisibility(View.GONE);
		} else
			this.titleBar.setTitle(new StringBuilder(String.valueOf(this.extras.getString("clinic_name")))
					.append("博士诊所").toString());

		View title_latest = findViewById(R.id.latest);
		View title_favors = findViewById(R.id.favors);
		title_latest.setOnClickListener(new LatestTabClickListener(this, title_latest, title_favors));
		title_favors.setOnClickListener(new FavorTabClickListener(this, title_favors, title_latest));

		findViewById(R.id.ask_problems).setOnClickListener(new AskProblemsClickListener(this));
		findViewById(R.id.ask_via_phone).setOnClickListener(new AskViaPhoneClickListener(this));

		// If "problemType" is true or absent, the NEW list is selected; if it is false, the FAVOR
		// list is selected.
		if (this.extras.containsKey("problemType"))
			if (this.extras.getBoolean("problemType"))
				listType = ProblemListType.NEW;
			else
				listType = ProblemListType.FAVOR;
		// The current tab's title is disabled and the other is enabled, and the list not shown is
		// hidden. The first load finds a null cache, so it always fetches.
		if (listType == ProblemListType.NEW) {
			title_latest.setEnabled(false);
			title_favors.setEnabled(true);
			loadNewProblems(false, false);
			this.goodListView.setVisibility(View.GONE);
		} else {
			title_latest.setEnabled(true);
			title_favors.setEnabled(false);
			loadFavorProblems(false, false);
			this.latestListView.setVisibility(View.GONE);
		}

		// The specialist button appears only in clinic mode; 0 is View.VISIBLE.
		if (TextUtils.isEmpty(this.doctorId)) {
			this.titleBar.setRightButtonVisibility(0);
			this.titleBar.setRightButton(getString(R.string.specialist), new SpecialistClickListener(this));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
