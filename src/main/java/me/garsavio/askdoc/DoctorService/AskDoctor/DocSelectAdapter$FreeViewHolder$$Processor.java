/*
 * Binds the widgets of the free-question row to its holder: bindViewsInternal fetches each view by
 * resource id through the inherited getView, casts it to the field's type and assigns it, passing
 * along the field's current value.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DocSelectAdapter$FreeViewHolder$$Processor<T extends DocSelectAdapter.FreeViewHolder>
        extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mTVRainDrop = ((TextView) getView(view, R.id.doc_select_free_tv_raindrop, target.mTVRainDrop));
        target.mRIVPortrait = ((RoundedImageView) getView(view, R.id.doc_select_free_riv_portrait, target.mRIVPortrait));
        target.mCBCheck = ((CheckBox) getView(view, R.id.doc_select_free_cb_check, target.mCBCheck));
        target.mCoinHelpTv = ((TextView) getView(view, R.id.doc_select_help_icon_tv, target.mCoinHelpTv));
        target.mDoctorsIntroText = ((TextView) getView(view, R.id.doctors_intro_text, target.mDoctorsIntroText));
        target.mDoctorsMoneyText = ((TextView) getView(view, R.id.doctors_money_text, target.mDoctorsMoneyText));
        target.mDoctorsSelectText = ((TextView) getView(view, R.id.doctors_select_text, target.mDoctorsSelectText));
        target.mTvCollectHeartTip = ((TextView) getView(view, R.id.doctors_select_text_tip, target.mTvCollectHeartTip));
        // The radio group and both buttons are bound even when the group stays hidden, because the
        // holder reads their check state on every bind and click.
        target.mMultiChooseContainer = ((RadioGroup) getView(view, R.id.free_multi_choose_container, target.mMultiChooseContainer));
        target.mChoosePayFree = ((RadioButton) getView(view, R.id.choose_pay_free, target.mChoosePayFree));
        // Both option containers are plain View fields, so their lookups take no cast; they take
        // the option clicks in place of the buttons.
        target.mChoosePayFreeContainer = getView(view, R.id.choose_pay_free_container, target.mChoosePayFreeContainer);
        target.mChooseWatchAd = ((RadioButton) getView(view, R.id.choose_watch_ad, target.mChooseWatchAd));
        target.mChooseWatchAdContainer = getView(view, R.id.choose_watch_ad_container, target.mChooseWatchAdContainer);
        // viewForObject replaces this field with the row root right after binding, so the value
        // found here is not the one setData uses.
        target.mConvertView = ((LinearLayout) getView(view, R.id.ll_contain_view, target.mConvertView));
        target.oldPrice = ((TextView) getView(view, R.id.old_price, target.oldPrice));
        target.greenCardVipIcon = ((ImageView) getView(view, R.id.green_card_vip_icon, target.greenCardVipIcon));
    }
}
