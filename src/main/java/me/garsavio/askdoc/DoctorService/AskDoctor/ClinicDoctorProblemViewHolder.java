/*
 * Renders one DoctorClassicProblem review in a list cell: the question, the user name, the remark,
 * a rating word in its colour, and the review's tags. setData fills the views that the companion
 * processor bound. It then rebuilds the tag area by wrapping the tags into horizontal rows that
 * fit the screen width.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.DoctorClassicProblem;

public class ClinicDoctorProblemViewHolder extends G7ViewHolder<DoctorClassicProblem> {

    @ViewBinding(idStr = "doctor_problem_textview_username")
    protected TextView mUsernameView;
    @ViewBinding(idStr = "doctor_problem_tv_assess_level")
    protected TextView mAssessLevelView;
    @ViewBinding(idStr = "doctor_problem_layout_asses_tag")
    protected LinearLayout mAssessTagLayout;
    @ViewBinding(idStr = "doctor_problem_textview_remark")
    protected TextView mRemarkView;
    @ViewBinding(idStr = "doctor_problem_textview_ask")
    protected TextView mAskView;

    @Override
    public int getViewLayout(DoctorClassicProblem data) {
        return AppResourceIds.LayoutRes2.cell_clinic_doctor_problem;
    }

    @Override
    protected void setData(Context context, DoctorClassicProblem data) {
        mAskView.setText("问题: " + data.getQuestion());
        mUsernameView.setText(data.getUsername());
        mRemarkView.setText(data.getAssessRemark());
        String level = data.getAssessLevel();
        // Only "bad", "good" and "best" map to a label and colour; any other level empties the
        // text and keeps the previous text colour.
        if (level.equals("bad")) {
            mAssessLevelView.setText("不满意");
            mAssessLevelView.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.assess_level_bad_color));
        } else if (level.equals("good")) {
            mAssessLevelView.setText("一般");
            mAssessLevelView.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.assess_level_good_color));
        } else if (level.equals("best")) {
            mAssessLevelView.setText("满意");
            mAssessLevelView.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.assess_level_best_color));
        } else {
            mAssessLevelView.setText("");
        }
        // A null or empty remark hides the remark view instead of leaving it blank.
        if (TextUtils.isEmpty(data.getAssessRemark())) {
            mRemarkView.setVisibility(View.GONE);
        } else {
            mRemarkView.setVisibility(View.VISIBLE);
        }
        // Cleared first so rows left by an earlier setData on this holder don't stack with the new
        // tags.
        mAssessTagLayout.removeAllViews();
        dynamicFillAssessTagLayout(context, data.getAssessTags(), mAssessTagLayout);
    }

    private void dynamicFillAssessTagLayout(Context context, ArrayList<String> assessTags, LinearLayout checkboxLayout) {
        // Null or empty tags add nothing. Tags are placed greedily: each goes on the current row
        // while it fits; otherwise that row is flushed and a new one is started.
        if (assessTags != null && assessTags.size() > 0) {
            int outPadding = AppUtils.dpToPx(context, 15) * 2;
            int textPadding = AppUtils.dpToPx(context, 5);
            int horizontalGap = textPadding * 2;
            int verticalGap = textPadding * 2;
            // Worked numbers: if dpToPx gives 30 for 15 and 10 for 5, then outPadding is 60, both
            // gaps are 20, and a 720px-wide screen gives allWidth 600.
            int allWidth = (context.getResources().getDisplayMetrics().widthPixels) - (outPadding * 2);
            LinearLayout currentLinearLayout = null;
            int currentLineWidth = 0;
            for (int i = 0; i < assessTags.size(); i++) {
                String text = assessTags.get(i);
                if (currentLinearLayout == null) {
                    currentLinearLayout = new LinearLayout(context);
                    currentLinearLayout.setPadding(0, verticalGap, 0, 0);
                    currentLineWidth = allWidth;
                }
                TextView checkBox = new TextView(context);
                LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tmpParams.setMargins(0, 0, horizontalGap, 0);
                checkBox.setLayoutParams(tmpParams);
                checkBox.setPadding(textPadding, textPadding, textPadding, textPadding);
                checkBox.setText(text);
                checkBox.setTextColor(context.getResources().getColorStateList(AppResourceIds.ColorRes2.checkbox_assess_text_color));
                checkBox.setBackgroundResource(AppResourceIds.DrawableRes2.checkbox_assess_bg);
                Paint paint = checkBox.getPaint();
                float itemWidth = paint.measureText(text);
                // A 100px tag on a fresh 600px row passes (600 > 120) and leaves 460, since the
                // tag width plus two gaps is subtracted. The childCount check lets an empty row
                // take even an over-wide tag, so retrying a tag on a new row always ends.
                if (currentLineWidth > itemWidth + horizontalGap || currentLinearLayout.getChildCount() == 0) {
                    currentLinearLayout.addView(checkBox);
                    currentLineWidth -= itemWidth + horizontalGap * 2;
                } else {
                    // line is full: flush it and retry this tag on a new line
                    checkboxLayout.addView(currentLinearLayout);
                    currentLinearLayout = null;
                    i -= 1;
                }
            }
            // The last row is added only here, because the loop flushes a row only when a tag
            // overflows it.
            if (currentLinearLayout != null) {
                checkboxLayout.addView(currentLinearLayout);
            }
        }
    }
}
