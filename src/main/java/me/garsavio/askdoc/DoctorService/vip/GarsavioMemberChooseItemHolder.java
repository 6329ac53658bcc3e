/*
 * Draws one selectable membership grade row: a grade icon, a checkbox that mirrors isSelected, a
 * title, and one TextView with a bullet icon for each non-empty description. The checkbox itself
 * is not clickable; the whole row takes the tap. changeItemCheckedDataAndUI turns that tap into a
 * single choice by having the hosting GarsavioMemberChooseActivity clear every flag and rebuild
 * the rows. The selection lives in the GarsavioMemberInfo objects, and the views only reflect it.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 续费中可选的选项holder.
 */
public class GarsavioMemberChooseItemHolder extends G7ViewHolder<GarsavioMemberInfo> {
    @ViewBinding(idStr = "garsavio_member_choose_item_root")
    public View rootView;
    @ViewBinding(idStr = "garsavio_member_choose_item_icon")
    public WebImageView iconView;
    @ViewBinding(idStr = "item_medicine_select_button")
    public CheckBox checkButton;
    @ViewBinding(idStr = "garsavio_member_choose_item_title")
    public TextView titleView;
    @ViewBinding(idStr = "garsavio_member_choose_item_content_layout")
    public LinearLayout contentLayout;

    @Override
    public int getViewLayout(GarsavioMemberInfo garsavioMemberInfo) {
        return AppResourceIds.LayoutRes2.cell_garsavio_member_choose_item;
    }

    @Override
    public void setData(final Context context, final GarsavioMemberInfo info) {
        // A null info leaves every view in the row unchanged.
        if (info != null) {
            setIconView(info);
            checkButton.setChecked(info.isSelected);
            // A non-clickable checkbox does not consume the touch, so the tap reaches rootView's
            // listener, and the box keeps showing info.isSelected until the list is rebuilt.
            checkButton.setClickable(false);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current context is captured here. The row updates the whole list only
                    // when that context is a GarsavioMemberChooseActivity.
                    changeItemCheckedDataAndUI(context, info);
                }
            });
            PriceFormatter.showTextViewContent(titleView, info.title, false);
            if (info.descriptions != null && info.descriptions.size() > 0) {
                // Old description rows are cleared only when new ones follow. For a null or empty
                // list the layout is just hidden.
                contentLayout.removeAllViews();
                // One LayoutParams instance, full width and wrapping its content, is shared by
                // every description view in this row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < info.descriptions.size(); i++) {
                    TextView textView = new TextView(context);
                    String descrip = info.descriptions.get(i);
                    // Null or empty descriptions are skipped, so a list holding only empty strings
                    // leaves the layout visible with no children.
                    if (!TextUtils.isEmpty(descrip)) {
                        PriceFormatter.showTextViewContent(textView, descrip, false);
                        textView.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.A3));
                        // setTextSize(float) takes sp, so this is 13 sp.
                        textView.setTextSize(13);
                        textView.setLayoutParams(layoutParams);
                        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(AppResourceIds.DrawableRes2.icon_garsavio_member_introduction_item), null, null, null);
                        // A 5 dp gap between the bullet icon and the text, converted to pixels for
                        // the screen density.
                        textView.setCompoundDrawablePadding(AppUtils.dpToPx(context, 5));
                        contentLayout.addView(textView);
                    }
                }
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The new state comes from the checkbox, which still shows the old value after
     * setAllUnSelected clears the data. Tapping the checked row leaves nothing selected; tapping
     * another row selects only that one. Outside GarsavioMemberChooseActivity only this item's flag
     * flips and nothing redraws.
     */
    private void changeItemCheckedDataAndUI(Context context, GarsavioMemberInfo data) {
        GarsavioMemberChooseActivity activity = null;
        if (context instanceof GarsavioMemberChooseActivity) {
            activity = (GarsavioMemberChooseActivity) context;
        }
        if (activity != null) {
            activity.setAllUnSelected();
        }
        // Example: SILVER is checked and GOLD is tapped. All flags are cleared, GOLD's checkbox
        // still reads false, GOLD becomes true, and the rebuilt list shows only GOLD.
        data.isSelected = !checkButton.isChecked();
        if (activity != null) {
            activity.refreshView();
        }
    }

    private void setIconView(GarsavioMemberInfo info) {
        // GOLD and DIAMOND have their own icons. Any other grade, whether null or unknown, gets
        // the silver icon.
        if ("GOLD".equals(info.grade)) {
            iconView.setDefaultResourceId(AppResourceIds.DrawableRes2.icon_garsavio_member_gold);
        } else if ("DIAMOND".equals(info.grade)) {
            iconView.setDefaultResourceId(AppResourceIds.DrawableRes2.icon_garsavio_member_diamond);
        } else {
            iconView.setDefaultResourceId(AppResourceIds.DrawableRes2.icon_garsavio_member_silver);
        }
    }
}
