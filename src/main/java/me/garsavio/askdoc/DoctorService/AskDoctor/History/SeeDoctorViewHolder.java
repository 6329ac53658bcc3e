/*
 * Renders one SeeDoctorData row in the cell_add_reg layout, whose views the matching processor
 * binds into the annotated fields. setData first colours the status text through getColor. It then
 * arranges the same views in one of two ways, chosen by the status string. For "待预约", "已过期" and
 * "已取消" the time is hidden and the address line carries a status tip; for any other status, time,
 * doctor, clinic and address are shown with prefixes. Finally the divider is hidden under the row
 * flagged as last.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

public class SeeDoctorViewHolder extends G7ViewHolder<SeeDoctorData> {

    @ViewBinding(idStr = "myservice_addreg_doctorname")
    protected TextView nameView;

    @ViewBinding(idStr = "myservice_addreg_time")
    protected TextView datetimeView;

    @ViewBinding(idStr = "myservice_addreg_status")
    protected TextView statusView;

    @ViewBinding(idStr = "myservice_content")
    protected TextView content;

    @ViewBinding(idStr = "myservice_addreg_address")
    protected TextView addressView;

    @ViewBinding(idStr = "myservice_addreg_list_divider")
    protected View divider;

    @Override
	public int getViewLayout(SeeDoctorData model) {
        return R.layout.cell_add_reg;
    }

    @Override
    protected void setData(Context context, SeeDoctorData element) {
        content.setText(element.content);

        statusView.setText(element.status);
        statusView.setTextColor(getColor(context, element.status));

        // These three statuses share the hidden-time arrangement; any other status, including
        // null, takes the else branch.
        if ("待预约".equals(element.status)
                || "已过期".equals(element.status)
                || "已取消".equals(element.status)) {
            // 待预约、已过期、已取消：隐藏时间
            datetimeView.setVisibility(View.GONE);

            // Only "待预约" shows a name line, built from the myservice_switch_tip string with name
            // and clinic as its format arguments; the other two statuses hide it.
            if ("待预约".equals(element.status)) {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(context.getString(R.string.myservice_switch_tip, element.name,
                        element.clinic));
            } else {
                nameView.setVisibility(View.GONE);
            }

            // The outer condition guarantees that one of the three branches below matches, so the
            // empty default is always replaced before it is shown.
            String statusTip = "";
            if ("已取消".equals(element.status)) {
                statusTip = context.getString(R.string.myservice_seedoc_cancled);
            } else if ("已过期".equals(element.status)) {
                statusTip = context.getString(R.string.myservice_no_subscribe_tip);
            } else if ("待预约".equals(element.status)) {
            	statusTip = context.getString(R.string.myservice_subscribe_tip);
            }
            addressView.setText(statusTip);
        } else {
            // 其他状态：时间、预约医生、科室都要显示
            datetimeView.setVisibility(View.VISIBLE);
            // Visibility is set explicitly in both branches, so what the row shows never depends
            // on what it showed before.
            datetimeView.setText("预约时间:" + DateTimeUtils.getDisplayedTimestamp4(element.time));

            nameView.setVisibility(View.VISIBLE);
            nameView.setText("预约医生:" + element.name + "    " + element.clinic);

            addressView.setText("预约地点:" + element.address);
        }

        if (element.isLast) {
            // INVISIBLE rather than GONE keeps the divider's space in the last row while hiding
            // the line itself.
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a status string to one of three colour resources. A null or unlisted status gets black,
     * because equals called on a literal returns false for null.
     */
    public static int getColor(Context context, String status) {
        // 待确认、未就诊、待就诊、就诊中、待预约、待支付状态，字体颜色橘黄
        // 已拒绝状态，字体颜色红色
        // 其他状态，字体颜色均为黑色
        if ("待确认".equals(status)
                || "未就诊".equals(status)
                || "待就诊".equals(status)
                || "就诊中".equals(status)
                || "待预约".equals(status)
                || "待支付".equals(status)) {
            return context.getResources().getColor(R.color.myservice_status_orange);
        } else if ("已拒绝".equals(status)) {
            return context.getResources().getColor(R.color.myservice_status_red);
        } else {
            return context.getResources().getColor(R.color.myservice_status_black);
        }
    }

}
