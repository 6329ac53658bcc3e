/*
 * Dialog offering two ways to continue with a doctor: a graph option with a shown price, or an ask
 * option with coin text. newInstance packs the question text, doctor id, name and price into
 * arguments. onCreateView binds views and reads those arguments through the processor, then
 * initView picks the layout; a negative price hides the choice. The selected option is marked by
 * disabling its row, and onClickConsult opens the matching screen.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class TopicRepliesSendDialog extends DialogFragment {

    public static TopicRepliesSendDialog newInstance(String askContent, String doctorId, String doctorName,
            int doctorGraphicPrice, String doctorAskCoin) {
        TopicRepliesSendDialog dialog = new TopicRepliesSendDialog();
        Bundle args = new Bundle(4);
        args.putString("hp12", askContent);
        args.putInt("g9", doctorGraphicPrice);
        args.putString("f4", doctorId);
        args.putString("f5", doctorName);
        // The coin text is not in the Bundle but in a static field shared by every instance.
        // initView therefore shows the value written last, and recreating the dialog from its
        // arguments does not restore it.
        TopicRepliesSendDialog.mDoctorAskCoin = doctorAskCoin;
        dialog.setArguments(args);
        return dialog;
    }

    @ViewBinding(idStr = "dialog_topic_replies_send_ll_content")
    protected LinearLayout mContentLinearLayout;
    @ViewBinding(idStr = "dialog_topic_replies_send_tv_comment")
    protected TextView mTVComment;
    @ViewBinding(idStr = "dialog_topic_replies_send_tv_comment_no")
    protected TextView mTVCommentNo;
    @ViewBinding(idStr = "dialog_topic_replies_send_rl_graph")
    protected RelativeLayout mGraphRelativeLayout;
    @ViewBinding(idStr = "dialog_topic_replies_send_rl_ask")
    protected RelativeLayout mAskRelativeLayout;
    @ViewBinding(idStr = "dialog_topic_replies_send_tv_graph")
    protected TextView mTVGraph;
    @ViewBinding(idStr = "dialog_topic_replies_send_iv_graph")
    protected ImageView mIVGraph;
    @ViewBinding(idStr = "dialog_topic_replies_send_tv_price")
    protected TextView mTVPrice;
    @ViewBinding(idStr = "dialog_topic_replies_send_tv_ask")
    protected TextView mTVAsk;
    @ViewBinding(idStr = "dialog_topic_replies_send_iv_ask")
    protected ImageView mIVAsk;
    @ViewBinding(idStr = "dialog_topic_replies_send_tv_coin")
    protected TextView mTVCoin;

    @IntentArgs(key = "hp12")
    protected String mAskContent;
    /**
     * A negative price means the graph option is unavailable; zero or above shows both options.
     */
    @IntentArgs(key = "g9")
    protected int mDoctorGraphicPrice;
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "f5")
    protected String mDoctorName;

    static String mDoctorAskCoin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the floating theme. setStyle has to run before the
        // dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResourceIds.style.Widget_Dialog_Theme_Floating);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(AppResourceIds.LayoutRes2.dialog_topic_replies_send,
                container);

        // Binding must come before parseExtras and initView, because initView reads both the bound
        // views and the parsed price and name.
        V4FragmentProcessor processor = (V4FragmentProcessor)ProcessorLookup.adaptProcessor(getClass());
        processor.bindViews(this, root);
        processor.parseExtras(this, getArguments());
        initView();

        return root;
    }

    @ClickResponder(idStr = {
            "dialog_topic_replies_send_rl_graph", "dialog_topic_replies_send_rl_ask" })
    public void onClickAskType(View view) {
        // The tapped row becomes selected: its icon switches to the selected drawable and its row
        // is disabled so it ignores further taps, while the other row is re-enabled. Example:
        // tapping the ask row disables mAskRelativeLayout and enables mGraphRelativeLayout.
        int id = view.getId();
        if (id == AppResourceIds.IdRes2.dialog_topic_replies_send_rl_graph) {
            mIVAsk.setImageResource(
                    AppResourceIds.DrawableRes2.icon_topic_replies_dialog_unselect);
            mIVGraph.setImageResource(
                    AppResourceIds.DrawableRes2.icon_topic_replies_dialog_select);
            mGraphRelativeLayout.setEnabled(false);
            mAskRelativeLayout.setEnabled(true);
        } else if (id == AppResourceIds.IdRes2.dialog_topic_replies_send_rl_ask) {
            mIVAsk.setImageResource(AppResourceIds.DrawableRes2.icon_topic_replies_dialog_select);
            mIVGraph.setImageResource(
                    AppResourceIds.DrawableRes2.icon_topic_replies_dialog_unselect);
            mGraphRelativeLayout.setEnabled(true);
            mAskRelativeLayout.setEnabled(false);
        }
    }

    @ClickResponder(idStr = {"dialog_topic_replies_send_iv_consult"})
    public void onClickConsult(View view) {
        // An enabled ask row means the graph option is selected, which opens the doctor home page
        // with service type graph and the doctor id. An enabled graph row means the ask option is
        // selected, which starts a new question with the stored text. Example: price 30 with
        // initView's defaults opens ClinicDoctorHomeActivity.
        if (mDoctorGraphicPrice >= 0) {
            if (mAskRelativeLayout.isEnabled()) {
                NV.o(this, ClinicDoctorHomeActivity.class,
                        "arg_service_type", "graph",
                        "f4", mDoctorId);
            }
            else if (mGraphRelativeLayout.isEnabled()) {
                NV.o(this, StartAskActivity.class,
                        "hp12", mAskContent);
            }
        } else {
            // With a negative price there is no choice to read, so the question screen opens
            // directly.
            NV.o(this, StartAskActivity.class,
                    "hp12", mAskContent);
        }
    }

    @ClickResponder(idStr = "dialog_topic_replies_send_iv_cancel")
    public void onClickCancel(View view) {
        dismiss();
    }

    private void initView() {
        // Example: price -1 shows only mTVCommentNo and hides the option block, leaving consult to
        // start a question.
        if (mDoctorGraphicPrice < 0) {
            mTVCommentNo.setVisibility(View.VISIBLE);
            mTVComment.setVisibility(View.GONE);
            mContentLinearLayout.setVisibility(View.GONE);
        } else {
            mTVCommentNo.setVisibility(View.GONE);
            mTVComment.setVisibility(View.VISIBLE);
            mContentLinearLayout.setVisibility(View.VISIBLE);
            // Starts with the graph option selected, the same state onClickAskType sets after a
            // tap on the graph row.
            mGraphRelativeLayout.setEnabled(false);
            mAskRelativeLayout.setEnabled(true);
            // The price is formatted into one string resource and the doctor name into the graph
            // label, while mTVCoin shows the static coin text.
            mTVPrice.setText(getString(
                    AppResourceIds.StringRes2.topic_replies_dialog_price,
                    mDoctorGraphicPrice));
            mTVGraph.setText(getString(
                    AppResourceIds.StringRes2.topic_replies_dialog_graph, mDoctorName));
            mTVCoin.setText(mDoctorAskCoin);
            mIVGraph.setImageResource(AppResourceIds.DrawableRes2.icon_topic_replies_dialog_select);
            mIVAsk.setImageResource(AppResourceIds.DrawableRes2.icon_topic_replies_dialog_unselect);
        }
    }
}
