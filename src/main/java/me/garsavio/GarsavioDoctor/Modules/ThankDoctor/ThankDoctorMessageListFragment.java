/*
 * Shows a thank-a-doctor screen: a header with the doctor's name, avatar, reward price choices and
 * a message box, above a paged list of earlier thank-you messages. loadData requests the price
 * info once the view is created, and updateView fills the header from mThankDoctorDetail. The
 * header fields exist only after getListAdapter has run bindHeaderView. gotoPay sends users who
 * are not logged in to GarsavioLoginActivity40 and otherwise targets ThankDoctorPayActivity with
 * request code THANK_DOCTOR_PAY. A RESULT_OK for that code closes this screen and opens
 * ThankDoctorShareActivity.
 */
package me.garsavio.GarsavioDoctor.Modules.ThankDoctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.Widget.RefreshableListView;
import me.garsavio.GarsavioDoctor.Widget.RoundedImageView;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class ThankDoctorMessageListFragment extends RemoteDataList2Fragment {

    /**
     * Request code for the payment screen; onActivityResult matches on it.
     */
    public static final int THANK_DOCTOR_PAY = 1;
    /**
     * Holds the price and doctor details. updateView, onActivityResult and gotoPay read it without
     * null checks, so it must be set before any of them runs.
     */
    d mThankDoctorDetail;

    @IntentArgs(key = "f1")
    private String mProblemId;

    @IntentArgs(key = "f4")
    private String mDoctorId;

    @ViewBinding(id = R.id.doctor_iv_avatar)
    private RoundedImageView mAvatarView;
    @ViewBinding(id = R.id.doctor_tv_name)
    private TextView mDoctorNameView;
    @ViewBinding(id = R.id.doctor_radiogroup_price)
    RadioGroup mPriceRadioGroup;
    @ViewBinding(id = R.id.thank_doctor_button_submit)
    private Button mSubmitButton;
    @ViewBinding(id = R.id.thank_doctor_tv_message)
    private EditText mMessageView;

    @ViewBinding(id = R.id.thank_doctor_tv_no_msg)
    private TextView mEmptyTipView;
    @ViewBinding(id = R.id.thank_doctor_tv_list_title)
    private TextView mListTitleView;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Blank empty view; the header's own tip text is shown instead
        setEmptyView(new View(getActivity()));

        getListView().setDividerHeight(0);
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    protected void loadData() {
        // Without the f4 doctor id, nothing is requested and no loading dialog appears.
        if (!TextUtils.isEmpty(mDoctorId)) {
            showDialog(R.string.loading, "loading");

            et operation = new et(
                    String.format(Locale.getDefault(), "/api/v5/reward_doctor/price_info?doctor_id=%s", mDoctorId),
                    d.class,
                    new h(this));

            operation.sendOperation(getScheduler());
        }
    }

    final void updateView() {
        // One name feeds the list title, the empty tip and the header name.
        final String doctorName = mThankDoctorDetail.mDoctorInfo.mDoctorName;

        mListTitleView.setText(getString(R.string.thank_doctor_list_title, doctorName));
        mEmptyTipView.setText(getString(R.string.thank_doctor_no_msg, doctorName));

        mDoctorNameView.setText(doctorName);
        mAvatarView.setImageURL(mThankDoctorDetail.mDoctorInfo.mAvatarUrl, getActivity());

        // Clearing first stops repeated calls from stacking duplicate buttons. Buttons follow
        // mRewardInfos order and the first one starts checked; a null or empty list leaves the
        // group empty.
        mPriceRadioGroup.removeAllViews();
        if (mThankDoctorDetail.mRewardInfos != null) {
            int count = mThankDoctorDetail.mRewardInfos.size();
            for (int i = 0; i < count; i++) {
                addPriceRadioButton(mPriceRadioGroup, mThankDoctorDetail.mRewardInfos.get(i).mRewardInfoDesc, count, i);
            }

            if (count > 0) {
                ((RadioButton) mPriceRadioGroup.getChildAt(0)).setChecked(true);
            }
        }
    }

    private void addPriceRadioButton(RadioGroup group, String price, int count, int index) {
        RadioButton btn = new RadioButton(getActivity());
        int radioButtonSize = at.dpToPx(getActivity(), 55);
        int horizontalPadding = at.dpToPx(getActivity(), 30);

        // The space left after the buttons and padding is split over the count - 1 gaps and halved
        // for each side. For example, if the size and padding come out as 165 and 90 on a
        // 1080-pixel screen with 3 buttons, (1080 - 90 - 495) / 2 / 2 = 123 in integer math, so
        // each gap is 246. A single button gets 0.
        int midMargin = count > 1
                ? (getResources().getDisplayMetrics().widthPixels - horizontalPadding - radioButtonSize * count)
                / (count - 1) / 2
                : 0;

        btn.setWidth(radioButtonSize);
        btn.setHeight(radioButtonSize);
        btn.setBackgroundResource(R.drawable.thank_doctor_price_bg);
        btn.setTextColor(getResources().getColorStateList(R.color.thank_doctor_price_text_color));
        btn.setGravity(Gravity.CENTER);
        btn.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        btn.setPadding(0, 0, 0, 0);

        btn.setText(price);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(radioButtonSize, radioButtonSize);
        // The first button has no left margin and the last has no right margin, so only the inner
        // gaps get spacing.
        params.setMargins(index == 0 ? 0 : midMargin, 0, index == count - 1 ? 0 : midMargin, 0);
        group.addView(btn, params);
    }

    @Override
    protected void refreshListView(boolean isFromTop, List newData) {
        super.refreshListView(isFromTop, newData);
        final RefreshableListView listView = this.getListView();
        listView.setVisibility(View.VISIBLE);

        // The cast assumes the list's parent is a RelativeLayout. Both branches give the list full
        // height; only the empty tip's visibility differs.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        if (newData.size() == 0) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            listView.setLayoutParams(params);

            mEmptyTipView.setVisibility(View.VISIBLE);
        } else {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            listView.setLayoutParams(params);

            mEmptyTipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // This must run before the adapter is returned, because it binds the header fields that
        // updateView and gotoPay use.
        bindHeaderView();

        j adapter = new j(getActivity());
        adapter.setHolderForObject(b_2.class, c_2.class);
        return adapter;
    }

    @Override
    protected ai getLoadDataWebOperation(int start, int count) {
        // page index, 20 items per page
        int page = (start + count) / 20;
        // For example, start 0 and count 20 give page 1, and start 20 and count 20 give page 2.
        return new a_2(mDoctorId, page, getWebOperationCallback(start));
    }

    private void bindHeaderView() {
        // The header is inflated without a parent, and ViewBinder then binds this fragment's
        // header fields from it, so those view ids must exist in thank_doctor_detail.
        LinearLayout header = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.thank_doctor_detail, null);
        ViewBinder.bindView(header, this);

        mSubmitButton.setOnClickListener(new i(this));

        getListView().addHeaderView(header);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (requestCode == THANK_DOCTOR_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                this.getActivity().finish();

                // Keys f4 and f5 match ThankDoctorShareActivity's doctor id and name arguments.
                NV.o(this, ThankDoctorShareActivity.class,
                        "f4", mDoctorId,
                        "f5", mThankDoctorDetail.mDoctorInfo.mDoctorName);
            }
        }
    }

    final void gotoPay(int price) {
        // When the user is not logged in, only the login screen is targeted and no payment begins.
        if (!me.garsavio.GarsavioDoctor.r.a_2.getUser(getActivity()).isLoggedIn()) {
            NV.o(this, GarsavioLoginActivity40.class);
        } else {
            // These keys match the @IntentArgs of ThankDoctorPayActivity: g9 carries the chosen
            // price and arg_thank_doctor_content carries the typed message.
            NV.or(this, THANK_DOCTOR_PAY, ThankDoctorPayActivity.class,
                    "f4", mDoctorId,
                    "f1", mProblemId,
                    "g9", price,
                    "g8", mThankDoctorDetail.mDoctorInfo.mAvatarUrl,
                    "f5", mThankDoctorDetail.mDoctorInfo.mDoctorName,
                    "arg_thank_doctor_content", mMessageView.getText().toString());
        }
    }

}
