/*
 * Shows a bar under a problem's details whose content depends on the problem's state, and adds
 * itself to a container or removes itself as ProblemUpdateEvents arrive on the bus. init only
 * builds the fragment and registers it on the bus, so it is first attached when an event passes
 * updateView and needShow. Once attached, initView binds the views and calls setView. setView
 * picks between the personal-doctor layout and the default layout, and fills in a status text and
 * an action button. Each event stores the newest detail first, so setView renders that detail
 * whether it runs from initView after the add commits or runs directly on an already attached
 * fragment.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.VideoProblemDetailActivity;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.data.ProblemDetail;

@ContentView(idStr = "fragment_myproblem_doc_bottom")
public class MyProblemDocBottomFragment extends CYDoctorNetworkFragment {
    private int mContainerId;
    EventBus mEventBus;
    private FragmentManager mFragmentManager;
    private ProblemDetail mProblemDetail;
    private View mPersonalLayout;
    private View mDefalutLayout;
    private TextView mTvName;
    private TextView mTvPromotion;
    private TextView mTvStatus;
    /**
     * Set when an add transaction is committed and cleared in initView, so a second event arriving
     * before the commit runs does not queue a second add of the same instance.
     */
    private boolean mAddPending;

    /**
     * Nothing is added to the manager here and no reference is returned, so the fragment gets its
     * data only through the bus registration.
     */
    public static void init(final android.support.v4.app.FragmentManager fragmentManager, int containerId, EventBus eventBus) {
        MyProblemDocBottomFragment fragment = new MyProblemDocBottomFragment();
        fragment.mFragmentManager = fragmentManager;
        fragment.mContainerId = containerId;
        fragment.mEventBus = eventBus;
        fragment.mEventBus.register(fragment);
    }

    /**
     * Stores the detail before updateView, because a queued add later reaches setView through
     * initView, and setView reads this field.
     */
    public void onEventMainThread(final ProblemUpdateEvent problemUpdateEvent) {
        this.mProblemDetail = problemUpdateEvent.problemDetail;
        this.updateView(this.mProblemDetail);
    }

    private void updateView(final ProblemDetail problemDetail) {
        // The bar is only considered when a doctor is assigned or the problem is refunded; a null
        // detail or neither condition removes it.
        if (problemDetail != null && (!TextUtils.isEmpty(problemDetail.getDoctorId()) || problemDetail.isRefund())) {
            if (this.needShow(problemDetail)) {
                this.add();
            } else {
                this.remove();
            }
        } else {
            this.remove();
        }
    }

    /**
     * Example: status 5, not an online referral, interactStatus 0 gives true; the same with
     * interactStatus 1 and grade "good" gives false, since the grade is neither "unknown" nor
     * "bad". getAssessGrade must be non-null whenever interactStatus is 1.
     */
    private boolean needShow(final ProblemDetail problemDetail) {
        return (!problemDetail.isOnlineReferral() || problemDetail.isHasAnswer()) && problemDetail.getProblemStatus() != 13 && (problemDetail.getProblemStatus() == 5 || problemDetail.getProblemStatus() == 7 || problemDetail.getProblemStatus() == 12) && (problemDetail.getInteractStatus() != 1 || problemDetail.getAssessGrade().equals("unknown") || problemDetail.getAssessGrade().equals("bad"));
    }

    private void add() {
        // isAdded() ^ true is the same as !isAdded(). When not attached, the add is queued and the
        // view is filled later by initView; when attached, setView refreshes it in place.
        if (this.isAdded() ^ true) {
            if (!this.mAddPending) {
                this.mAddPending = true;
                // commitAllowingStateLoss lets an event apply even after the activity has saved
                // its state, at the cost of the change possibly being lost on restore.
                this.mFragmentManager.beginTransaction().add(this.mContainerId, this, getTagName()).commitAllowingStateLoss();
            }
        } else {
            this.setView();
        }
    }

    private void remove() {
        if (this.isAdded()) {
            this.mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView(final View view) {
        super.initView(view);
        this.mTvName = (TextView) view.findViewById(AppResourceIds.IdRes.myproblem_doc_header_tv_name);
        this.mTvPromotion = (TextView) view.findViewById(AppResourceIds.IdRes.myproblem_doc_header_tv_promotion);
        this.mTvStatus = (TextView) view.findViewById(AppResourceIds.IdRes.myproblem_doc_header_tv_action);
        this.mPersonalLayout = view.findViewById(AppResourceIds.IdRes.myproblem_doc_bottom_personaldoc_layout);
        this.mDefalutLayout = view.findViewById(AppResourceIds.IdRes.myproblem_doc_bottom_default_layout);
        // The view now exists, so the pending flag is cleared before the stored detail is
        // rendered.
        this.mAddPending = false;
        this.setView();
    }

    private void setView() {
        // A null detail or any status other than 5, 7 or 12 leaves the views as they were.
        if (this.mProblemDetail != null) {
            if (this.mProblemDetail.getProblemStatus() == 5) {
                // The personal-doctor layout is only offered under status 5.
                if (this.mProblemDetail.getIsTryPersonal()) {
                    this.showTryPersoanl(this.mProblemDetail);
                } else {
                    this.showDefaultLayout();
                    this.showCloseStatus(this.mProblemDetail);
                }
            } else if (this.mProblemDetail.getProblemStatus() == 7) {
                this.showDefaultLayout();
                this.showDeadStatus(this.mProblemDetail);
            } else if (this.mProblemDetail.getProblemStatus() == 12) {
                this.showDefaultLayout();
                this.showRefundStatus();
            }
        }
    }

    private void showDefaultLayout() {
        // 8 is View.GONE and 0 is View.VISIBLE, so only one of the two layouts is shown at a time.
        this.mPersonalLayout.setVisibility(8);
        this.mDefalutLayout.setVisibility(0);
    }

    private void showTryPersoanl(final ProblemDetail problemDetail) {
        this.mDefalutLayout.setVisibility(8);
        this.mPersonalLayout.setVisibility(0);
        final RoundedImageView roundedImageView = (RoundedImageView) this.mPersonalLayout.findViewById(AppResourceIds.IdRes.myproblem_personaldoc_header_iv_avatar);
        final Button button = (Button) this.mPersonalLayout.findViewById(AppResourceIds.IdRes.myproblem_personaldoc_submit_btn);
        // The avatar and the submit listener are reset on each call, so they follow the newest
        // detail.
        roundedImageView.setImageURL(problemDetail.getDoctorImageUrl(), this.getActivity());
        button.setOnClickListener(new PersonalDoctorClickListener(this, problemDetail));
    }

    private void showCloseStatus(final ProblemDetail problemDetail) {
        this.mTvName.setText(AppResourceIds.StringRes.myproblem_status_close);
        // Interact statuses other than 0 and 2 set only the name and keep the previous promotion
        // and action texts.
        if (problemDetail.getInteractStatus() == 0) {
            this.mTvPromotion.setText(AppResourceIds.StringRes.myproblem_status_seek_score);
            this.setAssess(this.mTvStatus);
        } else if (problemDetail.getInteractStatus() == 2) {
            this.mTvPromotion.setText(AppResourceIds.StringRes.myproblem_status_referral_tip);
            this.setReferral(this.mTvStatus, problemDetail);
        }
    }

    private void showRefundStatus() {
        this.mTvName.setText(AppResourceIds.StringRes.myproblem_status_refund);
        this.mTvPromotion.setText(AppResourceIds.StringRes.myproblem_status_refund_tip);
        // Hides the action button; setReferral and setAssess make it visible again when a later
        // status needs it.
        this.mTvStatus.setVisibility(8);
    }

    private void showDeadStatus(final ProblemDetail problemDetail) {
        this.mTvName.setText(AppResourceIds.StringRes.myproblem_status_close);
        this.mTvPromotion.setText(AppResourceIds.StringRes.myproblem_status_referral_tip);
        this.setReferral(this.mTvStatus, problemDetail);
    }

    private void setReferral(final TextView textView, final ProblemDetail problemDetail) {
        // The button is hidden when the grade is "bad", or when it is "unknown" and interactStatus
        // is not 0. Example: "unknown" with interactStatus 0 shows it; "unknown" with
        // interactStatus 2 hides it.
        if (!problemDetail.getAssessGrade().equals("bad") && (!problemDetail.getAssessGrade().equals("unknown") || problemDetail.getInteractStatus() == 0)) {
            textView.setVisibility(0);
            textView.setText(AppResourceIds.StringRes.ask_referral);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            textView.setTextColor(-1);
            textView.setBackgroundResource(AppResourceIds.DrawableRes.button_bkg_green_40);
            textView.setClickable(true);
            textView.setOnClickListener(new ReferralClickListener(this, problemDetail));
        } else {
            textView.setVisibility(8);
        }
    }

    private void setThanks(final TextView textView) {
        textView.setText(AppResourceIds.StringRes.thank_doctor_activity_title);
        textView.setTextColor(-1);
        textView.setBackgroundColor(this.getResources().getColor(AppResourceIds.ColorRes.input_bottombar_thank_bg));
        textView.setCompoundDrawablesWithIntrinsicBounds(AppResourceIds.DrawableRes.problem_header_thank_doc, 0, 0, 0);
        textView.setClickable(true);
        textView.setOnClickListener(new ThanksClickListener(this));
    }

    private void setAssess(final TextView textView) {
        // Inside VideoProblemDetailActivity the assess button is hidden and the promotion switches
        // to the referral tip. Its text and listener are still set below, so it is ready if it is
        // shown again.
        if (this.getActivity() instanceof VideoProblemDetailActivity) {
            textView.setVisibility(8);
            this.mTvPromotion.setText(AppResourceIds.StringRes.myproblem_status_referral_tip);
        } else {
            textView.setVisibility(0);
        }
        textView.setText(AppResourceIds.StringRes.myproblem_assess);
        textView.setTextColor(-1);
        textView.setBackgroundColor(this.getResources().getColor(AppResourceIds.ColorRes.input_bottombar_assess_bg));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setClickable(true);
        textView.setOnClickListener(new AssessClickListener(this));
    }

    /**
     * The tag is the class name, so every instance shares the same tag.
     */
    private static String getTagName() {
        return MyProblemDocBottomFragment.class.getName();
    }
}
