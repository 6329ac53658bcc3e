/*
 * Shows a health questionnaire and, when Finish is pressed, reads the answers from the widgets
 * into a QuestionnaireData, sends them as one comma-joined string and closes. Gender, age and the
 * health issues must pass their has-set checks; if any fails, a toast is shown and the screen
 * stays open. The back key is swallowed, so leaving goes through the action bar's Finish button.
 */
package me.garsavio.GarsavioDoctor.Modules.Questionnaire;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.activity_questionnaire)
public class QuestionnaireActivity extends CYSupportNetworkActivity {
    /**
     * Checkbox ids in the order that gives each its index in the health issues; setHealthIssue
     * walks exactly ten entries, so its bound must match this array's length.
     */
    private static final int CHECKBOX_IDS[] = new int[]{R.id.questionnaire_checkbox_period_issue, R.id.questionnaire_checkbox_child_issue,
            R.id.questionnaire_checkbox_pregnant_issue, R.id.questionnaire_checkbox_sex_issue, R.id.questionnaire_checkbox_weight_issue,
            R.id.questionnaire_checkbox_beauty_issue, R.id.questionnaire_checkbox_nutrition_issue, R.id.questionnaire_checkbox_sport_issue,
            R.id.questionnaire_checkbox_sleep_issue, R.id.questionnaire_checkbox_psychology_issue};
    private QuestionnaireData questionnaire = new QuestionnaireData();

    private void getOtherInformation(Bundle bundle) {
    }

    private void initActionBar() {
        me.garsavio.GarsavioDoctor.View.a_2 actionBar = getCYSupportActionBar();
        actionBar.showBackBtn(false);
        actionBar.setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.finish), new FinishClickListener(this));
        actionBar.showNaviBtn(true);
    }

    /**
     * Reads and checks the answers one at a time and stops at the first missing one, so later
     * widgets are not read in that case; the free-text field is optional and is read only once the
     * three required parts are set.
     */
    private boolean isCompleted() {
        setGender();
        if (!this.questionnaire.genderHasSet()) {
            return false;
        }
        setAge();
        if (!this.questionnaire.ageHasSet()) {
            return false;
        }
        setHealthIssue();
        if (!this.questionnaire.healthIssuesHasSet()) {
            return false;
        }
        setOtherIssue();
        return true;
    }

    private void scrollToTop() {
        ((ScrollView) findViewById(R.id.questionnaire_scroll_view)).smoothScrollTo(0, 0);
    }

    private void sendToServer() {
        // Builds key,value pairs joined by commas, e.g. "sex,m,age,1,health,<issues>,other,<text>"
        // for a man aged 20 to 30.
        String dataToSend = "sex," + this.questionnaire.getGender() + "," + "age," + this.questionnaire.getAge() + "," + "health," + this.questionnaire.getHealthIssues() + "," + "other," + this.questionnaire.getOtherHealthIssue();
        QuestionnaireSender.sendQuestionnaireWithData(this, dataToSend);
    }

    /**
     * Maps the checked age button to codes 0 to 3 in ascending age order; with none checked the id
     * matches no branch and the stored age is left unchanged.
     */
    private void setAge() {
        int checkedRadioButtonId = ((RadioGroup) findViewById(R.id.questionnaire_group_age)).getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.questionnaire_radio_age15_20) {
            this.questionnaire.setAge(0);
        } else if (checkedRadioButtonId == R.id.questionnaire_radio_age20_30) {
            this.questionnaire.setAge(1);
        } else if (checkedRadioButtonId == R.id.questionnaire_radio_age30_40) {
            this.questionnaire.setAge(2);
        } else if (checkedRadioButtonId == R.id.questionnaire_radio_age40Above) {
            this.questionnaire.setAge(3);
        }
    }

    /**
     * Stores "m" or "f"; with no checked button the stored gender is left unchanged.
     */
    private void setGender() {
        int checkedRadioButtonId = ((RadioGroup) findViewById(R.id.questionnaire_group_gender)).getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.questionnaire_radio_male) {
            this.questionnaire.setGender("m");
        } else if (checkedRadioButtonId == R.id.questionnaire_radio_female) {
            this.questionnaire.setGender("f");
        }
    }

    private void setHealthIssue() {
        for (int i = 0; i < 10; i++) {
            this.questionnaire.setHealthIssues(i, ((CheckBox) findViewById(CHECKBOX_IDS[i])).isChecked());
        }
    }

    private void setOtherIssue() {
        this.questionnaire.setOtherHealthIssue(((EditText) findViewById(R.id.questionnaire_textedit_other_issues)).getText().toString());
    }

    /**
     * The body is empty and does not call super, so pressing back neither finishes the activity
     * nor navigates anywhere.
     */
    public void onBackPressed() {
    }

    public void onClickFinish() {
        if (isCompleted()) {
            sendToServer();
            finish();
            return;
        }
        // The length value 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, "带 * 号的为必填项哦！", 1).show();
    }

    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle("30秒完成健康问卷");
        initActionBar();
        scrollToTop();
        getOtherInformation(bundle);
    }
}
