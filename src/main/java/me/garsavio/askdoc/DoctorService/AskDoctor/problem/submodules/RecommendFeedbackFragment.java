/*
 * Adds a two-button feedback fragment to a container, or removes it, as problem-detail events
 * arrive, and sends the chosen feedback to the server. init creates the instance, stores the
 * fragment manager, container id and bus, and registers the instance on the bus. Each
 * ProblemDetailEvent then calls add when the detail has a recommend_feedback bottom entry and
 * remove otherwise. A click sends a request and, on success, posts a LoadEvent on the same bus.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.support.v4.app.FragmentManager;
import android.view.View;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@ContentView(idStr = "layout_myproblem_recommend_feedback")
public class RecommendFeedbackFragment extends CYDoctorNetworkFragment {

    private FragmentManager mFragmentManager;
    private int mContainerId;
    private ProblemDetail mProblemDetail;
    private EventBus mEventBus;
    /**
     * True from the moment add commits until remove commits, so repeated events neither add the
     * fragment twice nor remove one that was never added.
     */
    private boolean mAddCommitted;

    public RecommendFeedbackFragment() {

    }

    public static void init(FragmentManager fm, int id, EventBus eventBus) {
        RecommendFeedbackFragment fragment = new RecommendFeedbackFragment();
        fragment.mFragmentManager = fm;
        fragment.mContainerId = id;
        fragment.mEventBus = eventBus;
        eventBus.register(fragment);
    }

    public void onEventMainThread(ProblemDetailEvent event) {
        mProblemDetail = event.problemDetail;

        // A null detail, or one without the recommend_feedback entry, leads to removal; remove
        // does nothing if no add is outstanding.
        if (mProblemDetail == null
                || ProblemDetail.BottomDetail.getDetail(mProblemDetail, "recommend_feedback") == null) {
            remove();
        } else {
            add();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    private static String getTagName() {
        return RecommendFeedbackFragment.class.getName();
    }

    /**
     * The committed-add flag makes repeated events harmless, so the same instance is never added twice.
     */
    private void add() {
        if (!mAddCommitted) {
            mAddCommitted = true;
            mFragmentManager.beginTransaction()
                    .add(mContainerId, this, getTagName())
                    .commitAllowingStateLoss();
        }
    }

    private void remove() {
        if (mAddCommitted) {
            mAddCommitted = false;
            mFragmentManager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

    @ClickResponder(idStr = {"myproblem_recommend_tv_ask_doctor", "myproblem_recommend_tv_solved"})
    protected void onClickFeedback(View view) {

        // Without an attached activity nothing is sent, because both the failure callback and the
        // scheduler call need one.
        if (getActivity() == null) {
            return;
        }

        String feedback;
        int id = view.getId();
        // Maps the two button ids to the codes ul and uf; any other id returns without sending a
        // request.
        if (id == AppResourceIds.IdRes2.myproblem_recommend_tv_ask_doctor) {
            feedback = "ul";
        } else if (id == AppResourceIds.IdRes2.myproblem_recommend_tv_solved) {
            feedback = "uf";
        } else {
            return;
        }

        // For example, tapping solved on problem 123 builds
        // /api/v8/problem/recommend_feedback/?feedback=uf&problem_id=123. mProblemDetail is the
        // one stored by the event that added the fragment.
        String url = String.format("/api/v8/problem/recommend_feedback/?feedback=%s&problem_id=%s", feedback, mProblemDetail.getProblemId());
        ObjectRequestOperation request = new ObjectRequestOperation(url, null, new ToastFailureCallback(getActivity()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // Success posts LoadEvent(false, true) on the bus that init registered.
                mEventBus.post(new ProblemEvents.LoadEvent(false, true));
            }
        });
        // The committing string resource is passed along with the request as the scheduler's
        // message argument.
        getScheduler().sendBlockOperation(getActivity(), request, getString(AppResourceIds.StringRes2.committing));
    }
}
