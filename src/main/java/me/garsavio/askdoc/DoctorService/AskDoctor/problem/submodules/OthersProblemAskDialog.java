/*
 * Shows a dialog anchored to the bottom of the screen that lets the user choose between a paid
 * graph consultation with a named doctor and a free question, then opens the screen for the chosen
 * option. newInstance packs the five arguments into a bundle, and onCreateView inflates the
 * layout, binds the views, reads the arguments through the class's processor and preselects the
 * paid option. The enabled state of mTVGraph and mTVFree serves as the shared selection flag:
 * onClickAskType flips it, and onClickAsk reads it to choose the destination and the tracked
 * event.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.model.utils.EventTracker;

public class OthersProblemAskDialog extends DialogFragment {

    @ViewBinding(idStr = "dialog_others_pro_tv_graph")
    protected TextView mTVGraph;

    @ViewBinding(idStr = "dialog_others_pro_iv_graph")
    protected ImageView mIVGraph;

    @ViewBinding(idStr = "dialog_others_pro_tv_free")
    protected TextView mTVFree;

    @ViewBinding(idStr = "dialog_others_pro_iv_free")
    protected ImageView mIVFree;

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @IntentArgs(key = "hp12")
    protected String mAskContent;

    @IntentArgs(key = "g9")
    protected ProblemDetail.BottomDetail mGraphBuyInfo;

    @IntentArgs(key = "k1")
    public boolean mFromSearch = false;

    /**
     * graphBuyInfo must not be null, because onCreateView reads its mPrice and mPayCoin without a
     * check; the other values are read back under the same keys by the processor's parseExtras.
     */
    public static OthersProblemAskDialog newInstance(String askContent, String doctorId, String doctorName, @NonNull ProblemDetail.BottomDetail graphBuyInfo, boolean fromSearch) {
        OthersProblemAskDialog dialog = new OthersProblemAskDialog();
        // The initial capacity of 5 matches the five entries put below.
        Bundle args = new Bundle(5);
        args.putString("hp12", askContent);
        args.putSerializable("g9", graphBuyInfo);
        args.putString("f4", doctorId);
        args.putString("f5", doctorName);
        args.putBoolean("k1", fromSearch);
        dialog.setArguments(args);
        return dialog;
    }

    public OthersProblemAskDialog() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResourceIds.style.Widget_Dialog_Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog window is made full width and only as tall as its content, and it is pinned
        // to the bottom; setAttributes applies these params to the dialog's window before the
        // content is inflated.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);

        View contentView = inflater.inflate(AppResourceIds.LayoutRes2.dialog_others_problem_ask, container);
        // Both calls must run before the code below, which reads the bound view fields and
        // mGraphBuyInfo, an argument field.
        V4FragmentProcessor processor = (V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass());
        processor.bindViews(this, contentView);
        processor.parseExtras(this, getArguments());

        // A price of 0 shows the free label; any other price is formatted together with the
        // doctor's name, for example mPrice 30 and doctor name X are passed as the two format
        // arguments.
        if (mGraphBuyInfo.mPrice == 0) {
            mTVGraph.setText(AppResourceIds.StringRes2.others_problem_ask_graph_free);
        } else {
            mTVGraph.setText(getString(AppResourceIds.StringRes2.others_problem_ask_graph, mDoctorName, mGraphBuyInfo.mPrice));
        }
        // The paid option starts selected. INVISIBLE rather than GONE keeps the free marker's
        // space, so toggling does not shift the layout.
        mTVGraph.setEnabled(true);
        mIVGraph.setVisibility(View.VISIBLE);
        mTVFree.setText(mGraphBuyInfo.mPayCoin);
        mTVFree.setEnabled(false);
        mIVFree.setVisibility(View.INVISIBLE);
        return contentView;
    }

    @ClickResponder(idStr = {"dialog_others_pro_rl_graph", "dialog_others_pro_rl_free"})
    public void onClickAskType(View v) {
        int id = v.getId();
        if (id == AppResourceIds.IdRes2.dialog_others_pro_rl_graph) {
            mTVGraph.setEnabled(true);
            mIVGraph.setVisibility(View.VISIBLE);
            mTVFree.setEnabled(false);
            mIVFree.setVisibility(View.INVISIBLE);
        } else if (id == AppResourceIds.IdRes2.dialog_others_pro_rl_free) {
            mTVGraph.setEnabled(false);
            mIVGraph.setVisibility(View.INVISIBLE);
            mTVFree.setEnabled(true);
            mIVFree.setVisibility(View.VISIBLE);
        }
    }

    @ClickResponder(idStr = "dialog_others_pro_tv_ask")
    public void onClickAsk(View v) {
        // The paid path takes precedence. Because onCreateView and onClickAskType always leave
        // exactly one option enabled, one of the two branches runs on every click.
        if (mTVGraph.isEnabled()) {
            if (mFromSearch) {
                EventTracker.getInstance(getActivity()).addEvent("OthersProblemDetailAskDocPay");
            }
            // Opens the doctor's home page with service type graph, the doctor id under f4 and a
            // fixed label under k1; the free path instead passes the question text under hp12 to
            // StartAskActivity.
            NV.o(this, ClinicDoctorHomeActivity.class, "arg_service_type", "graph", "f4", mDoctorId, "k1", "QA详情页付费咨询");
        } else if (mTVFree.isEnabled()) {
            if (mFromSearch) {
                EventTracker.getInstance(getActivity()).addEvent("OthersProblemDetailAskDocFree");
            }
            NV.o(this, StartAskActivity.class, "hp12", mAskContent);
        }
    }
}
