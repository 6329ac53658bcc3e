/*
 * A dialog that tells the user whether this device supports step counting in the background.
 * setData stores the host activity, makes the dialog non-cancelable, sets its style, starts the
 * "pedometer" service and records the support flag. onCreateView binds the annotated views and
 * click responders. It fills in the device model and OS release, registers a screen on/off
 * receiver with the activity, and shows the failed state at once when support is false. setState
 * saves the result as a "yes"/"no" preference and swaps the layouts. onDestroyView unregisters the
 * receiver.
 */
package me.garsavio.pedometer.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Service.SV;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.pedometer.DrawableRes;
import me.garsavio.pedometer.LayoutRes;
import me.garsavio.pedometer.PedometerActivity;
import me.garsavio.pedometer.PedometerStyles;
import me.garsavio.pedometer.StringRes;

/**
 * The activity and support flag come from setData, which must run before the dialog is shown; when
 * the fragment is rebuilt, the activity is taken from the host and the flag from the saved state.
 * Its setStyle call must also come before the dialog is created.
 */
@SuppressLint("ValidFragment")
public class PedometerKarmaDialog extends DialogFragment {
    public static final String SERVICE_NAME = "pedometer";
    public static final String TAG = "pedometer_karma";

    /**
     * Created and registered on every onCreateView, and unregistered on every onDestroyView, each
     * time against mPedometerActivity.
     */
    ScreenStateReceiver mBroadcastReceiver;
    @ViewBinding(idStr = "pedometer_karma_imageview")
    private ImageView mImage;
    private IntentFilter mIntentFilter;
    @ViewBinding(idStr = "pedometer_karma_linearlayout_failed")
    private LinearLayout mLayoutFailed;
    @ViewBinding(idStr = "pedometer_karma_linearlayout_init")
    private LinearLayout mLayoutInit;
    @ViewBinding(idStr = "pedometer_karma_linearlayout_success")
    private LinearLayout mLayoutSuccess;
    PedometerActivity mPedometerActivity;
    /**
     * Saved under "support" in onSaveInstanceState and read back in onCreateView, so a rebuilt
     * dialog keeps the flag setData gave it.
     */
    private boolean mSupport;
    @ViewBinding(idStr = "pedometer_karma_textview_system")
    private TextView mTextSystem;
    @ViewBinding(idStr = "pedometer_karma_textview_vendor")
    private TextView mTextVendor;

    /**
     * This and startPedometer both only dismiss, so all three annotated buttons simply close the
     * dialog.
     */
    @ClickResponder(idStr = "pedometer_karma_button_get")
    private void finishPedometer(View view) {
        dismiss();
    }

    /**
     * Needs the bound views, so it can only run after onCreateView. The preference is written
     * first, before any view changes. With support false: failed image, failed layout shown,
     * success layout gone. The init layout is hidden in both cases.
     */
    final void setState(boolean support) {
        PreferenceUtils.set(this.mPedometerActivity, "KEY_STEP_COUNTER_BACKGROUND_SUPPORT_NEW", support ? "yes" : "no");
        this.mImage.setImageResource(support ? DrawableRes.pedometer_karma_success : DrawableRes.pedometer_karma_failed);
        this.mLayoutInit.setVisibility(View.GONE);
        this.mLayoutSuccess.setVisibility(support ? View.VISIBLE : View.GONE);
        this.mLayoutFailed.setVisibility(!support ? View.VISIBLE : View.GONE);
    }

    private void setupBroadcastReceiver() {
        KarmaScreenListener karmaScreenListener = new KarmaScreenListener(this);
        this.mBroadcastReceiver = new ScreenStateReceiver((byte) 0);
        this.mBroadcastReceiver.setScreenListener(karmaScreenListener);
        this.mIntentFilter = new IntentFilter();
        this.mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        this.mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered on the activity rather than the fragment, so onDestroyView can unregister the
        // same receiver from the same object.
        this.mPedometerActivity.registerReceiver(this.mBroadcastReceiver, this.mIntentFilter);
    }

    @ClickResponder(idStr = { "pedometer_karma_button_start", "pedometer_karma_button_skip" })
    private void startPedometer(View view) {
        dismiss();
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // setData supplies the activity when the dialog is first shown. After the system rebuilds
        // the fragment, only the host from getActivity is available.
        if (this.mPedometerActivity == null) {
            this.mPedometerActivity = (PedometerActivity) getActivity();
        }
        // A saved state overrides the flag passed to setData.
        if (bundle != null) {
            this.mSupport = bundle.getBoolean("support", this.mSupport);
        }
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        View view = layoutInflater.inflate(LayoutRes.dialog_pedometer_karma, viewGroup);
        // Binding has to come before the text views and setState are used below, or those fields
        // would still be null.
        ViewBinder.bindView(view, this);
        ClickUtils.p(view, this);
        this.mTextVendor.setText(String.format(getString(StringRes.pedometer_karma_vendor), Build.MODEL));
        this.mTextSystem.setText(String.format(getString(StringRes.pedometer_karma_system), Build.VERSION.RELEASE));
        setupBroadcastReceiver();
        // When support is true, the init layout stays up here, and no preference is written.
        if (!this.mSupport) {
            setState(false);
        }
        return view;
    }

    @Override // android.support.v4.app.DialogFragment
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver exists only if onCreateView ran, so the check skips unregistering when no
        // view was ever built.
        if (this.mBroadcastReceiver != null) {
            this.mPedometerActivity.unregisterReceiver(this.mBroadcastReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("support", this.mSupport);
    }

    public void setData(PedometerActivity pedometerActivity, boolean support) {
        this.mPedometerActivity = pedometerActivity;
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, PedometerStyles.cyDialogTheme_Fix_NotDim);
        // The service is started each time setData is called, before the dialog has been shown.
        SV.startService(this.mPedometerActivity.getApplicationContext(), SERVICE_NAME);
        this.mSupport = support;
    }
}
