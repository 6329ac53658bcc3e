/*
 * Binds SurveySuccessDialog's four view fields by looking up each id in the inflated dialog view,
 * which SurveySuccessDialog.onCreateView passes in before returning it.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class SurveySuccessDialog$$Processor<T extends SurveySuccessDialog> extends V4FragmentProcessor<T> {
    public SurveySuccessDialog$$Processor() {
    }

    /**
     * Lookups go through mainView because the fragment's own getView is still null while
     * onCreateView runs.
     */
    protected void bindViewsInternal(T target, View mainView) {
        target.mIKnowTextView = (TextView) this.getView(mainView, R.id.survey_success_textview_i_know, target.mIKnowTextView);
        target.mTipTextView = (TextView) this.getView(mainView, R.id.survey_success_textview_tip, target.mTipTextView);
        target.mIcon = (ImageView) this.getView(mainView, R.id.survey_success_imageview_icon, target.mIcon);
        target.mContainer = this.getView(mainView, R.id.survey_success_layout, target.mContainer);
    }
}
