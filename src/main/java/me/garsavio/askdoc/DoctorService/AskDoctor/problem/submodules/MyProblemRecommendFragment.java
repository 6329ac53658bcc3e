/*
 * Shows a tappable banner at the foot of the problem page that leads to more recommended doctors,
 * present only while the problem detail carries a "recommend_doctor" footer entry. A caller sets
 * it up through init, which keeps the activity weakly and registers the fragment on the given
 * EventBus. From then on the fragment adds itself to the container, or removes itself, each time a
 * ProblemDetailEvent arrives on the main thread. A tap reads the footer status cached by the last
 * event and opens either the refund detail screen or the doctor recommendation list.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemRefundDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.DoctorRecommendActivity;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.model.ProblemDetail;

/**
 * 问题页面底部 - 更多转诊医生 广告条
 */

public class MyProblemRecommendFragment extends CYDoctorNetworkFragment {
    /**
     * Held weakly so the fragment, which stays alive as an EventBus subscriber, does not keep the
     * activity alive; add and remove skip the transaction once the activity has been collected.
     */
    private WeakReference<FragmentActivity> mActivity;
    private int mContainerId;

    /**
     * Both are set only by onEventMainThread and stay null until the first event arrives, so a tap
     * before then does nothing.
     */
    private ProblemDetail mProblemDetail;
    private ProblemDetail.FooterDetail mFooterDetail;

    /**
     * No reference to the fragment is returned. The bus registration is what keeps it reachable,
     * and it becomes visible only after an event carrying a footer entry.
     */
    public static void init(FragmentActivity activity, int containerId, EventBus eventBus) {
        MyProblemRecommendFragment fragment = new MyProblemRecommendFragment();
        fragment.mActivity = new WeakReference<>(activity);
        fragment.mContainerId = containerId;

        eventBus.register(fragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResourceIds.LayoutRes2.layout_mp_recommend_btn, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoRecommendList(mProblemDetail);
            }
        });
    }

    /**
     * Only the footer status picks the target; an empty or unrecognized status makes the tap do
     * nothing. Example: status "s" opens ProblemRefundDetailActivity with the problem id; status
     * "e" opens DoctorRecommendActivity with the problem id, the clinic number and type 0.
     */
    protected void gotoRecommendList(@NonNull ProblemDetail problemDetail) {
        if (mFooterDetail == null) {
            return;
        }
        String status = mFooterDetail.status;
        String clinicNo = mFooterDetail.clinic_no;

        if (!TextUtils.isEmpty(status)) {
            if (status.equals("f") || status.equals("s")) {
                NV.o(getActivity(), ProblemRefundDetailActivity.class, "f1",
                        problemDetail.getProblemId(), "Args.ARG_FROM_PROBLEM_DETAIL", true);
            } else if (status.equals("e")) {
                NV.o(getActivity(), DoctorRecommendActivity.class, "f1",
                        problemDetail.getProblemId(), "f2", clinicNo, "Args.ARG_DOC_RCM_TYPE", 0);
            }
        }
    }

    /**
     * The footer found under "recommend_doctor" decides presence. Non-null adds the fragment if it
     * is not yet added, and null removes it. A later event that still has a footer only refreshes
     * the cached fields.
     */
    public void onEventMainThread(ProblemDetailEvent event) {
        this.mProblemDetail = event.problemDetail;
        this.mFooterDetail = ProblemDetail.FooterDetail.getDetail(this.mProblemDetail, "recommend_doctor");

        if (isAdded() == false && this.mFooterDetail != null) {
            add();
        }
        if (this.mFooterDetail == null) {
            remove();
        }
    }

    /**
     * Uses commit, which throws if the activity has already saved its state. The exception is
     * caught and printed, leaving the fragment unadded until a later event tries again.
     */
    private void add() {
        if (isAdded() == false) {
            try {
                if (mActivity != null) {
                    FragmentActivity activity = mActivity.get();
                    if (activity != null) {
                        activity.getSupportFragmentManager().beginTransaction().add(mContainerId, this, getTagName())
                                .commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors add: it does nothing unless the fragment is added and the activity is still
     * reachable, and it catches a failed commit.
     */
    private void remove() {
        if (isAdded()) {
            try {
                if (mActivity != null) {
                    FragmentActivity activity = mActivity.get();
                    if (activity != null) {
                        activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The class name serves as the fragment tag, so at most one tag value is used for this banner
     * in the container.
     */
    private String getTagName() {
        return MyProblemRecommendFragment.class.getName();
    }
}
