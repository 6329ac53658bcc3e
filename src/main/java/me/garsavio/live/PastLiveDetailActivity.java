/*
 * LiveDetailActivity subclass whose two overrides only call super, so its behaviour comes from the
 * parent.
 */
package me.garsavio.live;

import android.os.Bundle;

public class PastLiveDetailActivity extends LiveDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
    }

}
