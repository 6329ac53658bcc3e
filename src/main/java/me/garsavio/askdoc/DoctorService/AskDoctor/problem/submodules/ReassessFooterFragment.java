/*
 * Shows a re-checkup advice message below a list, adding itself to the footer container when the
 * problem detail carries non-empty text and removing itself when it does not. init builds an
 * instance and registers it on the event bus, and each ProblemDetailEvent stores the detail and
 * calls updateView with the fragment manager of the event's activity. updateView either changes
 * the text in place, inflates the footer into the existing view, or commits an add or remove
 * transaction. Once the add runs, onCreateView builds the view from mMessage.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.model.ProblemDetail;

/**
 * This fragment is to manage the Reassessment Message in the list footer<br>
 */
public class ReassessFooterFragment extends Fragment {

    /**
     * The id of the container the fragment is added into, set once by init.
     */
    private int mListFooterId;
    private ProblemDetail mProblemDetail;
    /**
     * Read by both updateView and onCreateView, so it is assigned before any add transaction is
     * committed.
     */
    private String mMessage = "";

    public ReassessFooterFragment() {

    }

    public static void init(int listFooterId, EventBus eventBus) {
        ReassessFooterFragment instance = new ReassessFooterFragment();
        instance.mListFooterId = listFooterId;
        eventBus.register(instance);
    }

    public void onEventMainThread(ProblemDetailEvent event) {
        mProblemDetail = event.problemDetail;
        updateView(event.activity.getSupportFragmentManager());
    }

    private void updateView(FragmentManager fm) {
        ProblemDetail.FooterDetail detail = ProblemDetail.FooterDetail.getDetail(mProblemDetail, "re_checkup_advice");
        // mMessage becomes null when the detail is missing, and the removal branch below then
        // runs.
        mMessage = detail == null ? null : detail.mText;
        if (detail != null && !TextUtils.isEmpty(mMessage)) {
            // If the fragment is added but has no view yet, nothing is done. If it is not added,
            // the add is committed, and the later onCreateView reads the mMessage set above.
            if (isAdded()) {
                if (getView() != null) {
                    TextView tv = (TextView) getView().findViewById(AppResourceIds.IdRes2.my_problem_footer_textview);
                    if (tv != null) {
                        tv.setText(mMessage);
                    } else {
                        addReassessFooters((ViewGroup) getView());
                    }
                }
            } else {
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state; the change is then not kept if that state is restored.
                fm.beginTransaction()
                        .add(mListFooterId, this, getTagName())
                        .commitAllowingStateLoss();
            }
        } else {
            // Removal happens only when the fragment is added; otherwise there is nothing to undo.
            if (isAdded()) {
                fm.beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }

    private static String getTagName() {
        return ReassessFooterFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The vertical LinearLayout root receives the id content, and the footer is inflated into
        // it.
        LinearLayout container2 = new LinearLayout(inflater.getContext());
        container2.setOrientation(LinearLayout.VERTICAL);
        container2.setId(AppResourceIds.IdRes2.content);
        addReassessFooters(container2);
        return container2;
    }

    private void addReassessFooters(ViewGroup container) {
        // inflate with a root attaches the footer and returns that root, so findViewById then
        // searches the whole container for the text view.
        if (container == null) return;
        View view = LayoutInflater
                .from(getActivity())
                .inflate(AppResourceIds.LayoutRes2.layout_myproblem_footer, container);
        TextView tv = (TextView) view.findViewById(AppResourceIds.IdRes2.my_problem_footer_textview);
        tv.setText(mMessage);
    }
}
