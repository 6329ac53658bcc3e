/*
 * Hosts one support fragment whose class arrives as an intent extra and places it in the layout's
 * fragment container. On first creation the fragment is built by reflection and receives the
 * activity's intent extras as its arguments. After recreation, the fragment manager's restored
 * instance is reused instead.
 */
package me.garsavio.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.base.AppResources;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@ContentView(idStr = "activity_fragment_wraper")
public class FragmentWraperActivity2 extends CYSupportNetworkActivity {
    private Fragment mFragment;

    @IntentArgs(key = "hp13")
    protected Class<? extends Fragment> mFragmentClazz;

    /**
     * Returns null before onContinueCreate runs.
     */
    protected Fragment getFragment() {
        return mFragment;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        FragmentManager man = this.getSupportFragmentManager();
        // The class name is used as the tag so that after recreation the restored fragment is
        // found and not added twice. In that case mFragment is set to the restored fragment.
        String tag = this.getClass().getName();
        Fragment frag = man.findFragmentByTag(tag);
        if (frag == null) {
            frag = createFragment(mFragmentClazz);
            FragmentTransaction trans = man.beginTransaction();
            trans.add(AppResources.IdRes2.refreshablelist_layout_fragment_container, frag, tag);
            trans.commit();
        }
        mFragment = frag;
    }

    /**
     * The class needs an accessible no-argument constructor for newInstance. Reflection failures
     * are printed and rethrown as InstantiationError, and a null class throws IllegalAccessError.
     * The new fragment is also stored in mFragment here.
     */
    protected Fragment createFragment(Class<? extends Fragment> cls) {
        if (cls == null) {
            throw new IllegalAccessError("fragment class must be assigned from intent arg");
        }

        try {
            mFragment = cls.newInstance();
            mFragment.setArguments(getIntent().getExtras());
            return mFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new InstantiationError(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InstantiationError(e.getMessage());
        }
    }
}
