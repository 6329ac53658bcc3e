/*
 * Binds one tool selection row. After the row view exists, it finds the name and action labels,
 * the tool and action icons and the button container by id. Each is stored in the matching
 * SelectionHolder field, and every getView call receives that field's current value.
 */
package me.garsavio.ehr.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.ehr.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class EHRToolsSelectActivity$SelectionHolder$$Processor<T extends EHRToolsSelectActivity.SelectionHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mTxtName = (TextView) this.getView(view, R.id.cell_healthtool_select_tv_name, target.mTxtName);
        target.mIvIcon = (ImageView) this.getView(view, R.id.cell_healthtool_select_iv_icon, target.mIvIcon);
        target.mIvActionIcon = (ImageView) this.getView(view, R.id.cell_healthtool_select_iv_actionicon, target.mIvActionIcon);
        target.mTxtAction = (TextView) this.getView(view, R.id.cell_healthtool_select_tv_action, target.mTxtAction);
        target.mButtonContainer = (View) this.getView(view, R.id.cell_healthtool_select_rr_buttoncontainer, target.mButtonContainer);
        
    }
    
}
