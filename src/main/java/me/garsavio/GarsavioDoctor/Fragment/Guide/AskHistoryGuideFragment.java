/*
 * Shows a guide screen that the user dismisses by tapping anywhere on its root layout, which pops
 * the host activity's fragment back stack. The layout and the root click named in the annotations
 * are bound by AskHistoryGuideFragment$$Processor.
 */
package me.garsavio.GarsavioDoctor.Fragment.Guide;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(idStr = "fragment_ask_history_guide")
public class AskHistoryGuideFragment extends G7Fragment {
    @Override
    protected void initView(View view) {
        super.initView(view);
        // Before Honeycomb, an alpha animation from 0.6 to 0.6 held with fillAfter leaves the
        // whole view drawn at a constant 60% opacity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 0.6f);
            alphaAnimation.setDuration(100);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * Kept non-private so the processor in the same package can call it from its click listener.
     */
    @ClickResponder(idStr = "askguide_layout_root")
    protected void onClick(View view) {
        // Dismissal works only if this fragment was shown through a back-stack transaction, since
        // popBackStack reverses the latest one.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
