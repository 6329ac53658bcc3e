/*
 * Shows self-check results for one symptom and lets the user refine them by profile and related
 * symptoms. The Symptom arrives through the launch extras into mSymptom. onContinueCreate sets the
 * title and the patient profile, and setPatientProfile stores mCurrentPatient and calls
 * startSearch, so every profile change reruns the query. startSearch sends a SelfCheckOperation
 * with the symptom, the checked related symptoms, an age and a sex code. On success,
 * showSearchResult fills the disease, problem, symptom, doctor, news and topic sections, hiding
 * each one whose list is null or empty. The checkboxes in mGvRelatedSymptoms are state shared by
 * startSearch, getOtherSymptomsText and gotoFreeAsk.
 */
package me.garsavio.knowledge;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds.Color2;
import me.garsavio.knowledge.ResourceIds.Dimen;
import me.garsavio.knowledge.ResourceIds.Drawable2;
import me.garsavio.knowledge.ResourceIds.Id;
import me.garsavio.knowledge.ResourceIds.Layout2;
import me.garsavio.knowledge.ResourceIds.StringRes2;
import me.garsavio.knowledge.data.DoctorInfo;
import me.garsavio.knowledge.data.DoctorTopic;
import me.garsavio.knowledge.data.KnowledgeRelatedInfo;
import me.garsavio.knowledge.data.PossibleDisease;
import me.garsavio.knowledge.data.SelfCheckProfileManager;
import me.garsavio.knowledge.symptom.Symptom;
import me.garsavio.knowledge.symptom.SymptomGroupLoader;
import me.garsavio.knowledge.news.MoreNewsListActivity;
import me.garsavio.knowledge.operations.SelfCheckOperation;
import me.garsavio.knowledge.similar.SimilarProblemsActivity;
import me.garsavio.knowledge.widget.RateBar;
import me.garsavio.live.LiveNavigation;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.app.SearchUrls;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.search.model.data.SearchResultNewsSubItem;
import me.garsavio.search.model.data.SearchResultProblemSubItem;
import me.garsavio.widget.dialog.ChoiceDialogFragment;
import me.garsavio.widget.widget.LineWrapLayout;

@ContentView(idStr = "activity_selfcheck_result")
@URLRegister(url = "garsavio://knowledge/selfcheck/")
public class SelfCheckResultActivity extends CYSupportNetworkActivity {

    /**
     * Filled from the launch extras under key z13. setTitle, the searches and most click handlers
     * read mSymptom.name, so it must be non-null by onContinueCreate.
     */
    @IntentArgs(key = "z13")
    protected Symptom mSymptom;

    @ViewBinding(idStr = "selfcheckresult_tv_current_profile")
    protected TextView mTvProfile;
    @ViewBinding(idStr = "selfcheckresult_tv_symptom_query")
    protected TextView mTvSymptomQuery;
    @ViewBinding(idStr = "selfcheckresult_tv_confirm")
    protected TextView mTvConfirm;

    @ViewBinding(idStr = "selfcheckresult_ll_other_symptoms")
    protected LinearLayout mLlOtherSymptoms;
    /**
     * Built by setSymptomsResult from the first non-empty related-symptom list and never replaced.
     * Null means no checkboxes exist yet, which onSymptomsClick, startSearch and onDestroy each
     * test.
     */
    private LineWrapLayout mGvRelatedSymptoms;
    @ViewBinding(idStr = "selfcheckresult_view_symptoms_divider")
    protected View mSymptomsDivider;

    @ViewBinding(idStr = "selfcheckresult_ll_possible_disease")
    protected LinearLayout mLlPossibleDisease;
    @ViewBinding(idStr = "selfcheckresult_ll_diseases")
    protected LinearLayout mLlDiseases;

    @ViewBinding(idStr = "selfcheckresult_ll_related_problem")
    protected LinearLayout mLlRelatedProblem;
    @ViewBinding(idStr = "selfcheckresult_ll_problems")
    protected LinearLayout mLlProblems;

    @ViewBinding(idStr = "selfcheckresult_ll_recommend_doctor")
    protected LinearLayout mLlRelatedDoctor;
    @ViewBinding(idStr = "selfcheckresult_ll_doctor")
    protected LinearLayout mLlDoctor;

    @ViewBinding(idStr = "selfcheckresult_ll_news")
    protected LinearLayout mLlNews;
    @ViewBinding(idStr = "selfcheckresult_ll_news_list")
    protected LinearLayout mLlNewsList;

    @ViewBinding(idStr = "selfcheckresult_ll_doctor_topic")
    protected LinearLayout mLlDoctorTopic;
    @ViewBinding(idStr = "selfcheckresult_ll_doctor_topic_list")
    protected LinearLayout mLlDoctorTopicList;

    @ViewBinding(idStr = "selfcheckresult_ll_error")
    protected View mLlError;
    @ViewBinding(idStr = "ll_disease_tip")
    protected View mLLDiseaseTip;
    @ViewBinding(idStr = "disease_tip")
    protected TextView mDiseaseTip;

    /**
     * One LayoutParams object shared by every divider from createDivider, created on first use.
     */
    private LinearLayout.LayoutParams mParams;

    /**
     * Set only by getOtherSymptomsText: true when at least one related-symptom cell is checked.
     * gotoFreeAsk uses it to choose between the checked-symptom text and the base symptom name.
     */
    private boolean mHasSymptom = false;
    /**
     * The profile whose age and gender feed startSearch. It must be non-null before any search,
     * because startSearch dereferences it directly.
     */
    private PatientProfileInfo mCurrentPatient;
    /**
     * Created on the first profile click by a logged-in user and reused afterwards, so its
     * callback is registered only once.
     */
    private PatientProfilePopup mProfileDialog;

    // Drops the full-width bracketed part of a disease name before searching.
    private String processSearchKey(String name) {
        // The pattern is greedy. For "Flu（acute）" the result is "Flu", and for "A（x）B（y）"
        // everything from the first opening bracket to the last closing bracket goes, leaving "A".
        // Half-width parentheses do not match.
        Pattern p = Pattern.compile("（.*）");
        Matcher m = p.matcher(name);
        if (m.find()) {
            return m.replaceAll("");
        } else {
            return name;
        }
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        setTitle(mSymptom.name);

        // The error view doubles as a retry button: tapping it reruns startSearch with the current
        // symptom checks and profile.
        mLlError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        // Passing the saved self-check profile to setPatientProfile also issues the first search,
        // because setPatientProfile ends with startSearch.
        PatientProfileInfo profile = SelfCheckProfileManager.getInstance().get();
        setPatientProfile(profile);
    }

    @Override
    protected void onDestroy() {
        // The loader is a shared instance from getInstance, and its listener is installed only
        // once mGvRelatedSymptoms exists. Clearing it stops the loader from calling back into this
        // destroyed activity.
        if (mGvRelatedSymptoms != null) {
            SymptomGroupLoader.getInstance(this).setOnModelStatusChangedListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 144 is the request code used when opening SelfCheckPatientActivity
        if (requestCode == 144) {
            if (resultCode == RESULT_OK) {
                PatientProfileInfo profile;
                // When the result has no extra m8, including a null Intent, the profile is read
                // back from SelfCheckProfileManager instead. Any result code other than RESULT_OK
                // changes nothing.
                if (data == null || !data.hasExtra("m8")) {
                    profile = SelfCheckProfileManager.getInstance().get();
                } else {
                    profile = (PatientProfileInfo) data.getSerializableExtra("m8");
                }
                setPatientProfile(profile);
            }
        }
    }

    @ClickResponder(idStr = "selfcheckresult_tv_current_profile")
    protected void onProfileClick(View view) {
        // Logged-in users pick among stored profiles in a drop-down. Other users go to
        // SelfCheckPatientActivity for a result with request code 144, which onActivityResult
        // handles.
        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            if (mProfileDialog == null) {
                mProfileDialog = new PatientProfilePopup(this);
                mProfileDialog
                        .setCallback(new PatientProfilePopup.PatientProfileListener() {

                            @Override
                            public void onProfileSelected(PatientProfileInfo profile) {
                                setPatientProfile(profile);
                            }

                            @Override
                            public void onProfileLongClick(final PatientProfileInfo profile) {
                                // A long press on a profile only asks for confirmation. Removal
                                // starts from the dialog's button callback, not from the long
                                // press itself.
                                ChoiceDialogFragment delete_dialog = new ChoiceDialogFragment();
                                delete_dialog.setTitle("是否删除该人员信息?")
                                        .addButton(DialogInterface.BUTTON_POSITIVE, "继续删除")
                                        .setOnButtonClickListener(new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // the dialog reports its first button as index 0
                                                switch (which) {
                                                case 0:
                                                    removePatientProfileInfo(profile);
                                                    break;

                                                default:
                                                    break;
                                                }
                                            }
                                        });
                                showDialog(delete_dialog, "delete");
                            }
                        });
            }
            mProfileDialog.showAsDropDown(view, 0, 0);
        } else {

            NV.or(this, 144, SelfCheckPatientActivity.class);

        }
    }

    private void removePatientProfileInfo(final PatientProfileInfo profile) {
        // Removal is refused while only one locally stored profile remains, and also when there is
        // no network. Both cases return before any dialog is shown.
        if (PatientProfileManager.getInstance().getLocalData().size() == 1) {
            showToast(getResources().getString(StringRes2.patient_manage_can_not_delete));
            return;
        }
        if (!NetworkUtils.getNetworkState(getApplicationContext())) {
            showToast(StringRes2.network_not_available);
            return;
        }

        // The progress dialog is tagged "s" so the callback below can dismiss it by the same tag,
        // whether removal succeeds or fails.
        showDialog(new ProgressDialogFragment().setTitle(getString(StringRes2.please_wait)), "s");
        PatientProfileManager.PatientOperationListener listener = new PatientProfileManager.PatientOperationListener() {

            @Override
            public void onPatientOperationFinish(PatientProfileInfo patientInfo, Exception err) {
                dismissDialog("s");
                if (err == null) {

                    // If the removed profile's id equals the user's default EHR id, that default
                    // is cleared. The profile then reloaded from SelfCheckProfileManager is shown
                    // and searched again through setPatientProfile.
                    if (profile.getPatientId() == User.getUser(GarsavioApp.getAppContext()).getDefaultEHRID()) {
                        User.getUser(GarsavioApp.getAppContext()).clearDefaultEHRID();
                    }
                    showToast("删除成功");
                    PatientProfileInfo patientRemove = SelfCheckProfileManager.getInstance().get();

                    setPatientProfile(patientRemove);
                } else {
                    showToast(err.toString());
                }
            }
        };
        PatientProfileManager.getInstance().removePatientInfo(getApplicationContext(), profile.getPatientId(),
                listener);
    }

    @ClickResponder(idStr = "selfcheckreult_ll_symptom_query")
    protected void onSymptomsClick(View v) {
        // Until the related symptoms have been built, tapping the header does nothing.
        if (mGvRelatedSymptoms == null) {
            return;
        } else {
            // Collapsing the panel acts as confirming it: the panel, divider and confirm text hide
            // and the down arrow returns. A search runs only if the checked-symptom summary
            // differs from the header text. Example: the header reads X and the user checks the X
            // and Y cells, so the summary becomes X，Y, the header changes and a new search starts.
            // Collapsing again without changes skips the search.
            if (mGvRelatedSymptoms.getVisibility() == View.VISIBLE) {
                mGvRelatedSymptoms.setVisibility(View.GONE);
                mSymptomsDivider.setVisibility(View.GONE);
                mTvSymptomQuery.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawable2.down, 0);
                mTvConfirm.setVisibility(View.GONE);
                String text = getOtherSymptomsText();
                if (!text.equals(mTvSymptomQuery.getText().toString())) {
                    mTvSymptomQuery.setText(text);
                    startSearch();
                }
            } else {
                // Expanding only reveals the checkboxes; no search runs until the next collapse.
                mGvRelatedSymptoms.setVisibility(View.VISIBLE);
                mSymptomsDivider.setVisibility(View.VISIBLE);
                mTvSymptomQuery.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvConfirm.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getOtherSymptomsText() {
        StringBuilder symptoms = new StringBuilder();
        // Every child must be a CheckBox tagged with a Symptom. addSymptom only casts its cell to
        // TextView, so cell_related_symptom must inflate to a CheckBox for this cast to hold.
        for (int i = 0; i < mGvRelatedSymptoms.getChildCount(); i++) {
            CheckBox c = (CheckBox) mGvRelatedSymptoms.getChildAt(i);
            if (c.isChecked()) {
                String name = ((Symptom) (c.getTag())).name;
                // Names are joined in child order with a full-width comma: checking Fever, then
                // Cough, gives "Fever，Cough".
                if (symptoms.length() == 0) {
                    symptoms.append(name);
                } else {
                    symptoms.append("，").append(name);
                }
            }
        }
        // With nothing checked, the fixed prompt text is returned and mHasSymptom is cleared, so
        // gotoFreeAsk falls back to mSymptom.name.
        if (symptoms.length() == 0) {
            mHasSymptom = false;
            return "是否出现以下症状";
        } else {
            mHasSymptom = true;
            return symptoms.toString();
        }
    }

    @ClickResponder(idStr = "searchresult_similar_container")
    protected void onViewMoreProblems(View view) {
        NV.o(this, SimilarProblemsActivity.class, "z7", mSymptom.name);
    }

    protected void startSearch() {
        // mSymptom is always sent first, followed by the Symptom tag of every checked cell in
        // child order.
        final ArrayList<Symptom> symptoms = new ArrayList<Symptom>();
        symptoms.add(mSymptom);
        if (mGvRelatedSymptoms != null) {
            for (int i = 0; i < mGvRelatedSymptoms.getChildCount(); i++) {
                CheckBox c = (CheckBox) mGvRelatedSymptoms.getChildAt(i);
                if (c.isChecked()) {
                    symptoms.add((Symptom) c.getTag());
                }
            }
        }
        // Age is sent only when the profile's age type is "y": type y with value 30 sends 30, and
        // any other type sends 0.
        int age = 0;
        PatientProfileInfo.NewAge ages = mCurrentPatient.getAge();
        if (ages.mAgeType.equals("y")) {
            age = ages.mValue;
        }
        // A gender string equal to 男 gives sex code 1; any other value gives 2.
        int mSexCode = mCurrentPatient.getGender().equals("男") ? 1 : 2;

        NetworkOperation.OperationCallback listener = new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // The result data must be a KnowledgeRelatedInfo. The sections are refreshed
                // before the error view is hidden.
                KnowledgeRelatedInfo info = (KnowledgeRelatedInfo) result.getData();
                showSearchResult(info);
                mLlError.setVisibility(View.GONE);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                // Failure shows the error view, whose click listener from onContinueCreate retries
                // the search. A null error gets the default network message.
                mLlError.setVisibility(View.VISIBLE);
                if (error == null) {
                    showToast(StringRes2.default_network_error);
                } else {
                    showToast(error.toString());
                }
            }
        };
        // Each call sends a new SelfCheckOperation, so repeated profile or symptom changes each
        // start their own request.
        getScheduler().sendBlockOperation(this, new SelfCheckOperation(symptoms, age, mSexCode, listener));
    }

    protected void showSearchResult(KnowledgeRelatedInfo info) {
        // Only a non-empty tip changes this section. With an empty tip, the section's visibility
        // and text stay as they were.
        if (!TextUtils.isEmpty(info.getDiseaseTip())) {
            mLLDiseaseTip.setVisibility(View.VISIBLE);
            mDiseaseTip.setText(info.getDiseaseTip());
        }
        // Each setter hides its own section when its list is null or empty, so sections missing
        // from a result disappear.
        setDiseaseResult(info.getDiseases());
        setProblemResult(info.getProblemsList());
        setSymptomsResult(info.getOtherSymptoms());
        setDoctorResult(info.getDoctorList());
        setRelatedNewsResult(info.getRelatedNews());
        setDoctorTopicsResult(info.getDoctorTopics());
    }

    protected void setPatientProfile(PatientProfileInfo profile) {
        mCurrentPatient = profile;
        // The label differs by login state. Logged-in users see relation, gender and age joined by
        // full-width commas, with a drop-down arrow. Logged-out users see no relation and a next
        // arrow, matching the popup and new-screen branches of onProfileClick.
        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            mTvProfile.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawable2.black_arrow_down, 0);
            String s = mCurrentPatient.getRelation() + "，" + mCurrentPatient.getGender() + "，"
                    + mCurrentPatient.getPatientAge();
            mTvProfile.setText(s);
        } else {
            mTvProfile.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawable2.next, 0);
            String s = mCurrentPatient.getGender() + "，" + mCurrentPatient.getPatientAge();
            mTvProfile.setText(s);
        }
        // Every profile change, including the first one from onContinueCreate, triggers a fresh
        // search.
        startSearch();
    }

    public void setSymptomsResult(final ArrayList<String> symptomIds) {
        // An empty list hides the section but leaves any checkboxes already built in place.
        if (symptomIds == null || symptomIds.size() == 0) {
            mLlOtherSymptoms.setVisibility(View.GONE);
        } else {
            mLlOtherSymptoms.setVisibility(View.VISIBLE);
            // The checkbox grid is built only from the first non-empty list. Later results just
            // show the section again and keep the user's checks, even if the related ids changed.
            if (mGvRelatedSymptoms != null) {
                return;
            }
            mGvRelatedSymptoms = (LineWrapLayout) findViewById(Id.selfcheckresult_lwl_symptoms);
            final SymptomGroupLoader l = SymptomGroupLoader.getInstance(this);
            // The listener is installed on the shared loader before loadData. A status of 3 fills
            // the grid; any other status is ignored.
            l.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {

                @Override
                public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                    switch (status) {
                    case 3:
                        int j = 0;
                        int count = 0;
                        boolean isFirstSymptom = true;
                        // at most five related symptoms are shown, preceded by the current one
                        while (j < symptomIds.size()) {
                            String id = symptomIds.get(j);
                            j++;
                            List<String> symptomNames = l.getSymptomById(id);
                            int i = 0;
                            // The cap counts names, not ids: an id that maps to three names uses
                            // three of the five slots. mSymptom is added just before the first
                            // non-empty name, so when there are no usable names only the divider
                            // below is added.
                            while (i < symptomNames.size()) {
                                String name = symptomNames.get(i);
                                i++;
                                if (!TextUtils.isEmpty(name) && count < 5) {
                                    if (isFirstSymptom) {
                                        addSymptom(mSymptom);
                                        isFirstSymptom = false;
                                    }
                                    addSymptom(new Symptom(id, name));
                                    count++;
                                }
                            }
                        }

                        // A stroke-colored line of bkg_stroke height is appended to
                        // mLlOtherSymptoms after the cells each time this status arrives.
                        View line = new View(SelfCheckResultActivity.this);
                        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelSize(Dimen.bkg_stroke)));
                        line.setBackgroundColor(getResources().getColor(Color2.stroke_default));
                        mLlOtherSymptoms.addView(line);

                        break;
                    default:
                        break;
                    }
                }
            });
            l.loadData();
        }
    }

    /**
     * Upper bound on rows in the related-problem list; setProblemResult stops adding rows at this
     * index.
     */
    private static final int MAX_PROBLEMS = 5;

    private void addSymptom(Symptom symptom) {
        // The cell is inflated without a parent, so the layout params of its XML root are not
        // applied. The Symptom tag is what startSearch and getOtherSymptomsText read back.
        TextView cell = (TextView) getLayoutInflater().inflate(Layout2.cell_related_symptom, null);
        cell.setText(symptom.name);
        cell.setTag(symptom);
        mGvRelatedSymptoms.addView(cell);
    }

    @ClickResponder(idStr = "quick_ask_button")
    protected void gotoFreeAsk(View v) {
        String question;
        // The checked-symptom text is used only while the symptom section is not GONE and at least
        // one box is checked. Otherwise the question is built from mSymptom.name, with the same
        // template either way.
        if (mLlOtherSymptoms.getVisibility() != View.GONE && mHasSymptom) {
            question = String.format("医生您好，%s，该怎么办？", mTvSymptomQuery.getText().toString());
        } else {
            question = String.format("医生您好，%s，该怎么办？", mSymptom.name);
        }
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK", "hp12", question);
    }

    @ClickResponder(idStr = "ll_disease_tip")
    protected void gotoQuickAsk(View v) {
        // Tapping the disease tip reuses the same question flow.
        gotoFreeAsk(v);
    }

    public void setDiseaseResult(ArrayList<PossibleDisease> diseases) {
        if (diseases == null || diseases.size() == 0) {
            mLlPossibleDisease.setVisibility(View.GONE);
        } else {
            mLlPossibleDisease.setVisibility(View.VISIBLE);
            // Rows are rebuilt from scratch for every result, with a divider before every row
            // except the first.
            mLlDiseases.removeAllViews();
            for (int i = 0; i < diseases.size(); i++) {
                PossibleDisease d = diseases.get(i);
                // Possibility is a fraction. A value of 0.456 shows as "45.6%" in the case text
                // (multiplied by 100, one decimal place), while the rate bar gets 0.456 as is.
                View disease = getLayoutInflater().inflate(Layout2.cell_possible_diseases, null);
                ((TextView) disease.findViewById(Id.possible_disease_tv_name)).setText(d.getDiseaseName());
                ((TextView) disease.findViewById(Id.possible_disease_tv_cases)).setText(String.format("%.1f%%相似病例",
                        d.getPossibility() * 100));
                ((RateBar) disease.findViewById(Id.possible_disease_rb_rate)).setRate((float) d.getPossibility());
                int k = Drawable2.grouped_list_middle_cell_bkg_40;
                disease.setBackgroundResource(k);
                // The disease is kept in the tag so that the shared mOnClickDiseaseListener can
                // read it back.
                disease.setTag(d);
                disease.setOnClickListener(mOnClickDiseaseListener);
                if (i != 0) {
                    mLlDiseases.addView(createDivider());
                }
                mLlDiseases.addView(disease);
            }
        }
    }

    protected void setProblemResult(ArrayList<SearchResultProblemSubItem> problems) {
        if (problems == null || problems.size() == 0) {
            mLlRelatedProblem.setVisibility(View.GONE);
        } else {
            mLlRelatedProblem.setVisibility(View.VISIBLE);
            mLlProblems.removeAllViews();
            for (int i = 0; i < problems.size(); i++) {
                // Only the first MAX_PROBLEMS items are shown: with 8 problems, rows 0 to 4 are
                // added and the method returns at index 5.
                if (i >= MAX_PROBLEMS) {
                    return;
                }
                SearchResultProblemSubItem p = problems.get(i);
                View problem = getLayoutInflater().inflate(Layout2.cell_searchresult_problem, null);
                TextView title = (TextView) problem.findViewById(Id.cell_searchresult_problem_textview_title);
                title.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(this, p.getQuestion(), getResources()
                        .getDimensionPixelSize(Dimen.text_normal),
                        getResources().getColor(Color2.A2)));
                problem.setBackgroundResource(Drawable2.grouped_list_middle_cell_bkg_40);
                problem.setTag(p);
                problem.setOnClickListener(mOnClickProblemListener);
                if (i != 0) {
                    mLlProblems.addView(createDivider());
                }
                mLlProblems.addView(problem);
            }
        }
    }

    private View.OnClickListener mOnClickDiseaseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PossibleDisease disease = (PossibleDisease) v.getTag();

            // The disease name, minus any full-width bracketed part, becomes both the search key
            // and the input to SearchUrls. The search screen opens for a result with request code
            // 1557 and is brought to the front if it is already in the task.
            final String key = processSearchKey(disease.getDiseaseName());
            String homeUrl = SearchUrls.getHomeSearchUrl(key);
            NV.orf(SelfCheckResultActivity.this,
                    1557,
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW",
                    "z7", key, "z5", homeUrl);
        }
    };

    private View.OnClickListener mOnClickProblemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SearchResultProblemSubItem problem = (SearchResultProblemSubItem) v.getTag();
            // Opens the problem by id and passes mSymptom.name along. REORDER_TO_FRONT reuses an
            // existing instance in the task instead of stacking a new one.
            NV.of(SelfCheckResultActivity.this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                    "me.garsavio.GarsavioIntent.ACTION_VIEW_PROBLEM", "f1", problem.getProblemId(), "z1", mSymptom.name);
        }
    };

    protected void setDoctorResult(ArrayList<DoctorInfo> doctors) {
        if (doctors == null || doctors.size() == 0) {
            mLlRelatedDoctor.setVisibility(View.GONE);
        } else {
            mLlRelatedDoctor.setVisibility(View.VISIBLE);
            mLlDoctor.removeAllViews();

            // One processor fills the holder of every doctor row. A row whose DoctorInfo is null
            // still gets a divider and a click listener but keeps the layout's default contents.
            GeneralProcessor p = (GeneralProcessor) ProcessorLookup.adaptProcessor(SearchDoctorViewHolder.class);

            for (int i = 0; i < doctors.size(); i++) {
                final DoctorInfo item = doctors.get(i);
                View view = LayoutInflater.from(this).inflate(Layout2.cell_search_doctor, null, false);
                SearchDoctorViewHolder holder = new SearchDoctorViewHolder();
                p.bindViews(holder, view);
                if (item != null) {
                    holder.mPortraitView.setDefaultResourceId(Drawable2.default_doc_portrait);
                    holder.mPortraitView.setImageURL(item.image, getApplicationContext());
                    holder.mDoctorNameView.setText(item.name);
                    holder.mDoctorTitleView.setText(item.mTitle);
                    holder.mHospitalView.setText(item.mHospital);
                    holder.mCLinicView.setText(item.mClinic);
                    holder.mGoodAtView.setText(item.mGoodAt);
                    // The top tag, the special-service icon and the price are each shown only when
                    // present and hidden otherwise.
                    if (!TextUtils.isEmpty(item.mHospitalTag)) {
                        holder.mTVTopTag.setVisibility(View.VISIBLE);
                        holder.mTVTopTag.setText(item.mHospitalTag);
                    } else {
                        holder.mTVTopTag.setVisibility(View.GONE);
                    }

                    if (item.specialService) {
                        holder.mSpecialService.setVisibility(View.VISIBLE);
                    } else {
                        holder.mSpecialService.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item.mPriceStr)) {
                        holder.mLowestPrice.setVisibility(View.VISIBLE);
                        holder.mLowestPrice.setText(item.mPriceStr);
                    } else {
                        holder.mLowestPrice.setVisibility(View.GONE);
                    }

                    // Counts above MAX_PURCHASE_NUM show the capped string with 99999, so 120000
                    // purchases display as the cap. Counts of 99999 or fewer show the real number.
                    if (item.mPurchaseNum > MAX_PURCHASE_NUM) {
                        holder.mPurchaseNum.setText(getString(StringRes2.find_doctor_max_purchase_num,
                                MAX_PURCHASE_NUM));
                    } else {
                        holder.mPurchaseNum.setText(getString(StringRes2.find_doctor_purchase_num, item.mPurchaseNum));
                    }
                }

                if (i != 0) {
                    mLlDoctor.addView(createDivider());
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NV.o(SelfCheckResultActivity.this, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                                "f4", item.mDoctorId, "f5", item.name);

                    }
                });
                mLlDoctor.addView(view);
            }
        }
    }

    /**
     * Display cap for purchase counts in doctor rows.
     */
    private static final int MAX_PURCHASE_NUM = 99999;

    /**
     * Holds the views of one doctor row, bound by their ViewBinding ids. The fields stay null
     * until the processor binds them.
     */
    public static class SearchDoctorViewHolder {
        @ViewBinding(idStr = "find_doctor_special_service")
        protected ImageView mSpecialService;

        @ViewBinding(idStr = "experts_webimageview_portrait")
        protected RoundedImageView mPortraitView;

        @ViewBinding(idStr = "experts_textview_name")
        protected TextView mDoctorNameView;

        @ViewBinding(idStr = "experts_textview_title")
        protected TextView mDoctorTitleView;

        @ViewBinding(idStr = "experts_textview_goodat")
        protected TextView mGoodAtView;

        @ViewBinding(idStr = "experts_textview_hospital")
        protected TextView mHospitalView;

        @ViewBinding(idStr = "experts_textview_clinic")
        protected TextView mCLinicView;

        @ViewBinding(idStr = "experts_tv_lowest_price")
        protected TextView mLowestPrice;

        @ViewBinding(idStr = "experts_textview_toptag")
        protected TextView mTVTopTag;

        @ViewBinding(idStr = "purchase_num")
        protected TextView mPurchaseNum;
    }

    private void setRelatedNewsResult(ArrayList<SearchResultNewsSubItem> newses) {
        if (newses == null || newses.size() == 0) {
            mLlNews.setVisibility(View.GONE);
        } else {
            mLlNews.setVisibility(View.VISIBLE);
            mLlNewsList.removeAllViews();

            GeneralProcessor processor = (GeneralProcessor) ProcessorLookup.adaptProcessor(RelatedNewsViewHolder.class);
            for (int i = 0; i < newses.size(); i++) {
                final SearchResultNewsSubItem item = newses.get(i);

                View view = LayoutInflater.from(this).inflate(Layout2.cell_related_news, null, false);
                RelatedNewsViewHolder holder = new RelatedNewsViewHolder();
                processor.bindViews(holder, view);

                // Without an image URL, the image view gets a section-background color instead of
                // loading an image.
                if (!TextUtils.isEmpty(item.imgUrl)) {
                    holder.imageView.setImageURL(item.imgUrl, this);
                } else {
                    holder.imageView.setBackgroundColor(getResources().getColor(
                            Color2.grouped_list_section_title_bkg));
                }
                // Items of type video_segment show the video icon and duration and open the live
                // screen when clicked. All other items open the news detail, which needs infoId to
                // be numeric text because it goes through Integer.valueOf.
                boolean isLive = TextUtils.equals(item.type, "video_segment");
                holder.videoIcon.setVisibility(isLive ? View.VISIBLE : View.GONE);
                holder.videoDuration.setVisibility(isLive ? View.VISIBLE : View.GONE);
                if (isLive) {
                    holder.videoDuration.setText(item.duration);
                }
                holder.titleView.setText(item.title);
                holder.typeView.setText(item.typeText);


                if (i != 0) {
                    mLlNewsList.addView(createDivider());
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(item.type, "video_segment")) {
                            LiveNavigation.gotoLiveActivity(SelfCheckResultActivity.this, item.liveType, item.roomId,
                                    item.lectureId, item.infoId);
                        } else {
                            int newsId = Integer.valueOf(item.infoId);
                            NV.o(SelfCheckResultActivity.this, "me.garsavio.action.NewsDetail",
                                    "z0", newsId);
                            // Each news click logs NewsListClick with the news id and the same
                            // source tab label that onClickNewsMore passes.
                            EventTracker.createBuilder().event("NewsListClick").append("news_id", newsId + "").append("tab_name", "自诊更多").build(getApplicationContext());
                        }
                    }
                });
                mLlNewsList.addView(view);
            }
        }
    }

    /**
     * Holds the views of one news row; the field names match the ids its processor binds.
     */
    public static class RelatedNewsViewHolder {
        @ViewBinding(idStr = "image")
        protected WebImageView imageView;
        @ViewBinding(idStr = "title")
        protected TextView titleView;
        @ViewBinding(idStr = "type")
        protected TextView typeView;
        @ViewBinding(idStr = "video_icon")
        protected ImageView videoIcon;
        @ViewBinding(idStr = "video_duration")
        protected TextView videoDuration;
    }

    @ClickResponder(idStr = "searchresult_news_container")
    public void onClickNewsMore(View v) {
        NV.o(this, MoreNewsListActivity.class, "z7", this.mSymptom.name,
                "k1", "自诊更多");
    }

    private void setDoctorTopicsResult(ArrayList<DoctorTopic> topics) {
        if (topics == null || topics.size() == 0) {
            mLlDoctorTopic.setVisibility(View.GONE);
        } else {
            mLlDoctorTopic.setVisibility(View.VISIBLE);
            mLlDoctorTopicList.removeAllViews();

            GeneralProcessor mP2 = (GeneralProcessor) ProcessorLookup.adaptProcessor(DoctorTopicsViewHolder.class);
            for (int i = 0; i < topics.size(); i++) {
                final DoctorTopic topic = topics.get(i);

                // The row is inflated against the list with attachToRoot false, so it gets layout
                // params from its XML root but is added explicitly below.
                View topicView = LayoutInflater.from(this).inflate(Layout2.cell_doctor_topic, mLlDoctorTopicList, false);
                DoctorTopicsViewHolder vH = new DoctorTopicsViewHolder();
                mP2.bindViews(vH, topicView);
                vH.title.setText(topic.title);
                // Only the last topic hides its own divider: with three topics, rows 0 and 1 show
                // it and row 2 does not.
                vH.divider.setVisibility(i == topics.size() - 1 ? View.GONE : View.VISIBLE);
                topicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The topic detail screen opens through an ACTION_VIEW intent on the app's
                        // own topic URL, with the source label passed as extra k1.
                        i.setData(Uri.parse(String.format("garsavio://topic/detail/?topic_id=%s", topic.id)));
                        i.putExtra("k1", "自诊卡片");
                        startActivity(i);
                    }
                });
                mLlDoctorTopicList.addView(topicView);
            }
        }
    }

    public static class DoctorTopicsViewHolder {
        @ViewBinding(idStr = "search_ad_textview_title")
        protected TextView title;
        @ViewBinding(idStr = "divider")
        protected View divider;
    }

    @ClickResponder(idStr = "searchresult_health_topic_container")
    public void onClickDoctorTopicMore(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(String.format(
                "garsavio://launch/webapp/topiclist/?from=self_check&query=%s", mSymptom.name)));
        startActivity(i);
    }

    private View createDivider() {
        View view = new View(this);
        // The first call creates mParams and later dividers reuse it, so changing it after
        // creation affects every divider that shares it.
        if (mParams == null) {
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(Dimen.bkg_stroke));
            mParams.leftMargin = getResources().getDimensionPixelOffset(Dimen.margin15);
        }
        view.setLayoutParams(mParams);
        view.setBackgroundColor(getResources().getColor(Color2.stroke_default));

        return view;
    }

    @ClickResponder(idStr = "searchresult_doctor_container")
    public void onFindMoreDoctor(View v) {
        // CLEAR_TOP finishes the activities above an existing doctor-list instance in the task
        // instead of adding a second one.
        NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                "me.garsavio.GarsavioIntent.ACTION_FIND_DOCTOR_LIST", "z7", mSymptom.name);
    }
}
