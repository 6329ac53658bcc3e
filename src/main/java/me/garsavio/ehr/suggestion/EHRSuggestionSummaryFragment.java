/*
 * A compact card with the summary of the locally stored suggestion for the target type under
 * "ehrtype". The card reads SuggestionStore when the view is built, and again each time a
 * "suggestion_fetched" broadcast arrives. It is hidden when there is no type or no stored
 * suggestion.
 */
package me.garsavio.ehr.suggestion;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;

@ContentView(idStr = "fragment_ehr_suggestion_summary")
public class EHRSuggestionSummaryFragment extends CYDoctorNetworkFragment {

    @ViewBinding(idStr = "ehr_target_tv_suggestion_doc_name")
    private TextView mDocNameView;

    @ViewBinding(idStr = "ehr_target_iv_doc_avatar")
    private WebImageView mDocAvatarView;

    @ViewBinding(idStr = "ehr_target_tv_suggestion_doc_hospital_clinic")
    private TextView mDocHospitalClinic;

    @ViewBinding(idStr = "ehr_target_tv_suggestion")
    private TextView mSuggestionView;

    @IntentArgs(key="ehrtype")
    private String mTargetType;
    /**
     * Holds the suggestion from the last render. It is replaced on every render and is null when
     * nothing was stored.
     */
    EHRSuggestion mSuggestion;

    @Override
    protected void initView(View view) {
        super.initView(view);

        getLocalSuggestionAndRender(view.getContext());
    }

    // 本地如果已经缓存了对应健康指标的医生建议，则直接显示之；否则不显示
    private void getLocalSuggestionAndRender(Context context) {

        // Without a target type there is nothing to look up, so the card stays hidden.
        if(mTargetType == null) {
            mContentView.setVisibility(View.GONE);
            return;
        }
        // A null result means nothing is stored for this type yet, and the card is hidden.
        mSuggestion = SuggestionStore.getSuggestion(context, mTargetType);
        if (mSuggestion == null) {
            mContentView.setVisibility(View.GONE);
            return;
        }
        // render data
        mDocAvatarView.setImageURL(mSuggestion.doctorFigure, context);
        mDocNameView.setText(mSuggestion.doctorName);
        mDocHospitalClinic.setText(mSuggestion.doctorHospital + mSuggestion.doctorClinic);
        // The card shows the summary text, while the full detail belongs to EHRSuggestionFragment.
        mSuggestionView.setText(mSuggestion.suggestionSummary.trim());
        // The click listener is only attached when there is data to show. Each render replaces the
        // previous listener.
        mContentView.setOnClickListener(new SummaryClickListener(EHRSuggestionSummaryFragment.this));
        // The card becomes visible only after all fields are filled.
        mContentView.setVisibility(View.VISIBLE);
    }

    @BroadcastResponder(action="suggestion_fetched")
    private void onSuggestionFetched(Context context, Intent intent) {

        // Re-reads the store rather than the broadcast's extras, so a newly stored suggestion
        // either reveals the card or refreshes it.
        getLocalSuggestionAndRender(context);
    }
}
