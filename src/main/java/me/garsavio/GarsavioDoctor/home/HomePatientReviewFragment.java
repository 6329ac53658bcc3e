/*
 * Home card that shows recent patient reviews of doctors. On view creation it caches an inflater,
 * two format strings and two icons, then registers a status listener on the shared
 * PatientReviewLoader. Tapping the right-hand refresh button asks the loader to load. A loaded
 * status renders the rows through refreshFragmentUI, and a failed status shows a toast.
 * onDestroyView clears the listener, so the singleton stops calling into a fragment whose views
 * are gone.
 */
package me.garsavio.GarsavioDoctor.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.hospital.models.patientReview.PatientReviewDetail;
import me.garsavio.GarsavioDoctor.hospital.models.patientReview.PatientReviewLoader;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "doc_home_patient_review_layout")
public class HomePatientReviewFragment extends CYDoctorFragment {
    
    @ViewBinding(idStr = "home_navigation_bar_center")
    protected TextView mTitleView;
    @ViewBinding(idStr = "home_navigation_bar_right_button")
    protected TextView mMoreButton;
    @ViewBinding(idStr = "home_patient_review_list")
    protected LinearLayout mReviewList;
    
    /**
     * Taken from the activity in initData and reused to inflate every review row.
     */
    private LayoutInflater mInflater;
    /**
     * Format strings that each take the doctor's name as their single argument.
     */
    private String mInstructionForAssess;
    private String mInstructionForReward;
    private Drawable mDrawableForAssess;
    private Drawable mDrawableForReward;
    
    public HomePatientReviewFragment() {
        
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // initData must run first: refreshFragmentUI uses mInflater and these cached strings, and
        // loader callbacks can only start after initView registers the listener.
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        // Drops the loader's reference to this fragment's anonymous listener before the views are
        // destroyed.
        PatientReviewLoader.getInstance().setOnModelStatusChangedListener(null);
        super.onDestroyView();
    }
    
    private void initView() {
        mTitleView.setText(R.string.home_patient_review_title);
        mTitleView.setTextColor(getResources().getColor(R.color.A11));
        
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_patient_review_left), 
                null,
                getResources().getDrawable(R.drawable.icon_home_patient_review_right), null);
        mTitleView.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 10));
        
        final PatientReviewLoader loader = PatientReviewLoader.getInstance();
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // 3: loaded, 5: failed
                if (status == 3) {
                    // The loader's data is cast to PatientReviewDetail; a null result is tolerated
                    // because refreshFragmentUI returns early on null.
                    PatientReviewDetail detailData = (PatientReviewDetail)model.getData();
                    refreshFragmentUI(detailData);
                } else if (status == 5) {
                    showToast(R.string.load_failed);
                }
            }
        });
        // The right-hand button shows only a left refresh icon and acts as a reload control rather
        // than a "more" link.
        mMoreButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_title_refresh), 
                null,
                null, null);
        mMoreButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getAppContext()).addEvent("HomePageGoodCommentMore");
                // Only starts a load; rows are drawn later when the listener sees the loaded
                // status.
                loader.loadData();
            }
        });
    }
    
    private void initData() {
        mInflater = getActivity().getLayoutInflater();
        mInstructionForAssess = getString(R.string.home_patient_review_instruction_assess);
        mInstructionForReward = getString(R.string.home_patient_review_instruction_reward);
        mDrawableForAssess = getResources().getDrawable(R.drawable.icon_patient_review_good_assess);
        mDrawableForReward = getResources().getDrawable(R.drawable.icon_patient_review_thank_doc);
    }

    public void refreshFragmentUI(PatientReviewDetail data) {
        // Skips rendering when the fragment is detached, has no view, or the response carries no
        // review list, leaving any previous rows in place.
        if (!isAdded() || data == null || data.data == null || getView() == null) {
            return;
        }
        
        // An exception from any row ends the whole loop and is only logged, so rows added before
        // it stay on screen.
        try {
            // Cleared first so each successful load replaces the list instead of appending to it.
            mReviewList.removeAllViews();
            ArrayList<PatientReviewDetail.Data> reviewList = data.data;
            int count = reviewList.size();
            for (int i = 0; i < count; i++) {
                PatientReviewDetail.Data review = reviewList.get(i);
                View itemView = mInflater.inflate(R.layout.view_home_patient_review, null);
                if (itemView == null) {
                    continue;
                }
                // Only the last row hides its bottom divider; with 3 reviews that is index 2.
                // INVISIBLE keeps the divider's space, so row heights stay equal.
                if (i == count -1) {
                    itemView.findViewById(R.id.patient_review_bottom_line).setVisibility(View.INVISIBLE);
                }
                RoundedImageView headImage = (RoundedImageView) itemView.findViewById(R.id.patient_review_head_image);
                headImage.setImageURL(review.userImage, getAppContext());
                TextView userName = (TextView) itemView.findViewById(R.id.patient_review_username);
                userName.setText(review.userName);
                
                TextView instruction = (TextView) itemView.findViewById(R.id.patient_review_instruction);
                TextView icon = (TextView) itemView.findViewById(R.id.patient_review_icon);
                TextView content = (TextView) itemView.findViewById(R.id.patient_review_content);
                // Rows whose type is neither "assess" nor "reward" keep whatever instruction, icon
                // and content the row layout defines.
                if ("assess".equals(review.reviewType)) {
                    instruction.setText(String.format(mInstructionForAssess, review.doctorInfo.doctorName));
                    icon.setCompoundDrawablesWithIntrinsicBounds(mDrawableForAssess, null, null, null);
                    icon.setText(R.string.home_patient_review_assess_good);
                    content.setText(review.assess.assessRemark);
                } else if ("reward".equals(review.reviewType)) {
                    icon.setCompoundDrawablesWithIntrinsicBounds(mDrawableForReward, null, null, null);
                    instruction.setText(String.format(mInstructionForReward, review.doctorInfo.doctorName));
                    // The reward price is formatted into a string resource, so the icon text shows
                    // the amount next to the thank-you icon.
                    icon.setText(String.format(getString(R.string.home_patient_review_reward_price), review.reward.price));
                    content.setText(review.reward.rewardWords);
                }
                // Copied into a final local so each row's click listener opens its own problem.
                final String problemId = review.problemId;
                itemView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Logs a home-page click event, then opens the problem detail with
                        // problemId under the "f1" extra.
                        EventTracker.createBuilder().clickEvent().pageReadableName("cy_home_page").clickPosition("患者好评").build(getContext());
                        NV.o(getActivity(), OthersProblemDetailActivity.class, "f1", problemId);
                    }
                });
                mReviewList.addView(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
