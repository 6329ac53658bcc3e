/*
 * Builds one row of the nearby doctor list from a NearbyDoctorDetail, using the same
 * cell_nearby_place layout as the hospital and pharmacy rows. It fills the name line, the detail
 * line and the distance line, and makes the detail line visible.
 */
package me.garsavio.knowledge.nearby.views.cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.knowledge.R;
import me.garsavio.model.network.weboperations.SearchNearbyDoctorOperation.NearbyDoctorDetail;

/**
 * A row of the nearby doctor list: name and title, hospital and department, and the distance as
 * the server gives it.
 */
public class DoctorCell implements HomoCellAdapter.Cell<NearbyDoctorDetail> {

    @Override
    public View getView(Context context, NearbyDoctorDetail item, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new one is inflated with attachToRoot false, so the
        // list stays in charge of attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_nearby_place, parent, false);
        }
        // The title is appended after a space only when it is present: name A with title B gives
        // "A B", and with an empty title just "A".
        String name = TextUtils.isEmpty(item.mTitle) ? item.mName : item.mName + " " + item.mTitle;
        ((TextView) convertView.findViewById(R.id.nearby_cell_tv_name)).setText(name);
        TextView detail = (TextView) convertView.findViewById(R.id.nearby_cell_tv_detail);
        // The department follows the hospital in the same way, so an empty department leaves the
        // hospital name alone.
        detail.setText(TextUtils.isEmpty(item.getDepartment())
                ? item.getHospital() : item.getHospital() + " " + item.getDepartment());
        // The detail line is set visible on every bind, so the row shows it whatever state the
        // inflated or recycled view arrived in.
        detail.setVisibility(View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.nearby_cell_tv_distance)).setText(item.getDistance());
        return convertView;
    }
}
