/*
 * Connects TopicRepliesSendDialog to its layout and its arguments. bindViewsInternal attaches
 * click listeners that forward the graph and ask rows to onClickAskType, the consult icon to
 * onClickConsult and the cancel icon to onClickCancel. It then looks up each view field by id.
 * parseExtrasInternal copies four Bundle values into the dialog's fields. The dialog runs view
 * binding before argument parsing, and its initView reads the results of both.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class TopicRepliesSendDialog$$Processor<T extends TopicRepliesSendDialog> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(final T instance, View rootView) {
        // Each handler casts the bound instance back to the dialog and forwards the clicked view,
        // so onClickAskType can tell the graph row from the ask row by the view's id.
        View.OnClickListener listenerClickAskType__dialog_topic_replies_send_rl_graph_ = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            TopicRepliesSendDialog dialog = (TopicRepliesSendDialog) instance;
            dialog.onClickAskType(v);
            }
        };
        // Looked up with a null third argument. The listener is attached only when a view comes
        // back, so a layout without this id leaves the row with no click handler.
        View listenerClickAskType__dialog_topic_replies_send_rl_graph_view_ = getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_rl_graph,  null);
        if (listenerClickAskType__dialog_topic_replies_send_rl_graph_view_ != null) {
            listenerClickAskType__dialog_topic_replies_send_rl_graph_view_.setOnClickListener(listenerClickAskType__dialog_topic_replies_send_rl_graph_);
            }
        // Same forwarding for the ask row; both rows share onClickAskType.
        View.OnClickListener listenerClickAskType__dialog_topic_replies_send_rl_ask_ = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            TopicRepliesSendDialog dialog = (TopicRepliesSendDialog) instance;
            dialog.onClickAskType(v);
            }
        };
        View listenerClickAskType__dialog_topic_replies_send_rl_ask_view_ = getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_rl_ask,  null);
        if (listenerClickAskType__dialog_topic_replies_send_rl_ask_view_ != null) {
            listenerClickAskType__dialog_topic_replies_send_rl_ask_view_.setOnClickListener(listenerClickAskType__dialog_topic_replies_send_rl_ask_);
            }
        // The consult icon forwards to onClickConsult, which chooses the screen to open from the
        // current row selection.
        View.OnClickListener listenerClickConsult__dialog_topic_replies_send_iv_consult_ = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            TopicRepliesSendDialog dialog = (TopicRepliesSendDialog) instance;
            dialog.onClickConsult(v);
            }
        };
        View listenerClickConsult__dialog_topic_replies_send_iv_consult_view_ = getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_iv_consult,  null);
        if (listenerClickConsult__dialog_topic_replies_send_iv_consult_view_ != null) {
            listenerClickConsult__dialog_topic_replies_send_iv_consult_view_.setOnClickListener(listenerClickConsult__dialog_topic_replies_send_iv_consult_);
            }
        // The cancel icon forwards to onClickCancel, which dismisses the dialog.
        View.OnClickListener listenerClickCancel__dialog_topic_replies_send_iv_cancel_ = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            TopicRepliesSendDialog dialog = (TopicRepliesSendDialog) instance;
            dialog.onClickCancel(v);
            }
        };
        View listenerClickCancel__dialog_topic_replies_send_iv_cancel_view_ = getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_iv_cancel,  null);
        if (listenerClickCancel__dialog_topic_replies_send_iv_cancel_view_ != null) {
            listenerClickCancel__dialog_topic_replies_send_iv_cancel_view_.setOnClickListener(listenerClickCancel__dialog_topic_replies_send_iv_cancel_);
            }
        // Each field lookup passes the field's current value as the third argument, where the
        // click targets above pass null.
        instance.mContentLinearLayout = (LinearLayout) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_ll_content, instance.mContentLinearLayout);
        instance.mTVComment = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_tv_comment, instance.mTVComment);
        instance.mTVCommentNo = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_tv_comment_no, instance.mTVCommentNo);
        // The graph and ask rows get both a click listener above and a field here, because
        // onClickAskType, onClickConsult and initView use their enabled state to record the
        // selection.
        instance.mGraphRelativeLayout = (RelativeLayout) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_rl_graph, instance.mGraphRelativeLayout);
        instance.mAskRelativeLayout = (RelativeLayout) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_rl_ask, instance.mAskRelativeLayout);
        instance.mTVGraph = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_tv_graph, instance.mTVGraph);
        instance.mIVGraph = (ImageView) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_iv_graph, instance.mIVGraph);
        instance.mTVPrice = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_tv_price, instance.mTVPrice);
        instance.mTVAsk = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_tv_ask, instance.mTVAsk);
        instance.mIVAsk = (ImageView) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_iv_ask, instance.mIVAsk);
        instance.mTVCoin = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_topic_replies_send_tv_coin, instance.mTVCoin);
    }
    @Override
    protected void parseExtrasInternal(T service, Bundle args) {
    // Without arguments, every field keeps its current value.
    if (args == null) {
        return;
    }
     // Each read uses the field's current value as its default, so a missing key leaves that field
     // unchanged; for the strings, a key mapped to null does the same. The keys match those
     // newInstance writes and the fields' @IntentArgs annotations.
     service.mAskContent = args.getString("hp12", service.mAskContent);
     service.mDoctorId = args.getString("f4", service.mDoctorId);
     service.mDoctorName = args.getString("f5", service.mDoctorName);
     // A missing price keeps the int default of 0, which initView treats as a valid price rather
     // than as the negative no-option case.
     service.mDoctorGraphicPrice = args.getInt("g9", service.mDoctorGraphicPrice);
    }
}
