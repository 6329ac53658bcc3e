/*
 * Binds one HealthToolItem to the cell_health_tool layout. The three views are bound by their id
 * names through @ViewBinding, then setData copies the item's name, description and icon url into
 * them.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.model.HealthToolItem;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * One row of the health tools list: the tool's icon, name and description.
 */
public class HealthToolViewHolder extends G7ViewHolder<HealthToolItem> {

    @ViewBinding(idStr = "health_tool_iv_icon")
    protected WebImageView mIconView;

    @ViewBinding(idStr = "health_tool_tv_name")
    protected TextView mNameView;

    @ViewBinding(idStr = "health_tool_tv_desc")
    protected TextView mDescView;

    /**
     * Every item gets this same layout, whatever its content.
     */
    @Override
    public int getViewLayout(HealthToolItem item) {
        return R.layout.cell_health_tool;
    }

    @Override
    protected void setData(Context context, HealthToolItem item) {
        mNameView.setText(item.getName());
        mDescView.setText(item.getDesc());
        // The image view loads the icon from the url itself, using the given context.
        mIconView.setImageURL(item.getIcon(), context);
    }
}
