/*
 * Backs a list of recommended doctors whose rows can be checked either one at a time or several at
 * once. getView picks one of two row layouts per item: entries whose mType is "qa_upgrade" get the
 * upgrade row from getUpgradeView, and all others get the doctor row from getDoctorView. Each row
 * keeps its holder in its tag, so recycled views skip the lookups. Selection lives in each
 * Doctor's mSelected flag inside the shared list; row clicks rewrite it through setSingleChecked
 * or setMultipleChecked and then post AskMoreDialog.SelectionChangedEvent on the bus.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.AppResourceIds.DrawableRes2;
import me.garsavio.askdoc.AppResourceIds.IdRes2;
import me.garsavio.askdoc.AppResourceIds.LayoutRes2;
import me.garsavio.askdoc.AppResourceIds.StringRes2;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDocDetail.Doctor;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class DocRecommendAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Every row click posts SelectionChangedEvent here, and every follow-button click posts
     * DocSelectAdapter.FollowEvent.
     */
    private EventBus mEventBus;
    /**
     * The constructor stores the caller's list itself, so selection and follow flags written into
     * these Doctor objects are visible to the caller. getCount and getItem treat a null list as
     * empty.
     */
    private ArrayList<Doctor> mDoctorList;

    /**
     * Starts in single-choice mode, type 0 (SINGLE).
     */
    public DocRecommendAdapter(Context context, ArrayList<Doctor> list, EventBus bus) {
        this(context, list, bus, 0);
    }

    /**
     * type should be SINGLE or MULTIPLE. Every check compares only against SINGLE, so any other
     * value behaves as MULTIPLE.
     */
    public DocRecommendAdapter(Context context, ArrayList<Doctor> list, EventBus bus, int type) {
        mContext = context;
        this.mDoctorList = list;
        this.mEventBus = bus;
        // The mType field initializer below runs before this constructor body, so the value
        // assigned here is the one that stays.
        this.mType = type;
    }

    public static final int MULTIPLE = 1;
    public static final int SINGLE = 0;
    /**
     * When true, clicking an already checked row in single mode unchecks it; when false, that
     * click keeps it checked. Multiple mode ignores this flag.
     */
    private boolean mClickUnCheck = false;
    
    private int mType = SINGLE;
    
    /**
     * Click handling reads mType at click time. The round or square check background changes only
     * when rows are next bound, because this setter does not refresh the list.
     */
    public void setType(int type) {
        mType = type;
    }

    public void setClickUncheck(boolean clickUncheck) {
        mClickUnCheck = clickUncheck;
    }

    /**
     * Leaves at most one doctor selected by clearing every other entry. Example with three
     * doctors, index 0 checked and index 2 clicked: the flags become false, false, true. Clicking
     * index 2 again gives all false when mClickUnCheck is set, or keeps it true otherwise.
     */
    private void setSingleChecked(int pos) {
        for (int i = 0; i < mDoctorList.size(); i++) {
            if (i != pos) {
                mDoctorList.get(i).mSelected = false;
            } else {
                if (mClickUnCheck) {
                    mDoctorList.get(i).mSelected = !mDoctorList.get(i).mSelected;
                } else {
                    mDoctorList.get(i).mSelected = true;
                }
            }
            // Triggers a rebind so each row redraws its check button from mSelected.
            notifyDataSetChanged();
        }
    }
    
    /**
     * Toggles only the clicked entry and leaves the others as they are, so any number of doctors,
     * including none, can be selected.
     */
    private void setMultipleChecked(int pos){
        for (int i = 0; i < mDoctorList.size(); i++) {
            if (i == pos) {
                mDoctorList.get(i).mSelected = !mDoctorList.get(i).mSelected;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDoctorList == null ? 0 : mDoctorList.size();
    }

    @Override
    public Doctor getItem(int pos) {
        // With a list present, a position outside it throws IndexOutOfBoundsException. Null comes
        // back only when there is no list.
        return mDoctorList == null ? null : mDoctorList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        Doctor doctor = getItem(pos);
        // A null entry, or no list at all, yields an empty placeholder view with no click handler.
        if (doctor == null)
            return new G7BaseAdapter.EmptyView(mContext);

        // Putting the literal on the left also covers a null mType, which falls through to the
        // doctor row.
        if ("qa_upgrade".equals(doctor.mType)) {
            view = getUpgradeView(doctor, view);
        } else {
            view = getDoctorView(pos, doctor, view);
        }
        // The listener is replaced on every bind so it captures this call's pos. The selection is
        // updated before posting, so SelectionChangedEvent subscribers read the new flags.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType == SINGLE) {
                    setSingleChecked(pos);
                } else {
                    setMultipleChecked(pos);
                }
                mEventBus.post(new AskMoreDialog.SelectionChangedEvent());
            }
        });
        return view;
    }

    protected View getDoctorView(final int pos, final Doctor doctor, View view) {
        DoctorViewHolder vh;
        // A recycled view is reused only when its id is the doctor row container id. An upgrade
        // row or any other view leads to a fresh inflation, whose holder is stored as the tag.
        if (view != null && view.getId() == IdRes2.problem_refund_doctor_layout_container) {
            vh = (DoctorViewHolder)view.getTag();
        } else {
            view = LayoutInflater.from(mContext).inflate(LayoutRes2.cell_problem_refund_doctor_list, null);
            vh = new DoctorViewHolder(view);
            view.setTag(vh);
        }

        if (mType == SINGLE) {
            vh.mRBCheck.setBackgroundResource(DrawableRes2.choice_bkg);
        } else {
            vh.mRBCheck.setBackgroundResource(DrawableRes2.choice_square_bkg);
        }
        // The check button is enabled only while the doctor is selected, and its checked state
        // mirrors mSelected.
        if (doctor.mSelected) {
            vh.mRBCheck.setEnabled(true);
        } else {
            vh.mRBCheck.setEnabled(false);
        }
        vh.mRBCheck.setChecked(doctor.mSelected);

        // Only the first top tag is shown; a missing or empty list hides the label.
        if (doctor.mTags != null && doctor.mTags.mTopList != null && doctor.mTags.mTopList.size() > 0) {
            vh.mTVTag.setVisibility(View.VISIBLE);
            vh.mTVTag.setText(doctor.mTags.mTopList.get(0));
        } else {
            vh.mTVTag.setVisibility(View.GONE);
        }

        if (doctor.mTags != null && doctor.mTags.mRecommendTags != null && !doctor.mTags.mRecommendTags.isEmpty()) {
            vh.mAfllTags.setVisibility(View.VISIBLE);
            // Tag views left from a recycled row are removed first. Blank entries are skipped, so
            // a list of only blank strings leaves the layout visible but empty.
            vh.mAfllTags.removeAllViews();
            for (int i = 0; i < doctor.mTags.mRecommendTags.size(); i++) {
                String text = doctor.mTags.mRecommendTags.get(i);
                if (!TextUtils.isEmpty(text)) {
                    TextView tvRecommendTag = (TextView)LayoutInflater.from(mContext).inflate(
                            LayoutRes2.view_doctor_tag, vh.mAfllTags, false);
                    tvRecommendTag.setText(text);
                    vh.mAfllTags.addView(tvRecommendTag);
                }
            }
        } else {
            vh.mAfllTags.setVisibility(View.GONE);
        }
        // The default avatar is set before the URL, so a doctor without an image still shows the
        // placeholder.
        vh.mRIVDocotorImage.setDefaultResourceId(DrawableRes2.default_doctor_avatar);
        if (!TextUtils.isEmpty(doctor.mImage)) {
            vh.mRIVDocotorImage.setImageURL(doctor.mImage, mContext);
        }
        vh.mTVHospital.setText(doctor.mHospitalName);
        // Uses the ready-made price text when there is one; otherwise it fills the
        // ask_more_price_new format with mPrice.
        if (!TextUtils.isEmpty(doctor.mPriceText)) {
            vh.mTVPrice.setText(doctor.mPriceText);
        } else {
            vh.mTVPrice.setText(mContext.getString(StringRes2.ask_more_price_new, doctor.mPrice));
        }
        vh.mTVPurchaseNum.setText(mContext.getString(StringRes2.ask_more_purchase_num, doctor.mPurchaseNum));
        vh.mTVName.setText(doctor.mName);
        vh.mTVTitle.setText(doctor.mClinicName + " " + doctor.mTitle);


        // A followed doctor's button is disabled and shows the followed text and background.
        vh.mTVFollow.setEnabled(!doctor.mFollowed);

        vh.mTVFollow.setText(doctor.mFollowed ? StringRes2.doctor_has_followed : StringRes2.doctor_follow);
        vh.mTVFollow.setBackgroundResource(
                doctor.mFollowed ? DrawableRes2.shape_doc_select_unfollow : DrawableRes2.shape_doc_select_follow);

        vh.mTVFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event carries the state before the click, so tapping a doctor not yet
                // followed posts false, and the flag is then flipped in place. The tapped view is
                // passed along as a TextView for the subscriber.
                mEventBus.post(new DocSelectAdapter.FollowEvent(doctor.mFollowed, doctor.mId, (TextView)v));

                doctor.mFollowed = !doctor.mFollowed;
                // Writes the same Doctor object back into the list at pos.
                mDoctorList.set(pos, doctor);
            }
        });

        // Cleared on every bind; when mGoodAt is null, the container stays empty.
        vh.mLLContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (doctor.mGoodAt != null) {
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(params);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setMaxLines(2);
            // Adds 4dp of extra space between lines and keeps the spacing multiplier at 1.
            tv.setLineSpacing(AppUtils.dpToPx(GarsavioApp.getAppContext(), 4.0f), 1.0f);
            tv.setText(doctor.mGoodAt.mText);
            // The incoming size is halved to get sp; for example, mFontSize 28 gives 14sp.
            // Color.parseColor throws IllegalArgumentException if mFontColor is not a color string
            // it accepts.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)doctor.mGoodAt.mFontSize / 2);
            tv.setTextColor(Color.parseColor(doctor.mGoodAt.mFontColor));
            vh.mLLContainer.addView(tv);
        }
        return view;
    }

    protected View getUpgradeView(Doctor doctor, View view) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        UpgradeViewHolder vh;
        // Same reuse rule as the doctor row, keyed on the upgrade container id.
        if (view != null && view.getId() == IdRes2.doc_rmd_upgrade_layout_container) {
            vh = (UpgradeViewHolder)view.getTag();
        } else {
            view = inflater.inflate(LayoutRes2.cell_problem_doc_recommend_qa_upgrade, null);
            vh = new UpgradeViewHolder(view);
            view.setTag(vh);
        }
        vh.mTVPrice.setText(doctor.mPriceText);
        vh.mRIVUpgradeImage.setDefaultResourceId(DrawableRes2.avatar_doctor_emergency);
        if (!TextUtils.isEmpty(doctor.mImage)) {
            // With a remote image the border is removed; with only the default emergency avatar, a
            // 0.5dp border is drawn.
            vh.mRIVUpgradeImage.setBorderWidth(0);
            vh.mRIVUpgradeImage.setImageURL(doctor.mImage, mContext);
        } else {
            vh.mRIVUpgradeImage.setBorderWidth(AppUtils.dpToPx(mContext, 0.5f));
        }
        
        // Round background in single mode, square in multiple; enabled and checked states follow
        // mSelected as in the doctor row.
        if (mType == SINGLE) {
            vh.mRBCheck.setBackgroundResource(DrawableRes2.choice_bkg);
        } else {
            vh.mRBCheck.setBackgroundResource(DrawableRes2.choice_square_bkg);
        }
        if (doctor.mSelected) {
            vh.mRBCheck.setEnabled(true);
        } else {
            vh.mRBCheck.setEnabled(false);
        }
        vh.mRBCheck.setChecked(doctor.mSelected);

        if (doctor.mUpgradeDescList == null || doctor.mUpgradeDescList.isEmpty()) {
            vh.mLayoutDesc.setVisibility(View.GONE);
        } else {
            vh.mLayoutDesc.setVisibility(View.VISIBLE);
            vh.mLayoutDesc.removeAllViews();
            for (String desc : doctor.mUpgradeDescList) {
                // Blank descriptions are skipped. If every entry was blank, no child is added, and
                // the check below hides the block again.
                if (TextUtils.isEmpty(desc)) {
                    continue;
                }
                TextView tvDesc = (TextView)inflater.inflate(LayoutRes2.view_prob_doc_rmd_upgrade_desc, null);
                tvDesc.setText(desc);
                vh.mLayoutDesc.addView(tvDesc);
            }
            if (vh.mLayoutDesc.getChildCount() <= 0) {
                vh.mLayoutDesc.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public static class DoctorViewHolder {
        public DoctorViewHolder(View view) {
            ((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, view);
        }

        @ViewBinding(idStr = "cell_askmore_riv_doctor_portrait")
        public RoundedImageView mRIVDocotorImage;

        @ViewBinding(idStr = "cell_askmore_ll_container")
        public LinearLayout mLLContainer;

        @ViewBinding(idStr = "cell_askmore_rb_check")
        public RadioButton mRBCheck;

        @ViewBinding(idStr = "cell_askmore_tv_name")
        public TextView mTVName;

        @ViewBinding(idStr = "cell_askmore_tv_clinic_and_title")
        public TextView mTVTitle;

        @ViewBinding(idStr = "cell_askmore_tv_hospital")
        public TextView mTVHospital;

        @ViewBinding(idStr = "cell_askmore_tv_toptag")
        public TextView mTVTag;

        @ViewBinding(idStr = "cell_askmore_tv_price")
        public TextView mTVPrice;

        @ViewBinding(idStr = "cell_askmore_tv_pusrchase_num")
        public TextView mTVPurchaseNum;

        @ViewBinding(idStr = "cell_askmore_tv_follow")
        public TextView mTVFollow;

        @ViewBinding(idStr = "cell_askmore_afll_recommend_tags")
        public AutoFeedLineLayout mAfllTags;
    }

    /**
     * Bound the same way as DoctorViewHolder, against the upgrade row layout.
     */
    public static class UpgradeViewHolder {
        public UpgradeViewHolder(View view) {
            ((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, view);
        }

        @ViewBinding(idStr = "doc_rmd_upgrade_layout_desc")
        public LinearLayout mLayoutDesc;

        @ViewBinding(idStr = "doc_rmd_upgrade_tv_price")
        public TextView mTVPrice;

        @ViewBinding(idStr = "doc_rmd_upgrade_rb_check")
        public RadioButton mRBCheck;

        @ViewBinding(idStr = "doc_rmd_upgrade_riv_portrait")
        public RoundedImageView mRIVUpgradeImage;
    }
}
