/*
 * Loads the review summary for the problem id passed under "f1" and builds two optional sections
 * from it: a list of supporting doctors, and doctors' comments with useful and useless feedback
 * controls. loadDataAndRender sends a blocking load whose callback holds this activity. renderView
 * adds each section only when its list has entries. A comment row either waits for feedback
 * through FeedbackClickListener or, when feedback already exists, is locked to show the recorded
 * choice.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

@ContentView(idStr = "activity_problem_review_list")
public class ProblemReviewListActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "f1")
    private String mProblemId;
    @ViewBinding(idStr = "problem_review_layout_support_doctors")
    private LinearLayout mSupportDoctorsLayout;
    @ViewBinding(idStr = "problem_review_layout_support_doctors_part")
    private ViewGroup mSupportDoctorsPartLayout;
    @ViewBinding(idStr = "problem_review_layout_comments")
    private LinearLayout mCommentsLayout;
    @ViewBinding(idStr = "problem_review_layout_comments_part")
    private ViewGroup mCommentsPartLayout;
    @ViewBinding(idStr = "problem_review_tv_support_num")
    private TextView mSupportNumView;
    @ViewBinding(idStr = "problem_review_tv_comment_num")
    private TextView mCommentNumView;

    /**
     * Locks a comment's feedback controls. Both groups lose their click listeners and every child
     * is disabled. Checkable children in the useful group take zUsefulCheck and those in the
     * useless group take its opposite, so one side shows as chosen.
     */
    final void _renderFeedback(boolean zUsefulCheck, ViewGroup viewGroupUseful, ViewGroup viewGroupUseless) {
        viewGroupUseful.setOnClickListener(null);
        viewGroupUseless.setOnClickListener(null);
        for (int i = 0; i < viewGroupUseful.getChildCount(); i++) {
            View view = viewGroupUseful.getChildAt(i);
            view.setEnabled(false);
            view.setClickable(false);
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(zUsefulCheck);
            }
        }
        for (int i = 0; i < viewGroupUseless.getChildCount(); i++) {
            View view = viewGroupUseless.getChildAt(i);
            view.setEnabled(false);
            view.setClickable(false);
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(!zUsefulCheck);
            }
        }
    }

    private void loadDataAndRender() {
        LoadReviewCallback callback = new LoadReviewCallback(this, this);
        LoadReviewOperation operation = new LoadReviewOperation(this.mProblemId, callback);
        getScheduler().sendBlockOperation(this, operation, getString(R.string.loading));
    }

    /**
     * Rows are appended to mCommentsLayout without removing earlier ones, so each call adds a full
     * set. The count label is formatted with the number of comments.
     */
    private void renderCommentsPart(List<ReviewComment> comments) {
        this.mCommentsPartLayout.setVisibility(View.VISIBLE);
        this.mCommentNumView.setText(getString(R.string.problem_review_comment_num, comments.size()));
        for (int i = 0; i < comments.size(); i++) {
            View commentView = getLayoutInflater().inflate(R.layout.cell_problem_review_comment, null);
            WebImageView imageView = (WebImageView) commentView.findViewById(R.id.problem_review_iv_doc_portrait);
            TextView nameView = (TextView) commentView.findViewById(R.id.problem_review_tv_doc_name);
            TextView contentView = (TextView) commentView.findViewById(R.id.problem_review_tv_comment_content);
            ReviewComment comment = (ReviewComment) comments.get(i);
            imageView.setImageURL(comment.doctor.mAvatar, this);
            nameView.setText(comment.doctor.mDoctorName);
            contentView.setText(comment.content);
            // Each avatar listener holds its own comment, so a tap acts on that row's comment.
            imageView.setOnClickListener(new ReviewCommentClickListener(this, comment));
            renderFeedback(commentView, comment);
            this.mCommentsLayout.addView(commentView);
        }
    }

    /**
     * Feedback comes from comment.userFeedback. Null or empty leaves both groups clickable and
     * tags them with the comment for the listener to read. "uf" locks the row with useful checked.
     * "ul" or any other value locks it with useless checked.
     */
    private void renderFeedback(View commentView, ReviewComment comment) {
        boolean z = false;
        ViewGroup viewGroupUseful = (ViewGroup) commentView.findViewById(R.id.problem_review_layout_useful);
        ViewGroup viewGroupUseless = (ViewGroup) commentView.findViewById(R.id.problem_review_layout_useless);
        if (TextUtils.isEmpty(comment.userFeedback)) {
            viewGroupUseful.setTag(comment);
            viewGroupUseless.setTag(comment);
            viewGroupUseful.setOnClickListener(new FeedbackClickListener(this, (byte) 0));
            viewGroupUseless.setOnClickListener(new FeedbackClickListener(this, (byte) 0));
            return;
        }
        if ("uf".equals(comment.userFeedback)) {
            z = true;
        } else if ("ul".equals(comment.userFeedback)) {
        }
        _renderFeedback(z, viewGroupUseful, viewGroupUseless);
    }

    /**
     * The header is formatted with the doctor count and the name argument, which renderView takes
     * from summary.doctorName. Each row's click listener holds its own doctor.
     */
    private void renderSupportDoctorsPart(List<ClinicDoctorDetail> doctors, String patientName) {
        this.mSupportDoctorsPartLayout.setVisibility(View.VISIBLE);
        this.mSupportNumView.setText(getString(R.string.problem_review_support_num, doctors.size(), patientName));
        for (int i = 0; i < doctors.size(); i++) {
            // As with comments, rows are appended without clearing the layout first.
            View supportDoctorView = getLayoutInflater().inflate(R.layout.problem_review_support_doctor, null);
            WebImageView imageView = (WebImageView) supportDoctorView.findViewById(R.id.problem_review_iv_support_doc_image);
            TextView nameView = (TextView) supportDoctorView.findViewById(R.id.problem_review_tv_support_doc_name);
            ClinicDoctorDetail doctor = (ClinicDoctorDetail) doctors.get(i);
            nameView.setText(doctor.mDoctorName);
            imageView.setImageURL(doctor.mAvatar, this);
            supportDoctorView.setOnClickListener(new SupportDoctorClickListener(this, doctor));
            this.mSupportDoctorsLayout.addView(supportDoctorView);
        }
    }

    /**
     * Both lists must be non-null; an empty list leaves its section at the visibility set in the
     * layout.
     */
    final void renderView(ReviewSummary summary) {
        if (summary.supportDoctors.size() > 0) {
            renderSupportDoctorsPart(summary.supportDoctors, summary.doctorName);
        }
        if (summary.comments.size() > 0) {
            renderCommentsPart(summary.comments);
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.problem_review);
        loadDataAndRender();
    }
}
