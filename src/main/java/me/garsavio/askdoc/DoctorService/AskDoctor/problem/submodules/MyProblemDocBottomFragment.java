/*
 * Shows a bottom panel under a problem, chosen from the ProblemDetail posted on an EventBus. Each
 * ProblemDetailEvent picks one bottom detail by a fixed type priority. The fragment then adds
 * itself to its container, refreshes itself if already added, or removes itself when no detail
 * applies. setView maps the detail's type to one of four layouts: default status, assess, personal
 * trial or ask-doctor. Each show method hides the other three layouts and wires its buttons to
 * start doctor, payment or search screens or to post events back on the bus. After every event, an
 * EmptyEvent is posted 200 ms later.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.AppResourceIds.DrawableRes2;
import me.garsavio.askdoc.AppResourceIds.IdRes2;
import me.garsavio.askdoc.AppResourceIds.StringRes2;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.VideoProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorListActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServicePayActivity;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.cycommon.core.ThreadPool;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_myproblem_doc_bottom")
public class MyProblemDocBottomFragment extends CYDoctorNetworkFragment {
    /**
     * The manager and container id used by add and remove; both come only from init.
     */
    private FragmentManager mFragmentManager;
    private int mContainerId;

    private EventBus mEventBus;
    private TextView mTvPromotion;
    private TextView mTvName;
    private TextView mTvStatus;
    private View mAssessDocLayout;
    private View mDefalutLayout;
    private View mPersonalLayout;
    private ProblemDetail mProblemDetail;
    private ProblemDetail.BottomDetail mBottomDetail;
    private View mAskDoctorLayout;
    private ProblemDetail.DoctorDetail mDoctorDetail;
    private String mProblemId;

    /**
     * Builds the fragment but does not return it: the bus registration is its only link, so it
     * shows itself on the first ProblemDetailEvent that yields a bottom detail.
     */
    public static void init(FragmentManager fragmentManager, int containerId, EventBus eventBus) {
        MyProblemDocBottomFragment f = new MyProblemDocBottomFragment();
        f.mFragmentManager = fragmentManager;
        f.mContainerId = containerId;
        f.mEventBus = eventBus;
        eventBus.register(f);
    }

    public void onEventMainThread(ProblemDetailEvent event) {
        // A null detail clears only the bottom detail, so the doctor and problem id from the
        // previous event are kept.
        mProblemDetail = event.problemDetail;
        if (event.problemDetail != null) {
            mBottomDetail = getBottomDetail(event.problemDetail);
            mDoctorDetail = event.problemDetail.getDoctor();
            mProblemId = event.problemDetail.getProblemInfo().mId;
        } else {
            mBottomDetail = null;
        }
        if (mBottomDetail != null) {
            add();
        } else {
            remove();
        }

        // Runs on every event, whether the panel was added or removed.
        scrollListViewToBottom();
    }

    private void scrollListViewToBottom() {
        // Posts the EmptyEvent 200 ms after each ProblemDetailEvent; the null check skips it when
        // no bus was set.
        ThreadPool.postDelay(new Runnable() {
            @Override
            public void run() {
                if (mEventBus != null)
                    mEventBus.post(new QAEvents.EmptyEvent());
            }
        }, 200);
    }

    /**
     * Returns the first type found in this order: trial, assess, refunded, re_checkup,
     * doctor_info, ask_doctor, re_ask; it returns null if none is present. For example, a problem
     * that carries both assess and re_ask gets the assess panel.
     */
    private ProblemDetail.BottomDetail getBottomDetail(ProblemDetail problemDetail) {
        ProblemDetail.BottomDetail detail;
        detail = ProblemDetail.BottomDetail.getDetail(problemDetail, "trial");
        if (detail != null) return detail;
        detail = ProblemDetail.BottomDetail.getDetail(problemDetail, "assess");
        if (detail != null) return detail;
        detail = ProblemDetail.BottomDetail.getDetail(problemDetail, "refunded");
        if (detail != null) return detail;
        detail = ProblemDetail.BottomDetail.getDetail(problemDetail, "re_checkup");
        if (detail != null) return detail;
        detail = ProblemDetail.BottomDetail.getDetail(problemDetail, "doctor_info");
        if (detail != null) return detail;
        detail = ProblemDetail.BottomDetail.getDetail(problemDetail, "ask_doctor");

        if (detail != null) {
            return detail;
        }
        detail = ProblemDetail.BottomDetail.getDetail(problemDetail, "re_ask");
        if (detail != null) return detail;

        return detail;
    }

    private void add() {
        if (!isAdded()) {
            // State loss is allowed, so the add still goes through after the activity has saved
            // its state. Executing pending transactions attaches the fragment right away, and its
            // onViewCreated then calls setView.
            mFragmentManager.beginTransaction().add(mContainerId, this, getTagName()).commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        } else {
            // Already attached, so only the views are refreshed for the new detail.
            setView();
        }
    }

    private void remove() {
        if (isAdded()) {
            // Unlike add, this does not execute pending transactions, so the removal is only
            // committed here, not carried out at once.
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * The views cached here are used by every show method, so setView must not run before this.
     */
    @Override
    protected void initView(View root) {
        super.initView(root);

        mTvName = (TextView) root.findViewById(IdRes2.myproblem_doc_header_tv_name);
        mTvPromotion = (TextView) root.findViewById(IdRes2.myproblem_doc_header_tv_promotion);
        mTvStatus = (TextView) root.findViewById(IdRes2.myproblem_doc_header_tv_action);
        mAssessDocLayout = root.findViewById(IdRes2.myproblem_assess_doc_layout);
        mPersonalLayout = root.findViewById(IdRes2.myproblem_doc_bottom_personaldoc_layout);
        mDefalutLayout = root.findViewById(IdRes2.myproblem_doc_bottom_default_layout);
        mAskDoctorLayout = root.findViewById(IdRes2.problem_ask_doctor_layout);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Covers the first add: the detail set by the event is drawn once the views exist.
        setView();
    }

    private void setView() {
        // A fragment shown with no detail keeps its layout's default visibility.
        if(mBottomDetail == null) {
            return;
        }
        switch (mBottomDetail.mType) {
            case "trial":
                showTryPersoanl();
                break;
            case "doctor_info":
                showDoctorInfo();
                break;
            case "assess":
                // Inside VideoProblemDetailActivity, the assess type shows the same closed-status
                // panel as doctor_info instead of the assess buttons.
                if (getActivity() instanceof VideoProblemDetailActivity) {
                    showDoctorInfo();
                } else {
                    showAssess();
                }
                break;
            case "re_checkup":
                showReCheckUp();
                break;
            case "re_ask":
                showReAsk();
                break;
            case "refunded":
                showRefundStatus();

                break;

            case "ask_doctor":
                showAskDoctor();
                break;
            // Unknown types leave the views as the previous detail left them.
            default:
                break;
        }

    }

    /**
     * Hides the three other layouts so only the default layout shows, as the other status methods
     * also do.
     */
    private void showDoctorInfo() {
        mAssessDocLayout.setVisibility(View.GONE);
        mPersonalLayout.setVisibility(View.GONE);
        mAskDoctorLayout.setVisibility(View.GONE);
        mDefalutLayout.setVisibility(View.VISIBLE);

        mTvName.setText(StringRes2.myproblem_status_close);
        mTvPromotion.setText(StringRes2.myproblem_status_referral_tip);

        mTvStatus.setVisibility(View.GONE);
    }

    private void showAssess() {
        mDefalutLayout.setVisibility(View.GONE);
        mPersonalLayout.setVisibility(View.GONE);
        mAskDoctorLayout.setVisibility(View.GONE);
        mAssessDocLayout.setVisibility(View.VISIBLE);

        TextView assessPromotion;
        TextView assess;
        TextView pay;
        assessPromotion = (TextView) findViewById(IdRes2.myproblem_assess_doc_promotion);
        assess = (TextView) findViewById(IdRes2.myproblem_assess_doc_assess);
        pay = (TextView) findViewById(IdRes2.myproblem_assess_doc_pay);
        // Puts a coupon icon on the assess button for problems flagged is_advanced_graph.
        if (mProblemDetail != null && mProblemDetail.getProblemInfo().is_advanced_graph) {
            assess.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(DrawableRes2.icon_coupon), null);
        }
        // The pay button reads the extra type, not the main type: a re_checkup extra turns it into
        // a re-checkup label with the extra info's discount; otherwise it shows the pay-to-ask
        // text.
        if ("re_checkup".equals(mBottomDetail.mExtraType)) {
            String discountStr = "";
            if (mBottomDetail.mExtraTypeInfo != null && !TextUtils.isEmpty(mBottomDetail.mExtraTypeInfo.mDiscountStr)) {
                discountStr = mBottomDetail.mExtraTypeInfo.mDiscountStr;
            }
            reCheckup(pay, discountStr);
        } else {
            pay.setText(getString(StringRes2.pay_to_ask));
        }
        assessPromotion.setText(StringRes2.myproblem_status_seek_score_new);

        assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assess itself is left to the bus listeners of ActionEvent; this fragment
                // only posts it.
                mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.Assess, "QaBottom"));
                if (mProblemDetail.getProblemInfo().is_advanced_graph) {//测试是否为心选服务test
                    HashMap<String, String> event = new HashMap<String, String>();
                    event.put("click_position", "心选服务-关闭后评价");
                    EventTracker.getInstance(v.getContext()).addEvent("AppClick", event);
                }
            }
        });


        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a doctor, the pay button does nothing.
                if (mDoctorDetail == null) {
                    return;
                }
                NV.o(MyProblemDocBottomFragment.this, ClinicDoctorHomeActivity.class,
                        "arg_service_type", "graph", "k1", "继续咨询", "f4", mDoctorDetail.mDoctorId, "f5", mDoctorDetail.mName);
            }
        });

        AppUtils.hideSoftInput(getActivity());
    }


    /**
     * Sets the re-checkup label on textView and appends a non-empty discount in full-width
     * parentheses at 85% size. Example: a 4-character label and the discount "20%" give start 4
     * and end 9, so the span covers both parentheses and the discount. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps text added at either edge outside the span. An empty discount sets the plain label.
     */
    private void reCheckup(TextView textView, String discountStr) {
        StringBuilder content = new StringBuilder();
        content.append(getString(AppResourceIds.StringRes2.re_checkup));
        if(!TextUtils.isEmpty(discountStr)) {
            int start = content.length();
            content.append("（");
            content.append(discountStr);
            content.append("）");
            int end = content.length();
            SpannableString spannableString = new SpannableString(content.toString());
            spannableString.setSpan(new RelativeSizeSpan(0.85f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(content.toString());
        }
    }

    private void showReCheckUp() {
        mAssessDocLayout.setVisibility(View.GONE);
        mPersonalLayout.setVisibility(View.GONE);
        mAskDoctorLayout.setVisibility(View.GONE);
        mDefalutLayout.setVisibility(View.VISIBLE);

        mTvName.setText(StringRes2.myproblem_status_close);
        mTvPromotion.setText(StringRes2.myproblem_status_referral_tip);

        if (mDoctorDetail != null) {
            mTvStatus.setVisibility(View.VISIBLE);
            // Here the discount comes from the main type info, whereas showAssess reads the extra
            // type info.
            boolean hasDisCount = mBottomDetail.mTypeInfo != null && !TextUtils.isEmpty(mBottomDetail.mTypeInfo.mDiscountStr);
            reCheckup(mTvStatus, hasDisCount?mBottomDetail.mTypeInfo.mDiscountStr:"");
            // The status button is restyled as a white-on-green tappable button because other
            // states hide it.
            mTvStatus.setTextColor(0xffffffff);
            mTvStatus.setBackgroundResource(DrawableRes2.button_bkg_green_40);
            mTvStatus.setClickable(true);
            mTvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NV.o(getActivity(), ClinicDoctorHomeActivity.class,
                            "arg_service_type", "graph", "z4", true, "f4",
                            mDoctorDetail.mDoctorId, "f5", mDoctorDetail.mName, "fc", mProblemId, "is_re_checkup", true);
                }
            });
        }
    }

    private void showReAsk() {
        mAssessDocLayout.setVisibility(View.GONE);
        mPersonalLayout.setVisibility(View.GONE);
        mAskDoctorLayout.setVisibility(View.GONE);
        mDefalutLayout.setVisibility(View.VISIBLE);

        mTvName.setText(StringRes2.myproblem_status_close);
        mTvPromotion.setText(StringRes2.myproblem_status_referral_tip);
        // The text is set even without a doctor, but the button is made visible and clickable only
        // when a doctor exists; without one, it keeps whatever visibility it had.
        mTvStatus.setText(getString(StringRes2.pay_to_ask));
        if (mDoctorDetail != null) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setTextColor(0xffffffff);
            mTvStatus.setBackgroundResource(DrawableRes2.button_bkg_green_40);
            mTvStatus.setClickable(true);
            mTvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the same screen with the same extras as the re-checkup button,
                    // is_re_checkup true included.
                    NV.o(getActivity(), ClinicDoctorHomeActivity.class,
                            "arg_service_type", "graph", "z4", true, "f4",
                            mDoctorDetail.mDoctorId, "f5", mDoctorDetail.mName, "fc", mProblemId, "is_re_checkup", true);
                }
            });
        }
    }


    private void showTryPersoanl() {
        // 试用个人医生状态
        if(mDoctorDetail == null) {
            return;
        }
        // Reached only with a doctor; a missing doctor returns above before any layout changes, so
        // the previous panel stays on screen.
        mDefalutLayout.setVisibility(View.GONE);
        mAssessDocLayout.setVisibility(View.GONE);
        mAskDoctorLayout.setVisibility(View.GONE);

        mPersonalLayout.setVisibility(View.VISIBLE);
        Button submitBtn = (Button) mPersonalLayout.findViewById(IdRes2.myproblem_personaldoc_submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), ClinicDoctorHomeActivity.class,
                        "arg_service_type", "personal_doc", "f4", mDoctorDetail.mDoctorId);
            }
        });
    }


    private void showRefundStatus() {
        mAssessDocLayout.setVisibility(View.GONE);
        mPersonalLayout.setVisibility(View.GONE);
        mAskDoctorLayout.setVisibility(View.GONE);
        mDefalutLayout.setVisibility(View.VISIBLE);

        mTvName.setText(StringRes2.myproblem_status_refund);
        mTvPromotion.setText(StringRes2.myproblem_status_refund_tip);

        mTvStatus.setVisibility(View.GONE);
    }

    /**
     * 切换到“立即提问”按钮的界面
     */
    private void showAskDoctor() {
        // Returns before changing any layout when no doctor is known, as showTryPersoanl does.
        if(mDoctorDetail == null) {
            return;
        }
        mDefalutLayout.setVisibility(View.GONE);
        mAssessDocLayout.setVisibility(View.GONE);
        mPersonalLayout.setVisibility(View.GONE);
        mAskDoctorLayout.setVisibility(View.VISIBLE);

        TextView askDoctorText = (TextView) mAskDoctorLayout.findViewById(IdRes2.problem_ask_doctor_textview);

        // The label and action come from the first positive price. With mPrice, a click posts a
        // BottomDetailHolder for bus listeners to handle; otherwise mTelPrice opens phone-service
        // payment; otherwise the button becomes a search for other doctors. For example, mPrice 0
        // and mTelPrice 15 put 15 in the label and open the phone payment.
        if (mBottomDetail.mPrice > 0) {
            askDoctorText.setText(getString(StringRes2.myproblem_ask_now, mBottomDetail.mPrice));

            askDoctorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance(getActivity()).addEvent("OthersProblemDetailAskDocPay");
                    mEventBus.post(new BottomDetailHolder(mBottomDetail));
                }
            });
        } else if (mBottomDetail.mTelPrice > 0) {
            askDoctorText.setText(getString(StringRes2.myproblem_ask_now, mBottomDetail.mTelPrice));
            askDoctorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = NV.buildIntent(getActivity(), PhoneServicePayActivity.class);
                    intent.putExtra("f4", mDoctorDetail.mDoctorId);
                    // The z4 extra is added only for famous-doctor phone service; otherwise the
                    // payment screen gets just the doctor id.
                    if (mBottomDetail.mIsFamousTel) {
                        intent.putExtra("z4", "famous_doctor");
                    }
                    startActivity(intent);
                }
            });
        } else {
            askDoctorText.setText(StringRes2.clinic_home_query_other_doctor);

            askDoctorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindDoctorFilterInfo filterInfo = new FindDoctorFilterInfo();
                    // Checked again because a later event may have replaced the doctor detail with
                    // null before the click; with none, the search opens with an empty filter.
                    if (mDoctorDetail != null) {
                        filterInfo.clinicNo = mDoctorDetail.mClinicNo;
                        filterInfo.secondClinicNo = mDoctorDetail.mSecondClinicNo;
                        filterInfo.clinic_name = mDoctorDetail.mClinicName;
                    }
                    NV.o(getActivity(), FindDoctorListActivity.class, "z13", filterInfo);
                }
            });
        }
    }

    /**
     * The tag under which add commits this fragment.
     */
    private static String getTagName() {
        return MyProblemDocBottomFragment.class.getName();
    }

}
