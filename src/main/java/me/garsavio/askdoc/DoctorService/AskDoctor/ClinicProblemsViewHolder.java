/*
 * Binds one ClinicProblem into the cell_searchresult_problem row by writing its title into
 * titleView.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.ClinicProblem;

/**
 * One question of a clinic's question list: its title.
 */
public class ClinicProblemsViewHolder extends G7ViewHolder<ClinicProblem> {

    /**
     * Held as a plain View, so setData casts it to TextView; the layout must put a TextView here
     * or the cast throws.
     */
    protected View titleView;

    @Override
    public int getViewLayout(ClinicProblem problem) {
        return R.layout.cell_searchresult_problem;
    }

    @Override
    protected void setData(Context context, ClinicProblem problem) {
        ((TextView) titleView).setText(problem.getTitle());
    }
}
