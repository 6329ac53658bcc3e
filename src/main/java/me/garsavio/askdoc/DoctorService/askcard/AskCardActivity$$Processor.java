/*
 * Copies views and intent extras into the matching fields of an AskCardActivity and supplies its
 * layout id. bindViewsInternal looks up each bound view by id and casts it to the field's type.
 * parseExtrasInternal reads the extras under the keys declared on the activity's fields.
 */
package me.garsavio.askdoc.DoctorService.askcard;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AskCardActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.askcard.AskCardActivity> extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(T t)
    {
        // getView gets the current field value as its third argument, and the result is cast to
        // the field's declared view type.
        t.mSvScroll = (ScrollView) getView(t, AppResourceIds.IdRes2.ask_card_sv_scroll, t.mSvScroll);
        t.mLlMain = (LinearLayout) getView(t, AppResourceIds.IdRes2.main_ll_container, t.mLlMain);
        t.mLlHelpContainer = (LinearLayout) getView(t, AppResourceIds.IdRes2.card_help_ll_container, t.mLlHelpContainer);
        t.mLlHelpNoContainer = (LinearLayout) getView(t, AppResourceIds.IdRes2.card_ll_help_no, t.mLlHelpNoContainer);
        t.mLlHelpYesContainer = (LinearLayout) getView(t, AppResourceIds.IdRes2.card_ll_help_yes, t.mLlHelpYesContainer);
        t.mIvHelpNo = (ImageView) getView(t, AppResourceIds.IdRes2.card_iv_help_no, t.mIvHelpNo);
        t.mIvHelpYes = (ImageView) getView(t, AppResourceIds.IdRes2.card_iv_help_yes, t.mIvHelpYes);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // With no extras bundle, every argument field keeps its initial value, such as
        // mProblemId's empty string.
        if (bundle == null) {
            return;
        }

            // Bundle.getString with a default returns the field's current value when the key is
            // absent, so a missing extra leaves the field unchanged.
            t.mProblemId = bundle.getString("f1", t.mProblemId);
            t.mType = bundle.getString("Args.ARG_CARD_TYPE", t.mType);
            // The containsKey guard stops an absent list extra from overwriting mSubList.
            if (bundle.containsKey("Args.ARG_CARD_LIST")) {
                 t.mSubList = (java.util.ArrayList<java.lang.String>) bundle.get("Args.ARG_CARD_LIST");
            }

            // getInt falls back to the current mIndex, which is 0 unless already set.
            t.mIndex = bundle.getInt("Args.ARG_CARD_EXPANDING_INDEX", t.mIndex);

    }

    @Override
    protected int layoutResource(T t, Context context)
    {
        return AppResourceIds.LayoutRes2.activity_ask_card;
    }
}
