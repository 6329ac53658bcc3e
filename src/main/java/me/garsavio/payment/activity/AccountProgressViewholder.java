/*
 * Renders one step of a withdrawal progress timeline from a RecordDetail.HistoryRecord. The first,
 * last and middle flags decide which connector bars show and which icon is used; the status only
 * matters for the last step. Title, time and detail text are set the same way for every step.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.RecordDetail;

public class AccountProgressViewholder extends G7ViewHolder<RecordDetail.HistoryRecord> {
    @ViewBinding(idStr = "up_bar")
    public View upBar;

    @ViewBinding(idStr = "down_bar")
    public View downBar;

    @ViewBinding(idStr = "bar")
    public View bar;

    @ViewBinding(idStr = "icon")
    public ImageView icon;

    @ViewBinding(idStr = "title")
    public TextView title;

    @ViewBinding(idStr = "datetime")
    public TextView dateTime;

    @ViewBinding(idStr = "detail")
    public TextView detail;

    @Override
    public int getViewLayout(RecordDetail.HistoryRecord o) {
        return PaymentResources.LayoutRes2.account_progress_detail;
    }

    @Override
    protected void setData(Context context, RecordDetail.HistoryRecord data) {
        // last is checked before first, so a record flagged as both gets last-step styling. The
        // last step hides the lower connectors, leaving only the bar above it.
        if (data.last) {
            upBar.setVisibility(View.VISIBLE);
            downBar.setVisibility(View.INVISIBLE);
            bar.setVisibility(View.INVISIBLE);


            // The final icon reflects the outcome; refunding and any unknown status share the
            // in-progress image.
            switch (data.status) {
                case "reject":
                    icon.setImageResource(PaymentResources.DrawableResources.withdrawfailed);
                    break;
                case "refunded"://提现成功
                    icon.setImageResource(PaymentResources.DrawableResources.withdrawsuccess);
                    break;
                case "refunding":
                    icon.setImageResource(PaymentResources.DrawableResources.inprogress);
                    break;
                default:
                    icon.setImageResource(PaymentResources.DrawableResources.inprogress);
                    break;
            }
        } else if (data.first) {
            // The first step has no bar above it; its connectors run downward to the next step.
            upBar.setVisibility(View.INVISIBLE);
            downBar.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);

            icon.setImageResource(PaymentResources.DrawableResources.progress_green_dot);
        } else {
            // A middle step shows all three connectors and the plain progress dot.
            upBar.setVisibility(View.VISIBLE);
            downBar.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);

            icon.setImageResource(PaymentResources.DrawableResources.progress_green_dot);
        }

        dateTime.setText(data.dateTime);
        detail.setText(data.detail);
        title.setText(data.title);
    }
}
