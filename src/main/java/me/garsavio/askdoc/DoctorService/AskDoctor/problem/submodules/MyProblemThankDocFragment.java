/*
 * Shows the thank-the-doctor and pay-to-ask bar at the foot of the problem page, in one of two
 * modes picked from the problem detail's bottom entries. init registers a fresh instance on the
 * EventBus. Each ProblemDetailEvent then stores the doctor id and name, the chosen BottomDetail
 * and the mode, and adds or removes the fragment through the supplied FragmentManager. Views are
 * built from that cached state. The thank button posts an ActionEvent back on the same bus, and
 * the pay button opens the clinic doctor home screen; in phone mode both also record a tracking
 * event tagged with the phone type from init.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;

/**
 * 问题页面底部 - 感谢/付费问医生
 * 数据来源于 ProblemDetail.BottomDetail
 */

public class MyProblemThankDocFragment extends Fragment {
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private EventBus mEventBus;
    /**
     * Sent as the "service_type" value with every tracking event that phonePoint records.
     */
    private String mPointPhoneType = "";

    private String mDoctorId;
    private String mDoctorName;
    private ProblemDetail.BottomDetail mBottomDetail;
    private boolean mCanRecheckup;

    /**
     * True when a "reward" entry exists, which gives the text layout; false when only
     * "phone_closed" was found, which gives the phone row. onCreateView and both click handlers
     * read it.
     */
    private boolean mIsText = true;

    /**
     * The fragment is not returned. It lives on as a bus subscriber and appears only once an event
     * supplies a doctor and a matching bottom entry.
     */
    public static void init(FragmentManager fragmentManager, int containerId, EventBus eventBus, String pointPhoneType) {
        MyProblemThankDocFragment fragment = new MyProblemThankDocFragment();
        fragment.mFragmentManager = fragmentManager;
        fragment.mContainerId = containerId;
        fragment.mEventBus = eventBus;
        fragment.mPointPhoneType = pointPhoneType;

        eventBus.register(fragment);
    }

    public void onEventMainThread(ProblemDetailEvent event) {
        updateView(event.problemDetail);
    }

    /**
     * Precedence works as follows. A missing detail or doctor id removes the fragment. Otherwise
     * "reward" wins over "phone_closed": if both are present the result is text mode with the
     * reward detail; with only "phone_closed" it is phone mode; with neither the fragment is
     * removed. mCanRecheckup follows whichever detail was picked.
     */
    private void updateView(ProblemDetail problemDetail) {
        if (problemDetail == null || TextUtils.isEmpty(problemDetail.getDoctorId())) {
            this.remove();
        } else {
            this.mDoctorId = problemDetail.getDoctorId();
            this.mDoctorName = problemDetail.getDoctorName();

            ProblemDetail.BottomDetail img_bottomDetail = ProblemDetail.BottomDetail.getDetail(problemDetail, "reward");
            ProblemDetail.BottomDetail phone_bottomDetail = ProblemDetail.BottomDetail.getDetail(problemDetail, "phone_closed");
            this.mIsText = img_bottomDetail != null;
            this.mBottomDetail = img_bottomDetail != null ? img_bottomDetail : phone_bottomDetail;
            this.mCanRecheckup = mBottomDetail != null && TextUtils.equals(mBottomDetail.mExtraType, "re_checkup");

            if (img_bottomDetail == null && phone_bottomDetail == null) {
                this.remove();
            } else {
                this.add();
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the transaction run even after the host saved its state. Once
     * the fragment is added, later events do not rebuild its view, so the layout chosen in
     * onCreateView stays until it is removed and added again.
     */
    private void add() {
        if (isAdded() == false) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(mContainerId, this, getTagName()).commitAllowingStateLoss();
        }
    }

    private void remove() {
        if (isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Exactly one of the message text and the phone row is visible, according to mIsText.
        View v = inflater.inflate(AppResourceIds.LayoutRes2.fragment_myproblem_thank_doc, container, false);
        TextView tv = (TextView) v.findViewById(AppResourceIds.IdRes2.myproblem_thank_doc_tv_msg);
        LinearLayout ll_phone = (LinearLayout) v.findViewById(AppResourceIds.IdRes2.myproblem_thank_doc_ll_phone);
        if (mIsText) {
            tv.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.GONE);
            ll_phone.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View thankBtn = view.findViewById(AppResourceIds.IdRes2.myproblem_thank_doc_tv_thank);
        thankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text mode sends "QaBottom" as the source. Phone mode records "InquiryRewardDoc"
                // and sends "InquirySummary" instead.
                String from = "QaBottom";
                if (mIsText == false) {
                    phonePoint("InquiryRewardDoc");
                    from = "InquirySummary";
                }
                mEventBus.post(new ProblemExtensions.ActionEvent(
                        ProblemExtensions.ActionType.ThankDoctor, from
                ));
            }
        });

        TextView btn_pay = (TextView) view.findViewById(AppResourceIds.IdRes2.myproblem_thank_doc_tv_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In text mode the screen opens with the Chinese key string and service type
                // "graph". In phone mode it opens with an empty key and "inquiry", and an
                // "InquiryAskAgain" tracking event is recorded.
                String key = "";
                String serv_type = "graph";
                if (mIsText == false) {
                    phonePoint("InquiryAskAgain");
                    serv_type = "inquiry";
                } else {
                    key = "继续咨询";
                }
                NV.o(MyProblemThankDocFragment.this, ClinicDoctorHomeActivity.class,
                        "k1", key, "arg_service_type", serv_type,
                        "f4", mDoctorId, "f5", mDoctorName);
            }
        });

        // The pay button shows the re-checkup label, with an optional discount, only when the
        // chosen bottom entry has extra type "re_checkup"; otherwise it shows the pay_to_ask
        // string.
        if (mCanRecheckup) {
            reCheckup(btn_pay);
        } else {
            btn_pay.setText(getString(AppResourceIds.StringRes2.pay_to_ask));
        }
    }

    /**
     * Called only when mCanRecheckup is true, which guarantees that mBottomDetail is non-null. The
     * span covers the discount and its full-width brackets. Example: with a 4-character label and
     * a 1-character discount, start is 4 and end is 7, so characters 4 to 6 are drawn at 85% size.
     */
    private void reCheckup(TextView tv) {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(AppResourceIds.StringRes2.re_checkup));
        if (mBottomDetail.mExtraTypeInfo != null && !TextUtils.isEmpty(mBottomDetail.mExtraTypeInfo.mDiscountStr)) {
            int start = builder.length();
            builder.append("（");
            builder.append(mBottomDetail.mExtraTypeInfo.mDiscountStr);
            builder.append("）");
            int end = builder.length();

            SpannableString spannableStr = new SpannableString(builder.toString());
            spannableStr.setSpan(new RelativeSizeSpan(0.85f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(spannableStr);
        } else {
            tv.setText(builder.toString());
        }
    }

    private static String getTagName() {
        return MyProblemThankDocFragment.class.getName();
    }

    /**
     * Uses the application-wide context, so a tracking event can be recorded even while the
     * fragment is detached.
     */
    private void phonePoint(String eventType) {
        EventTracker.getInstance(GarsavioApp.getInstance().getApplicationContext()).addEvent(
                eventType, "service_type", mPointPhoneType);
    }
}
