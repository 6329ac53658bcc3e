/*
 * Wires TaskListActivity to the activity_task_list layout. bindViewsInternal attaches the invite
 * and coin-shop click handlers, forwarding to onClickInvite and onClickCoinShop. It also fills the
 * section wrappers, the three task containers and the count and intro TextViews that
 * renderTaskInfo writes into. Each view lookup passes the field's current value as a fallback, so
 * a view absent from the layout leaves the field as it was.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class TaskListActivity$$Processor<T extends TaskListActivity> extends ActivityProcessor<T> {
    @Override
    protected void bindViewsInternal(final T t) {
        View view;

        // A null fallback means each listener is attached only if the view exists.
        view = getView(t, R.id.coin_task_invite_rl, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    t.onClickInvite(view);
                }
            });
        }

        view = getView(t, R.id.coin_task_shop_tv, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    t.onClickCoinShop(view);
                }
            });
        }

        // Section wrappers whose visibility renderTaskInfo toggles; the LinearLayouts inside them
        // receive the task rows.
        t.mTaskNewView = getView(t, R.id.task_list_new_ll, t.mTaskNewView);

        t.mContainerNewTaskView = (LinearLayout) getView(t, R.id.task_list_container_new, t.mContainerNewTaskView);

        t.mNewCompletedView = getView(t, R.id.task_list_new_ll_completed, t.mNewCompletedView);

        t.mContainerNewCompletedView = (LinearLayout) getView(t, R.id.task_list_container_new_completed, t.mContainerNewCompletedView);

        t.mTaskEveryView = getView(t, R.id.task_list_everyday_ll, t.mTaskEveryView);

        t.mContainerEveryTaskView = (LinearLayout) getView(t, R.id.task_list_container_every, t.mContainerEveryTaskView);

        t.mCoinNumTv = (TextView) getView(t, R.id.coin_task_tv_coin_num, t.mCoinNumTv);

        t.mInviteNumTv = (TextView) getView(t, R.id.task_invite_num_tv, t.mInviteNumTv);

        t.mInviteIntroTv = (TextView) getView(t, R.id.task_invite_intro_tv, t.mInviteIntroTv);

        t.mTaskSignDayTv = (TextView) getView(t, R.id.task_sign_days_tv, t.mTaskSignDayTv);

        t.mTaskSignIntroTv = (TextView) getView(t, R.id.task_sign_intro_tv, t.mTaskSignIntroTv);

        t.mTaskNewNumTv = (TextView) getView(t, R.id.task_new_num_tv, t.mTaskNewNumTv);

        t.mTaskNewNumCompleteTv = (TextView) getView(t, R.id.task_new_num_complete_tv, t.mTaskNewNumCompleteTv);

    }

    @Override
    protected int layoutResource(final T t, final Context context) {
        return R.layout.activity_task_list;
    }
}
