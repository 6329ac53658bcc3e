/*
 * Shows the paged history of text questions and lets the user delete one with a long press. Rows
 * of `bj` are drawn by `j`; clicks go to `f` and long presses go to `c_2`. `gotoDeleteProblem`
 * shows a choice dialog. `deleteProblem` shows a progress dialog and sends the delete request `v`;
 * its callback `g` gets the dialog and the problem. Results from opened problems can carry a new
 * status back into the list.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.History;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Dialog.ChoiceDialogFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.e.bj;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.b.dd;
import me.garsavio.GarsavioDoctor.m.b.v;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;

public class ProblemHistoryFragment extends RemoteDataList2Fragment {
    @Override
    protected boolean silenceLoad() {
        return true;
    }
    
    @Override
    protected void initView(View view) {
        super.initView(view);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
    }
    
    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(bj.class, j.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new f(this);
    }

    @Override
    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return new c_2(this);
    }

    /**
     * Passes the raw offset and page size on, unlike the phone list, which uses a page number.
     */
    @Override
    protected ai getLoadDataWebOperation(final int startPos, final int defaultCount) {
        return new dd(startPos, defaultCount, getWebOperationCallback(startPos));
    }

    /**
     * A problem that still needs an assessment gets two buttons, handled by `d`. Any other problem
     * gets a single delete button with the standard confirm title, handled by `e`, which is also
     * given the dialog.
     */
    final void gotoDeleteProblem(final bj problem) {
        final ChoiceDialogFragment dialog = new ChoiceDialogFragment();

        if (problem.isNeedAssess()) {
            dialog.setTitle("还没有给医生评价，现在就去评一个吧").addButton(0, "先评价").addButton(0, "直接删除").setOnButtonClickListener(new d(this, problem));
        } else {
            dialog.setTitle(getString(R.string.delete_problem_confirm_title)).addButton(0, "删除").setOnButtonClickListener(new e(this, problem, dialog));
        }
        // Dialog style arguments under keys "hp10" and "hp11", set before the dialog is shown.
        Bundle args = new Bundle();
        args.putInt("hp10", 0x0011);
        args.putInt("hp11", R.style.cyDialogTheme);

        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "");
    }

    final void deleteProblem(final bj problem) {
        // The progress dialog is shown before the request is sent and is handed to the callback
        // `g`.
        final ProgressDialogFragment progressDlg = new ProgressDialogFragment();
        progressDlg.show(getFragmentManager(), "");

        getScheduler().sendOperation(new v(problem.getProblemId(), new g(this, progressDlg, problem)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // the 0x8000 flag marks a result that carries the new problem status
        if ((resultCode & 0x8000) != 0) {
            // Clears only the flag bit, so 0x8003 gives status 3. The request code is used as the
            // item position, and it is not range-checked here.
            int status = resultCode & ~0x8000;
            bj problem = (bj) mAdapter.getItem(requestCode);
            problem.setProblemStatus(status);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    
}
