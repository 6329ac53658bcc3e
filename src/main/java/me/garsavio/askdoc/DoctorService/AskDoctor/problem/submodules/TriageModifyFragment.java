/*
 * A triage prompt that asks the user to confirm the clinic picked for a new problem, and confirms
 * it on its own when a 9-second countdown ends. init only registers a fresh fragment on the
 * EventBus. The fragment adds itself into the header container when a ProblemDetailEvent reports a
 * newly created, first-fetched problem. Confirm sends confirm_clinic. Modify sends change_start,
 * and its success opens ClinicScrollerDialog, whose select, cancel and dismiss listeners send
 * change_confirm or change_abort. Successful requests post ProblemEvents.LoadEvent, and isOnPause,
 * mIsCancel and isClinicChanged coordinate the timer, lifecycle and dismiss events.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemChangeClinicOperation;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.cliniceslist.ClinicScrollerDialog;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.ProblemInfo;
import me.garsavio.model.data.SecondClassClinicItem;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;

public class TriageModifyFragment extends DialogFragment {

    /**
     * Shows the seconds left; onResume reads "0" here to learn that the countdown ended while the
     * fragment was paused.
     */
    private TextView mSecondView;
    private EventBus mEventBus;
    private FragmentManager mFragmentManager;
    private ProblemDetail mProblemDetail;
    /**
     * Id of the container view this fragment is added into.
     */
    private int mHeaderResId;
    private TextView mClinicNameView;
    /**
     * Set from each ProblemDetailEvent; both request methods skip sending when it is null or
     * finishing.
     */
    private Activity mActivity;
    /**
     * Set in onPause and cleared in onResume; while set, the countdown's auto-confirm is deferred
     * to onResume.
     */
    private boolean isOnPause;
    /**
     * True once the picker's selection differs by name from the current clinic; after that,
     * dismissing posts no DismissEvent.
     */
    private boolean isClinicChanged = false;
    /**
     * Marks that select or cancel has already sent a request, so the picker's dismiss listener
     * does not send another change_abort.
     */
    private boolean mIsCancel = false;
    /**
     * onStart runs again after every stop, and this flag makes the countdown start only the first
     * time.
     */
    private boolean isFirstTiming = true;
    /**
     * Clinic numbers from the last successful change request, passed to the picker.
     */
    private ArrayList<String> mFilterList = new ArrayList<>();
    /**
     * Preference key for the filter set written by setFilerData and read by getFilterData.
     */
    private static final String SP_FILTER_DATA = "TriageModifyFragment.SP_FILTER_DATA";

    // 倒计时结束后自动确认科室
    private CountDownTimer mTimer = new CountDownTimer(9000, 1000) {

        @Override
        public void onTick(final long millisUntilFinished) {
            // Integer division truncates: with 8,950 ms left this shows "8", and "0" appears only
            // in onFinish.
            mSecondView.setText("" + (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mSecondView.setText("0");
            // When paused, the confirm is skipped here and done by onResume when it finds "0".
            if (!isOnPause) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
                // state has been saved, which can happen since the timer fires independently of
                // the lifecycle.
                dismissAllowingStateLoss();
                sendConfirmClinicRequest();
            }
        }
    };

    /**
     * The fragment is not attached yet. Priority 1 makes it receive events before subscribers with
     * the default priority 0.
     */
    public static void init(FragmentManager fm, int rsId, EventBus eventBus) {

        TriageModifyFragment fragment = new TriageModifyFragment();

        fragment.mFragmentManager = fm;
        fragment.mHeaderResId = rsId;
        fragment.mEventBus = eventBus;

        eventBus.register(fragment, 1);
    }

    /**
     * Delivered on the main thread. The branches are checked in order: show for a new problem;
     * otherwise open the picker when the clinic needs changing; otherwise, if the fragment is
     * added and the status is 5, 7 or 12, dismiss.
     */
    public void onEventMainThread(final ProblemDetailEvent event) {
        mProblemDetail = event.problemDetail;
        mActivity = event.activity;
        ProblemInfo problemInfo = mProblemDetail.getProblemInfo();

        if (needShow(event.isNewCreated, event.isFirstFetched, problemInfo)) {
            updateView(event.problemDetail);
        } else if (mProblemDetail.needModifyClinic()) {
            showClinicListDialog();
        } else if (problemInfo != null && ((problemInfo.mStatus == 5)
                || (problemInfo.mStatus == 7)
                || (problemInfo.mStatus == 12))
                && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Repeated events do nothing once the fragment is added; otherwise it goes into mHeaderResId
     * under getTagName(), which the listeners use to find it.
     */
    private void updateView(final ProblemDetail problemDetail) {
        if (isAdded()) {
            return;
        }

        mProblemDetail = problemDetail;
        mFragmentManager.beginTransaction().add(mHeaderResId, this, getTagName()).commitAllowingStateLoss();
    }

    /**
     * 判断是否需要显示TriageModifyFragment。
     *
     * @param isNewCreated  是否是新建问题
     * @param isFirstFeched 是否第一次刷新
     * @param problemInfo   问题信息
     */
    public static boolean needShow(boolean isNewCreated, boolean isFirstFeched, ProblemInfo problemInfo) {
        // For example, a new, first-fetched problem with service type "emergency_graph" gives
        // false, while a null problemInfo gives true.
        return isNewCreated && isFirstFeched
                && (problemInfo == null || !"emergency_graph".equals(problemInfo.mServiceType));
    }

    public static String getTagName() {
        return TriageModifyFragment.class.getName();
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onFinish from touching views or sending a confirm after the
        // fragment is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads mProblemDetail and mActivity, so a ProblemDetailEvent must have set them before
        // the fragment was added.
        ViewGroup rootView = (ViewGroup) inflater.inflate(AppResourceIds.LayoutRes2.layout_triage_tips, null);

        mClinicNameView = (TextView) rootView.findViewById(AppResourceIds.IdRes2.triage_tv_clinic_name);
        mClinicNameView.setText(mProblemDetail.getClinicName());
        int deviceWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // On screens narrower than 720 px, a clinic name of five or more characters shrinks the
        // text: a width of 480 with a 6-character name gives a 13sp tip and a 15sp name.
        if (deviceWidth < 720) {
            if (mClinicNameView.getText().toString().length() >= 5) {
                TextView tip_tv = (TextView) rootView.findViewById(AppResourceIds.IdRes2.triage_tv_tips);
                tip_tv.setTextSize(13);
                mClinicNameView.setTextSize(15);
            }
        }
        mSecondView = (TextView) rootView.findViewById(AppResourceIds.IdRes2.triage_tv_second);

        rootView.findViewById(AppResourceIds.IdRes2.triage_layout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled before dismissing, so onFinish cannot send a second
                // confirm; dismiss also posts DismissEvent unless the clinic has changed.
                mTimer.cancel();
                TriageModifyFragment.this.dismiss();

                EventTracker.getInstance(mActivity).addEvent("QuickAskWaitAskConfirmClinic");
                sendConfirmClinicRequest();
            }
        });

        rootView.findViewById(AppResourceIds.IdRes2.triage_layout_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast is shown and the countdown keeps running.
                if (!NetworkUtils.getNetworkState(mActivity.getApplicationContext())) {
                    ToastManager.getInstance(v.getContext()).showToast("由于网络等原因您的修改科室请求未发送成功");
                    return;
                }
                EventTracker.getInstance(mActivity).addEvent("QuickAskWaitAskReChooseClinic");
                // -1 stands for no clinic yet; the fragment stays up until the reply either opens
                // the picker or dismisses it.
                sendChangeClinicRequest("change_start", String.valueOf(-1));
                mTimer.cancel();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A problem that already needs a clinic change goes straight to the picker, and no
        // countdown runs.
        if (mProblemDetail.needModifyClinic()) {
            showClinicListDialog();
        } else {
            if (isFirstTiming) {
                mTimer.start();
                isFirstTiming = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer is not stopped in onPause, so it may have finished meanwhile; "0" means
        // onFinish skipped its confirm, and that work is done here instead.
        if (isOnPause) {
            if ("0".equals(mSecondView.getText().toString())) {
                isOnPause = false;
                dismiss();
                sendConfirmClinicRequest();
            } else {
                isOnPause = false;
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both dismiss variants suppress DismissEvent after a clinic change, since the change
        // reply posts a LoadEvent instead.
        if (!isClinicChanged) {
            mEventBus.post(new DismissEvent());
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (!isClinicChanged) {
            mEventBus.post(new DismissEvent());
        }
    }

    private void onEvent(final ProblemEvents.RefreshEvent event) {
        mActivity = null;
        mFragmentManager = null;
    }

    private void showClinicListDialog() {
        // The tag lookup keeps a second picker from opening when both onStart and an event ask for
        // it.
        if (mFragmentManager.findFragmentByTag(ClinicScrollerDialog.class.getName()) != null) {
            return;
        }
        ClinicScrollerDialog clinicScrollerDialog = new ClinicScrollerDialog();
        clinicScrollerDialog.setDefaultSelectedName(mProblemDetail.getClinicName());
        clinicScrollerDialog.setCanceledOnTouchOutside(false);
        clinicScrollerDialog.setFilterList(mFilterList);

        clinicScrollerDialog.setOnSelectListener(new ClinicScrollerDialog.SelectListener() {
            @Override
            public void onSelect(ClinicInfo cur, String selectedName, String clinicNo) {
                // The comparison is made before the change is sent, against the clinic name the
                // problem still holds.
                isClinicChanged = !TextUtils.equals(mProblemDetail.getClinicName(), cur.getClinicName());
                String clinicName = "";
                // A non-empty clinicNo picks a second-class clinic whose name is looked up in the
                // list; the last match wins, and no match leaves the name empty. Otherwise the
                // first-class clinic's id and name are used.
                if (!TextUtils.isEmpty(clinicNo)) {
                    ArrayList<SecondClassClinicItem> lst = cur.secondClassClinicItems;
                    for (int i = 0; i < lst.size(); i++) {
                        if (lst.get(i).clinicNo.equals(clinicNo)) {
                            clinicName = lst.get(i).clinicName;
                        }
                    }
                } else {
                    clinicNo = String.valueOf(cur.getClinicId());
                    clinicName = cur.getClinicName();
                }
                if (mClinicNameView != null) {
                    mClinicNameView.setText(clinicName);
                    mClinicNameView.setTag(clinicNo);
                }

                // The dismiss listener that fires after the selection sees this flag, skips
                // change_abort and resets it.
                mIsCancel = true;
                sendChangeClinicRequest("change_confirm", clinicNo);
            }
        });

        clinicScrollerDialog.setOnCancelListener(new ClinicScrollerDialog.CancelListener() {
            @Override
            public void onCancel() {
                mIsCancel = true;
                sendChangeClinicRequest("change_abort", String.valueOf(-1));
            }
        });

        clinicScrollerDialog.setOnDismissListener(new ClinicScrollerDialog.DismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Acts only while this fragment is still attached under its tag.
                if (mFragmentManager.findFragmentByTag(TriageModifyFragment.getTagName()) != null) {
                    dismiss();
                    if (!mIsCancel) {
                        sendChangeClinicRequest("change_abort", String.valueOf(-1));
                    } else {
                        mIsCancel = false;
                    }
                }
            }
        });

        clinicScrollerDialog.show(mFragmentManager, ClinicScrollerDialog.class.getName());
    }

    /**
     * Actions used here are change_start, change_confirm and change_abort, with "-1" as clinicNo
     * when none is chosen.
     */
    private void sendChangeClinicRequest(final String action, String clinicNo) {
        ToastFailureCallback callback = new ToastFailureCallback(mActivity) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                ProblemChangeClinicOperation.ResetClinicResult resetClinicResult = (ProblemChangeClinicOperation.ResetClinicResult) result.getData();
                if (resetClinicResult.success) {
                    // The filter list is replaced only by a successful, non-empty reply; otherwise
                    // the previous list stays.
                    if (!TopicUtils.isListEmpty(resetClinicResult.clinic_no_list)) {
                        mFilterList = resetClinicResult.clinic_no_list;
                    }
                }
                // Success on change_start opens the picker; any other action dismisses this
                // fragment and asks for a reload.
                if ("change_start".equals(action)) {
                    showClinicListDialog();
                } else {
                    if (mFragmentManager.findFragmentByTag(TriageModifyFragment.getTagName()) != null) {
                        TriageModifyFragment.this.dismiss();
                    }
                    mEventBus.post(new ProblemEvents.LoadEvent(false, true));
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                // Any failure closes the fragment, then shows the error's text if there is one, or
                // a message chosen by action.
                if (mFragmentManager.findFragmentByTag(TriageModifyFragment.getTagName()) != null) {
                    TriageModifyFragment.this.dismiss();
                }
                if (error != null) {
                    ToastManager.getInstance(mActivity).showToast(error.toString());
                } else {
                    if ("change_start".equals(action)) {
                        ToastManager.getInstance(mActivity).showToast("由于网络等原因您的修改科室请求未发送成功");
                    } else {
                        ToastManager.getInstance(mActivity).showToast("网络状态存在问题，修改科室失败，请重新修改");
                    }
                }
            }
        };

        ProblemChangeClinicOperation operation = new ProblemChangeClinicOperation(
                mProblemDetail.getProblemId(),
                action,
                clinicNo,
                callback);

        // When the activity is gone, the operation is never sent and neither callback runs.
        if (mActivity != null && !mActivity.isFinishing()) {
            OperationScheduler scheduler = new OperationScheduler(mActivity);
            scheduler.sendOperation(operation);
        }
    }

    /**
     * Stored as a set, so duplicate numbers collapse and the list order is not kept.
     */
    private void setFilerData(Context context, ArrayList<String> filterList) {
        if (context == null || TopicUtils.isListEmpty(filterList)) {
            return;
        }
        Set<String> data = new HashSet<>();
        data.addAll(filterList);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(SP_FILTER_DATA, data).apply();
    }

    /**
     * Returns null for a null context or a missing key; the order comes from iterating the set,
     * not from the saved list.
     */
    private ArrayList<String> getFilterData(Context context) {
        if (context == null) {
            return null;
        }

        final Set<String> data = PreferenceManager.getDefaultSharedPreferences(context).getStringSet(SP_FILTER_DATA, null);

        if (data == null) {
            return null;
        } else {
            ArrayList<String> filterList = new ArrayList<>();
            for (String aData : data) {
                filterList.add(aData);
            }
            return filterList;
        }
    }

    private void sendConfirmClinicRequest() {
        // The problem id fills the %s in the path.
        String api = String.format("/api/problem/%s/confirm_clinic/",
                mProblemDetail.getProblemId());

        ObjectRequestOperation request = new ObjectRequestOperation(api, SimpleNetResult.class, new ToastFailureCallback(mActivity) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // Failures are left to ToastFailureCallback; only success triggers a reload.
                mEventBus.post(new ProblemEvents.LoadEvent(false, true));
            }

        });

        if (mActivity != null && !mActivity.isFinishing()) {
            OperationScheduler scheduler = new OperationScheduler(mActivity);
            scheduler.sendOperation(request);
        }
    }
}
