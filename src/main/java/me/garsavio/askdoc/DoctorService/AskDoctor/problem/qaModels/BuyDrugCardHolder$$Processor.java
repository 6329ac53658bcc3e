/*
 * Fills the four view fields of a BuyDrugCardHolder from an inflated card view, looking each one
 * up by its resource id through the base GeneralProcessor. The holder's showContentView
 * dereferences these fields, so this binding has to happen before showContentView runs.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class BuyDrugCardHolder$$Processor<T extends BuyDrugCardHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T holder, View view) {
        holder.mTipTextView = (TextView) getView(view, R.id.problem_card_buy_drug_tip, holder.mTipTextView);
        holder.mAssistantButton = (TextView) getView(view, R.id.problem_card_buy_drug_assistant, holder.mAssistantButton);
        holder.mDrugCardListView = (LinearLayout) getView(view, R.id.problem_card_buy_drug_card_list, holder.mDrugCardListView);
        holder.mBottomButton = (TextView) getView(view, R.id.problem_card_buy_drug_bottom_button, holder.mBottomButton);
    }
}
