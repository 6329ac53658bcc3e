/*
 * Places a fixed disclaimer at the top of the chat list. init creates the fragment and subscribes
 * it to the problem event bus. The first ChatState event adds it into the header container, and
 * later events only replace the stored detail, because the header text never depends on it.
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

public class HospGuideProblemListHeaderFragment extends Fragment {
    private ProblemDetail mProblemDetail;

    private int mListHeaderId;

    public static void init(int listHeaderId, EventBus eventBus) {
        HospGuideProblemListHeaderFragment fragment = new HospGuideProblemListHeaderFragment();

        fragment.mListHeaderId = listHeaderId;
        eventBus.register(fragment);
    }

    public void onEventMainThread(ChatState chatState) {
        this.mProblemDetail = chatState.problemDetail;
        updateView(chatState.activity.getSupportFragmentManager());
    }

    private void updateView(FragmentManager fragmentManager) {
        // The isAdded check stops repeated ChatState events from adding the same instance twice.
        if (!isAdded()) {
            fragmentManager.beginTransaction().add(mListHeaderId, this, getTagName()).commit();
        }
    }

    private static String getTagName() {
        return HospGuideProblemListHeaderFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Unlike the footer, the header builds its view only here and never refreshes it.
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(IdRes2.content);
        addHeader(linearLayout);
        return linearLayout;
    }

    private void addHeader(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // With a non-null parent, inflate attaches the layout to the container and returns the
        // container, so the text view is looked up inside it.
        View header = inflater.inflate(LayoutRes2.layout_hosp_guide_disclaimer, container);
        TextView disclamer = (TextView) header.findViewById(IdRes2.hosp_guide_tv_disclamer);
        // Passes a string resource id, so the TextView resolves the text itself.
        disclamer.setText(StringRes2.hosp_guide_detail_header_disclamer);
    }
}
