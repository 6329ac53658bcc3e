/*
 * Lists chart cards in fixed-height rows, one per HealthToolChart, binding each through a
 * DataChartHolder kept in the row's tag.
 */
package me.garsavio.ehr.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import me.garsavio.ehr.R;

/**
 * 健康工具Adapter。
 */
public class HealthToolAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HealthToolChart> mHealthTools = new ArrayList<HealthToolChart>();

    public HealthToolAdapter(Context context) {
        super();
        this.mContext = context;
    }

    public void setHealthTools(ArrayList<HealthToolChart> healthTools) {
        // Replaces the list reference as given and sends no change notice itself.
        this.mHealthTools = healthTools;
    }

    @Override
    public int getCount() {
        return mHealthTools.size();
    }

    @Override
    public Object getItem(int position) {
        return mHealthTools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Background and layout params are set only when a row is inflated, so reused rows
            // keep them.
            convertView = View.inflate(mContext, R.layout.view_ehr_datachart, null);
            convertView.setBackgroundResource(R.drawable.border_text_view);
            // The height is 180dp in pixels, for example 360 at
            // density 2.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (180 * mContext.getResources().getDisplayMetrics().density));
            convertView.setLayoutParams(params);
        }

        DataChartHolder holder = (DataChartHolder) convertView.getTag();
        // The holder is built once per inflated row; later binds reuse it from the tag and only
        // call setData.
        if (holder == null) {
            holder = new DataChartHolder(convertView);
            convertView.setTag(holder);
        }

        holder.setData(mHealthTools.get(position));
        return convertView;
    }
}
