/*
 * Controls a chat input bar driven by ChatState events from an EventBus. Once init has built and
 * registered the fragment, each ChatState replaces mProblemDetail and needShow decides whether the
 * bar is added or removed. A later main-looper pass may then hide the more layout and post
 * ShowOptions. Edit mode and the minimum length of a first post both depend on the hosting
 * BaseChatActivity's problem status.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.chat;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.adapter.ShowOptions;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.data.ProblemPost;

public class InputBottomBarFragment extends BaseInputBarFragment {

    protected ProblemDetail mProblemDetail = new ProblemDetail();

    public static InputBottomBarFragment init(FragmentManager manager, int layoutID, String searchKey, EventBus eventBus) {
        InputBottomBarFragment fragment = new InputBottomBarFragment();
        fragment.mFragmentManager = manager;
        fragment.mContainerId = layoutID;
        fragment.mSearchKey = searchKey;
        fragment.mEventBus = eventBus;
        // Registering here is what lets onEventMainThread receive ChatState events.
        eventBus.register(fragment);
        return fragment;
    }

    @Override
    protected void initInputEditMode() {
        // If the activity is missing or is not a BaseChatActivity, edit mode is left unchanged.
        if (getActivity() != null && getActivity() instanceof BaseChatActivity) {
            // 仅状态 0 和 8 可以编辑
            int status = ((BaseChatActivity)getActivity()).getProblemStatus();
            if (status == 0 || status == 8) {
                updateEditMode(true);
            } else {
                updateEditMode(false);
            }
        }
    }

    public void onEventMainThread(final ChatState state) {
        mProblemDetail = state.problemDetail;
        if (needShow(mProblemDetail)) {
            add();
        } else {
            remove();
        }

        // The visibility checks run in a later main-looper message, after this handler has
        // finished adding or removing the bar.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Hiding runs first, so online referrals, phone asks and video problems never
                // reach the reminder check below.
                if (state.problemDetail != null && (state.problemDetail.isOnlineReferral() || state.isPhoneAsk || state.isVideoProblem)) {
                    if (mRlMoreLayout != null) {
                        mRlMoreLayout.setVisibility(View.GONE);
                    }
                }
                if (mRlMoreLayout != null && mRlMoreLayout.getVisibility() == View.VISIBLE) {
                    // 非导诊问题，且从未提醒过或距上次提醒超过 20 天时，触发追问浮窗提醒
                    if ((state.problemDetail == null || !state.problemDetail.isHospGuideDetail())
                            && (!PreferenceUtils.get(state.activity, "KEY_TRIGGER_FIXED_ASK_MORE_ALERT", false)
                            || (System.currentTimeMillis() - PreferenceUtils.get(state.activity, "KEY_TRIGGER_FIXED_ASK_MORE_ALERT_TIME", 0L)) > 1728000000L)) {
                        mEventBus.post(new ShowOptions(true));
                    }
                }
            }
        });
    }

    /**
     * A detail with a doctor id and status 7 is hidden, while the same status with no doctor id
     * and no refund is shown; null or status 13 is always hidden.
     */
    public boolean needShow(ProblemDetail detail) {
        if (detail == null || detail.getProblemStatus() == 13) {
            return false;
        }
        if (!TextUtils.isEmpty(detail.getDoctorId()) || detail.isRefund()) {
            return detail.getProblemStatus() != 5
                    && detail.getProblemStatus() != 7
                    && detail.getProblemStatus() != 12;
        }
        return true;
    }

    @Override
    public boolean checkFirstTextPost(FragmentActivity activity, ProblemPost problemPost) {
        // 非空问题不进行字数检测
        if (!mProblemDetail.isEmptyProblem()) {
            return true;
        }
        if ((activity instanceof BaseChatActivity)) {
            // 状态 0 和 8 以外也不限字数
            int problemStatus = ((BaseChatActivity) activity).getProblemStatus();
            if (problemStatus != 0 && problemStatus != 8) {
                return true;
            }
        }

        // This is reached for an empty problem in status 0 or 8, or when the activity is not a
        // BaseChatActivity. For example, an 8-character first post is rejected and a 10-character
        // one passes.
        return problemPost.getContent().length() >= 10;
    }
}
