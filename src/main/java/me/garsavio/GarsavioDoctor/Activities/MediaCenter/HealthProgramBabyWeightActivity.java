/*
 * Shows a baby's weight for a health program tip and lets the user change it. On create it reads
 * the stored preference and shows it without a leading zero, or "5.0", followed by the unit
 * suffix. Tapping opens a picker seeded from the weight currently on screen, padded to two integer
 * digits, so the displayed text is the state the display and the picker share. A chosen weight
 * reaches updateWeight through onWeightChoosed. updateWeight stores it, redisplays it, shows a
 * progress dialog and sends it with the program and tip ids.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.LoseWeightRecordDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@URLRegister(url = "garsavio://mediacenter/healthprogram_baby_weight/")
@ContentView(id = R.layout.activity_health_program_baby_weight)
public class HealthProgramBabyWeightActivity extends CYSupportNetworkActivity 
{
    /**
     * Tag of the progress dialog shown while the weight is being submitted.
     */
    private static final String DIALOG_SUBMIT = "s";
    private static final String KEY_WEIGHT = "baby_weight";
    private static final String DEFAULT_WEIGHT = "5.0";
    /**
     * The unit carries a leading space; getCurrentWeight strips it again before the text is handed
     * to a picker.
     */
    private static final String DEFAULT_UNIT = " 公斤";


    @ViewBinding(id = R.id.baby_weight_text_view_weight)
    protected TextView mWeightView;

    @ViewBinding(id = R.id.baby_weight_relative_layout_weight, click = "chooseWeight")
    protected RelativeLayout mHeightLayout;

    /**
     * Program id from the intent, sent to the server together with the tip id and the weight.
     */
    @IntentArgs(key = "hp5")
    protected int mProgramId;

    @IntentArgs(key = "hp6")
    protected int mTipId;

    private final static String DIALOG_WEIGHT = "h";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) 
    {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.health_program_daily_status);

    	// buildDisplayWeight drops one leading zero, so a stored "05.0" shows as "5.0 公斤".
    	String storedWeight = PreferenceUtils.getPreference(this, KEY_WEIGHT);
    	// A missing or empty preference falls back to the default, which also keeps the empty
    	// string away from buildDisplayWeight's charAt(0).
    	if (!TextUtils.isEmpty(storedWeight))
    	{
    	    String displayText = buildDisplayWeight(storedWeight);
    	    mWeightView.setText(displayText + DEFAULT_UNIT);
    	} else {
    	    mWeightView.setText(DEFAULT_WEIGHT + DEFAULT_UNIT);
    	}
    	String s = mWeightView.getText().toString();
    }

    @ClickResponder(idStr = "baby_weight_image_view_weight")
    protected void chooseWeight(View view)
    {
        // Below API level 11 the LoseWeightRecordDialogFragment picker is used; all later levels
        // use d.
        if (Build.VERSION.SDK_INT < 11)
        {
            showOldNumberPickerDialog();
        }
        else
        {
            showNumberPickderDialog();
        }
    }


    protected void onWeightChoosed(String weight)
    {
        updateWeight(weight);
    }

    private String buildDisplayWeight(String weight)
    {
        // Removes exactly one leading '0': "05.0" becomes "5.0", "12.5" is unchanged and "00.5"
        // becomes "0.5"; the input must be non-empty.
        return weight.charAt(0) == '0' ? weight.substring(1) : weight;
    }

    private String buildFormatedWeight(String weight)
    {
        // Adds one leading zero to values shorter than four characters, e.g. "5.0" becomes "05.0".
        if (weight.length() < 4)
        {
            return "0" + weight;
        }
        return weight;
    }

    private String getCurrentWeight()
    {
        String weightText = mWeightView.getText().toString().replace(DEFAULT_UNIT, "").replace(" ", "");
        weightText = buildFormatedWeight(weightText);
        return weightText;
    }

    private void showOldNumberPickerDialog()
    {
        String weightText = getCurrentWeight();
        LoseWeightRecordDialogFragment f = new LoseWeightRecordDialogFragment(weightText, 
                new b_2(this), new c_2(this));
        showDialog(f, DIALOG_WEIGHT);
    }

    private void showNumberPickderDialog()
    {
        // 用现有数据来初始化
        String weightText = getCurrentWeight();
        // The current weight is passed in the same two-digit form as the "99.9" and "00.0" strings
        // beside it.
        d f = new d(this, this, "99.9", "00.0", weightText);
        f.show();
    }

    private void updateWeight(String weight)
    {
        // 记录到偏好
        PreferenceUtils.setPreference(HealthProgramBabyWeightActivity.this.getApplication(), KEY_WEIGHT, weight);
        // 显示出来
        mWeightView.setText(buildDisplayWeight(weight) + DEFAULT_UNIT);
        // 记录到服务器
        me.garsavio.GarsavioDoctor.m.c.s weightData = new me.garsavio.GarsavioDoctor.m.c.s(mProgramId, mTipId, weight);
        // The progress dialog goes up before the request is queued, under DIALOG_SUBMIT.
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.please_wait)), DIALOG_SUBMIT);
        // weightData carries mProgramId, mTipId and the unformatted weight string to the
        // scheduler.
        getScheduler().sendOperation(
                new me.garsavio.GarsavioDoctor.m.c.r(weightData, new a_2(this, HealthProgramBabyWeightActivity.this.getApplication())));
    }
}
