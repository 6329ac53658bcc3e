// Stand-in for MPAndroidChart's MoveViewJob (com.github.mikephil.charting.jobs): the app only uses
// the fork's listener that hears when a move of the view has finished.
package com.github.mikephil.charting.jobs;

public class MoveViewJob {
    public interface MoveListener {
        void onMoveFinish();
    }
}
