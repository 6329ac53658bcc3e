/*
 * Wires MyCoinActivity to the activity_my_coin layout: bindViewsInternal attaches the shop and
 * task click handlers and fills mCoinTv, and parseExtrasInternal copies the ARG_NUM extra into
 * mCoinNum, both of which the activity reads when it starts.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MyCoinActivity$$Processor<T extends MyCoinActivity> extends ActivityProcessor<T> {
    @Override
    protected void bindViewsInternal(final T t) {
        View view;

        // A null fallback means the listener is attached only when the view exists in the layout.
        view = getView(t, R.id.goto_shop_tv, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    t.gotoCoinShop(view);
                }
            });
        }

        view = getView(t, R.id.my_coin_check_task_tv, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    t.gotoMyTask(view);
                }
            });
        }

        // The field's current value is the fallback, so a missing view leaves mCoinTv unchanged.
        t.mCoinTv = (TextView) getView(t, R.id.my_coin_tv_coin_num, t.mCoinTv);

    }

    @Override
    protected void parseExtrasInternal(final T t, final Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // A missing key keeps the existing mCoinNum instead of clearing it.
        t.mCoinNum = bundle.getString("ARG_NUM", t.mCoinNum);

    }

    @Override
    protected int layoutResource(final T t, final Context context) {
        return R.layout.activity_my_coin;
    }
}
