/*
 * Screen that loads a problem's review and renders two optional parts: doctors supporting the
 * answer, and comment cells from other doctors. onContinueCreate starts a blocking fetch for
 * mProblemId. The callback hands the parsed ProblemReview to renderView, which fills each part
 * only when its list is non-empty. Each comment cell either offers useful/useless buttons or shows
 * the feedback already recorded. Clicking one submits it with SubmitFeedbackOperation, and
 * _renderFeedback then locks both buttons.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.askdoc.DoctorService.ProblemReview.ProblemReview.Comment;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "activity_problem_review_list")
public class ProblemReviewListActivity extends CYSupportNetworkActivity {

	@ViewBinding(idStr = "problem_review_layout_support_doctors_part")
	protected ViewGroup mSupportDoctorsPartLayout;

	@ViewBinding(idStr = "problem_review_tv_support_num")
	protected TextView mSupportNumView;

	@ViewBinding(idStr = "problem_review_layout_support_doctors")
	protected LinearLayout mSupportDoctorsLayout;

	@ViewBinding(idStr = "problem_review_layout_comments_part")
	protected ViewGroup mCommentsPartLayout;

	@ViewBinding(idStr = "problem_review_tv_comment_num")
	protected TextView mCommentNumView;

	@ViewBinding(idStr = "problem_review_layout_comments")
	protected LinearLayout mCommentsLayout;

	/**
	 * Supplied through the "f1" intent extra; it is the only input the fetch needs.
	 */
	@IntentArgs(key = "f1")
	protected String mProblemId;

	@Override
	protected void onContinueCreate(Bundle bundle) {
		super.onContinueCreate(bundle);
		setTitle(R.string.problem_review);
		// The views are already bound at this point, so the callback can fill them as soon as the
		// data arrives.
		loadDataAndRender();
	}

	private void loadDataAndRender() {
		ReviewRenderCallback callb = new ReviewRenderCallback(this, this);
		GetProblemReviewOperation operation = new GetProblemReviewOperation(mProblemId, callb);
		getScheduler().sendBlockOperation(this, operation,
				getString(R.string.loading));
	}

	/*
	 * 数据返回成功，渲染界面
	 */
	final void renderView(ProblemReview result) {
		// A part with an empty list is never made visible and keeps the visibility set in its
		// layout.
		if (result.supportDoctors.size() > 0) {
			renderSupportDoctorsPart(result.supportDoctors, result.doctorName);
		}
		if (result.comments.size() > 0) {
			renderCommentsPart(result.comments);
		}
	}


	/*
	 * 渲染第二意见部分，数据为空时已经在调用之前返回
	 */
	private void renderCommentsPart(List<Comment> contents) {
		mCommentsPartLayout.setVisibility(View.VISIBLE);
		// The heading counts the comments; for example, three comments put 3 into the format
		// string.
		mCommentNumView.setText(getString(R.string.problem_review_comment_num, contents.size()));
		for (int i = 0; i < contents.size(); i++) {
			// Inflated without a parent and added to mCommentsLayout only after all its views are
			// filled.
			View contentCell = (View) getLayoutInflater().inflate(
					R.layout.cell_problem_review_comment, null);
			WebImageView avatarView = (WebImageView) contentCell
					.findViewById(R.id.problem_review_iv_doc_portrait);
			TextView docNameView = (TextView) contentCell
					.findViewById(R.id.problem_review_tv_doc_name);
			TextView docComment = (TextView) contentCell
					.findViewById(R.id.problem_review_tv_comment_content);
			TextView isArbiter = (TextView) contentCell
					.findViewById(R.id.problem_review_tv_doc_is_arbiter);
			Comment content = contents.get(i);
			avatarView.setImageURL(content.doctor.mAvatar, this);
			docNameView.setText(content.doctor.mDoctorName);
			// Only the string "1" shows the arbiter badge; any other value, null included, hides
			// it.
			if ("1".equals(content.doctor.mIsArbiter))
				isArbiter.setVisibility(View.VISIBLE);
			else
				isArbiter.setVisibility(View.GONE);
			docComment.setText(content.content);
			// Tapping the avatar and tapping "ask" each get their own listener, and both receive
			// this comment.
			avatarView.setOnClickListener(new CommentDoctorClickListener(this, content));
			View tvToAsk = contentCell.findViewById(R.id.problem_review_tv_to_ask);
			tvToAsk.setOnClickListener(new AskAgainClickListener(this, content));
			renderFeedback(contentCell, content);
			mCommentsLayout.addView(contentCell);
		}
	}

	/**
	 * Feedback can be given only when userFeedback is empty. Each button then carries the comment
	 * as its tag, which FeedbackClickListener reads to get the review ID.
	 */
	private void renderFeedback(View contentCell, Comment content) {
		ViewGroup useful = (ViewGroup) contentCell.findViewById(R.id.problem_review_layout_useful);
		ViewGroup useless = (ViewGroup) contentCell
				.findViewById(R.id.problem_review_layout_useless);
		if (TextUtils.isEmpty(content.userFeedback)) {
			// 可以选择是否反馈
			useful.setTag(content);
			useless.setTag(content);
			useful.setOnClickListener(new FeedbackClickListener());
			useless.setOnClickListener(new FeedbackClickListener());
		} else {
			// 显示用户反馈结果
			boolean feedback = false;
			// Any value other than the two codes also leaves feedback false, so it is shown as
			// "useless".
			if (Comment.FEEDBACK_USEFUL.equals(content.userFeedback))
				feedback = true;
			else if (Comment.FEEDBACK_USELESS.equals(content.userFeedback))
				feedback = false;
			_renderFeedback(feedback, useful, useless);

		}
	}

	/*
	 * 显示反馈的视图。成功的是有用，失败的是无用。 成功和失败只是名称上的意义。
	 */
	final void _renderFeedback(boolean success, ViewGroup successfulContainer, ViewGroup failedContainer) {
		// Removes the containers' click listeners so feedback cannot be sent twice.
		successfulContainer.setOnClickListener(null);
		failedContainer.setOnClickListener(null);
		// When success is true, the Checkable children of the useful container are checked and
		// those of the useless container are unchecked; when false, the reverse. All children are
		// also disabled.
		for (int i = 0; i < successfulContainer.getChildCount(); i++) {
			View child = successfulContainer.getChildAt(i);
			child.setEnabled(false);
			child.setClickable(false);
			if (child instanceof Checkable)
				((Checkable) child).setChecked(success);
		}
		for (int i = 0; i < failedContainer.getChildCount(); i++) {
			View child = failedContainer.getChildAt(i);
			child.setEnabled(false);
			child.setClickable(false);
			if (child instanceof Checkable)
				((Checkable) child).setChecked(!success);
		}
	}


	/**
	 * Shared by both buttons; which code it sends depends on the ID of the view clicked.
	 */
	final class FeedbackClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			Comment content = (Comment) v.getTag();
			// If the view ID matches neither button, an empty feedback string is sent.
			String feedback = "";
			// 有用，上传uf
			if (v.getId() == R.id.problem_review_layout_useful) {
				EventTracker.getInstance(ProblemReviewListActivity.this).addEvent("第二意见有帮助点击");
				feedback = Comment.FEEDBACK_USEFUL;
				// 无用，上传ul
			} else if (v.getId() == R.id.problem_review_layout_useless) {
				EventTracker.getInstance(ProblemReviewListActivity.this).addEvent("第二意见没帮助点击");
				feedback = Comment.FEEDBACK_USELESS;
			}
			// The callback gets the clicked view, which still holds the comment as its tag.
			FeedbackSubmitCallback callb = new FeedbackSubmitCallback(this, v.getContext(), v);
			SubmitFeedbackOperation operation = new SubmitFeedbackOperation(content.reviewId,
					feedback, callb);
			getScheduler()
					.sendBlockOperation(ProblemReviewListActivity.this, operation,
							getString(R.string.submitting));
		}
	}


	/*
	 * 渲染支持的医生，数据为空时已经在调用之前返回
	 */
	private void renderSupportDoctorsPart(List<ClinicDoctorDetail> doctors, String doctorName) {
		mSupportDoctorsPartLayout.setVisibility(View.VISIBLE);
		// The format gets the supporter count and the answering doctor's name.
		mSupportNumView.setText(getString(R.string.problem_review_support_num, doctors.size(), doctorName));
		for (int i = 0; i < doctors.size(); i++) {
			View doctorCell = (View) getLayoutInflater().inflate(
					R.layout.problem_review_support_doctor, null);
			WebImageView avatarView = (WebImageView) doctorCell
					.findViewById(R.id.problem_review_iv_support_doc_image);
			TextView docNameView = (TextView) doctorCell
					.findViewById(R.id.problem_review_tv_support_doc_name);
			ClinicDoctorDetail doctor = doctors.get(i);
			docNameView.setText(doctor.mDoctorName);
			avatarView.setImageURL(doctor.mAvatar, this);
			// The whole cell is clickable, not just the avatar, and opens that supporting doctor.
			doctorCell.setOnClickListener(new SupportDoctorClickListener(this, doctor));
			mSupportDoctorsLayout.addView(doctorCell);
		}
	}

}
