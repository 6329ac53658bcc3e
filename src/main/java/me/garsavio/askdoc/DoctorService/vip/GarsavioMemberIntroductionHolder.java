/*
 * Fills one read-only grade row of the introduction list: a title and, below it, one TextView for
 * each non-empty description, with a gray dot drawable on its left. It builds the descriptions the
 * same way as the choose-row holder, but with a different bullet, a 3 dp gap, and no icon,
 * checkbox or click handling.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 会员介绍中的条目holder.
 */
public class GarsavioMemberIntroductionHolder extends G7ViewHolder<GarsavioMemberInfo> {

    @ViewBinding(idStr = "garsavio_member_introduction_item_title")
    public TextView titleView;
    @ViewBinding(idStr = "garsavio_member_introduction_item_content_layout")
    public LinearLayout contentLayout;

    @Override
    public int getViewLayout(GarsavioMemberInfo garsavioMemberInfo) {
        return AppResourceIds.LayoutRes2.cell_garsavio_member_introduction_item;
    }

    @Override
    public void setData(Context context, GarsavioMemberInfo data) {
        // A null data leaves the inflated row unchanged.
        if (data != null) {

            PriceFormatter.showTextViewContent(titleView, data.title, false);
            if (data.descriptions != null && data.descriptions.size() > 0) {
                // Old description rows are cleared only when new ones follow. For a null or empty
                // list the layout is hidden instead.
                contentLayout.removeAllViews();
                // One full-width LayoutParams object is shared by every description view in this
                // row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < data.descriptions.size(); i++) {
                    TextView textView = new TextView(context);
                    String descrip = data.descriptions.get(i);
                    // Null or empty strings are skipped, so a list holding only empty strings
                    // leaves a visible but empty layout.
                    if (!TextUtils.isEmpty(descrip)) {
                        PriceFormatter.showTextViewContent(textView, descrip, false);
                        textView.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.A3));
                        // setTextSize(float) takes sp, so this is 13 sp.
                        textView.setTextSize(13);
                        textView.setLayoutParams(layoutParams);
                        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(AppResourceIds.DrawableRes2.gray_dot), null, null, null);
                        // A 3 dp gap between the dot and the text, converted to pixels for the
                        // screen density.
                        textView.setCompoundDrawablePadding(AppUtils.dpToPx(context, 3));
                        contentLayout.addView(textView);
                    }
                }
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }
}
