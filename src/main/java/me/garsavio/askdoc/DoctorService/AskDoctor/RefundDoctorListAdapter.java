/*
 * Reuses AskMoreDocAdapter's doctor-list behaviour, changing only the cell layout. The constructor
 * always passes false as the base adapter's fourth argument, whose meaning is defined in
 * AskMoreDocAdapter.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDocAdapter;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDocDetail;

public class RefundDoctorListAdapter extends AskMoreDocAdapter {
    public RefundDoctorListAdapter(Context context, ArrayList<AskMoreDocDetail.Doctor> mEntityArrayList, EventBus bus) {
        super(context, mEntityArrayList, bus, false);
    }

    @Override
    protected int getLayoutResId() {
        return AppResourceIds.LayoutRes2.cell_problem_refund_doctor_list;
    }
}
