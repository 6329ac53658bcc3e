/*
 * Caches the child views of one chart card row and fills them from a HealthToolChart. The adapter
 * builds one holder per inflated row and keeps it in the row's tag. The eleven lookups in the
 * constructor therefore run once per row view. Each later bind only calls setData, which copies
 * the chart's labels, points and empty state into those views.
 */
package me.garsavio.ehr.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.ehr.R;
import me.garsavio.ehr.widget.LineChartView;

/**
 * 数据折线图holder。
 */
public class DataChartHolder {

    public DataChartHolder(View itemView) {
        icon = (ImageView) getView(itemView, R.id.view_ehr_datachart_icon);
        title = (TextView) getView(itemView, R.id.view_ehr_datachart_tv_title);
        description = (TextView) getView(itemView, R.id.view_ehr_datachart_tv_description);
        time = (TextView) getView(itemView, R.id.view_ehr_datachart_tv_time);
        chart = (LineChartView) getView(itemView, R.id.view_ehr_datachart_datachart);
        empty = (TextView) getView(itemView, R.id.view_ehr_datachart_emptyview);
        xLeft = (TextView) getView(itemView, R.id.view_ehr_datachart_tv_xleft);
        xMiddle = (TextView) getView(itemView, R.id.view_ehr_datachart_tv_xmid);
        xRight = (TextView) getView(itemView, R.id.view_ehr_datachart_tv_xright);
        yTop = (TextView) getView(itemView, R.id.view_ehr_datachart_tv_ytop);
        yBottom = (TextView) getView(itemView, R.id.view_ehr_datachart_tv_ybot);
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T getView(View itemView, int resId) {
        try {
            return (T) itemView.findViewById(resId);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public ImageView icon;
    public TextView title;
    public TextView description;
    public TextView time;
    public LineChartView chart;
    public TextView empty;
    public TextView xLeft;
    public TextView xMiddle;
    public TextView xRight;
    public TextView yTop;
    public TextView yBottom;

    public void setData(HealthToolChart data) {
        icon.setImageResource(data.getIcon());
        title.setText(data.getTitle());
        description.setText(data.getDescription());
        time.setText(data.getTime());
        xLeft.setText(data.getxLeft());
        xMiddle.setText(data.getxMiddle());
        xRight.setText(data.getxRight());
        yTop.setText(data.getyTop());
        yBottom.setText(data.getyBottom());
        // Hands the chart view to the data object, which pushes its point arrays and theme colour
        // into it.
        data.setLineChartView(chart);
        // The empty label is tinted with the tool's theme colour when shown and set to GONE
        // otherwise, because a reused row may still carry the previous item's state.
        if (data.empty) {
            empty.setTextColor(data.getThemeColor());
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }
}
