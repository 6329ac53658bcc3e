/*
 * A dialog showing how many coins were just taken, plus a four-segment path of running-total
 * milestones. The arguments are restored in onCreate, and onCreateView inflates the layout. It
 * wires the close button, writes the taken count and calls showGoldPath. showGoldPath writes the
 * total and uses showPathPart to switch each segment from its unfinished view to its finished one.
 * When the last milestone is reached, hideTotalCoin also removes the marker.
 */
package me.garsavio.pedometer.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.pedometer.IdRes;
import me.garsavio.pedometer.LayoutRes;
import me.garsavio.pedometer.PedometerStyles;

/**
 * Both counts come through the constructor and are kept in the fragment's arguments, from which
 * onCreate takes them back when the system rebuilds the dialog.
 */
@SuppressLint("ValidFragment")
public class PedometerCoinPathDialog extends DialogFragment {
    /**
     * Parallel to mUnfinishPath: index i in both arrays names the finished and unfinished views of
     * the same path segment.
     */
    private int[] mFinishPath = { IdRes.dialog_gold_taken_finish_2, IdRes.dialog_gold_taken_finish_3, IdRes.dialog_gold_taken_finish_4, IdRes.dialog_gold_taken_finish_5 };

    private int mGoldTook;
    private int mGoldTotal;
    private int[] mUnfinishPath = { IdRes.dialog_gold_taken_unfinish_2, IdRes.dialog_gold_taken_unfinish_3, IdRes.dialog_gold_taken_unfinish_4, IdRes.dialog_gold_taken_unfinish_5 };

    public PedometerCoinPathDialog() {
    }

    public PedometerCoinPathDialog(int goldTook, int goldTotal) {
        this.mGoldTook = goldTook;
        this.mGoldTotal = goldTotal;
        Bundle args = new Bundle();
        args.putInt("goldTook", goldTook);
        args.putInt("goldTotal", goldTotal);
        setArguments(args);
    }

    private void hideTotalCoin(View view) {
        // When the last segment is reached, the marker, arrow and total text are
        // removed.
        view.findViewById(IdRes.dialog_gold_taken_red_point).setVisibility(View.GONE);
        view.findViewById(IdRes.dialog_gold_taken_arrow).setVisibility(View.GONE);
        view.findViewById(IdRes.dialog_gold_taken_text).setVisibility(View.GONE);
    }

    /**
     * The thresholds are nested, so segments fill strictly in order. A total of 6000 finishes
     * segments 0, 1 and 2, leaves segment 3 unfinished and keeps the total text visible. A total
     * below 1300 leaves every segment as the layout defines it.
     */
    private void showGoldPath(View view) {
        ((TextView) view.findViewById(IdRes.dialog_gold_taken_text)).setText(String.format(Locale.getDefault(), "累计领取金币\n%d个", Integer.valueOf(this.mGoldTotal)));
        if (this.mGoldTotal >= 1300) {
            showPathPart(view, 0);
            if (this.mGoldTotal >= 2500) {
                showPathPart(view, 1);
                if (this.mGoldTotal >= 6000) {
                    showPathPart(view, 2);
                    if (this.mGoldTotal >= 9500) {
                        showPathPart(view, 3);
                        hideTotalCoin(view);
                    }
                }
            }
        }
    }

    /**
     * i must lie in 0..3, the length of both path arrays. The unfinished view turns INVISIBLE
     * rather than GONE, so it still takes up its space.
     */
    private void showPathPart(View view, int i) {
        view.findViewById(this.mFinishPath[i]).setVisibility(View.VISIBLE);
        view.findViewById(this.mUnfinishPath[i]).setVisibility(View.INVISIBLE);
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, PedometerStyles.Widget_Dialog_Theme);
        // With the no-argument constructor and no arguments set, both counts stay 0, so only the
        // text fields change.
        if (getArguments() != null) {
            this.mGoldTook = getArguments().getInt("goldTook");
            this.mGoldTotal = getArguments().getInt("goldTotal");
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        setCancelable(true);
        View view = layoutInflater.inflate(LayoutRes.dau_dialog_gold_taken, viewGroup);
        view.findViewById(IdRes.dialog_gold_taken_close).setOnClickListener(new CoinPathCloseListener(this));
        ((TextView) view.findViewById(IdRes.dialog_gold_taken_got)).setText(String.valueOf(this.mGoldTook));
        showGoldPath(view);
        return view;
    }
}
