/*
 * Lets the user give a follow-up evaluation of a problem's answer. The ReassessInfo passed under
 * "z13" supplies the original question and the doctor that renderView shows. The problem id under
 * "f1" is used for the submit request and for opening the problem detail when the summary is
 * tapped. submit reads the checked radio button's tag and the typed text and sends both in one
 * blocking operation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;

@ContentView(idStr = "activity_reassess")
public class ReassessActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "f1")
    String mProblemId;
    @ViewBinding(idStr = "reassess_tv_problem_summary")
    private TextView mProblemSummaryView;
    /**
     * Used right away in onContinueCreate and dereferenced there, so the launching intent must
     * supply it.
     */
    @IntentArgs(key = "z13")
    ReassessInfo mReassessInfo;
    @ViewBinding(idStr = "reassess_iv_doc_avatar")
    private WebImageView mDocAvatarView;
    @ViewBinding(idStr = "reassess_tv_doc_name")
    private TextView mDocNameView;
    @ViewBinding(idStr = "reassess_tv_doc_title")
    private TextView mDocTitleView;
    @ViewBinding(idStr = "reassess_et_content")
    private EditText mContentView;
    @ViewBinding(idStr = "reassess_radio_group")
    private RadioGroup mRadioGroup;

    private void renderView(ReassessInfo info) {
        // The summary is prefixed with a label meaning "original question:".
        this.mProblemSummaryView.setText("原问题：" + info.ask);
        this.mDocAvatarView.setImageURL(info.doctorImage, this);
        this.mDocNameView.setText(info.doctorName);
        this.mDocTitleView.setText(info.doctorTitle);
        this.mDocAvatarView.setOnClickListener(new DoctorAvatarClickListener(this, info));
    }

    final void submit() {
        int radioBtnId = this.mRadioGroup.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for no selection; the user gets a prompt and nothing is sent.
        if (radioBtnId == -1) {
            showToast("请给出追评意见");
            return;
        }
        // The action value is the checked button's tag, so each radio button needs a String tag.
        String action = (String) this.mRadioGroup.findViewById(radioBtnId).getTag();
        // The advice may be empty and is sent as typed.
        String advice = this.mContentView.getText().toString();
        SubmitCallback callback = new SubmitCallback(this, this);
        SubmitOperation operation = new SubmitOperation(this.mProblemId, action, advice, callback);
        getScheduler().sendBlockOperation(this, operation, getString(R.string.submitting));
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.reassess_title);
        getCYSupportActionBar().showNaviBtn(true);
        // The submit button sits in the action bar, and its NavigationClickListener holds this
        // activity.
        getCYSupportActionBar().setNaviBtnWithBackground(
                R.drawable.button_bkg_green_40, 
                getString(R.string.submit), 
                new NavigationClickListener(this));
        renderView(this.mReassessInfo);
    }

    @ClickResponder(idStr = {"reassess_tv_problem_summary"})
    private void onProblemSummaryClick(View view) {
        NV.o(this, MineProblemDetailActivity361.class, "f1", this.mProblemId);
    }

    @ClickResponder(idStr = {"reassess_radio_good", "reassess_radio_middle", "reassess_radio_bad"})
    private void onRadioClick(View view) {
    }
}
