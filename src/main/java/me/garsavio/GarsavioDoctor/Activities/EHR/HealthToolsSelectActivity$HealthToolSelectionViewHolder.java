/*
 * Binds one health-tool row: its name, its icon, and an action button styled by whether the tool
 * is selected. The row's selection object is stored as the button's tag. Button clicks are
 * forwarded to the activity, which the selection holds through a weak reference.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * The view holder for each health tool item.
 */
public class HealthToolsSelectActivity$HealthToolSelectionViewHolder extends G7ViewHolder<HealthToolSelection>
{
  @Override
  public int getViewLayout(HealthToolSelection selection)
  {
    return R.layout.cell_healthtool_select;
  }

  public void onEditActionButtonClicked(View view)
  {
    // Reads the selection back from the button's tag. If the activity has already been collected,
    // the click is dropped.
    View.OnClickListener listener = ((HealthToolSelection)view.getTag()).activityRef.get();
    if (listener != null)
      listener.onClick(view);
  }

  @Override
  protected void setData(Context context, HealthToolSelection selection)
  {
    this.mTxtName.setText(selection.info.name);
    this.mIvIcon.setImageResource(selection.info.iconRes);
    // The tag has to be set before any click, because both this holder's handler and the
    // activity's onClick cast it back to HealthToolSelection.
    this.mButtonContainer.setTag(selection);
    // An isSelected value of 1 gives the added style and any other value gives the add style.
    // Because rows are reused, each branch sets all four properties so that no style is carried
    // over from another row.
    if (1 == selection.tool.isSelected)
    {
      this.mButtonContainer.setBackgroundResource(R.drawable.button_bkg_green_40);
      this.mIvActionIcon.setImageResource(R.drawable.icon_ehr_tool_selected);
      this.mTxtAction.setTextColor(context.getResources().getColor(R.color.text_white));
      this.mTxtAction.setText("已添加");
      return;
    }
    this.mButtonContainer.setBackgroundResource(R.drawable.button_bkg_white_with_green_stroke);
    this.mIvActionIcon.setImageResource(R.drawable.icon_ehr_tool_add);
    this.mTxtAction.setTextColor(context.getResources().getColor(R.color.text_green_4));
    this.mTxtAction.setText("添加");
  }

  @ViewBinding(click="onEditActionButtonClicked", id=R.id.cell_healthtool_select_rr_buttoncontainer)
  View mButtonContainer;

  @ViewBinding(id=R.id.cell_healthtool_select_iv_actionicon)
  ImageView mIvActionIcon;

  @ViewBinding(id=R.id.cell_healthtool_select_iv_icon)
  ImageView mIvIcon;

  @ViewBinding(id=R.id.cell_healthtool_select_tv_action)
  TextView mTxtAction;

  @ViewBinding(id=R.id.cell_healthtool_select_tv_name)
  TextView mTxtName;
}
