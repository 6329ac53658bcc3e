/*
 * Supplies the rows of a doctor-selection list. viewForObject picks one of four holders from the
 * class of each item (Free, Doctor, Emergency, AdvancedGraph), inflates and binds a row only when
 * no recycled view is given, and keeps the holder on the row under a tag id of its own type. On
 * every call it copies the shared EventBus, and for three holders the tip flag, into the holder
 * before setData fills the row. The holders write the user's choice back into the data item and
 * post SelectionEvent, FollowEvent or TipClickEvent on the bus, so the screen that owns the bus
 * follows selections without touching the views.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData.AdvancedGraph;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData.DispItem;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData.Doctor;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData.Emergency;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData.Free;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData.Tags;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.CollectLoveInfo;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DocSelectAdapter extends G7BaseAdapter {

    /**
     * Used to inflate every row and handed to each holder's setData.
     */
    protected Context mContext;

    /**
     * Copied into each holder on every bind; all holder events are posted on it without a null
     * check, so it must be non-null before any row is shown.
     */
    protected EventBus mEventBus;

    /**
     * Read on each bind, so a change reaches only rows bound afterwards; rows already on screen
     * keep the old value until they are bound again.
     */
    protected boolean isShowTip;

    private CollectLoveInfo activityInfo;




    public DocSelectAdapter(Context context,EventBus eventBus){
        super(context);
        mContext = context;
        mEventBus = eventBus;
    }


    public boolean isShowTip() {
        return isShowTip;
    }

    /**
     * Takes effect for a row only at its next bind, since the holders hold their own copy.
     */
    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }

    public void setActivityInfo(CollectLoveInfo info){
        this.activityInfo = info;
    }


    /**
     * Matches by instanceof in the order Free, Doctor, Emergency, AdvancedGraph and returns null
     * for any other object. A recycled view must come from a row of the same item type, because
     * the holder is read back from that type's tag id and cast without a check.
     */
    @Override
    public View viewForObject(Object obj, View recycledView, ViewGroup parent) {
        View contentView = recycledView;
        if (obj instanceof DoctorSelectData.Free) {
            FreeViewHolder holder;
            if (recycledView == null) {
                holder = new  FreeViewHolder();
                // Inflated with no parent, so the root's layout parameters from XML are not
                // applied here.
                contentView = LayoutInflater.from(this.mContext).inflate(holder.getViewLayout(null), null);
                ((GeneralProcessor) ProcessorLookup.adaptProcessor(FreeViewHolder.class)).bindViews(holder, contentView);
                // Storing the holder on the row lets a recycled view skip inflation and binding.
                contentView.setTag(R.id.tag_first, holder);
            } else {
                holder = (FreeViewHolder) contentView.getTag(R.id.tag_first);
            }

            // Reassigned on every bind, not only on creation, so a recycled holder always sees the
            // adapter's current bus and tip flag.
            holder.mEventBus = this.mEventBus;
            holder.isShowTip = this.isShowTip();
            // Replaces the field bound from ll_contain_view with the row root, so the click
            // listener set in setData covers the whole row; the free layout's root must be a
            // LinearLayout for this cast.
            holder.mConvertView = (LinearLayout) contentView;
            holder.setData(this.mContext, (DoctorSelectData.Free) obj);
        } else if (obj instanceof DoctorSelectData.Doctor) {
            DoctorViewHolder holder;
            if (recycledView == null) {
                holder = new  DoctorViewHolder();
                contentView = LayoutInflater.from(this.mContext).inflate(holder.getViewLayout(null), null);
                ((GeneralProcessor) ProcessorLookup.adaptProcessor(DoctorViewHolder.class)).bindViews(holder, contentView);
                contentView.setTag(R.id.tag_second, holder);
            } else {
                holder = (DoctorViewHolder) contentView.getTag(R.id.tag_second);
            }

            holder.mEventBus = this.mEventBus;
            holder.isShowTip = this.isShowTip();
            // The doctor holder has no binding for this field; refreshListView reads its padding,
            // so it has to be set before setData.
            holder.mConvertView = contentView;
            holder.setData(this.mContext, (DoctorSelectData.Doctor) obj);
        } else if (obj instanceof DoctorSelectData.Emergency) {
            EmergencyViewHolder holder;
            if (recycledView == null) {
                holder = new  EmergencyViewHolder();
                contentView = LayoutInflater.from(this.mContext).inflate(holder.getViewLayout(null), null);
                ((GeneralProcessor) ProcessorLookup.adaptProcessor(EmergencyViewHolder.class)).bindViews(holder, contentView);
                contentView.setTag(R.id.tag_3, holder);
            } else {
                holder = (EmergencyViewHolder) contentView.getTag(R.id.tag_3);
            }

            holder.mEventBus = this.mEventBus;
            holder.isShowTip = this.isShowTip();
            holder.mConvertView = contentView;
            holder.setData(this.mContext, (DoctorSelectData.Emergency) obj);
        } else {
            // Anything that is not one of the four item classes gets no row.
            if (!(obj instanceof DoctorSelectData.AdvancedGraph)) {
                return null;
            }

            AdvancedGraphViewHolder holder;
            if (recycledView == null) {
                holder = new  AdvancedGraphViewHolder();
                contentView = LayoutInflater.from(this.mContext).inflate(holder.getViewLayout(null), null);
                ((GeneralProcessor) ProcessorLookup.adaptProcessor(AdvancedGraphViewHolder.class)).bindViews(holder, contentView);
                contentView.setTag(R.id.tag_4, holder);
            } else {
                holder = (AdvancedGraphViewHolder) contentView.getTag(R.id.tag_4);
            }

            // This holder has no tip flag, so only the bus and the row root are passed.
            holder.mEventBus = this.mEventBus;
            holder.mConvertView = contentView;
            holder.setData(this.mContext, (DoctorSelectData.AdvancedGraph) obj);
        }

        return contentView;
    }




    /**
     * Row for the free or paid question option. The checkbox marks the option chosen; when the
     * balance falls short and the item allows ads, a radio group offers paying or watching an ad.
     * Every path ends in onCheckChanged, which writes mSelected and isSelectedWatchAd back to the
     * item and posts SelectionEvent with isFree true.
     */
    public static class FreeViewHolder extends G7ViewHolder<DoctorSelectData.Free> {

        @ViewBinding(idStr = "doc_select_free_tv_raindrop")
        public TextView mTVRainDrop;
        @ViewBinding(idStr = "doc_select_free_riv_portrait")
        public RoundedImageView mRIVPortrait;
        @ViewBinding(idStr = "doc_select_free_cb_check")
        public CheckBox mCBCheck;
        @ViewBinding(idStr = "doc_select_help_icon_tv")
        public TextView mCoinHelpTv;
        @ViewBinding(idStr = "doctors_intro_text")
        public TextView mDoctorsIntroText;
        @ViewBinding(idStr = "green_card_vip_icon")
        public ImageView greenCardVipIcon;
        @ViewBinding(idStr = "old_price")
        public TextView oldPrice;
        @ViewBinding(idStr = "doctors_money_text")
        public TextView mDoctorsMoneyText;
        @ViewBinding(idStr = "doctors_select_text")
        public TextView mDoctorsSelectText;
        @ViewBinding(idStr = "doctors_select_text_tip")
        public TextView mTvCollectHeartTip;

        @ViewBinding(idStr = "free_multi_choose_container")
        public RadioGroup mMultiChooseContainer;
        @ViewBinding(idStr = "choose_pay_free")
        public RadioButton mChoosePayFree;
        @ViewBinding(idStr = "choose_pay_free_container")
        public View mChoosePayFreeContainer;

        @ViewBinding(idStr = "choose_watch_ad")
        public RadioButton mChooseWatchAd;
        @ViewBinding(idStr = "choose_watch_ad_container")
        public View mChooseWatchAdContainer;

        @ViewBinding(idStr = "ll_contain_view")
        public LinearLayout mConvertView;

        /**
         * Set by the adapter on each bind and read by onSwitchCollectState to allow the
         * collect-heart tip at all.
         */
        public boolean isShowTip;

        public EventBus mEventBus;

        /**
         * Holds which radio option was checked when the row was last unchecked, so onDocSelected
         * can restore it; setData never resets it, so it carries over to the next item a recycled
         * holder shows.
         */
        public boolean mTempIsSelectWatchAd;

        @Override
        public int getViewLayout(Free free) {
            return R.layout.cell_doc_select_free;
        }

        /**
         * Resets the tip, then fills the row by two cases: green-card VIP, with the normal price
         * struck through and a fixed price text, or normal, where the drop balance decides whether
         * the select text and radio group appear. It then restores the check state from the item
         * and reports it through onCheckChanged, so each bind posts a SelectionEvent.
         */
        @Override
        protected void setData(final Context context, final Free free) {
            // Starts from select text shown and tip hidden, so a recycled row does not keep the
            // previous item's tip.
            onSwitchCollectState(false);

            // The default resource stays in place for items without an image URL.
            mRIVPortrait.setDefaultResourceId(R.drawable.icon_doc_select_free);
            if (!TextUtils.isEmpty(free.mImage)) {
                mRIVPortrait.setImageURL(free.mImage, context);
            }
            // The item rides on the checkbox tag, so onCheckChanged and the price handlers write
            // back to the item currently bound, even after the holder is recycled.
            mCBCheck.setTag(free);
            // A row click toggles the box, fills or clears the radio choice to match, then shows
            // the tip unless the watch-ad option is chosen and reports the new state.
            mConvertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCBCheck.setChecked(!mCBCheck.isChecked());
                    if (mCBCheck.isChecked()) {
                        onDocSelected();
                    } else {
                        onDocNotSelected();
                    }
                    if(isMultiChooseVisible()){
                        if(mChooseWatchAd.isChecked()){
                            onSwitchCollectState(false);
                        }else{
                            onSwitchCollectState(true);
                        }
                    }else{
                        // Without the radio group the tip follows the price: an mPayMoney of 0
                        // keeps it hidden, any other amount lets onSwitchCollectState show it.
                        onSwitchCollectState(free.mPayMoney!=0);
                    }
                    onCheckChanged();
                }
            });

            // An item with no activity info gets an empty tip text.
            mTvCollectHeartTip.setText(free.mActivityInfo==null?"":free.mActivityInfo.labelText);
            mTvCollectHeartTip.setOnClickListener(onRadioButtonClick);
            mDoctorsIntroText.setText(Html.fromHtml(free.mDoctorIntroText));
            mTVRainDrop.setText(free.mDoctorCoinText);
            if(free.isGreenCardVipEnable()){
                greenCardVipIcon.setVisibility(View.VISIBLE);
                oldPrice.setVisibility(View.VISIBLE);
                // OR-ing the strike flag keeps the view's other paint flags.
                oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText(free.mDoctorMoneyText);
                // The normal price moved into oldPrice above; the main price text gets a fixed
                // string instead.
                mDoctorsMoneyText.setText("0\u5143/\u6b21");
            }else{
                mDoctorsMoneyText.setText(free.mDoctorMoneyText);
                greenCardVipIcon.setVisibility(View.GONE);
                oldPrice.setVisibility(View.GONE);

                // With enough drops the balance text stays enabled and the select text, tip and
                // radio group are all hidden.
                if(hasEnoughRainDrop(free)){
                    mTVRainDrop.setEnabled(true);
                    mDoctorsSelectText.setVisibility(View.GONE);
                    mTvCollectHeartTip.setVisibility(View.GONE);
                    mMultiChooseContainer.setVisibility(View.GONE);
                }else{
                    // Too few drops: the balance text is shown disabled and the select text
                    // appears with the item's select wording.
                    mTVRainDrop.setEnabled(false);
                    onSwitchCollectState(true);
                    mDoctorsSelectText.setVisibility(View.VISIBLE);
                    mDoctorsSelectText.setText(free.mDoctorSelectText);
                    // Items that allow ads show the group; the buttons are made unclickable and
                    // their containers take the clicks through onRadioButtonClick, so each choice
                    // also checks the row and sets the tip.
                    if (free.mIsAdQa) {
                        mMultiChooseContainer.setVisibility(View.VISIBLE);
                        mChoosePayFree.setText(free.mDoctorMoneyText);
                        mChooseWatchAd.setText(free.mAdQaText);
                        mChoosePayFreeContainer.setOnClickListener(onRadioButtonClick);
                        mChooseWatchAdContainer.setOnClickListener(onRadioButtonClick);
                        mChoosePayFree.setClickable(false);
                        mChooseWatchAd.setClickable(false);
                    } else {
                        mMultiChooseContainer.setVisibility(View.GONE);
                    }
                }
                // Replaces the balance text with mCoinHelpTv, disabled and showing the same coin
                // text.
                if(free.is_qa_hoard){
                    mCoinHelpTv.setText(free.mDoctorCoinText);
                    mCoinHelpTv.setEnabled(false);
                    mCoinHelpTv.setVisibility(View.VISIBLE);
                    mTVRainDrop.setVisibility(View.GONE);
                }
            }
            // Restores the saved choice: a selected item rechecks the box and, when the group
            // shows, the option named by isSelectedWatchAd; an unselected item clears both.
            if (free.mSelected) {
                mCBCheck.setChecked(true);
                if (isMultiChooseVisible()) {
                    if (free.isSelectedWatchAd) {
                        mMultiChooseContainer.check(R.id.choose_watch_ad);
                    } else {
                        mMultiChooseContainer.check(R.id.choose_pay_free);
                    }
                }
            } else {
                mCBCheck.setChecked(false);
                if (isMultiChooseVisible()) {
                    mMultiChooseContainer.clearCheck();
                }
            }
            // This shows the tip, except with enough drops (no VIP) or for the watch-ad option,
            // only if isShowTip is set and the box is checked.
            if (free.isGreenCardVipEnable() || !hasEnoughRainDrop(free)) {
                // Example: no VIP, too few drops, group shown and watch-ad checked gives false, so
                // the select text stays and the tip is hidden.
                onSwitchCollectState(!(isMultiChooseVisible() && mChooseWatchAd.isChecked()));
            }
            // Posts even when nothing changed, so every bind of this row sends a SelectionEvent.
            onCheckChanged();
        }

        /**
         * Shared by the tip text and both option containers, and any of them checks the row first.
         * The tip posts TipClickEvent and leaves the radio state alone; the pay container chooses
         * paying and allows the tip; any other id chooses watching an ad and hides the tip.
         */
        View.OnClickListener onRadioButtonClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCBCheck.setChecked(true);
                if (v.getId() == R.id.doctors_select_text_tip) {
                    mEventBus.post(new TipClickEvent());
                }else if (v.getId() == R.id.choose_pay_free_container) {
                    mMultiChooseContainer.check(R.id.choose_pay_free);
                    onSwitchCollectState(true);
                } else {
                    mMultiChooseContainer.check(R.id.choose_watch_ad);
                    onSwitchCollectState(false);
                }
                onCheckChanged();
            }
        };


        /**
         * Example: mConsunme 10 against mTotalRainDrop 10 counts as enough; 11 against 10 does
         * not.
         */
        private boolean hasEnoughRainDrop(Free free){
            return free.mConsunme <= free.mTotalRainDrop;
        }

        /**
         * A checked option rewrites the price and select texts, and both handlers check the box,
         * so choosing an option also selects the row. The item on the tag then takes the final box
         * and watch-ad state before the event is posted.
         */
        private void onCheckChanged() {
            if (mChoosePayFree.isChecked()) {
                onPayFreeChecked();
            }
            if (mChooseWatchAd.isChecked()) {
                onWatchAdChecked();
            }
            Free free = (Free) mCBCheck.getTag();
            free.mSelected = mCBCheck.isChecked();
            free.isSelectedWatchAd = mChooseWatchAd.isChecked();
            mEventBus.post(new SelectionEvent(true, mCBCheck.isChecked()));
        }

        /**
         * When the group shows with nothing chosen, re-checks the option saved by
         * onDocNotSelected; if none was saved the flag is false and paying is chosen.
         */
        private void onDocSelected() {
            if (isMultiChooseVisible() && !mChoosePayFree.isChecked() && !mChooseWatchAd.isChecked()) {
                if (mTempIsSelectWatchAd) {
                    mMultiChooseContainer.check(R.id.choose_watch_ad);
                } else {
                    mMultiChooseContainer.check(R.id.choose_pay_free);
                }
            }
        }

        /**
         * The watch-ad state must be read before clearCheck, which would otherwise lose it.
         */
        private void onDocNotSelected() {
            if (isMultiChooseVisible()) {
                mTempIsSelectWatchAd = mChooseWatchAd.isChecked();
                mMultiChooseContainer.clearCheck();
            }
        }

        /**
         * Checking the box here keeps the row selected whenever an option is chosen; the texts
         * come from the ad fields of the item on the tag.
         */
        private void onWatchAdChecked() {
            mCBCheck.setChecked(true);

            Free mFree = (Free) mCBCheck.getTag();
            mDoctorsMoneyText.setText(mFree.mADDoctorMoneyText);
            mDoctorsSelectText.setText(mFree.mADDoctorSelectText);
        }

        private void onPayFreeChecked() {
            mCBCheck.setChecked(true);

            Free mFree = (Free) mCBCheck.getTag();
            // Example: an mPayMoney of 3 gives 3 followed by the fixed unit text; %s accepts
            // whatever type the field holds.
            mDoctorsMoneyText.setText(String.format("%s\u5143/\u6b21", mFree.mPayMoney));
            mDoctorsSelectText.setText(mFree.mDoctorSelectText);
        }

        /**
         * The group's visibility, set in setData, stands for whether the pay-or-ad choice applies
         * to this item.
         */
        private boolean isMultiChooseVisible() {
            return mMultiChooseContainer.getVisibility() == View.VISIBLE;
        }

        /**
         * Shows the tip in place of the select text only when the caller allows it, the tip flag
         * is on and the box is checked; in every other case the select text shows. Because it
         * reads the box, callers must set the check state first.
         */
        private void onSwitchCollectState(boolean show){
            if (show && isShowTip && mCBCheck.isChecked()) {
                mDoctorsSelectText.setVisibility(View.GONE);
                mTvCollectHeartTip.setVisibility(View.VISIBLE);
            }else{
                mDoctorsSelectText.setVisibility(View.VISIBLE);
                mTvCollectHeartTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for a named doctor. The body is built in code inside mLLContainer from the item's
     * display rows, recommended tags, a divider and an inflated check row; mCBCheck comes from
     * that check row, not from the layout binding, and is replaced each time the body is rebuilt.
     */
    public static class DoctorViewHolder extends G7ViewHolder<Doctor> {

        @ViewBinding(idStr = "doc_select_doctor_riv_portrait")
        public RoundedImageView mRIVPortrait;
        @ViewBinding(idStr = "doc_select_doctor_tv_name")
        public TextView mTVName;
        @ViewBinding(idStr = "doc_select_doctor_tv_title")
        public TextView mTVTitle;

        @ViewBinding(idStr = "doc_select_doctor_ll_container")
        public LinearLayout mLLContainer;

        @ViewBinding(idStr = "doc_select_doctor_tv_follow")
        public TextView mTVFollow;

        @ViewBinding(idStr = "doc_desc_container")
        View docDescContainer;

        /**
         * Kept from setData so refreshListView can rebuild without arguments, including when
         * called from the checkbox listener.
         */
        private Context mContext;

        public boolean isShowTip;

        /**
         * The margins are in dp and converted with AppUtils.dpToPx where used.
         */
        private static final int MARGIN_RIGHT = 15;

        private static final  int MARGIN_TOP = 5;

        private static final int MARGIN_LEFT = 7;

        public EventBus mEventBus;

        /**
         * Assigned only by addDisplay, and only when the last display row is non-empty;
         * refreshListView wires it up only when it is non-null.
         */
        public CheckBox mCBCheck;
        public View mConvertView;

        private Doctor mDoctor;
		
		@Override
        public int getViewLayout(Doctor doctor) {
            return R.layout.cell_doc_select_doctor;
        }

        
		/**
		 * Fills the fixed header views, then rebuilds the body through refreshListView. The follow
		 * button carries the followed flag and doctor id as tags, so its listener posts a
		 * FollowEvent with the values of the doctor bound at click time; it is disabled once
		 * followed.
		 */
		@Override
        protected void setData(final Context context, final Doctor doctor) {
            mRIVPortrait.setImageURL(doctor.mImage, context);
            mTVName.setText(doctor.mName);
            mTVTitle.setText(doctor.mTitle);
            mTVFollow.setText(doctor.mFollowed ? R.string.doctor_has_followed : R.string.doctor_follow);
            mTVFollow.setBackgroundResource(doctor.mFollowed ? R.drawable.shape_doc_select_unfollow : R.drawable.shape_doc_select_follow);
            mTVFollow.setTag(R.id.tag_1, doctor.mFollowed);
            mTVFollow.setTag(R.id.tag_2, doctor.mId);
            mTVFollow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventBus.post(new FollowEvent((Boolean) v.getTag(R.id.tag_1),
                            (String) v.getTag(R.id.tag_2), (TextView) v));
                }
            });
            mTVFollow.setEnabled(!doctor.mFollowed);
            mDoctor = doctor;
            mContext = context;
            this.refreshListView();
        }

        /**
         * Rebuilds mLLContainer from scratch: display rows with the divider and check row, then
         * recommended tags wrapped to the screen width, then the checkbox wiring. The check
         * listener calls this again after a change, because the last display row's text depends on
         * mSelected; the box is then replaced and set from mSelected without a second event.
         */
        protected void refreshListView(){
        	Doctor mDoctor = this.mDoctor;
        	Context mContext = this.mContext;
        	
            this.mLLContainer.removeAllViews();
            this.addDisplay(mContext, mDoctor.mDisplay, mDoctor.mPrice, mDoctor.mTags);
            // mDoctor.mTags must be non-null here; only the tag list inside it may be null or
            // empty.
            if (mDoctor.mTags.mRecommendTags != null && mDoctor.mTags.mRecommendTags.size() > 0) {
                WindowManager wm = (WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE);

                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                // measure(0,0) passes UNSPECIFIED specs and gives each view its natural size,
                // since the row may not be laid out yet.
                mRIVPortrait.measure(0,0);
                docDescContainer.measure(0,0);

                // width left for the tags beside the portrait
                width -= mConvertView.getPaddingLeft() + mRIVPortrait.getMeasuredWidth()+ docDescContainer.getPaddingLeft();

                // Example: a 1080 px screen, 30 px row padding, a 150 px portrait and 20 px
                // description padding leave 880 px for each tag row.
                LinearLayout rootLayout = new LinearLayout(mContext);
                // One params object with a 4 dp bottom margin is shared by every tag row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(mContext, 4));
                rootLayout.setLayoutParams(layoutParams);
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Tag views are all built first and placed afterwards, so each can be measured
                // against the row it would join.
                View[] childArr = new View[mDoctor.mTags.mRecommendTags.size()];

                for (int i = 0; i < mDoctor.mTags.mRecommendTags.size(); i++) {

                    DispItem item = new DispItem();
                    item.mText = mDoctor.mTags.mRecommendTags.get(i);
                    // getDispItemView halves the font size, so 24 becomes 12 sp; passing i as the
                    // column gives every tag after the first a left margin.
                    item.mFontSize = 24;
                    item.mFontColor = "#FF6134";

                    // mDisplay must be non-null here; its size is passed as the row index, so a
                    // doctor with exactly one display row gets tags that may wrap to two lines.
                    TextView childView = getDispItemView(mContext,item,mDoctor.mDisplay.size(),i);
                    childView.setBackgroundResource(R.drawable.bg_doc_tag_red);
                    childArr[i] = childView;
                }
                // The insert position needs at least two children in mLLContainer; after
                // addDisplay these are the divider and the last display row.
                this.mLLContainer.addView(rootLayout, this.mLLContainer.getChildCount() - 2);

                // Rows are measured again on every pass, so the fit check uses the row's width
                // with all the tags added so far. Example with width 880: a row of 500 px and a
                // 400 px tag give 900, so the tag starts a new row.
                for(View childView:childArr){
                    childView.measure(0,0);
                    rootLayout.measure(0,0);

                    // a tag that doesn't fit starts a new row, without left margin
                    if(rootLayout.getMeasuredWidth() + childView.getMeasuredWidth() > width){
                        rootLayout = new LinearLayout(mContext);
                        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                        rootLayout.setLayoutParams(layoutParams);

                        // The cast relies on getDispItemView having given the tag LinearLayout
                        // params.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                        params.leftMargin = 0;
                        childView.setLayoutParams(params);
                        rootLayout.addView(childView);

                        // new rows go before the divider and the check row
                        this.mLLContainer.addView(rootLayout,this.mLLContainer.getChildCount()-2);
                    } else {
                        // A tag that fits keeps its left margin from getDispItemView.
                        rootLayout.addView(childView);
                    }
                }
            }

            // Without a check row the doctor row gets no selection handling.
            if(mCBCheck!=null){
                mCBCheck.setTag(mDoctor);
                // The box only shows state; clicks on the row or the check row toggle it, and the
                // change goes through the listener below.
                mCBCheck.setClickable(false);
                mCBCheck.setFocusable(false);
                mCBCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Doctor doctor = (Doctor) buttonView.getTag();
                        // The comparison stops a loop: the rebuild sets the new box to mSelected,
                        // which fires this listener on the new box with an equal value.
                        if (doctor.mSelected != isChecked) {
                            doctor.mSelected = isChecked;
                            mEventBus.post(new SelectionEvent(false,isChecked));

                            refreshListView();
                        }
                    }
                });

                // The listener is already in place, so this call runs it; the value equals
                // mSelected and nothing is posted.
                mCBCheck.setChecked(mDoctor.mSelected);
                mConvertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCBCheck.setChecked(!mCBCheck.isChecked());
                    }
                });
            }
        }

        /**
         * Turns each non-empty inner list into a horizontal row of text views in mLLContainer; a
         * null or empty outer list adds nothing. The last row is special: with exactly two items
         * it becomes a price and a hint or tip, a divider goes in before it, and the inflated
         * check row is appended to it, which sets mCBCheck. The first row may gain a top-list
         * label after its last item.
         */
        protected void addDisplay(Context context,ArrayList<ArrayList<DispItem>> displayArray, int price, Tags tags){
            LinearLayout.LayoutParams layoutParams;
            LinearLayout rootLayout;

            if (displayArray == null || displayArray.isEmpty()) {
                return;
            }

            for (int i = 0; i < displayArray.size(); i++) {
                ArrayList<DispItem> tmpTagArray = displayArray.get(i);
                // Skipping an empty last row also skips the divider and check row, so mCBCheck is
                // not replaced.
                if (tmpTagArray == null || tmpTagArray.isEmpty()) {
                    continue;
                }

                rootLayout = new LinearLayout(context);
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every row gets a right margin; only the last one also gets a top margin.
                layoutParams.setMargins(0, 0, AppUtils.dpToPx(context, MARGIN_RIGHT), 0);
                if (i == displayArray.size() - 1) {
                    layoutParams.setMargins(0, AppUtils.dpToPx(context, MARGIN_TOP), AppUtils.dpToPx(context, MARGIN_RIGHT), 0);
                }

                rootLayout.setLayoutParams(layoutParams);
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < tmpTagArray.size(); j++) {

                    DispItem item = tmpTagArray.get(j);
                    TextView childView = getDispItemView(context,item,i,j);
                    // last row with two items: price and selection hint
                    if (i == displayArray.size() - 1 && tmpTagArray.size() == 2) {
                        // The first item shows the price after a fixed prefix, in the second
                        // item's colour.
                        if (j == 0) {
                            childView.setText("\u00a5" + price);
                            childView.setTextColor(Color.parseColor(tmpTagArray.get(1).mFontColor));
                        } else {
                            // A selected doctor with the tip flag on gets the collect-heart tip
                            // with an icon, and a click on it posts TipClickEvent; selected
                            // without the flag, the item keeps its own text. An unselected doctor
                            // gets the first item's text and colour with icon and listener
                            // cleared.
                            if (this.mDoctor != null && this.mDoctor.mSelected) {
                                if (isShowTip) {
                                    childView.setText(context.getString(R.string.doc_select_collect_heart));
                                    childView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            context.getResources().getDrawable(R.drawable.tip_sigh), null);
                                    childView.setCompoundDrawablePadding(AppUtils.dpToPx(context, 5));
                                    childView.setTextColor(context.getResources()
                                            .getColor(R.color.text_yellow_ffa800));
                                    childView.setLines(1);
                                    childView.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            mEventBus.post(new TipClickEvent());
                                        }
                                    });
                                }
                            } else {
                                childView.setText(tmpTagArray.get(0).mText);
                                childView.setTextColor(Color
                                        .parseColor(tmpTagArray.get(0).mFontColor));
                                childView.setLines(1);
                                childView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                                        null);
                                childView.setOnClickListener(null);
                            }
                        }
                    }

                    // The check row is appended to this row only after the loop, so it always ends
                    // up as the row's last child.
                    rootLayout.addView(childView);


                    // After the last item of the first row, a non-empty mTopList adds its first
                    // entry; setEms(6) fixes that item's width to six ems to leave room for the
                    // label.
                    if (i == 0 && j == tmpTagArray.size() - 1) {
                        if (tags != null) {
                            if (tags.mTopList != null && !tags.mTopList.isEmpty()) {
                                childView.setEms(6);

                                DispItem rcTextTag = new DispItem();
                                rcTextTag.mFontColor = "#ffa800";
                                rcTextTag.mFontSize = 26;
                                rcTextTag.mText = tags.mTopList.get(0);
                                // Column j+1 is above zero, so the label gets a left margin.
                                TextView rcText = getDispItemView(context,rcTextTag,i,j+1);
                                rootLayout.addView(rcText);
                            }
                        }
                    }
                }

                // The divider goes into mLLContainer before the last row, which is only added at
                // the end of the loop; refreshListView relies on these two being the last
                // children.
                if (i == displayArray.size()-1) {
                    View splitView = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            AppUtils.dpToPx(context, 0.8f));
                    params.topMargin = AppUtils.dpToPx(context, MARGIN_TOP);
                    
                    splitView.setBackgroundResource(R.color.stroke_default);
                    this.mLLContainer.addView(splitView, params);
                    
                    // Inflated with no parent, so its params are set explicitly just below.
                    View checkParent = LayoutInflater.from(context).inflate(R.layout.cell_doc_select_doctor_check, null);
                    LinearLayout.LayoutParams cbParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    cbParam.topMargin = AppUtils.dpToPx(context, MARGIN_TOP);
                    checkParent.setLayoutParams(cbParam);
                    // Reads mCBCheck at click time, which by then is the box from this same check
                    // row.
                    checkParent.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCBCheck.setChecked(!mCBCheck.isChecked());
                        }
                    });
                    mCBCheck = (CheckBox) checkParent.findViewById(R.id.doc_select_doctor_cb_check);
                    
                    rootLayout.addView(checkParent);
                    
                }
                this.mLLContainer.addView(rootLayout);
            }
        }
        /**
         * Builds one styled TextView for a display item: a top margin always, a left margin after
         * the first column, text parsed as HTML, half of mFontSize as sp and the colour from
         * mFontColor, which Color.parseColor rejects with IllegalArgumentException if malformed.
         * Row index 1 allows two lines with 1.2 spacing; other rows are single-line, cut with an
         * ellipsis at the end.
         */
        protected TextView getDispItemView(Context context,DispItem item,int rowIndex,int columnIndex){

            TextView childView = new TextView(context);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.topMargin = AppUtils.dpToPx(context, MARGIN_TOP);
            if (columnIndex > 0) {
                linearParams.leftMargin = AppUtils.dpToPx(context,
                        MARGIN_LEFT);
            }
            childView.setLayoutParams(linearParams);
            childView.setEllipsize(TextUtils.TruncateAt.END);
            childView.setText(Html.fromHtml(item.mText));
            // The float cast keeps odd sizes exact, so 25 gives 12.5 sp, not 12.
            childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)item.mFontSize/2);
            childView.setTextColor(Color.parseColor(item.mFontColor));
            if(rowIndex == 1){
                childView.setMaxLines(2);
                childView.setLineSpacing(0, 1.2f);
            }else{
                childView.setSingleLine();
            }
            return childView;
        }

    }

    /**
     * Row for an emergency service option: title, price with an optional struck-through original
     * price, a purchase count or love tip, italic tag labels and a dotted detail list with a
     * divider below. Any change to the box writes mSelected to the item and posts SelectionEvent
     * with isFree false.
     */
    public static class EmergencyViewHolder extends G7ViewHolder<Emergency> {

        @ViewBinding(idStr = "doc_select_emergency_portrait")
        WebImageView mRIVPortrait;
        @ViewBinding(idStr = "doc_emergency_doctor_tv_name")
        TextView mEmergencyTitle;

        @ViewBinding(idStr = "doc_emergency_doctor_tag_list_layout")
        LinearLayout mTitleTagListview;

        @ViewBinding(idStr = "doc_emergency_doctor_ll_container")
        LinearLayout mLLContainer;

        @ViewBinding(idStr = "doctors_money_text")
        TextView mPrice;

        @ViewBinding(idStr = "doctors_original_price_text")
        public TextView mDoctorsOriginalPriceText;

        @ViewBinding(idStr = "doctors_select_num")
        TextView mSelectNum;

        @ViewBinding(idStr = "doctors_love_tip")
        TextView mTvLoveTip;

        @ViewBinding(idStr = "doc_emergency_cb_check")
        CheckBox mCBCheck;

        public EventBus mEventBus;

        public boolean isShowTip;

        public View mConvertView;

        private final static int MARGIN_TOP = 5;

        private final static int MARGIN_RIGHT = 10;

		@Override
        public int getViewLayout(Emergency emergency) {
            return R.layout.cell_doc_select_emergency;
        }

        @Override
        protected void setData(final Context context, final Emergency emergency) {
            mEmergencyTitle.setText(emergency.mTitle);
            mPrice.setText(context.getString(R.string.doc_select_Price,emergency.mPrice));
            // An original price of 0 or less hides the line.
            if (emergency.mOriginalPrice > 0) {
                mDoctorsOriginalPriceText.setText(String.format(
                        context.getString(R.string.doc_select_original_price),
                        emergency.mOriginalPrice));

                // setFlags replaces every paint flag with strike-through alone, which is why
                // anti-aliasing is turned back on right after.
                mDoctorsOriginalPriceText.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                mDoctorsOriginalPriceText.getPaint().setAntiAlias(true);
                mDoctorsOriginalPriceText.setVisibility(View.VISIBLE);
            } else {
                mDoctorsOriginalPriceText.setVisibility(View.GONE);
            }
            mSelectNum.setText(context.getString(R.string.doc_select_purchase,emergency.mPurchaseNum));
            // Labels are rebuilt on every bind, so a recycled row never keeps the previous item's
            // tags.
            mTitleTagListview.removeAllViews();
            if(emergency.mTagList != null && emergency.mTagList.size() > 0){
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(AppUtils.dpToPx(context,5), 0, 0, 0);
                int top = AppUtils.dpToPx(context,1);
                int xpad = AppUtils.dpToPx(context,2);

                // Empty strings are skipped; the layout is made visible only when at least one
                // label was added.
                for(int i = 0; i < emergency.mTagList.size(); i++){
                    String tag = emergency.mTagList.get(i);
                    if (!TextUtils.isEmpty(tag)){
                        TextView emergencyTag = new TextView(context);
                        emergencyTag.setText(tag);
                        emergencyTag.setTextColor(context.getResources().getColor(R.color.A9));
                        emergencyTag.setTextSize(10f);
                        emergencyTag.setTypeface(null, Typeface.ITALIC);
                        emergencyTag.setPadding(xpad,top, xpad, top);
                        emergencyTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_bkg_red));
                        // Each label gets its own copy of the params, so the width set next
                        // applies to that label only; linearParams then points at this copy, and
                        // the next label copies it with the same margin.
                        emergencyTag.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) linearParams));

                        //used xpad to Replace margin.
                        linearParams = (LinearLayout.LayoutParams) emergencyTag.getLayoutParams();
                        // The width covers the text plus the left and right padding with one xpad
                        // to spare. Example: text measuring 40 px with xpad 4 px gives 52 px.
                        linearParams.width = (int) emergencyTag.getPaint().measureText(tag) + xpad * 3;
                        emergencyTag.setLayoutParams(linearParams);
                        mTitleTagListview.addView(emergencyTag);
                    }
                }
                if(mTitleTagListview.getChildCount() > 0){
                    mTitleTagListview.setVisibility(View.VISIBLE);
                }
            }else{
                mTitleTagListview.setVisibility(View.GONE);
            }
            // All detail lines share one params object; none of them changes it.
            mLLContainer.removeAllViews();
            if (emergency.mDetailList != null && emergency.mDetailList.size() > 0) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0,AppUtils.dpToPx(context,MARGIN_TOP),AppUtils.dpToPx(context,MARGIN_RIGHT),0);
                for (int i = 0; i < emergency.mDetailList.size(); i++) {
                    TextView childView = new TextView(context);
                    childView.setText(emergency.mDetailList.get(i));
                    childView.setTextColor(Color.parseColor("#323232"));
                    childView.setTextSize(13f);
                    childView.setLayoutParams(linearParams);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.gray_dot);
                    childView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    childView.setCompoundDrawablePadding(AppUtils.dpToPx(context,3));
                    mLLContainer.addView(childView);
                }
            }
            // The divider is added even when the item has no details.
            View contentView = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(context, 0.8f));
            params.topMargin = AppUtils.dpToPx(context, MARGIN_TOP);
            
            contentView.setBackgroundResource(R.color.stroke_default);
            mLLContainer.addView(contentView, params);
            // The box only shows state; the row click below toggles it.
            mCBCheck.setTag(emergency);
            mCBCheck.setClickable(false);
            mCBCheck.setFocusable(false);
            // No comparison here: every change writes mSelected and posts, including the
            // setChecked below when a recycled box differs from the item.
            mCBCheck
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                boolean isChecked) {
                            Emergency emergency = (Emergency) buttonView.getTag();

                            emergency.mSelected = isChecked;
                            mEventBus.post(new SelectionEvent(false,isChecked));
                        }
                    });
            mCBCheck.setChecked(emergency.mSelected);
            // Run after the state is restored so the tip or purchase count matches the box.
            this.tipShowByCheckBoxStatus(mCBCheck);

            mTvLoveTip.setText(emergency.mActivityInfo==null?"":emergency.mActivityInfo.labelText);
            mTvLoveTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventBus.post(new TipClickEvent());
                }
            });

            // Toggling fires the check listener first; the tip is then refreshed to the new state.
            mConvertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCBCheck.setChecked(!mCBCheck.isChecked());
                    tipShowByCheckBoxStatus(mCBCheck);
                }
            });
        }

        /**
         * The love tip replaces the purchase count only when the tip flag is on and the box is
         * checked; otherwise the count shows.
         */
        public void tipShowByCheckBoxStatus(CheckBox checkBox) {
            if (isShowTip) {
                if (checkBox.isChecked()) {
                    mTvLoveTip.setVisibility(View.VISIBLE);
                    mSelectNum.setVisibility(View.GONE);
                } else {
                    mTvLoveTip.setVisibility(View.GONE);
                    mSelectNum.setVisibility(View.VISIBLE);
                }
            } else {
                mTvLoveTip.setVisibility(View.GONE);
                mSelectNum.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row for an advanced graph option with title, new marker, detail lines, price and
     * struck-through original price. Its box is toggled by a row click and any change writes
     * selected to the item and posts SelectionEvent with isFree false.
     */
    public static class AdvancedGraphViewHolder extends G7ViewHolder<AdvancedGraph> {
        @ViewBinding(idStr = "is_new")
        public ImageView isNew;
        @ViewBinding(idStr = "title")
        public TextView title;
        @ViewBinding(idStr = "detail")
        public TextView detail;
        @ViewBinding(idStr = "price")
        public TextView priceTextView;
        @ViewBinding(idStr = "original_price")
        public TextView originalPriceTextView;
        @ViewBinding(idStr = "doc_select_advanced_graph_check")
        public CheckBox isSelectCheckBox;
        public EventBus mEventBus;
        public View mConvertView;

        @Override
        public int getViewLayout(AdvancedGraph advancedGraph) {
            return R.layout.cell_doc_select_advanced_graph;
        }

        @Override
        protected void setData(final Context context, final AdvancedGraph advancedGraph) {
            title.setText(advancedGraph.title);

            // Only the value 1 shows the marker.
            isNew.setVisibility(advancedGraph.isNew ==1?View.VISIBLE:View.GONE);
            StringBuilder stringBuilder = new StringBuilder();
            // details must be non-null for this loop. Example: entries a and b build a, newline,
            // b, newline.
            for(String temp:advancedGraph.details){
                stringBuilder.append(temp).append("\n");
            }

            // drop the trailing line break
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            detail.setText(stringBuilder.toString());
            priceTextView.setText(advancedGraph.priceText);

            // The original price follows a fixed prefix text.
            originalPriceTextView.setText("\u539f\u4ef7"+advancedGraph.originalPriceText);
            originalPriceTextView.setPaintFlags(originalPriceTextView.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);

            isSelectCheckBox.setClickable(false);
            isSelectCheckBox.setFocusable(false);
            // Replaced on every bind before setChecked, so a recycled box writes to the item now
            // shown; setChecked below fires it when the box state differs from the item.
            isSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    advancedGraph.selected = isChecked;
                    mEventBus.post(new SelectionEvent(false, isChecked));
                }
            });

            isSelectCheckBox.setChecked(advancedGraph.selected);

            mConvertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSelectCheckBox.setChecked(!isSelectCheckBox.isChecked());
                }
            });
        }
    }

    public static class EmptyEvent {

    }

    /**
     * isFree is true only from the free row; the doctor, emergency and advanced-graph rows post
     * false. mChecked is the box state after the change.
     */
    public static class SelectionEvent {

        public boolean isFree = false;
        public boolean mChecked = false;

        public SelectionEvent(boolean isFree, boolean checked) {
            this.isFree = isFree;
            this.mChecked = checked;
        }
    }

    /**
     * Carries the follow button itself with the followed flag and doctor id it was last bound
     * with; mFollowed is the state before the click.
     */
    public static class FollowEvent {
        public String mDocId;
        public boolean mFollowed = false;
        public TextView mView;

        public FollowEvent(boolean followed, String docId, TextView view) {
            this.mFollowed = followed;
            this.mDocId = docId;
            this.mView = view;
        }
    }

    /**
     * Posted with no data when a collect-heart or love tip is tapped.
     */
    public static class TipClickEvent {

    }
}
