/*
 * A horizontal progress indicator. initSteps inflates one equal-width cell per text into
 * mRootLayout, only once, and keeps each cell's status dot and tip text in two lists in step
 * order. setStep and setCurrentStep then change each dot's image and size by index. setTexts or
 * setStep must run before setCurrentStep; with no cells built, setCurrentStep does nothing.
 */
package me.garsavio.askdoc.DoctorService;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_steps")
public class StepsFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "fragment_steps_layout_root")
    protected LinearLayout mRootLayout;

    /**
     * stepViews and textViews grow together, so index i in both belongs to step i.
     */
    private ArrayList<ImageView> stepViews = new ArrayList<>();
    private ArrayList<TextView> textViews = new ArrayList<>();

    private void initSteps(String[] texts) {
        // Cells are built only once; texts passed on later calls are ignored, even if they differ
        // in content or count.
        if (mRootLayout.getChildCount() != 0)
            return;

        for (int i = 0; i < texts.length; i++) {
            LinearLayout stepLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_step_fragment_step, null);

            // The first cell hides its left connector and the last hides its right one. With a
            // single text only the left one is hidden, because of the else-if.
            if (0 == i) {
                stepLayout.findViewById(R.id.cell_step_fragment_view_left_line).setBackgroundColor(Color.TRANSPARENT);
            } else if (i == texts.length - 1) {
                stepLayout.findViewById(R.id.cell_step_fragment_view_right_line).setBackgroundColor(Color.TRANSPARENT);
            }

            ((TextView) stepLayout.findViewById(R.id.cell_step_fragment_tv_tip)).setText(texts[i]);
            stepViews.add((ImageView) stepLayout.findViewById(R.id.cell_step_fragment_iv_status));
            textViews.add((TextView) stepLayout.findViewById(R.id.cell_step_fragment_tv_tip));
            // Width 0 with weight 1 splits the row equally among all steps.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            mRootLayout.addView(stepLayout, params);
        }
    }

    public void setTexts(String[] texts) {
        initSteps(texts);
    }

    /**
     * Dots 0..history get the finished image, the rest get unfinished, then current overrides its
     * own dot. For example, current 1 and history 2 of 4 give finished, current, finished,
     * unfinished. Every dot gets the margin14 size, and history -1 marks none finished. current
     * must be a valid step index.
     */
    public void setStep(int current, int history, String[] texts) {
        initSteps(texts);

        for (int i = 0; i <= history; ++i) {
            final ViewGroup.LayoutParams lp = stepViews.get(i).getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.margin14);
            lp.height = lp.width;
            stepViews.get(i).setLayoutParams(lp);
            stepViews.get(i).setImageResource(R.drawable.dot_steps_finished);
        }

        for(int i = history + 1; i < stepViews.size(); ++i) {
            final ViewGroup.LayoutParams lp = stepViews.get(i).getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.margin14);
            lp.height = lp.width;
            stepViews.get(i).setLayoutParams(lp);
            stepViews.get(i).setImageResource(R.drawable.dot_steps_unfinished);
        }

        final ViewGroup.LayoutParams lp = stepViews.get(current).getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.margin14);
        lp.height = lp.width;
        stepViews.get(current).setLayoutParams(lp);
        stepViews.get(current).setImageResource(R.drawable.dot_steps_current);
    }

    /**
     * Dots before pos are finished, the dot at pos is current, and dots after it are unfinished at
     * the smaller margin10 size. For example, pos 2 of 4 gives two finished dots, one current dot,
     * and one small unfinished dot. A pos past the end marks every dot finished.
     */
    public void setCurrentStep(int pos) {
        for (int i = 0; i < textViews.size(); ++i) {
            ImageView dot = stepViews.get(i);
            if (i < pos) {
                dot.setImageResource(R.drawable.dot_steps_finished);
                ViewGroup.LayoutParams lp = dot.getLayoutParams();
                lp.width = getResources().getDimensionPixelSize(R.dimen.margin14);
                lp.height = lp.width;
                dot.setLayoutParams(lp);
            } else if (i == pos) {
                dot.setImageResource(R.drawable.dot_steps_current);

                ViewGroup.LayoutParams lp = dot.getLayoutParams();
                lp.width = getResources().getDimensionPixelSize(R.dimen.margin14);
                lp.height = lp.width;
                dot.setLayoutParams(lp);
            } else {
                dot.setImageResource(R.drawable.dot_steps_unfinished);

                ViewGroup.LayoutParams lp = dot.getLayoutParams();
                lp.width = getResources().getDimensionPixelSize(R.dimen.margin10);
                lp.height = lp.width;
                dot.setLayoutParams(lp);
            }
        }
    }
}
