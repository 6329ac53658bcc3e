/*
 * Base fragment for the doctor-side screens, with helpers that subclasses call instead of using
 * the fragment managers directly. Child fragments are added, replaced, found and removed through
 * the child fragment manager, each tagged with its class name, so there is at most one child per
 * class that these helpers know of. The action bar wrapper is built lazily and dropped again while
 * its view is not ready. Lifecycle overrides pair a Flurry session with onStart and onStop. Local
 * broadcast receivers registered here are kept in a list and unregistered in onDestroy. Toast and
 * dialog helpers do nothing when the fragment is detached.
 */
package me.garsavio.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Utils.IntentBuilder;
import me.garsavio.base.AppResources.IdRes2;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.view.FragmentActionBar;
import me.garsavio.cyutil.garsavio.ToastManager;

/**
 * 医生端基类Fragment。
 *
 */
public class CYDoctorFragment extends G7Fragment {

    /**
     * Created lazily by getGarsavioActionBar(); stays null while the action bar view is not ready,
     * so the next call tries again.
     */
    private FragmentActionBar mGarsavioActionBar = null;

    /**
     * The same tag is used by showProgressDialog and dismissProgressDialog, which is how dismiss
     * finds the dialog that show added.
     */
    protected static final String PROGRESS_DIALOG_TAG = "fragment_progress_dialog";

    /**
     * Returns the fragment already in fm under tag, or else creates className with the merged
     * arguments and adds it to containerViewId. An empty or null tag falls back to className, so
     * two calls for the same class without a tag resolve to the same fragment. Whatever fragment
     * sits under the tag must be a CYDoctorFragment, or the cast throws.
     */
    public static CYDoctorFragment instantiate(Context context, FragmentManager fm,
                                               @IdRes int containerViewId, String className, String tag, Bundle bundle, Object... params) {
        if (TextUtils.isEmpty(tag)) {
            tag = className;
        }
        CYDoctorFragment fragment = (CYDoctorFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            // The params are packed into an Intent only so its extras bundle can serve as the
            // fragment arguments. Entries from bundle are put in after them, so they overwrite
            // params with the same key.
            Intent intent = IntentBuilder.buildIntent(context, "", params);
            Bundle args = intent.getExtras();
            if (bundle != null) {
                args.putAll(bundle);
            }
            fragment = (CYDoctorFragment) Fragment.instantiate(context, className, args);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(containerViewId, fragment, tag);
            // commitAllowingStateLoss lets this run after the activity has saved its state, at the
            // cost of the add not being restored with that state.
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Callers must handle null, which is returned while the action bar view is not initialised.
     * useDefaultActionBar chooses between the fragment's own bar and the activity's view with id
     * action_bar.
     */
    public FragmentActionBar getGarsavioActionBar() {
        if (mGarsavioActionBar == null) {
            if (useDefaultActionBar()) {
                mGarsavioActionBar = new FragmentActionBar(this);
            } else {
                // getActivity() must be non-null here, so this branch needs the fragment to be
                // attached.
                mGarsavioActionBar = new FragmentActionBar(this, getActivity().findViewById(IdRes2.action_bar));
            }
            if (!mGarsavioActionBar.isViewInited()) {
                mGarsavioActionBar = null;
            }
        }
        return mGarsavioActionBar;
    }

    /**
     * A detached fragment also fails the instanceof test, because getActivity() is null. The
     * thrown IllegalAccessError is an Error, so catch blocks for Exception do not stop it.
     */
    protected CYSupportActivity getCYSupportActivity() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof CYSupportActivity)) {
            throw new IllegalAccessError("Parent activity class mush be CYSupportActivity");
        }
        return (CYSupportActivity) activity;
    }

    /**
     * Same rule as getCYSupportActivity: throws an Error when detached or hosted by any other
     * activity class.
     */
    protected CYDoctorActivity40 getCYDoctorActivity() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof CYDoctorActivity40)) {
            throw new IllegalAccessError("Parent activity class mush be CYDoctorActivity40");
        }
        return (CYDoctorActivity40) activity;
    }

    /**
     * Returns null for a top-level fragment, since casting null succeeds. A parent that is not a
     * CYDoctorFragment throws ClassCastException.
     */
    protected CYDoctorFragment getParentCYDoctorFragment() {
        return (CYDoctorFragment) getParentFragment();
    }

    /**
     * 添加子Fragment，同类的子Fragment已存在时直接返回它
     *
     * @param id    Fragment容器的ViewID
     * @param clazz Fragment:单例，若不存在则一次生成并缓存
     * @return 已存在或新添加的Fragment，创建失败时为null
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T addFragment(int id, Class<T> clazz) {
        T fragment = (T) findFragment(clazz);
        if (fragment == null) {
            try {
                // newInstance needs an accessible no-argument constructor; without one, the call
                // ends in one of the two catches below and the method returns null.
                fragment = clazz.newInstance();
                addFragment(id, (Fragment) fragment);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }
        return fragment;
    }

    public void addFragment(int id, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        // The class name is the tag, so if a child of the same class already exists, the passed
        // instance is silently not added. The caller's object then stays detached.
        String key = fragment.getClass().getName();
        Fragment currentFragment = fm.findFragmentByTag(key);
        if (currentFragment == null) {
            fm.beginTransaction().add(id, fragment, key).commitAllowingStateLoss();
        }
    }

    protected void replaceFragment(int id, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        String key = fragment.getClass().getName();
        Fragment currentFragment = fm.findFragmentByTag(key);
        if (currentFragment == null) {
            // Like addFragment, this is skipped when a child of the same class exists. When it
            // runs, replace removes every other fragment in container id.
            fm.beginTransaction().replace(id, fragment, key).commitAllowingStateLoss();
        }
    }

    public <T extends Fragment> T findFragment(Class<T> clazz) {
        FragmentManager fm = getChildFragmentManager();
        String key = clazz.getName();
        // Unchecked cast: whatever fragment holds the tag equal to clazz's name is returned as T.
        return (T) fm.findFragmentByTag(key);
    }

    public void removeFragment(Class<? extends Fragment> clazz) {
        Fragment fragment = findFragment(clazz);
        if (fragment != null) {
            removeFragment(fragment);
        }
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            // Nothing happens for null. The removal is committed with state loss allowed, as the
            // add is.
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // An IllegalStateException from view creation is rethrown with the concrete subclass
            // name, so a crash log shows which screen failed.
            view = super.onCreateView(inflater, container, savedInstanceState);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            String message = "Error creating view for " + this.getClass().getName();
            throw new IllegalStateException(message, e);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A session starts on every onStart and ends in onStop, so each Flurry session covers one
        // visible period of the fragment. The key comes from a string resource.
        FlurryAgent.onStartSession(getActivity(), getString(me.garsavio.base.AppResources.StringRes2.flurry_key));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a page view on every resume, including returns from other screens.
        FlurryAgent.onPageView();
    }

    @Override
    public void onStop() {
        super.onStop();

        FlurryAgent.onEndSession(getActivity());
    }

    /**
     * Receivers registered through registerActivityBroadcastReceiver, kept so onDestroy can
     * unregister each one.
     */
    private List<BroadcastReceiver> mLocalReceivers = new ArrayList<>();

    @Override
    public void onDestroy() {
        for (BroadcastReceiver receiver : mLocalReceivers) {
            // LocalBroadcastManager is a per-process singleton, so getting it through the activity
            // reaches the same instance that registerActivityBroadcastReceiver used with the
            // application context.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * hide and show change only the root view's visibility. Before the view exists, or after it is
     * destroyed, they do nothing.
     */
    public void hide() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    public void show() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public boolean isShow() {
        boolean s = false;
        if (getView() != null) {
            // isShown is true only if the view and all its ancestors are visible and it is
            // attached to a window. A fragment whose container is hidden therefore reports false.
            s = getView().isShown();
        }
        return s;
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Creates a fresh dialog each call. The no-argument overload passes a null title.
     */
    public void showProgressDialog(String title) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setTitle(title);
        showDialogAllowingStateLoss(dialog, PROGRESS_DIALOG_TAG);
    }

    public void dismissProgressDialog() {
        dismissDialog(PROGRESS_DIALOG_TAG);
    }

    /**
     * Registration is skipped silently when the fragment is detached, and the receiver is then not
     * added to the list. An intent matches when its action equals action and each category it
     * carries is among these. Senders can therefore target one activity instance by adding that
     * activity's toString() as a category.
     */
    protected void registerActivityBroadcastReceiver(String action,
                                                     BroadcastReceiver bcReceiver,
                                                     Object... categories) {
        if (getActivity() == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(action);
        intentFilter.addCategory(getActivity().toString());
        for (Object category : categories) {
            intentFilter.addCategory(category.toString());
        }
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(bcReceiver, intentFilter);
        mLocalReceivers.add(bcReceiver);
    }

    /**
     * 子类可以重写此方法处理退出键被点击的时候的情况,若处理了该事件,应该返回true
     */
    public boolean onBackPressed() {
        // Every child CYDoctorFragment is asked, even after one has returned true, because |= does
        // not short-circuit. The result is true if any child handled the press. Null entries in
        // the list fail instanceof and are skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        boolean result = false;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CYDoctorFragment) {
                    result |= ((CYDoctorFragment) fragment).onBackPressed();
                }
            }
        }
        return result;
    }

    /**
     * Every showToast overload checks getActivity() first, so a toast asked for after detach is
     * dropped. ToastManager is always given the application context. This overload passes 0 as the
     * argument before offset.
     */
    public void showToast(String message, int imageId, int duration, int offset) {
        if (getActivity() != null) {
            ToastManager.getInstance(getActivity().getApplicationContext()).
                    showToast(message, imageId, duration, 0, offset);
        }
    }

    protected void showToast(String msg, int drawableId, int duration) {
        if (getActivity() != null) {
            ToastManager
                    .getInstance(getActivity().getApplicationContext())
                    .showToast(msg, drawableId, duration);
        }
    }

    @Override
    protected void showToast(String msg, int drawableId) {
        if (getActivity() != null) {
            ToastManager
                    .getInstance(getActivity().getApplicationContext())
                    .showToast(msg, drawableId);
        }
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            ToastManager
                    .getInstance(getActivity().getApplicationContext()).showToast(
                    msg);
        }
    }

    @Override
    public void showToast(int msgId) {
        if (getActivity() != null) {
            ToastManager
                    .getInstance(getActivity().getApplicationContext()).showToast(
                    msgId);
        }
    }

    @Override
    public void showToast(final int msgId, final int drawable) {
        if (getActivity() != null) {
            ToastManager
                    .getInstance(getActivity().getApplicationContext()).showToast(
                    msgId, drawable);
        }
    }

    /**
     * 同一tag的dialog已存在时不再显示
     */
    @Override
    public void showDialog(DialogFragment dlg, String tag) {
        // 如果当前不存在，则显示新的dialog；存在，则不显示新dialog，不做任何处理
        // 该判断是避免通过FragmentManager重复显示fragment
        if (getFragmentManager().findFragmentByTag(tag) == null) {
            // 先移除该dialog再显示
            getFragmentManager().beginTransaction().remove(dlg).commit();
            super.showDialog(dlg, tag);
        }
    }

    /**
     * 返回当前页面的UI是否可刷新
     */
    protected boolean isUIRefreshable() {
        // Example: after onDestroyView, getView() is null, so this returns false even while the
        // activity is still running.
        return getActivity() != null && !getActivity().isFinishing() && getView() != null;
    }

    /**
     * Subclasses return false to wrap the activity's view with id action_bar instead of the
     * fragment's own bar.
     */
    protected boolean useDefaultActionBar() {
        return true;
    }
}
