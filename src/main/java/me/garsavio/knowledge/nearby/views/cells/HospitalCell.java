/*
 * Builds one row of the nearby hospital list in the shared cell_nearby_place layout. It shows the
 * hospital's name, and its distance formatted through the knowledge_nearby_distance_m string
 * resource, which adds the metre unit. The detail line is not touched, so it keeps whatever state
 * the layout gave it.
 */
package me.garsavio.knowledge.nearby.views.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.knowledge.R;
import me.garsavio.model.data.nearby.HospitalInfo;

/**
 * A row of the nearby hospital list: the hospital's name and its distance in metres.
 */
public class HospitalCell implements HomoCellAdapter.Cell<HospitalInfo> {

    @Override
    public View getView(Context context, HospitalInfo item, View convertView, ViewGroup parent) {
        // A recycled row is reused. A new one is inflated with attachToRoot false, so the list
        // attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_nearby_place, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.nearby_cell_tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.nearby_cell_tv_distance)).setText(
                context.getString(R.string.knowledge_nearby_distance_m, item.getDistance()));
        return convertView;
    }
}
