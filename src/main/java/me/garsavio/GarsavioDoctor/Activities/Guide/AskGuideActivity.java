/*
 * Shows a short list of sample medical questions, each with an answer and the doctor who gave it,
 * plus buttons to ask a question, reshuffle the list or leave. The questions, replies and doctors
 * come from resource arrays. loadQuestionsData reads them once into index-aligned arrays, and both
 * fill methods call it before building QuestionItem rows into the shared adapter. onContinueCreate
 * must create and attach mAdapter before the first fillListRandomly call, because every fill
 * clears and refills that adapter. The setFoldState and setUnfoldState helpers switch a row holder
 * between a three-line title and a fully expanded view.
 */
package me.garsavio.GarsavioDoctor.Activities.Guide;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.StartAskActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity40;
import me.garsavio.GarsavioDoctor.Data40.Doctor;
import me.garsavio.GarsavioDoctor.Data40.f.QuestionItem;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.s.QuestionViewHolder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_askguide_problems)
public class AskGuideActivity extends CYDoctorActivity40 {
    @ViewBinding(id = R.id.activity_askguide_page0)
    View mPage0View;

    @ViewBinding(id = R.id.activity_askguide_problems_listview_problems, click = "onProblemsListClicked")
    ListView mLstProblems;
    Doctor[] mDoctors;
    String[] mQuestions;
    String[] mReplies;
    int[] mDoctorIdOfQuestion;
    QuestionAdapter mAdapter;
    /**
     * Position of the expanded row; -1 means no row is unfolded, which is the value set in the
     * constructor and after each reshuffle.
     */
    int mUnfoldedPosition;

    public AskGuideActivity() {
        super();
        mDoctors = null;
        mQuestions = null;
        mReplies = null;
        mDoctorIdOfQuestion = null;
        mAdapter = null;
        mUnfoldedPosition = -1;
    }

    /**
     * Collapses a row by hiding its foldable part and limiting the title to three lines;
     * setUnfoldState below reverses both changes.
     */
    final void setFoldState(final QuestionViewHolder holder) {
        holder.foldablePart.setVisibility(View.GONE);
        holder.titleView.setMaxLines(3);
    }

    final void setUnfoldState(final QuestionViewHolder holder) {
        holder.foldablePart.setVisibility(View.VISIBLE);
        holder.titleView.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Fills the list with a fixed slice of questions for a sex and age, using three same-length
     * integer arrays chosen by sex: age group starts, and the first and last question index of
     * each group.
     */
    void fillListByPeopleGroup(final boolean isMale, final int age) {
        this.loadQuestionsData();
        int arrayId = (isMale ? R.array.agegroup_ranges_male : R.array.agegroup_ranges_female);
        int[] ageRanges = this.getResources().getIntArray(arrayId);
        arrayId = (isMale ? R.array.faq_range_high_male : R.array.faq_range_high_female);
        int[] highBounds = this.getResources().getIntArray(arrayId);
        arrayId = (isMale ? R.array.faq_range_low_male : R.array.faq_range_low_female);
        int[] lowBounds = this.getResources().getIntArray(arrayId);
        // find the last age group whose lower bound does not exceed the age
        int group = ageRanges.length - 1;
        while (true) {
            if (group < 0) {
                break;
            }

            if (age >= ageRanges[group]) {
                break;
            }

            --group;
        }

        // Both bounds are inclusive. With ageRanges {0, 18, 40} and age 25, the scan stops at
        // group 1, so questions lowBounds[1] through highBounds[1] are added.
        int last = highBounds[group];
        int index = lowBounds[group];
        mAdapter.clearItems();
        while (index <= last) {
            QuestionItem item = new QuestionItem();
            item.setQuestion(this.mQuestions[index]);
            item.setAnswer(this.mReplies[index]);
            item.setProblemId("ProblemID");
            item.setDoctor(this.mDoctors[this.mDoctorIdOfQuestion[index]]);
            mAdapter.addItems(item);
            ++index;
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list with five distinct questions chosen at random. The question array needs at
     * least five entries for the picks to stay distinct.
     */
    void fillListRandomly() {
        this.loadQuestionsData();
        boolean[] picked = new boolean[this.mQuestions.length];
        int index = picked.length - 1;
        while (index >= 0) {
            picked[index] = false;
            --index;
        }

        mAdapter.clearItems();
        index = 0;
        while (index < 5) {
            int questionIndex;
            do {
                // Math.random() is in [0, 1), so the truncated product is a valid index from 0 to
                // length - 1. The do-while retries until it lands on an index not picked yet.
                questionIndex = ((int)(Math.random() * ((double)picked.length)));
            }
            while (picked[questionIndex]);

            picked[questionIndex] = true;
            QuestionItem item = new QuestionItem();
            item.setQuestion(this.mQuestions[questionIndex]);
            item.setAnswer(this.mReplies[questionIndex]);
            item.setProblemId("ProblemID");
            // mDoctorIdOfQuestion maps a question index to a position in mDoctors, not to a doctor
            // id string.
            item.setDoctor(this.mDoctors[this.mDoctorIdOfQuestion[questionIndex]]);
            mAdapter.addItems(item);
            ++index;
        }

        mAdapter.notifyDataSetChanged();
    }

    @ClickResponder(idStr = "activity_askguide_problems_btn_ask")
    public void gotoAsk(final View v) {
        NV.o(this, StartAskActivity.class);
        UsageInfoUploadService.recordUsageInfo("FAQ", "Ask", "");
        // -1 is the value of Activity.RESULT_OK, so the caller sees a successful result before
        // this screen finishes.
        this.setResult(-1);
        this.finish();
    }

    @ClickResponder(idStr = "activity_askguide_problems_rl1")
    public void gotoChangeQuestions(final View v) {
        this.fillListRandomly();
        // The new rows are a different set, so the expanded position is cleared and the list
        // scrolls back to the top.
        mUnfoldedPosition = -1;
        mAdapter.notifyDataSetChanged();
        mLstProblems.setSelection(0);
        UsageInfoUploadService.recordUsageInfo("FAQ", "Change", "");
    }

    @ClickResponder(idStr = "activity_askguide_btn_go")
    public void gotoHaveALook(final View v) {
        // Hides the intro page that covers the question list, which reveals the list beneath it.
        mPage0View.setVisibility(View.GONE);
        UsageInfoUploadService.recordUsageInfo("Guide", "Btn", "");
    }

    @ClickResponder(idStr = "activity_askguide_problems_btn_cancel")
    public void gotoMainPage(final View v) {
        UsageInfoUploadService.recordUsageInfo("FAQ", "index", "");
        this.setResult(-1);
        this.finish();
    }

    void loadQuestionsData() {
        // mDoctors doubles as the loaded flag, so the resources are read only on the first call.
        // The questions, replies and doctor mapping are loaded inside the same block.
        if (this.mDoctors == null) {
            String[] namesArray = this.getResources().getStringArray(R.array.doctor_names);
            String[] titlesArray = this.getResources().getStringArray(R.array.doctor_titles);
            int[] avatarsArray = new int[]{R.drawable.doctoravatar_01, R.drawable.doctoravatar_02, R.drawable.doctoravatar_03, R.drawable.doctoravatar_04, R.drawable.doctoravatar_05, R.drawable.doctoravatar_06, R.drawable.doctoravatar_07, R.drawable.doctoravatar_08, R.drawable.doctoravatar_09, R.drawable.doctoravatar_10, R.drawable.doctoravatar_11, R.drawable.doctoravatar_12, R.drawable.doctoravatar_13, R.drawable.doctoravatar_14, R.drawable.doctoravatar_15, R.drawable.doctoravatar_16, R.drawable.doctoravatar_17, R.drawable.doctoravatar_18, R.drawable.doctoravatar_19};
            String[] hospitalsArray = this.getResources().getStringArray(R.array.doctor_hospital_names);
            String[] hosptialTitlesArray = this.getResources().getStringArray(R.array.doctor_hospital_titles);
            // The doctor count comes from the names array. The title, hospital and hospital-title
            // arrays, and the 19-entry avatar table, must have at least that many entries.
            this.mDoctors = new Doctor[namesArray.length];
            int index;
            for (index = 0; index < this.mDoctors.length; ++index) {
                Doctor doctor = new Doctor();
                // A doctor's id is its avatar drawable resource id written as a decimal string.
                doctor.setDoctorId(Integer.toString(avatarsArray[index]));
                doctor.setDoctorName(namesArray[index]);
                doctor.setDoctorTitle(titlesArray[index]);
                doctor.setHospitalName(hospitalsArray[index]);
                doctor.setLevelTitle(hosptialTitlesArray[index]);
                this.mDoctors[index] = doctor;
            }

            this.mQuestions = this.getResources().getStringArray(R.array.questions);
            this.mReplies = this.getResources().getStringArray(R.array.replies);
            this.mDoctorIdOfQuestion = this.getResources().getIntArray(R.array.doctors);
        }
    }

    @Override
    protected void onContinueCreate(final Bundle bundle) {
        super.onContinueCreate(bundle);
        // The adapter renders QuestionItem objects through QuestionViewHolder. It is set on the
        // list before fillListRandomly fills it.
        mAdapter = new QuestionAdapter(this, this);
        mAdapter.setHolderForObject(QuestionItem.class, QuestionViewHolder.class);
        mLstProblems.setAdapter(mAdapter);
        this.fillListRandomly();
        mLstProblems.setOnItemClickListener(new QuestionItemClickListener(this));
        mLstProblems.setDivider(new ColorDrawable(this.getResources().getColor(R.color.grouped_list_divider)));
        mLstProblems.setDividerHeight(1);
        UsageInfoUploadService.recordUsageInfo("Guide", "arrival", "");
    }
}
