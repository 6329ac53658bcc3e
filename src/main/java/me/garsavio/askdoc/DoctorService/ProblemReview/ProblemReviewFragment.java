/*
 * Shows the review comments for one problem and handles the actions raised from each row. initView
 * builds a header text view, registers this fragment as the static click listener of
 * ProblemReviewViewHolder, maps Comment items to that holder, then creates and loads a
 * ProblemReviewListModel for mProblemId. renderData fills the header with the comment count. Row
 * clicks open a web page or a doctor's home screen, or post a feedback request whose success marks
 * the comment and refreshes the list; onDestroy clears the listener again.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.docservice.model.doctor.problem.ProblemReviewInfo;
import me.garsavio.docservice.model.doctor.problem.ProblemReviewListModel;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.utils.EventTracker;

public class ProblemReviewFragment extends Data4G7ListModelFragment implements ProblemReviewViewHolder.ClickListener {

    @IntentArgs(key = "f1")
    protected String mProblemId;

    protected TextView mHeaderTV;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Inflated with a null root, so it reaches the screen only through addHeader below.
        mHeaderTV = (TextView) LayoutInflater.from(getActivity()).inflate(AppResourceIds.LayoutRes2.view_problem_review_header, null);
        getListView().setSelector(android.R.color.transparent);

        // The holder's listener is static, so the clicks of every row go to this fragment until
        // onDestroy clears it.
        ProblemReviewViewHolder.setClickListener(this);

        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(ProblemReviewInfo.Comment.class, ProblemReviewViewHolder.class);
        adapter.addHeader(mHeaderTV);
        setListAdapter(adapter);

        ProblemReviewListModel model = new ProblemReviewListModel(getActivity(), mProblemId);
        setModel(model);
        // Loading starts as soon as the view is built.
        model.loadData();
    }

    @Override
    public ProblemReviewListModel getModel() {
        return (ProblemReviewListModel) super.getModel();
    }

    @Override
    protected void renderData() {
        super.renderData();

        // Skips the header text while the model holds no data.
        if (getModel().getData() != null) {
            mHeaderTV.setText(getString(AppResourceIds.StringRes2.problem_review_comment_num,
                    getModel().getData().commentNum));
        }
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ProblemReviewViewHolder.setClickListener(null);
    }

    @Override
    public void onClickViewSolution(String url) {
        EventTracker.getInstance(getAppContext()).addEvent("SecondPlanSpecialButtonClick");
        // Opens the solution URL in a web view under key "z5", with ARG_AUTO_SET_TITLE set to
        // true.
        NV.o(this, CommonWebViewActivity40.class,
                "z5", url,
                "ARG_AUTO_SET_TITLE", true);
    }

    @Override
    public void onClickNoHelp(final View view, final ProblemReviewInfo.Comment comment) {
        EventTracker.getInstance(getAppContext()).addEvent("SecondPlanUnuserfulButtonClick");

        NetworkOperation.OperationCallback callback = new ToastFailureCallback(getActivity()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // Stores the same attitude that was sent, so when the row is bound again setData
                // disables its no-help button because userFeedback is no longer empty.
                comment.userFeedback = "ul";
                ProblemReviewFragment.this.getListAdapter().notifyDataSetChanged();
                view.setEnabled(false);
                ProblemReviewFragment.this.showToast(AppResourceIds.StringRes2.problem_review_success);
            }
        };
        ProblemReviewFeedbackRequest operation = new ProblemReviewFeedbackRequest(comment.reviewId, "ul", callback);
        OperationScheduler scheduler = new OperationScheduler(getActivity());
        // Runs the request behind a blocking submitting message; only the success callback is
        // overridden here.
        scheduler.sendBlockOperation(getActivity(), operation, getString(AppResourceIds.StringRes2.submitting));
    }

    @Override
    public void onClickDoctorAvatar(String doctorId) {
        NV.o(this, ClinicDoctorHomeActivity.class,
                "f4", doctorId);
    }
}
