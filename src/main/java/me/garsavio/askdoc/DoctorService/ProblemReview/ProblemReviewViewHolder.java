/*
 * Renders one review comment row: doctor avatar, name, clinic and title, hospital, comment text,
 * and an optional special-service area. Clicks on the avatar, the view-solution link and the
 * no-help button are passed to one static ClickListener, which the fragment sets while it is
 * alive. Each handler checks the listener for null, so a click does nothing when none is set. The
 * row layout comes from getViewLayout, and the processor binds the fields that setData then fills.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.docservice.model.doctor.problem.ProblemReviewInfo;
import me.garsavio.g7anno.annotation.ViewBinding;

public class ProblemReviewViewHolder extends G7ViewHolder<ProblemReviewInfo.Comment> {

    public interface ClickListener {
        void onClickViewSolution(String url);
        void onClickNoHelp(View view, ProblemReviewInfo.Comment comment);
        void onClickDoctorAvatar(String doctorId);
    }

    /**
     * Shared by every holder instance and read at click time, not at bind time, so a later
     * setClickListener call also applies to rows already on screen.
     */
    private static ClickListener sClickListener;

    @ViewBinding(idStr = "pro_review_wiv_avatar")
    protected RoundedImageView mRIVAvatar;
    @ViewBinding(idStr = "pro_review_tv_name")
    protected TextView mTVName;
    @ViewBinding(idStr = "pro_review_tv_clinic_and_title")
    protected TextView mTVClinicAndTitle;
    @ViewBinding(idStr = "pro_review_tv_hospital")
    protected TextView mTVHospital;
    @ViewBinding(idStr = "pro_review_tv_content")
    protected TextView mTVContent;
    @ViewBinding(idStr = "pro_review_ll_special_service")
    protected LinearLayout mLLSpecialService;
    @ViewBinding(idStr = "pro_review_tv_view_solution")
    protected TextView mTVViewSolution;
    @ViewBinding(idStr = "pro_review_tv_no_help")
    protected TextView mTVNoHelp;

    public static void setClickListener(ClickListener clickListener) {
        sClickListener = clickListener;
    }

    @Override
    public int getViewLayout(ProblemReviewInfo.Comment comment) {
        return AppResourceIds.LayoutRes2.cell_problem_review_item;
    }

    @Override
    protected void setData(Context context, final ProblemReviewInfo.Comment comment) {
        mTVContent.setText(comment.content);
        // The default portrait covers comments whose avatar URL is empty or null.
        mRIVAvatar.setDefaultResourceId(AppResourceIds.DrawableRes2.default_doc_portrait);
        if (!TextUtils.isEmpty(comment.doctor.mAvatar)) {
            mRIVAvatar.setImageURL(comment.doctor.mAvatar, context);
        }
        mRIVAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sClickListener != null) {
                    sClickListener.onClickDoctorAvatar(comment.doctor.mDoctorId);
                }
            }
        });

        mTVName.setText(comment.doctor.mDoctorName);
        // Joined with one space; a null clinic or title is printed as "null".
        mTVClinicAndTitle.setText(String.format("%s %s", comment.doctor.mClinicName, comment.doctor.mTitle));
        mTVHospital.setText(comment.doctor.mHospital);

        // An empty or null URL hides the whole area, including the view-solution and no-help
        // buttons.
        if (TextUtils.isEmpty(comment.doctor.mSpecialServiceUrl)) {
            mLLSpecialService.setVisibility(View.GONE);
        } else {
            mLLSpecialService.setVisibility(View.VISIBLE);
            mTVViewSolution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sClickListener != null) {
                        sClickListener.onClickViewSolution(comment.doctor.mSpecialServiceUrl);
                    }
                }
            });

            // No-help stays clickable only while userFeedback is empty or null; after a successful
            // submit the fragment sets it, so rebinding keeps the button disabled.
            mTVNoHelp.setEnabled(TextUtils.isEmpty(comment.userFeedback));
            mTVNoHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sClickListener != null) {
                        sClickListener.onClickNoHelp(v, comment);
                    }
                }
            });
        }
    }
}
