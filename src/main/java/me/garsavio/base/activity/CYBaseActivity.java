/*
 * Base activity that sends a screen to login or membership when its class carries the matching
 * annotation, and otherwise lets an annotation processor set the content view, bind views and read
 * intent extras. It also supplies shared helpers for fragments, dialogs, toasts, runtime
 * permissions and swipe-to-close. onCreate adapts the processor, runs checkPrerequisite and goes
 * on to onContinueCreate only if that passes. It then requests phone-state and storage permissions
 * and sets up drag-back when a subclass turns it on. onResume and onPause mark this activity as
 * the app's top-most one and switch the PIN manager on and off, and onDestroy releases the
 * receivers, handler and event bus registration gathered meanwhile.
 */
package me.garsavio.base.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Annotation.NullEntry;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.OS.SafeHandler;
import me.garsavio.G7Annotation.activity.G7Activity;
import me.garsavio.base.AppResources;
import me.garsavio.base.annotation.DoubleBack;
import me.garsavio.base.annotation.MembershipRequired;
import me.garsavio.base.utils.DeviceTypeUtil;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.utils.HomeNavigator;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.cynetwork.DialogAlertManager;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.PermissionUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.datamanager.PinCodeManager;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.ChatPushHelper;
import me.garsavio.model.utils.DoctorReplayManager;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.stat.StatConfig;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.dragback.DragBackHelper;
import me.garsavio.widget.widget.dragback.DragBackLayout;
import me.garsavio.widget.widget.dragback.DragBackUtil;

public abstract class CYBaseActivity extends G7Activity {
    private BroadcastReceiver mBroadcastReceiver = null;
    protected GarsavioActionBar mActionBar = null;

    private SafeHandler mSafeHandler = null;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no press yet,
     * so the first press always lands outside the 2000 ms window.
     */
    private long mLastBackTime = 0;
    private ActivityProcessor mActivityProcessor;

    /**
     * Set once onPermission runs, so onRequestPermissionsResult can tell in debug builds whether
     * an override skipped the super call.
     */
    private boolean mPermissionCall = false;
    /**
     * Last String title seen by onTitleChanged, kept as an empty string rather than null.
     */
    private String mTitle = "";

    /**
     * Receivers added through registerActivityBroadcastReceiver, kept here so onDestroy can
     * unregister each of them.
     */
    private Set<BroadcastReceiver> mActivityBroadcastReceivers = new HashSet<BroadcastReceiver>();

    /**
     * Stops pageViewPoint from logging a second PageView event when onStart runs again for the
     * same instance.
     */
    protected boolean isAlreadyPagePoint = false;

    /**
     * Subclasses return true to get swipe-to-close; mHelper is created only in that case, and the
     * drag-back methods below depend on it.
     */
    protected boolean supportDragBack() {
        return false;
    }

    private DragBackHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The processor is adapted and makeFullScreen is applied before super.onCreate, so the
        // window setup happens before any content view exists.
        if (onNeedG7Processor()) {
            long start = System.currentTimeMillis();
            mActivityProcessor = (ActivityProcessor) ProcessorLookup.adaptProcessor(this.getClass());
            long end = System.currentTimeMillis();

            LogUtil.d("WWWW","time adaptprocess "+(end-start));

            //设置全屏
            if (mActivityProcessor != null)
                mActivityProcessor.makeFullScreen(this);
        }
        // A failed prerequisite has already called finish and started the login or membership
        // screen, so onContinueCreate is skipped.
        super.onCreate(savedInstanceState);

        // 检查是否需要登录等
        if (checkPrerequisite())
            onContinueCreate(savedInstanceState);

        // Runs even when the prerequisite failed; the outcome comes back through onPermission.
        requestPermissions(1,false, Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 初始化拖动关闭activity
        if (supportDragBack()) {
            mHelper = new DragBackHelper(this);
            mHelper.onActivityCreate();
            mHelper.getDragBackLayout().setEdgeTrackingEnabled(getDragMode());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes parseExtras, and any later getIntent call, read the
        // new extras rather than the ones from creation.
        setIntent(intent);
        parseExtras();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here and set again in onResume, so the field is null while no activity of this
        // kind is in the foreground.
        GarsavioApp.topMostActivity = null;
        PinCodeManager.deactivate();
    }

    protected int getDragMode() {
        return 1;
    }

    protected void parseExtras() {
        if (mActivityProcessor != null)
            mActivityProcessor.parseExtras(this, getIntent().getExtras());
    }

    /**
     * Returns false after finishing this activity and starting the login screen, or the membership
     * screen when one is named; returns true when no annotation applies. The login target is the
     * annotation's entry class unless it is NullEntry, in which case its action is used. The
     * original "an_from" value and all extras go along, so the target can continue with the same
     * parameters.
     */
    public boolean checkPrerequisite() {
        // if user has not logged in, navigate to login screen.
        if (needLogin()) {
            this.finish();
            String from = getIntent().getStringExtra("an_from");
            LoginRequired annotation = getClass().getAnnotation(LoginRequired.class);
            Intent intent;

            if (!annotation.entry().equals(NullEntry.class)) {
                intent = NV.buildIntent(this, annotation.entry(), "an_from", from);
            } else {
                intent = NV.buildIntent(this, annotation.action(), "an_from", from);
            }

            // forward the params from original intent to new intent.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }

            startActivity(intent);

            return false;
        } else if (needApplyMembership()) {
            this.finish();
            String from = getIntent().getStringExtra("an_from");
            MembershipRequired annotation = getClass().getAnnotation(MembershipRequired.class);

            if (!annotation.clz().equals(NullEntry.class)) {
                NV.o(this, annotation.clz(), "an_from", from);
            }
            return false;
        }

        return true;
    }

    protected boolean needApplyMembership() {
        MembershipRequired annotation = getClass().getAnnotation(MembershipRequired.class);
        return annotation != null && !isMember();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (title instanceof String) {
            mTitle = (String) title;
            if (mTitle == null) {
                mTitle = "";
            }
        }
    }

    protected boolean needCheckPinCode() {
        return User.getUser(getApplicationContext()).isLoggedIn();
    }

    /**
     * Order matters: the content view must exist before bindViews, and extras are parsed in
     * between so bound views can use them.
     */
    protected void onContinueCreate(Bundle savedInstanceState) {
        if (mActivityProcessor != null)
            mActivityProcessor.setContentView(this);

        parseExtras();

        if (mActivityProcessor != null) {
            mActivityProcessor.bindViews(this);
            mBroadcastReceiver = mActivityProcessor.createBroadcastReceiver(this);
        }

        onCheckParams();
    }

    /**
     * Returns null rather than an action bar whose view was never initialised, and clears the
     * field so later calls also return null.
     */
    protected GarsavioActionBar getCYSupportActionBar() {

        if (mActionBar != null && !mActionBar.isViewInited()) {
            mActionBar = null;
        }
        return mActionBar;
    }

    /**
     * Subclasses pass the values they require; a null one throws in debug builds and otherwise
     * finishes the activity without stopping the loop.
     */
    public void onCheckParams(Object... params) {
        if (params == null || params.length == 0)
            return;
        for (Object param : params) {
            if (param == null) {
                if (GarsavioApp.DEBUG) {
                    throw new RuntimeException("the param is null");
                }

                this.finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.a_2.ab(this.getApplicationContext());
        StatConfig.sharedInstance().onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.a_2.r(this, this.getString(AppResources.StringRes2.flurry_key));
        StatConfig.sharedInstance().onStart();
        pageViewPoint();
    }

    /**
     * Logs at most one PageView per instance, with the class name, the subclass's readable name
     * and the current title, which becomes "" when null.
     */
    protected void pageViewPoint() {
        if (!isAlreadyPagePoint) {
            HashMap<String, String> attributes = new HashMap<String, String>();
            attributes.put("page_name", this.getClass().getName());
            attributes.put("page_readable_name", onPageTitle());
            attributes.put("page_title", getTitle() == null ? "" : getTitle().toString());
            EventTracker.getInstance(this).addEvent("PageView", attributes);

            isAlreadyPagePoint = true;
        }
    }

    protected String onPageTitle() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();

        GarsavioApp.topMostActivity = this;

        // While the PIN manager asks for a return home, each non-home activity finishes as it
        // resumes, until an activity whose isHomePage returns true is in front.
        if (PinCodeManager.needReturnToHome() && !isHomePage()) {
            finish();
        } else {
            com.flurry.android.a_2.iS();
            PinCodeManager.activate();

            if (needCheckPinCode() && PinCodeManager.needCheckPinCode(this)) {
                // REORDER_TO_FRONT brings an existing CheckPinActivity forward instead of stacking
                // another copy.
                NV.of(this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, CheckPinActivity.class);
            }
        }
    }

    protected boolean isHomePage() {
        return false;
    }

    protected boolean onNeedG7Processor() {
        return true;
    }

    protected SafeHandler getSafeHandler() {
        if (mSafeHandler == null) {
            mSafeHandler = new SafeHandler(this);
        }
        return mSafeHandler;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request codes 33 and 21 any result other than RESULT_OK finishes this activity, and
        // these results are not passed to super.
        switch (requestCode) {
            case 33:
            case 21: {
                if (resultCode != RESULT_OK)
                    this.finish();
            }
            break;
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    /**
     * With DoubleBack, a press more than 2000 ms after the last hint only shows the hint. Example:
     * a press at 10000 ms against a stored 0 gives 10000 > 2000, so the hint shows and 10000 is
     * stored; a press at 11500 gives 1500, so the alert cache is cleared, the activity goes back
     * and chat pushes are cancelled.
     */
    @Override
    public void onBackPressed() {
        if (backToExitApp()) {
            long nowTime = System.currentTimeMillis();

            if (nowTime - mLastBackTime > 2000) {
                showToast("再按一次返回键退出示例应用");
                mLastBackTime = nowTime;
            } else {
                DialogAlertManager.getInstance().clearCache();
                super.onBackPressed();
                ChatPushHelper.cancel();
            }
        } else {
            super.onBackPressed();
        }
    }

    protected boolean backToExitApp() {
        DoubleBack b = this.getClass().getAnnotation(DoubleBack.class);
        return b != null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // When DeviceTypeUtil returns a replacement intent it is launched instead of the given
        // one; otherwise the given one is launched unchanged.
        Intent i = DeviceTypeUtil.getMeizuIntent(intent);
        if (i != null) {
            super.startActivityForResult(i, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public View onCreateView(final String name, final @NonNull Context context, final @NonNull AttributeSet attrs) {
        try {
            return super.onCreateView(name, context, attrs);
        } catch (final IllegalStateException e) {
            final String error = "Error creating fragment view for " + getClass().getName();
            throw new IllegalStateException(error, e);
        }
    }

    @Override
    protected void onDestroy() {
        // The guards below make this safe to run whether or not each resource was ever created.
        super.onDestroy();

        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        if (mSafeHandler != null) {
            mSafeHandler.removeCallbacksAndMessages(null);
            mSafeHandler = null;
        }

        for (BroadcastReceiver receiver : mActivityBroadcastReceivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }

        DoctorReplayManager.getInstance(null).destroy(this);

        // Unregistering is wrapped so an exception from the event bus is printed instead of
        // breaking teardown.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerActivityBroadcastReceiver(String intentAction, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter(intentAction);
        // The class name is added as a category, so an intent carrying this class name as its
        // category matches while one naming another activity's class does not.
        intentFilter.addCategory(this.getClass().getName());
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        mActivityBroadcastReceivers.add(receiver);
    }

    public boolean hasLoggedIn() {
        return User.getUser(this.getApplicationContext()).isLoggedIn();
    }

    protected boolean isMember() {
        return User.getUser(this.getApplicationContext()).isVip();
    }

    protected boolean needLogin() {
        LoginRequired annotation;
        annotation = getClass().getAnnotation(LoginRequired.class);
        return annotation != null && !hasLoggedIn();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Only valid after onCreate built mHelper, which happens when supportDragBack returns
        // true.
        if (supportDragBack())
            mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // Views the activity cannot find are looked up through the drag-back helper instead.
        View v = super.findViewById(id);
        if (v == null && mHelper != null && supportDragBack())
            return mHelper.findViewById(id);
        return v;
    }

    /**
     * 获取滑动返回控件
     */
    public DragBackLayout getDragBackLayout() {
        if (supportDragBack())
            return mHelper.getDragBackLayout();
        else
            return null;
    }


    /**
     * 设置是否可以滑动
     */
    public void setDragBackEnable(boolean enableDragBack) {
        getDragBackLayout().setEnableGesture(enableDragBack);
    }

    public void scrollToFinishActivity() {
        DragBackUtil.convertActivityToTranslucent(this);

        getDragBackLayout().scrollToFinishActivity();
    }

    public <T extends Fragment> T findFragment(Class<T> cls) {
        FragmentManager fm = getSupportFragmentManager();
        // Fragments added by these helpers use their class name as tag, so at most one per class
        // is found and added.
        return (T) fm.findFragmentByTag(cls.getName());
    }

    public <T extends Fragment> T addFragment(int id, Class<T> cls) {
        return addFragment(id, cls, null);
    }

    /**
     * Returns the existing fragment when one with this class tag is present; otherwise creates one
     * through the class's public no-argument constructor, which must exist or null is returned.
     */
    public <T extends Fragment> T addFragment(int id, Class<T> cls, Bundle bundle) {
        T t = findFragment(cls);
        if (t == null) {
            try {
                t = cls.newInstance();
                t.setArguments(bundle);
                addFragment(id, t);
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }
        return t;
    }

    public void addFragment(int id, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        Fragment fg = fm.findFragmentByTag(tag);
        if (fg == null) {
            // commitAllowingStateLoss lets the add go through after state has been saved, though
            // it may then be lost when the activity is restored.
            fm.beginTransaction().add(id, fragment, tag).commitAllowingStateLoss();
        }
    }

    public void addFragment(int id, Fragment fragment, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        Fragment fg = fm.findFragmentByTag(tag);
        if (fg == null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            fm.beginTransaction().add(id, fragment, tag).commitAllowingStateLoss();
        }
    }

    public boolean removeFragment(Class<? extends Fragment> clazz) {
        Fragment fragment = findFragment(clazz);
        if (fragment != null) {
            removeFragment(fragment);
            return true;
        } else
            return false;
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    protected GarsavioLoadingFragment getLoadingFragment() {
        return (GarsavioLoadingFragment) getSupportFragmentManager()
                .findFragmentById(AppResources.IdRes2.fragment_loading);
    }

    public void showDialog(DialogFragment dialogFragment, String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment already holding this tag means the dialog is showing, so a second show with
        // the same tag is ignored.
        if (fragment == null) {
            try {
                // show throws IllegalStateException when called after state is saved; it is
                // printed, and the dialog is not shown.
                dialogFragment.show(getSupportFragmentManager(), tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void showDialog(String msg, String tag) {
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment().setTitle(msg);
        this.showDialog(dialogFragment, tag);
    }

    public void showDialog(int msg, String tag) {
        this.showDialog(getString(msg), tag);
    }

    public void dismissDialog(String tag) {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared tag, so only one progress dialog exists at a time and a new show is ignored until
     * dismissProgressDialog removes it.
     */
    protected static final String PROGRESS_DIALOG_TAG = "progress_dialog";

    public void showProgressDialog() {
        this.showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setTitle(msg);
        this.showDialog(dialogFragment, PROGRESS_DIALOG_TAG);
    }

    public void dismissProgressDialog() {
        this.dismissDialog(PROGRESS_DIALOG_TAG);
    }

    /*--------------------------------------------Toast start----------------------------------------------*/
    protected void showToast(String message, int duration) {
        ToastManager.getInstance(this).showToast(message, duration);
    }

    public void showToast(String message) {
        ToastManager.getInstance(this).showToast(message);
    }

    public void showToast(int message) {
        ToastManager.getInstance(this).showToast(message);
    }

    public void showToast(int message, int duration) {
        ToastManager.getInstance(this).showToast(message, duration);
    }

    /**
     * 控制toast位置
     *
     * @param gravity  toast位置,Gravity.TOP|Gravity.CENTER,Gravity.CENTER,...
     */
    public void showToast(String message, int duration, int gravity) {
        ToastManager.getInstance(this).showToast(message, duration, gravity, 0, 0);
    }

    /**
     * @param yOffset  y偏移量
     */
    public void showToast(String message, int duration, int gravity, int yOffset) {
        ToastManager.getInstance(this).showToast(message, duration, gravity, 0, yOffset);
    }

    /*----------------------------------------------Toast end--------------------------------------------*/

    @Override
    public void onPermission(int request, boolean ok, final boolean canDismiss, final String[] permissions) {
        mPermissionCall = true;
        // A grant triggers the app's lazy initialisation.
        if(ok){
           GarsavioApp.getInstance().lazyInit();
        }else{
            boolean canShowTip = false;
            // On Android M and later the rationale check uses the first permission only; below M
            // canShowTip stays false and the dialog is always shown.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&permissions!=null&&permissions.length>0){
                canShowTip = shouldShowRequestPermissionRationale(permissions[0]);
            }

            // A dismissible request whose rationale can still be shown returns without any dialog.
            if(canDismiss&&canShowTip)
                return;

            // Posted through the safe handler so the dialog is shown from a later message.
            getSafeHandler().post(new Runnable() {
                @Override
                public void run() {
                    final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
                    dialog.setTitle(getString(AppResources.StringRes2.permission_dialog_title))
                            .setMessage(PermissionUtils.getPermissionTip(GarsavioApp.getAppContext(), permissions[0]))
                            .setButtons(getString(AppResources.StringRes2.permission_dialog_confirm), getString(AppResources.StringRes2.cancel))
                            .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Button index 1 opens this app's details page in system
                                    // settings; after any click, a non-dismissible request exits
                                    // the app instead of closing the dialog.
                                    if (which == 1) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                android.net.Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                    if (canDismiss) {
                                        dialog.dismiss();
                                    } else {
                                        GarsavioApp.getInstance().exitApp();
                                    }

                                }
                            })
                            .setCanCancel(false).setCancelable(false);
                    showDialog(dialog, "permission_dialog");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // In debug builds this fails when onPermission never ran, which happens when an override
        // of it skips the super call.
        if(GarsavioApp.DEBUG&&!mPermissionCall){
            throw new RuntimeException("did not call through to super.onPermission");
        }
    }

    @Override
    public void finish() {
        // Closing the last activity of the task opens the main screen first, so the user lands
        // there; subclasses return false from isFinishCanBackMain to avoid this.
        if(isTaskRoot()&&isFinishCanBackMain()){
            HomeNavigator.jumpToMain(this);
        }
        super.finish();
    }

    /**
     * 返回到主页
     */
    protected boolean isFinishCanBackMain(){
        return true;
    }
}
