/*
 * Bottom input bar for a problem's Q&A screen, driven by bus events. init registers the fragment
 * on the given bus. A ProblemDetailEvent stores the detail, adds or removes the bar and sets the
 * visibility of the more button, while a ProblemDetailUpdatedEvent only adds or removes the bar.
 * Edit mode and the first-text check depend on the type of the hosting activity and, for
 * ProblemDetailActivity361, on its problem status.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemDetailActivity361;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.QANormalActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.QAUnlimitActivity;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.adapter.ShowOptions;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.model.data.ProblemPost;

/*
 * 问答输入底部操作栏
 */
public class InputBottomBarFragment extends BaseInputBarFragment {

    /**
     * Starts as an empty ProblemDetail, so checkFirstTextPost can run before any
     * ProblemDetailEvent arrives. Each such event replaces it.
     */
    protected ProblemDetail mProblemDetail = new ProblemDetail();


    /**
     * Registering at once means events posted from now on reach the onEventMainThread handlers,
     * even before the fragment is attached. The manager, container id and search key are set on
     * inherited fields.
     */
    public static InputBottomBarFragment init(FragmentManager manager, int containerId, String searchKey, EventBus eventBus) {
        InputBottomBarFragment fragment = new InputBottomBarFragment();
        fragment.mFragmentManager = manager;
        fragment.mContainerId = containerId;
        fragment.mSearchKey = searchKey;
        fragment.mEventBus = eventBus;
        eventBus.register(fragment);
        return fragment;
    }

    @Override
    protected void initInputEditMode() {
        // Only ProblemDetailActivity361 sets the mode here. Under any other activity,
        // updateEditMode is not called by this method.
        if (getActivity() != null && getActivity() instanceof ProblemDetailActivity361) {
            int status = ((ProblemDetailActivity361) getActivity()).getProblemStatus();
            // 只有状态 0 和 8 可以编辑
            if (status == 0 || status == 8) {
                updateEditMode(true);
            } else {
                updateEditMode(false);
            }
        }
    }

    public void onEventMainThread(ProblemDetailEvent problemEvent) {
        updateView(problemEvent);
    }

    public void onEventMainThread(QAEvents.ProblemDetailUpdatedEvent updatedEvent) {
        // The bottom detail is looked up under the key "edit". A null result removes the bar.
        ProblemDetail.BottomDetail bottomDetail = ProblemDetail.BottomDetail.getDetail(updatedEvent.problemDetail, "edit");
        showOrHideInputView(bottomDetail);
    }

    private void updateView(final ProblemDetailEvent problemEvent) {
        mProblemDetail = problemEvent.problemDetail;
        final ProblemDetail.BottomDetail bottomDetail = ProblemDetail.BottomDetail.getDetail(problemEvent.problemDetail, "edit");
        // When the bar was removed, the more-button logic below is skipped.
        if (showOrHideInputView(bottomDetail)) return;

        // Posting to the main looper runs the visibility work in a later main-thread message, not
        // inside this event call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 电话、视频问题或没有更多列表时，不显示更多按钮
                if (mRlMoreLayout != null && (problemEvent.isPhoneAsk
                        || problemEvent.isVideoProblem
                        || bottomDetail.mMoreList == null
                        || bottomDetail.mMoreList.isEmpty())) {
                    mRlMoreLayout.setVisibility(View.GONE);
                } else if (mRlMoreLayout != null) {
                    mRlMoreLayout.setVisibility(View.VISIBLE);
                }

                // 固定提示下方更多按钮
                if (mRlMoreLayout != null
                        && mRlMoreLayout.getVisibility() == View.VISIBLE
                        && (problemEvent.problemDetail == null || !problemEvent.problemDetail.isHospGuideDetail())
                        && (!PreferenceUtils.get(problemEvent.activity, "KEY_TRIGGER_FIXED_ASK_MORE_ALERT", false)
                        || (System.currentTimeMillis() - PreferenceUtils.get(problemEvent.activity, "KEY_TRIGGER_FIXED_ASK_MORE_ALERT_TIME", 0L)) > 1728000000L)) {

                    mEventBus.post(new ShowOptions(true));
                }
            }
        });
    }

    /**
     * Returns true when the bar was removed, which tells updateView to stop. A non-null detail
     * adds the bar and returns false.
     */
    private boolean showOrHideInputView(ProblemDetail.BottomDetail bottomDetail) {
        if (bottomDetail != null) {
            add();
        } else {
            remove();
            return true;
        }
        return false;
    }

    /**
     * Decides whether a first text post may go through. A non-empty problem passes, and so do
     * QAUnlimitActivity and QANormalActivity. Under ProblemDetailActivity361 with status 0 or 8
     * the content needs at least 10 characters, so 9 fails and 10 passes. Any other activity is
     * refused.
     */
    @Override
    public boolean checkFirstTextPost(FragmentActivity activity, ProblemPost post) {
        if (!mProblemDetail.isEmptyProblem()) {
            return true;
        }

        if (activity instanceof QAUnlimitActivity) {
            return true;
        }

        if (activity instanceof QANormalActivity) {
            return true;
        }

        // 状态 0 和 8 时，首条文字至少需要 10 个字
        if (activity instanceof ProblemDetailActivity361) {
            int status = ((ProblemDetailActivity361) activity).getProblemStatus();
            if (status == 0 || status == 8) {
                return post.getContent().length() >= 10;
            }
            return true;
        }

        return false;
    }
}
