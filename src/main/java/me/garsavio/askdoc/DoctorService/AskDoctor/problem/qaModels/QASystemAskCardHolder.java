/*
 * Shows a system-ask card with one inflated text row per string in post.mSystemAskList, placed
 * inside the bound LinearLayout. The inherited avatar is hidden.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QASystemAskCardHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "problem_ask_card_content")
    public LinearLayout mContentView;

    public QASystemAskCardHolder(EventBus bus) {
        super(bus);
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        mAvatarView.setVisibility(View.GONE);

        // Rows are rebuilt only when the list has entries. For a null post, or a null or empty
        // list, the container is left as it was, including rows from an earlier bind.
        if ((post != null) &&
                (post.mSystemAskList != null) &&
                (!post.mSystemAskList.isEmpty())) {
            mContentView.removeAllViews();
            for (String s : post.mSystemAskList) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating against the container with attachToRoot false keeps the cell's layout
                // attributes. The cell is then added explicitly on the next lines.
                View view = layoutInflater.inflate(AppResourceIds.LayoutRes2.cell_pro_post_card_system_ask, mContentView, false);
                TextView tv = (TextView) view.findViewById(AppResourceIds.IdRes2.cell_post_card_append_tv);
                tv.setText(s);
                mContentView.addView(view);
            }
        }
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResourceIds.LayoutRes2.problem_post_card_system_ask;
    }
}
