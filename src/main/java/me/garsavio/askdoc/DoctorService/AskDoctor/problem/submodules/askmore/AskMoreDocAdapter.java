/*
 * Binds a list of Doctor records to selectable rows, writes each row's check state back into the
 * shared Doctor objects, and reports user actions on an EventBus. getView inflates a row or reuses
 * one through ViewHolder, then fills the portrait, first top tag, hospital, price, purchase count,
 * name, title, follow button and a freshly built "good at" text. Tapping a row toggles its radio
 * button, whose listener stores the selection and posts SelectionChangedEvent. When the activity
 * flag is set, the purchase count and heart views swap visibility with the check state. Heart and
 * follow taps only post events, so subscribers do the work.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.DocSelectAdapter;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDocDetail.Doctor;
import me.garsavio.base.image.RoundedImageView;

/**
 * 继续提问，选择医生adpater
 * 医生列表适配器
 */
public class AskMoreDocAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so selection changes made here land in the caller's Doctor objects.
     */
    private ArrayList<Doctor> mDoctorList;
    private EventBus mEventBus;
    /**
     * When false, the purchase and heart visibility is never touched by this adapter and stays as
     * the layout or last bind left it.
     */
    private boolean isShowActivityInfo;

    public AskMoreDocAdapter(Context context, ArrayList<Doctor> doctorList, EventBus eventBus,boolean isActivityPrice) {
        this.mContext = context;
        this.mDoctorList = doctorList;
        this.mEventBus = eventBus;
        this.isShowActivityInfo = isActivityPrice;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked to bind one.
        return mDoctorList == null ? 0 : mDoctorList.size();
    }

    @Override
    public Doctor getItem(int position) {
        // Null only for a null list; a position outside the list throws from ArrayList.
        return mDoctorList == null ? null : mDoctorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout_ attributes from XML are
            // ignored.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
            holder = new ViewHolder();
            holder.mLLContainer = (LinearLayout) convertView.findViewById(R.id.cell_askmore_ll_container);
            holder.mRBCheck = (RadioButton) convertView.findViewById(R.id.cell_askmore_rb_check);
            holder.mRIVDocotorImage = (RoundedImageView) convertView
                    .findViewById(R.id.cell_askmore_riv_doctor_portrait);
            holder.mTVName = (TextView) convertView.findViewById(R.id.cell_askmore_tv_name);
            holder.mTVTitle = (TextView) convertView.findViewById(R.id.cell_askmore_tv_clinic_and_title);
            holder.mTVHospital = (TextView) convertView.findViewById(R.id.cell_askmore_tv_hospital);
            holder.mTVTag = (TextView) convertView.findViewById(R.id.cell_askmore_tv_toptag);
            holder.mTVPrice = (TextView) convertView.findViewById(R.id.cell_askmore_tv_price);
            holder.mTVPurchaseNum = (TextView) convertView.findViewById(R.id.cell_askmore_tv_pusrchase_num);
            holder.mTvCollectHeart = (TextView) convertView.findViewById(R.id.cell_askmore_tv_collect_heart);
            holder.mTVFollow = (TextView) convertView.findViewById(R.id.cell_askmore_tv_follow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Doctor doctor = getItem(position);
        holder.mRIVDocotorImage.setImageURL(doctor.mImage, mContext);
        // The listener is replaced before setChecked below; otherwise restoring the state on a
        // recycled row would fire the old listener and write into the previous position's doctor.
        // If the restored state differs from the recycled one, this listener still fires and posts
        // a SelectionChangedEvent.
        holder.mRBCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getItem(position).mSelected = isChecked;
                mEventBus.post(new AskMoreDialog.SelectionChangedEvent());
            }
        });
        holder.mRBCheck.setChecked(doctor.mSelected);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Views are looked up from the clicked row itself rather than the holder; both
                // point to the same row.
                RadioButton rb = (RadioButton) v.findViewById(R.id.cell_askmore_rb_check);
                TextView purchase = (TextView) v.findViewById(R.id.cell_askmore_tv_pusrchase_num);
                TextView heart = (TextView) v.findViewById(R.id.cell_askmore_tv_collect_heart);
                // Toggling fires the checked listener above, which updates mSelected and posts the
                // selection event before visibility is swapped.
                rb.setChecked(!rb.isChecked());
                if (isShowActivityInfo) {
                    if (rb.isChecked()) {
                        purchase.setVisibility(View.GONE);
                        heart.setVisibility(View.VISIBLE);
                    } else {
                        purchase.setVisibility(View.VISIBLE);
                        heart.setVisibility(View.GONE);
                    }
                }
            }
        });


        // The swap is reapplied on every bind because a recycled row may carry visibility from
        // another doctor's check state.
        if (isShowActivityInfo) {
            if (holder.mRBCheck.isChecked()) {
                holder.mTvCollectHeart.setVisibility(View.VISIBLE);
                holder.mTVPurchaseNum.setVisibility(View.GONE);
            } else {
                holder.mTvCollectHeart.setVisibility(View.GONE);
                holder.mTVPurchaseNum.setVisibility(View.VISIBLE);
            }
        }

        holder.mTvCollectHeart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEventBus.post(new AskMoreDialog.ShowTipEvent());
            }
        });

        // Only the first top tag is shown; a null tag object, a null list or an empty list hides
        // the view.
        if (doctor.mTags != null && doctor.mTags.mTopList != null && doctor.mTags.mTopList.size() > 0) {
            holder.mTVTag.setVisibility(View.VISIBLE);
            holder.mTVTag.setText(doctor.mTags.mTopList.get(0));
        } else {
            holder.mTVTag.setVisibility(View.GONE);
        }
        holder.mTVHospital.setText(doctor.mHospitalName);
        holder.mTVPrice.setText(mContext.getString(R.string.ask_more_price, doctor.mPrice));
        holder.mTVPurchaseNum.setText(mContext.getString(R.string.ask_more_purchase_num, doctor.mPurchaseNum));
        holder.mTVName.setText(doctor.mName);
        holder.mTVTitle.setText(doctor.mClinicName + " " + doctor.mTitle);
        // A disabled view gets no clicks, so the follow listener only fires for doctors not yet
        // followed.
        holder.mTVFollow.setEnabled(!doctor.mFollowed);
        holder.mTVFollow.setText(doctor.mFollowed ? R.string.doctor_has_followed : R.string.doctor_follow);
        holder.mTVFollow.setBackgroundResource(doctor.mFollowed? R.drawable.shape_doc_select_unfollow : R.drawable.shape_doc_select_follow);
        holder.mTVFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The TextView is passed along so the subscriber can update this button itself.
                mEventBus.post(new DocSelectAdapter.FollowEvent(doctor.mFollowed, doctor.mId, (TextView) v));
            }
        });
        // Cleared on every bind; a recycled row would otherwise stack one more "good at" view each
        // time.
        holder.mLLContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView gootAt = new TextView(mContext);
        gootAt.setLayoutParams(params);
        gootAt.setEllipsize(TextUtils.TruncateAt.END);
        gootAt.setMaxLines(2);
        gootAt.setText(doctor.mGoodAt.mText);
        // The server size is halved and applied in sp, so 28 becomes 14sp; mGoodAt must be
        // non-null here.
        gootAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (doctor.mGoodAt.mFontSize / 2f));
        // Color.parseColor throws IllegalArgumentException on a null or unrecognised color string.
        gootAt.setTextColor(Color.parseColor(doctor.mGoodAt.mFontColor));
        holder.mLLContainer.addView(gootAt);
        return convertView;
    }

    /**
     * Subclasses may return another layout, but it must contain every id looked up in getView.
     */
    protected int getLayoutResId() {
        return R.layout.cell_ask_more_doctor_list;
    }

    /**
     * Caches the row's child views on the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public RadioButton mRBCheck;
        public RoundedImageView mRIVDocotorImage;
        public TextView mTVName;
        public TextView mTVTitle;
        public TextView mTVHospital;
        public TextView mTVTag;
        public TextView mTVPrice;
        public TextView mTVPurchaseNum;
        public TextView mTVFollow;
        public TextView mTvCollectHeart;
        public LinearLayout mLLContainer;
    }

}
