/*
 * Runs the FAQ screen, which lists sample questions with their replies and answering doctor. A
 * guide overlay (mPage0View) is shown until the user taps its go button. Doctors, questions,
 * replies and the question-to-doctor map are loaded once from resources into parallel arrays. The
 * list is filled with five random distinct questions, or with a resource-defined index range
 * chosen by sex and age. Rows fold to three title lines or unfold fully, and the one unfolded row
 * is tracked by position.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.ArrayRes;
import me.garsavio.askdoc.ColorRes;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.knowledge.data.model.ProblemItem;
import me.garsavio.model.data.DoctorInfo;

/**
 * Activity of FAQ page
 */
@ContentView(idStr = "activity_askguide_problems")
public class AskGuideActivity extends CYDoctorActivity40 {

    @ViewBinding(idStr = "activity_askguide_problems_listview_problems", click = "onProblemsListClicked")
    ListView mLstProblems;

    @ViewBinding(idStr = "activity_askguide_page0")
    View mPage0View;

    DoctorInfo[] mDoctors = null;
    String[] mQuestions = null;
    String[] mReplies = null;
    int[] mDoctorIdOfQuestion = null;

    ProblemListAdapter mAdapter = null;

    /**
     * -1 means no row is unfolded; gotoChangeQuestions resets it to -1 after refilling the list.
     */
    int mUnfoldedPosition = -1;
    
    /**
     * Hides the answer part and caps the title at three lines.
     */
    final void setFoldState(ProblemViewHolder holder) {
        holder.foldablePart.setVisibility(View.GONE);
        holder.titleView.setMaxLines(3);
    }

    final void setUnfoldState(ProblemViewHolder holder) {
        holder.foldablePart.setVisibility(View.VISIBLE);
        holder.titleView.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Requires the age-group array to be ascending and parallel with the upper and lower arrays,
     * and age to be at least ages[0].
     */
    void fillListByPeopleGroup(boolean bIsMale, int age) {
        this.loadQuestionsData();
        int[] ages = this.getResources().getIntArray(bIsMale ? ArrayRes.agegroup_ranges_male : ArrayRes.agegroup_ranges_female);
        int[] upper = this.getResources().getIntArray(bIsMale ? ArrayRes.faq_range_high_male : ArrayRes.faq_range_high_female);
        int[] lower = this.getResources().getIntArray(bIsMale ? ArrayRes.faq_range_low_male : ArrayRes.faq_range_low_female);
        // Scans from the top for the last start age not above age; with ages {0, 18, 40} and age
        // 25 it stops at i = 1. An age below ages[0] leaves i at -1, and the reads below then
        // throw.
        int i = ages.length - 1;
        while (i >= 0) {
            if (age >= ages[i]) break;
            i--;
        }

        // Both bounds are inclusive question indices, so lower 3 and upper 7 list five questions.
        int nUpperBound = upper[i];
        int nLowerBound = lower[i];

        mAdapter.clearItems();
        for (i = nLowerBound; i <= nUpperBound; i++) {
            ProblemItem problem = new ProblemItem();
            problem.setQuestion(mQuestions[i]);
            problem.setAnswer(mReplies[i]);
            problem.setProblemId("ProblemID");

            // mDoctorIdOfQuestion maps a question index to an index into mDoctors.
            DoctorInfo docInfo = mDoctors[mDoctorIdOfQuestion[i]];
            problem.setDoctor(docInfo);
            mAdapter.addItems(problem);
        }
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Picks five distinct question indices by retrying any index already used.
     */
    void fillListRandomly() {
        this.loadQuestionsData();
        // Indices are drawn from 0 to mQuestions.length - 1. There must be at least five questions,
        // or the retry loop below never finds a fifth unused index.
        boolean[] flags = new boolean[mQuestions.length];
        for (int i = flags.length-1; i >= 0; i--) {
            flags[i] = false;
        }
        
        mAdapter.clearItems();
        for (int i = 0; i < 5; i++) {
            // Problem index
            int index = 0;
            do {
                double randomValue = Math.random();
                // Math.random() is in [0, 1), so the index stays within 0 to length - 1; with 20
                // questions, 0.37 gives 7.
                index = (int)(randomValue * flags.length);
            } while (flags[index]);
            // Marking the index keeps the same question from appearing twice in one fill.
            flags[index] = true;
            
            ProblemItem problem = new ProblemItem();
            problem.setQuestion(mQuestions[index]);
            problem.setAnswer(mReplies[index]);
            problem.setProblemId("ProblemID");
            
            DoctorInfo docInfo = mDoctors[mDoctorIdOfQuestion[index]];
            problem.setDoctor(docInfo);
            mAdapter.addItems(problem);
        }
        mAdapter.notifyDataSetChanged();
    }

    @ClickResponder(idStr = "activity_askguide_problems_btn_ask")
    public void gotoAsk(View view) {
        // Opens the ask screen, then finishes this one with RESULT_OK.
        NV.o(this, StartAskActivity.class);
        UsageInfoUploadService.recordUsageInfo("FAQ", "Ask", "");
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 点爆我们在FAQ界面的换一个按钮的时候，会来到这里。这里会从原有的问题里重新选择5个问题在FAQ界面上显示。
     * After user clicks replace button, certain number of sample questions will be
     * replaced
     */
    @ClickResponder(idStr = "activity_askguide_problems_rl1")
    public void gotoChangeQuestions(View view) {
        this.fillListRandomly();
        // Resetting here stops a row in the new list from opening unfolded at the old position;
        // the second notify rebinds the rows in their folded state.
        mUnfoldedPosition = -1;
        mAdapter.notifyDataSetChanged();
        // Scrolls back to the first of the new questions.
        mLstProblems.setSelection(0);
        UsageInfoUploadService.recordUsageInfo("FAQ", "Change", "");
    }

    @ClickResponder(idStr = "activity_askguide_btn_go")
    public void gotoHaveALook(View view) {
        // Hides the guide overlay and shows the question list beneath it.
        mPage0View.setVisibility(View.GONE);
        UsageInfoUploadService.recordUsageInfo("Guide", "Btn", "");
    }

    @ClickResponder(idStr = "activity_askguide_problems_btn_cancel")
    public void gotoMainPage(View view) {
        UsageInfoUploadService.recordUsageInfo("FAQ", "index", "");
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 加载显示不同科问题所需要的资源数据
     */
    void loadQuestionsData() {
        // Loads only on the first call, so later refills reuse the arrays.
        if (mDoctors == null) {
            String[] doctorNames = this.getResources().getStringArray(ArrayRes.doctor_names);
            String[] doctorTitles = this.getResources().getStringArray(ArrayRes.doctor_titles);
            // Only 19 avatar ids exist, so doctor_names must have at most 19 entries, and titles,
            // hospitals and levels at least as many as names.
            int[] doctorAvatarIds = {
                    DrawableRes.doctoravatar_01, DrawableRes.doctoravatar_02,
                    DrawableRes.doctoravatar_03, DrawableRes.doctoravatar_04,
                    DrawableRes.doctoravatar_05, DrawableRes.doctoravatar_06,
                    DrawableRes.doctoravatar_07, DrawableRes.doctoravatar_08,
                    DrawableRes.doctoravatar_09, DrawableRes.doctoravatar_10,
                    DrawableRes.doctoravatar_11, DrawableRes.doctoravatar_12,
                    DrawableRes.doctoravatar_13, DrawableRes.doctoravatar_14,
                    DrawableRes.doctoravatar_15, DrawableRes.doctoravatar_16,
                    DrawableRes.doctoravatar_17, DrawableRes.doctoravatar_18,
                    DrawableRes.doctoravatar_19
            };
            String[] doctorHospitals = this.getResources().getStringArray(ArrayRes.doctor_hospital_names);
            String[] doctorHospitalLevel = this.getResources().getStringArray(ArrayRes.doctor_hospital_titles);

            mDoctors = new DoctorInfo[doctorNames.length];
            for (int i = 0; i<mDoctors.length; i++) {
                DoctorInfo doctor = new DoctorInfo();
                mDoctors[i] = doctor;
                // The doctor id is the avatar drawable id written as a string.
                doctor.setDoctorId(Integer.toString(doctorAvatarIds[i]));
                doctor.setDoctorName(doctorNames[i]);
                doctor.setDoctorTitle(doctorTitles[i]);
                doctor.setHospitalName(doctorHospitals[i]);
                doctor.setLevelTitle(doctorHospitalLevel[i]);
            }
            mQuestions = this.getResources().getStringArray(ArrayRes.questions);
            mReplies = this.getResources().getStringArray(ArrayRes.replies);
            mDoctorIdOfQuestion = this.getResources().getIntArray(ArrayRes.doctors);
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // The adapter must exist before fillListRandomly, which clears and adds items through it.
        mAdapter = new ProblemListAdapter(this, this);
        mAdapter.setHolderForObject(ProblemItem.class, ProblemViewHolder.class);
        mLstProblems.setAdapter(mAdapter);

        this.fillListRandomly();
        mLstProblems.setOnItemClickListener(new ProblemItemClickListener(this));

        mLstProblems.setDivider(new ColorDrawable(this.getResources().getColor(ColorRes.grouped_list_divider)));
        // Sets a one-pixel divider in the grouped-list divider colour.
        mLstProblems.setDividerHeight(1);

        UsageInfoUploadService.recordUsageInfo("Guide", "arrival", "");
    }

}
