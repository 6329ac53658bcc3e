/*
 * Shows a full-width dialog at the bottom of the screen with three report reasons and a cancel
 * button. Each reason sends its string resource text to the ReportCommitter through onCommit.
 * Cancel only dismisses the dialog. Click handlers are bound with ClickUtils.p when the view is
 * created.
 */
package me.garsavio.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.community.CommunityLayoutRes;
import me.garsavio.community.CommunityStringRes;
import me.garsavio.community.CommunityStyleRes;

public class ReportPostDialogFragment extends DialogFragment {
    /**
     * When this is null, choosing a reason does nothing, and the dialog stays open because report
     * does not dismiss it.
     */
    private ReportCommitter mReportCommitter;

    @ClickResponder(idStr = "report_post_textview_cancel")
    private void cancel(View v) {
        this.dismiss();
    }

    private void report(String content) {
        if (mReportCommitter != null) {
            mReportCommitter.onCommit(content);
        }
    }

    @ClickResponder(idStr = "report_post_textview_ad")
    private void reportAd(View v) {
        report(getString(CommunityStringRes.community_report_ad));
    }

    @ClickResponder(idStr = "report_post_textview_illegal")
    private void reportIllegal(View v) {
        report(getString(CommunityStringRes.community_report_illegal));
    }

    @ClickResponder(idStr = "report_post_textview_unfriendly")
    private void reportUnfriendly(View v) {
        report(getString(CommunityStringRes.community_report_unfriendly));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and the community dialog theme; back press or an outside tap can cancel the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, CommunityStyleRes.cyDialogTheme);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.dialog_report_post, container);
        ClickUtils.p(v, this);
        // Anchors the dialog window to the bottom center.
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        //让dialog的宽度和屏幕一致,即填充
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs in onStart, after the dialog window exists, and sets the width to the full screen
        // width while keeping the current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     * Must be set before a reason is tapped for the report to go anywhere.
     */
    public void setReportCommitter(ReportCommitter reportCommitter) {
        mReportCommitter = reportCommitter;
    }
}
