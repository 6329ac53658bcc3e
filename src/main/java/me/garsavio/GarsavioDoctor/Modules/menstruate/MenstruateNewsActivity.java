/*
 * Shows a news list fragment for one channel, whose id arrives as the "h3" intent argument and is
 * handed on to NewsMediaListFragment under the same key.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.media.main.NewsMediaListFragment;

public class MenstruateNewsActivity extends FragmentWraperActivity2 {
    @IntentArgs(key = "h3")
    protected String channelId;

    @Override
    protected Fragment createFragment(Class<? extends Fragment> fragmentClass) {
        // The requested fragmentClass is ignored: NewsMediaListFragment is always created and
        // given a new argument bundle holding only the channel id.
        Fragment fragment = super.createFragment(NewsMediaListFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("h3", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.menstruate_news_title);

        // An empty channel id only shows a toast; the activity stays open.
        if (TextUtils.isEmpty(channelId)) {
            showToast("err: channel id 为空");
        }
    }
}
