/*
 * Adapts the shared chat input bar for hospital guide problems. init wires the fragment to its
 * manager, container, search key and EventBus, registers it, and returns it. For hospital guide
 * details, needShow allows the bar only at status 1 or 2. For any other detail type it defers to
 * the base rule, and every first text post passes the check.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.DoctorService.AskDoctor.chat.InputBottomBarFragment;
import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuideProblemDetail;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.data.ProblemPost;

public class HospGuideInputFragment extends InputBottomBarFragment {

    public static HospGuideInputFragment init(FragmentManager fm, int containerId, String searchKey, EventBus eventBus) {
        HospGuideInputFragment inputFragment = new HospGuideInputFragment();
        inputFragment.mFragmentManager = fm;
        inputFragment.mContainerId = containerId;
        inputFragment.mEventBus = eventBus;
        inputFragment.mSearchKey = searchKey;
        eventBus.register(inputFragment);
        return inputFragment;
    }

    /**
     * 陪诊问题仅在状态为 1 或 2 时显示输入栏
     */
    @Override
    public boolean needShow(ProblemDetail problemDetail) {
        if (problemDetail instanceof HospGuideProblemDetail) {
            if (2 == problemDetail.getProblemStatus()
                    || 1 == problemDetail.getProblemStatus()) {
                return true;
            }
        } else {
            return super.needShow(problemDetail);
        }
        return false;
    }

    @Override
    public boolean checkFirstTextPost(FragmentActivity activity, ProblemPost postItem) {
        // Returns true for every post, so no first-text condition applies to hospital guide chats.
        return true;
    }

}
