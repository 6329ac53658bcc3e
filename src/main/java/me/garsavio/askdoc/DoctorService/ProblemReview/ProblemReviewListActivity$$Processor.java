/*
 * Gives ProblemReviewListActivity its layout by resource-name lookup, assigns its six view fields
 * from named view IDs, and reads the problem ID from the launch extras. The views must be bound
 * before renderView runs, because the activity writes to these fields with no null checks.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;

@SuppressWarnings("unchecked")
public class ProblemReviewListActivity$$Processor <T extends ProblemReviewListActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        // The lookup yields 0 if the package has no layout with this name.
        return activity.getResources().getIdentifier("activity_problem_review_list", "layout", context.getPackageName());
    }

     @Override
    protected void bindViewsInternal(T activity) {
        // bind for field: mSupportDoctorsPartLayout
        activity.mSupportDoctorsPartLayout = (ViewGroup) getView(activity, "problem_review_layout_support_doctors_part", activity.mSupportDoctorsPartLayout);
        
        // bind for field: mSupportNumView
        activity.mSupportNumView = (TextView) getView(activity, "problem_review_tv_support_num", activity.mSupportNumView);
        
        // bind for field: mSupportDoctorsLayout
        activity.mSupportDoctorsLayout = (LinearLayout) getView(activity, "problem_review_layout_support_doctors", activity.mSupportDoctorsLayout);
        
        // bind for field: mCommentsPartLayout
        activity.mCommentsPartLayout = (ViewGroup) getView(activity, "problem_review_layout_comments_part", activity.mCommentsPartLayout);
        
        // bind for field: mCommentNumView
        activity.mCommentNumView = (TextView) getView(activity, "problem_review_tv_comment_num", activity.mCommentNumView);
        
        // bind for field: mCommentsLayout
        activity.mCommentsLayout = (LinearLayout) getView(activity, "problem_review_layout_comments", activity.mCommentsLayout);
        
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        
        // With no extras at all, mProblemId stays as it was, which is null unless it was set
        // earlier.
        if (extras != null) {
            // bind for field: mProblemId
            activity.mProblemId = extras.getString("f1", activity.mProblemId);
        }
    }

}
