/*
 * Shows a screen for thanking a doctor with a reward. A header holds the doctor's avatar and name,
 * a row of price cells, a message box and a submit button, and it sits above the inherited list.
 * Once the view exists, loadData fetches the price info, and on success updateView fills the
 * header and builds one cell per reward entry through addPriceRadioButton. Tapping a cell selects
 * it through setRBEnabled; the last cell may instead open a screen for a custom amount, whose
 * result returns through onActivityResult. Submit turns the selected index into a price for
 * gotoPay, and a successful payment closes this screen and opens a share page.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.RefreshableListView;

public class ThankDoctorMessageListFragment extends ThankDoctorListFragment {
    /**
     * Request codes passed to NV.or and matched again in onActivityResult: 2 for the custom-amount
     * screen and 1 for the payment screen.
     */
    public static final int THANK_DOCTOR_MORE_PRICE = 2;
    public static final int THANK_DOCTOR_PAY = 1;

    @ViewBinding(idStr = "doctor_iv_avatar")
    protected RoundedImageView mAvatarView;

    @ViewBinding(idStr = "doctor_tv_name")
    protected TextView mDoctorNameView;
    @ViewBinding(idStr = "thank_doctor_tv_no_msg")
    protected TextView mEmptyTipView;
    @IntentArgs(key = "k1")
    protected String mFromType;
    @ViewBinding(idStr = "thank_doctor_tv_list_title")
    protected TextView mListTitleView;
    @ViewBinding(idStr = "thank_doctor_tv_message")
    protected EditText mMessageView;
    /**
     * Custom amount returned by the custom-amount screen. It stays 0 until one is picked, and
     * submit refuses the custom cell while this value is not positive.
     */
    private int mMorePrice = 0;
    @ViewBinding(idStr = "doctor_radiogroup_price")
    protected LinearLayout mPriceRadioGroup;
    @IntentArgs(key = "f1")
    protected String mProblemId;
    @ViewBinding(idStr = "thank_doctor_button_submit")
    protected Button mSubmitButton;
    private ThankDoctorDetail mThankDoctorDetail;
    @IntentArgs(key = "topic_id")
    protected String mTopicId;
    /**
     * True when the last reward entry has a price of zero or less, which makes the last cell a
     * custom-amount cell rather than a fixed price. It is recomputed for every cell that is added.
     */
    private boolean hasMorePrice = false;

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Price info is requested again each time the view is created.
        loadData();

    }

    protected void initView(View view) {
        super.initView(view);
        // A bare View is given as the empty view, so mEmptyTipView, which refreshListView toggles,
        // is what shows an empty list.
        setEmptyView(new View(getActivity()));

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. An empty problem id is sent as 0, giving for example
        // doctor_id=7&from_type=to_mind&problem_id=0.
        if (requestCode == THANK_DOCTOR_PAY && resultCode == -1) {
            getActivity().finish();
            NV.o(this, CommonWebViewActivity40.class, "z5", String.format("/api/v8/common/share_info/page/?doctor_id=%s&from_type=%s&problem_id=%s", new Object[]{this.mDoctorId, "to_mind", TextUtils.isEmpty(this.mProblemId) ? Integer.valueOf(0) : this.mProblemId}), "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
        }
        // The returned amount is used only while the last cell is the custom one. A missing
        // ARG_PRICE gives 0, which submit then rejects.
        if (requestCode == THANK_DOCTOR_MORE_PRICE && resultCode == -1 && this.hasMorePrice) {
            this.mMorePrice = data.getIntExtra("ARG_PRICE", 0);
            UpdateMoreButton(this.mMorePrice);
        }
    }

    public void refreshListView(boolean refreshSuccess, List list) {
        super.refreshListView(refreshSuccess, list);
        RefreshableListView listView = getListView();
        listView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Both branches stretch the list to MATCH_PARENT (-1). Only the tip's visibility differs:
        // it is shown for an empty list and set to GONE otherwise.
        if (list.size() == 0) {
            layoutParams.height = -1;
            listView.setLayoutParams(layoutParams);
            this.mEmptyTipView.setVisibility(View.VISIBLE);
            return;
        }
        layoutParams.height = -1;
        listView.setLayoutParams(layoutParams);
        this.mEmptyTipView.setVisibility(View.GONE);
    }

    protected G7BaseAdapter getListAdapter() {
        // The header is inflated and bound before the adapter is returned, because bindHeaderView
        // is what fills mSubmitButton, mPriceRadioGroup and the other header fields.
        bindHeaderView();
        return super.getListAdapter();
    }

    protected void loadData() {
        // Without a doctor id nothing is requested and the header stays empty. The dialog is
        // tagged "loading" so that both callbacks dismiss the same one.
        if (!TextUtils.isEmpty(this.mDoctorId)) {
            showDialog(AppResourceIds.stringPlugin.loading, "loading");
            String format = String.format(Locale.getDefault(), "/api/v5/reward_doctor/price_info?doctor_id=%s", new Object[]{this.mDoctorId});
            if (!TextUtils.isEmpty(this.mFromType)) {
                // from_type is added only when present, for example
                // price_info?doctor_id=7&from_type=x.
                format = format + "&from_type=" + this.mFromType;
            }
            new ObjectRequestOperation(format, ThankDoctorDetail.class, new NetworkOperation.OperationCallback() {
                public void operationExecutedSuccess(NetworkOperation networkOperation, NetworkOperation.OperationResult result) {
                    ThankDoctorMessageListFragment.this.dismissDialog("loading");
                    // The parsed detail is kept because the cell clicks, submit and gotoPay all
                    // read reward entries, the price range and the doctor info from it.
                    ThankDoctorMessageListFragment.this.mThankDoctorDetail = (ThankDoctorDetail) result.getData();
                    ThankDoctorMessageListFragment.this.updateView();
                }

                public void operationExecutedFailed(NetworkOperation networkOperation, Exception exception) {
                    ThankDoctorMessageListFragment.this.dismissDialog("loading");
                    // A null exception falls back to the generic network error string; otherwise
                    // the exception's own text is shown.
                    if (exception == null) {
                        ThankDoctorMessageListFragment.this.showToast(AppResourceIds.stringPlugin.default_network_error);
                    } else {
                        ThankDoctorMessageListFragment.this.showToast(exception.toString());
                    }
                }
            }).sendOperation(getScheduler());
        }
    }

    private void updateView() {
        String doctorName = this.mThankDoctorDetail.mDoctorInfo.mDoctorName;
        this.mListTitleView.setText(getString(AppResourceIds.stringPlugin.thank_doctor_list_title, new Object[]{doctorName}));
        this.mEmptyTipView.setText(getString(AppResourceIds.stringPlugin.thank_doctor_no_msg, new Object[]{doctorName}));
        this.mDoctorNameView.setText(doctorName);
        this.mAvatarView.setImageURL(this.mThankDoctorDetail.mDoctorInfo.mAvatarUrl, getActivity());
        // Old cells are removed first so that a reload does not add a second row. Cell index i
        // then equals the entry's position in mRewardInfos, which setRBEnabled and submit rely on.
        this.mPriceRadioGroup.removeAllViews();
        if (this.mThankDoctorDetail.mRewardInfos != null) {
            int size = this.mThankDoctorDetail.mRewardInfos.size();
            for (int i = 0; i < size; i++) {
                ThankDoctorDetail.RewardInfo rewardInfo = (ThankDoctorDetail.RewardInfo) this.mThankDoctorDetail.mRewardInfos.get(i);
                addPriceRadioButton(rewardInfo.mRewardInfoDesc, rewardInfo.mRewardInfoWord, size, i);
            }
        }
    }

    /**
     * Inflates one price cell and adds it to mPriceRadioGroup, with margins that spread all total
     * cells evenly across the screen width. The cell's tag holds its index, and the click handler
     * reads it back.
     */
    private void addPriceRadioButton(String strPrice, String strMessage, int total, int index) {
        View view = LayoutInflater.from(getAppContext()).inflate(AppResourceIds.layoutPlugin.cell_thank_doctor_price, null);
        RadioButton radioButton = (RadioButton) view.findViewById(AppResourceIds.idPlugin.cell_thank_doc_price_rb_text);
        TextView textView = (TextView) view.findViewById(AppResourceIds.idPlugin.cell_thank_doc_price_rb_desc);
        // The decision comes from the last entry: a price of zero or less marks that entry as the
        // custom-amount cell.
        if (((ThankDoctorDetail.RewardInfo) this.mThankDoctorDetail.mRewardInfos.get(total - 1)).mRewardInfoPrice <= 0) {
            hasMorePrice = true;
        } else {
            hasMorePrice = false;
        }
        if (!hasMorePrice || index != total - 1) {
            radioButton.setText(strPrice);
        } else {
            radioButton.setTextSize(13.0f);
            // The custom cell's label is split onto two lines after its first two characters, in
            // 13sp text.
            radioButton.setText(strPrice.substring(0, 2) + "\n" + strPrice.substring(2));
        }
        // Hides the radio mark, so selection shows only through the enabled state that
        // setRBEnabled sets.
        radioButton.setButtonDrawable(android.R.color.transparent);
        textView.setText(strMessage);
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty message hides the description line.
        textView.setVisibility(TextUtils.isEmpty(strMessage) ? 8 : 0);
        view.setTag(Integer.valueOf(index));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = ((Integer) v.getTag()).intValue();
                int count = ThankDoctorMessageListFragment.this.mPriceRadioGroup.getChildCount();
                int i = 0;
                // Only the tapped cell is enabled and every other cell is disabled, so the enabled
                // state doubles as the selection.
                while (i < count) {
                    ThankDoctorMessageListFragment.this.setRBEnabled(i, index == i);
                    i++;
                }
                // Tapping the custom cell also opens the custom-amount screen with the range's
                // minimum and maximum. Its result arrives in onActivityResult.
                if (ThankDoctorMessageListFragment.this.hasMorePrice && index == count - 1) {
                    EventTracker.getInstance(v.getContext()).addEvent("RewardMoreMoneyClick");
                    NV.or(ThankDoctorMessageListFragment.this.getActivity(), ThankDoctorMessageListFragment.THANK_DOCTOR_MORE_PRICE, ThankDoctorMorePriceActivity.class,
                            "g15", Integer.valueOf(ThankDoctorMessageListFragment.this.mThankDoctorDetail.mPriceRange.mMinPrice),
                            "g16", Integer.valueOf(ThankDoctorMessageListFragment.this.mThankDoctorDetail.mPriceRange.mMaxPrice));
                }
            }
        });
        int buttonWidth = AppUtils.dpToPx(getActivity(), 65.0f);
        int radioGroupPaddingWidth = AppUtils.dpToPx(getActivity(), 30.0f);
        // diff is the number of gaps between cells. With a single cell there is no gap, and
        // padding stays 0.
        int diff = total - 1;
        // Half of the free space between two neighbouring price buttons
        int padding = diff > 0 ? (((getResources().getDisplayMetrics().widthPixels - radioGroupPaddingWidth) - (buttonWidth * total)) / diff) / 2 : 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        int i = 0;
        // The first cell gets no left margin and the last gets no right margin, so each gap
        // between neighbours is 2 × padding. Example: on a 1080 px screen at density 3, buttons
        // are 195 px and the group padding is 90 px; with 4 cells, (1080 − 90 − 780) / 3 / 2 = 35,
        // giving 70 px between neighbours.
        int startPadding = index == 0 ? i : padding;
        if (index == diff) {
            padding = i;
        }
        layoutParams.setMargins(startPadding, i, padding, i);
        this.mPriceRadioGroup.addView(view, layoutParams);
    }

    public void setRBEnabled(int index, boolean bEnable) {
        // Each cell is a ViewGroup whose children are enabled or disabled together. isSelect
        // records whether the cell's first child was already enabled before the change.
        ViewGroup rbgroup = (ViewGroup) this.mPriceRadioGroup.getChildAt(index);
        boolean isSelect = false;
        if (rbgroup != null) {
            for (int i = 0; i < rbgroup.getChildCount(); i++) {
                if (i == 0) {
                    isSelect = rbgroup.getChildAt(0).isEnabled();
                }
                rbgroup.getChildAt(i).setEnabled(bEnable);
            }
        }
        // Only a fresh selection replaces the message box text with the entry's suggested words
        // and puts the cursor at the end. Re-tapping the selected cell, or choosing an entry with
        // no words, leaves the typed text in place.
        if (bEnable && !isSelect) {
            String sendMessage = ((ThankDoctorDetail.RewardInfo) this.mThankDoctorDetail.mRewardInfos.get(index)).mRewardInfoWord;
            if (!TextUtils.isEmpty(sendMessage)) {
                this.mMessageView.setText(sendMessage);
                this.mMessageView.setSelected(true);
                this.mMessageView.setSelection(sendMessage.length());
            }
        }
    }

    /**
     * Returns the first cell whose first child is enabled, or -1 when there is none. Submit treats
     * -1 as no price chosen.
     */
    public int getEnabledRBIndex() {
        int count = this.mPriceRadioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup rbgroup = (ViewGroup) this.mPriceRadioGroup.getChildAt(i);
            if (!(rbgroup == null || rbgroup.getChildAt(0) == null || !rbgroup.getChildAt(0).isEnabled())) {
                return i;
            }
        }
        return -1;
    }

    private void gotoPay(int price) {
        // A logged-out user is sent to the login action instead of payment. The payment result
        // comes back under THANK_DOCTOR_PAY.
        if (User.getUser(getActivity().getApplicationContext()).isLoggedIn()) {
            EventTracker.getInstance(getAppContext()).addEvent("RewardCommitClick");
            NV.or(this, THANK_DOCTOR_PAY, ThankDoctorPayActivity.class,
                    "f4", this.mDoctorId,
                    "f1", this.mProblemId,
                    "g9", Integer.valueOf(price),
                    "g8", this.mThankDoctorDetail.mDoctorInfo.mAvatarUrl,
                    "f5", this.mThankDoctorDetail.mDoctorInfo.mDoctorName,
                    "ARG_THANK_DOCTOR_CONTENT", this.mMessageView.getText().toString(),
                    "k1", this.mFromType,
                    "topic_id", this.mTopicId);
            return;
        }
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
    }

    private void bindHeaderView() {
        // The processor's bindViews is run on this freshly inflated header, not on the fragment
        // root, so the header widgets end up in the fields. The header is then added to the list.
        LinearLayout headView = (LinearLayout) getActivity().getLayoutInflater().inflate(AppResourceIds.layoutPlugin.thank_doctor_detail, null);
        getFragmentProcessor().bindViews(this, headView);
        this.mSubmitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int selectedPrice = ThankDoctorMessageListFragment.this.getEnabledRBIndex();
                // Submit is refused when nothing is selected, or when the custom cell is selected
                // but no positive custom amount has come back yet.
                if (selectedPrice < 0 || (ThankDoctorMessageListFragment.this.hasMorePrice && selectedPrice == ThankDoctorMessageListFragment.this.mPriceRadioGroup.getChildCount() - 1 && ThankDoctorMessageListFragment.this.mMorePrice <= 0)) {
                    ThankDoctorMessageListFragment.this.showToast(AppResourceIds.stringPlugin.thank_doctor_no_select_price);
                } else {
                    // The custom cell pays mMorePrice. Any other cell pays the fixed
                    // mRewardInfoPrice of the reward entry at the same index.
                    ThankDoctorMessageListFragment.this.gotoPay((ThankDoctorMessageListFragment.this.hasMorePrice && selectedPrice == ThankDoctorMessageListFragment.this.mPriceRadioGroup.getChildCount() - 1) ? ThankDoctorMessageListFragment.this.mMorePrice : ((ThankDoctorDetail.RewardInfo) ThankDoctorMessageListFragment.this.mThankDoctorDetail.mRewardInfos.get(selectedPrice)).mRewardInfoPrice);
                }
            }
        });
        getListView().addHeaderView(headView);
    }

    /**
     * Relabels the last cell with the chosen amount using the more-price format string. The
     * string's last two characters are drawn at the text_size_12 dimension, and the rest at 15sp.
     */
    private void UpdateMoreButton(int price_temp) {
        int count = this.mPriceRadioGroup.getChildCount();
        RadioButton rb = (RadioButton) ((ViewGroup) this.mPriceRadioGroup.getChildAt(count - 1)).findViewById(AppResourceIds.idPlugin.cell_thank_doc_price_rb_text);
        String moreString = String.format(Locale.getDefault(), getString(AppResourceIds.stringPlugin.thank_doctor_more_price_button), new Object[]{Integer.valueOf(price_temp)});
        int len = moreString.length();
        SpannableStringBuilder text = new SpannableStringBuilder(moreString);
        text.setSpan(new TextAppearanceSpan(null, 0, (int) getResources().getDimension(AppResourceIds.dimenPlugin.text_size_12), null, null), len - 2, len, 34);
        rb.setTextSize(15.0f);
        rb.setText(text);
    }
}
