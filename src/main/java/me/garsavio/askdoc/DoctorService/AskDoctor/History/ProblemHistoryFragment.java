/*
 * Shows the user's asked problems through a UserProblemListModel and a G7BaseAdapter that draws
 * each UserProblem with UserProblemViewHolder. The fragment is its own click and long-click
 * listener. A click marks the problem viewed and opens either ProblemLimitActivity or the problem
 * view, depending on its status and the user's VIP flag. A long click offers deletion, which runs
 * through ProblemDeleter behind a progress dialog and removes the item from the adapter on
 * success.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemLimitActivity;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.docservice.model.problem.UserProblemListModel;
import me.garsavio.model.data.UserProblem;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.DoctorReplayManager;
import me.garsavio.problem.delete.ProblemDeleter;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

public class ProblemHistoryFragment extends Data4G7ListModelFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // The model and adapter are created and attached before the listener and loadData calls
        // below, so the first load has an adapter to deliver its rows into.
        UserProblemListModel model = new UserProblemListModel(getActivity());
        setModel(model);
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(UserProblem.class, UserProblemViewHolder.class);
        setListAdapter(adapter);

        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
        getListView().setDivider(getResources().getDrawable(AppResourceIds.DrawableRes2.list_divider_shape));
        getListView().setFooterDividersEnabled(false);
        getListView().setHeaderDividersEnabled(false);
        // header view
        getListView().addHeaderView(
                getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));

        // The status listener is registered before loadData, so the change raised by that first
        // load is not missed.
        model.setOnModelStatusChangedListener(this);
        model.loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The list's positions count its header views; the adapter's don't.
        Object obj = getListAdapter().getItem(index - getListView().getHeaderViewsCount());
        if (obj instanceof UserProblem) {
            UserProblem userProblem = (UserProblem) obj;
            if (!userProblem.isViewed()) {
                userProblem.setIsViewed(true);
                getListAdapter().notifyDataSetChanged();
            }

            // The VIP flag is read from User on each click rather than cached.
            boolean isVip = User.getUser(getActivity().getApplicationContext()).isVip();
			// Non-VIP users with problem status 9 or 10 go to ProblemLimitActivity, with different
			// extras for each status. Every other case, including any status for a VIP user, opens
			// the problem view.
			if (userProblem.getProblemStatus() == 9 && !isVip) {
				NV.o(getActivity(), ProblemLimitActivity.class,
						"hp19",
						userProblem.getProblemId(),
						"hp15", 1,
						"hp16", 0);
			} else if (userProblem.getProblemStatus() == 10 && !isVip) {
				NV.o(getActivity(),
                        ProblemLimitActivity.class,
                        "hp19",
                        userProblem.getProblemId(),
                        "hp16", 1,
                        "normal_flag_key", false);
			} else {	
                // Before the problem view opens for a result, the reply toast keyed by this
                // problem id and "graph" is hidden. The row id serves as the request code.
                DoctorReplayManager.getInstance(getActivity()).hideToast(userProblem.getProblemId(), "graph");
                NV.or(this, (int) id,
						"me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM",
						"f1",
						userProblem.getProblemId(),
						"f2",
						userProblem.getClinicId(),
						"h0",
						userProblem.getProblemStatus(),
						"problem_need_assess",
						userProblem.isNeedAssess(),
						"g9",
						userProblem.getProblemPrice());
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The list's positions count its header views; the adapter's don't.
        Object obj = getListAdapter().getItem(index - getListView().getHeaderViewsCount());
        // Returning true consumes the long press, and this happens only when a UserProblem was
        // hit. For other rows the list handles the press as usual.
        boolean deleteFlag = false;
        if (obj instanceof UserProblem) {
            deleteFlag = true;
            popupDeleteProblemDialog((UserProblem) obj);
        }
        return deleteFlag;
    }

    @SuppressWarnings("deprecation")
    private void popupDeleteProblemDialog(final UserProblem problem) {
        final ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        {
            dialog.setTitle(getString(AppResourceIds.StringRes2.delete_problem_confirm_title)).addButton(0, "删除")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int button) {
                            // Button 0, the one labelled 删除, starts the deletion; any other button
                            // index dismisses the dialog.
                            if (button == 0) {
                                doDeleteProblem(problem);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        }

        Bundle args = new Bundle();
        {
            // ChoiceDialogFragment reads these arguments, and hp11 gives it the app dialog theme.
            args.putInt("hp10", 17);
            args.putInt("hp11", AppResourceIds.StyleRes2.cyDialogTheme);
        }
        dialog.setArguments(args);

        dialog.show(getFragmentManager(), "");
    }

    private void doDeleteProblem(final UserProblem userProblem) {
        final ProgressDialogFragment progressDlg = new ProgressDialogFragment();
        // The progress dialog stays up until ProblemDeleter reports back through the listener.
        progressDlg.show(getFragmentManager(), "");
        new ProblemDeleter(getActivity(), userProblem.getProblemId()).deleteProblem(new ProblemDeleter.OnDeleteProblemListener() {
            @Override
            public void onDeleteProblemReturn(ProblemDeleter fetcher, Exception exception) {
                if (exception == null) {
                    // An IllegalArgumentException from dismiss is swallowed, so the list update
                    // still runs.
                    try {
                        progressDlg.dismiss();
                    } catch (IllegalArgumentException e) {

                    }

                    // The adapter change is posted with runOnUiThread so it runs on the UI thread
                    // whatever thread the callback arrives on. removeItems followed by
                    // notifyDataSetChanged redraws the list without the deleted problem.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getListAdapter().removeItems(userProblem);
                            getListAdapter().notifyDataSetChanged();
                        }
                    });
                }
                else {
                    try {
                        progressDlg.dismiss();
                    } catch (IllegalArgumentException e) {
                    }
                    // On failure the item stays in the list and a toast reports the error.
                    showToast(AppResourceIds.StringRes2.delete_problem_fail);
                }
            }
        });
    }
}
