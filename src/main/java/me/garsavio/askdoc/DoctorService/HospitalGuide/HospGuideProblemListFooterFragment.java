/*
 * Shows a disclaimer line below the chat list, formatted with the doctor's name, while the problem
 * status is 1; HospGuideProblemDetail gives status "p" that value. init only creates the fragment
 * and subscribes it to the bus. Each ChatState event then stores the new detail and adds, rebuilds
 * or removes the fragment, so its presence follows the status.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds.IdRes2;
import me.garsavio.askdoc.AppResourceIds.LayoutRes2;
import me.garsavio.askdoc.AppResourceIds.StringRes2;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.ChatState;
import me.garsavio.model.data.ProblemDetail;

public class HospGuideProblemListFooterFragment extends Fragment {

    /**
     * Container id in the list footer that the fragment is added into.
     */
    private int mListFooterId;
    private EventBus mEventBus;
    private ProblemDetail mProblemDetail;

    public static void init(int listFooterId, EventBus eventBus) {
        HospGuideProblemListFooterFragment fragment = new HospGuideProblemListFooterFragment();
        fragment.mEventBus = eventBus;
        fragment.mListFooterId = listFooterId;
        eventBus.register(fragment);
    }

    public void onEventMainThread(ChatState chatState) {
        mProblemDetail = chatState.problemDetail;
        updateView(chatState.activity.getSupportFragmentManager());
    }

    /**
     * Four cases. A status other than 1 removes the fragment if it is added and otherwise does
     * nothing. Status 1 rebuilds the content if the fragment is added, or adds it into the footer
     * container if not.
     */
    private void updateView(FragmentManager fragmentManager) {
        if (mProblemDetail.getProblemStatus() != 1) {
            if (isAdded()) {
                fragmentManager.beginTransaction().remove(HospGuideProblemListFooterFragment.this).commit();
            }
        } else if (isAdded()) {
            View view = getView();
            ViewGroup parent = (ViewGroup) view.findViewById(IdRes2.content);
            if (parent != null) {
                // Inflating with a parent attaches the new view, so clearing first leaves exactly
                // one disclaimer after each refresh.
                parent.removeAllViews();
                addFooter(parent);
            }
        } else {
            fragmentManager.beginTransaction().add(mListFooterId, this, getTagName()).commit();
        }
    }

    private static String getTagName() {
        return HospGuideProblemListFooterFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(IdRes2.content);
        // Builds the container that updateView later finds by its content id, then clears and
        // refills.
        addFooter(linearLayout);
        return linearLayout;
    }

    private void addFooter(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Any other status leaves the container empty.
        if (mProblemDetail.getProblemStatus() == 1) {
            View footer = inflater.inflate(LayoutRes2.layout_hosp_guide_disclaimer, container);
            TextView disclamer = (TextView) footer.findViewById(IdRes2.hosp_guide_tv_disclamer);
            disclamer.setText(getString(StringRes2.hosp_guide_detail_footer_wait, mProblemDetail.getDoctor().mName));
        }
    }
}
