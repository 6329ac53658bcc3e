/*
 * Collects a starting weight, nickname and photo for joining a weight-loss program, then sends
 * them to the server. On creation it restores previously stored values from SubscribeInfoStore
 * into the three views, keeping the photo path as the photo view's tag so the view itself carries
 * the path that saveInfo later stores. Tapping the weight opens one of two picker dialogs
 * depending on API level, and chosen values come back through onWeightChoosed. Save validates both
 * fields and asks for confirmation through SaveConfirmListener. saveInfo and subscribe are
 * package-visible, not private, so other classes in this package can reach them.
 */
package me.garsavio.mediacenter.healthprogram.loseweight;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.image.BitmapSpliceUtils;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;
import me.garsavio.mediacenter.healthprogram.operations.ProgramSubscribeOperation;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.widget.dialog.AlertDialogFragment;

@ContentView(idStr = "activity_lose_weight_subscribe")
public class LoseWeightSubscribeActivity extends CYSupportNetworkActivity
{
    /**
     * Fragment tag under which the weight dialog for older devices is shown.
     */
    private static final String DIALOG_WEIGHT = "dialog_weight";
    /**
     * Program id read from the intent extra "z0"; subscribe sends it as a string.
     */
    @IntentArgs(key = "z0")
    private int mProgramId;
    HealthProgram mProgram;
    /**
     * Package-visible; its tag holds the photo path string that saveInfo and subscribe rely on.
     */
    @ViewBinding(idStr = "loseweightsubscribe_iv_photo")
    ImageView mPhotoView;
    @ViewBinding(idStr = "loseweightsubscribe_tv_weight")
    private TextView mWeightView;
    @ViewBinding(idStr = "loseweightsubscribe_et_nickname")
    private EditText mNicknameView;
    @ViewBinding(idStr = "loseweightsubscribe_btn_save")
    private Button mSaveView;

    @ClickResponder(idStr = "loseweightsubscribe_iv_photo")
    private void onPhotoClicked(View view)
    {
        // Cropping is requested, and the callback is handed this view so the picked photo can be
        // applied to it.
        ChoosePhotoDialogFragment chooseDialogFragment = ChoosePhotoDialogFragment.getNewInstance();
        chooseDialogFragment.setPhotoCompletedCallback(new PhotoCompletedCallback(this, mPhotoView));
        chooseDialogFragment.setNeedCrop(true);
        chooseDialogFragment.show(getSupportFragmentManager(), "");
    }

    @ClickResponder(idStr = "loseweightsubscribe_btn_save")
    private void onSave(View view)
    {
        // Text is trimmed, so whitespace-only input counts as empty; weight is checked first, so
        // at most one toast is shown per tap.
        if (TextUtils.isEmpty(mWeightView.getText().toString().trim()))
        {
            showToast(MediaCenterStrings.loseweight_subscribe_need_weight);
        }
        else if (TextUtils.isEmpty(mNicknameView.getText().toString().trim()))
        {
            showToast(MediaCenterStrings.loseweight_subscribe_need_nickname);
        }
        else
        {
            AlertDialogFragment dialog = new AlertDialogFragment();
            // The message shows the weight as displayed, suffix included, and warns that the
            // initial weight cannot be changed once saved.
            String message = String.format("确定当前体重为%s？初始体重保存后不可修改", mWeightView.getText().toString());
            dialog.setTitle("晴空小助手").setMessage(message).setButtons(getString(MediaCenterStrings.ok), getString(MediaCenterStrings.cancel));
            dialog.setOnButtonClickListener(new SaveConfirmListener(this));
            showDialog(dialog, "");
        }
    }

    /**
     * Appends the kilogram suffix, e.g. "65.5" becomes "65.5公斤"; both pickers strip it again
     * before reopening.
     */
    final void onWeightChoosed(String s)
    {
        mWeightView.setText(s + "公斤");
    }

    @ClickResponder(idStr = "loseweightsubscribe_tv_weight")
    private void onWeightViewClicked(View view)
    {
        // Devices below API 11 get the fragment-based dialog; newer ones get WeightPickerDialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            showOldNumberPickerDialog();
        }
        else
        {
            showNumberPickderDialog();
        }
    }

    final void saveInfo()
    {
        // Persists trimmed weight (suffix kept) and nickname plus the path from the photo tag; the
        // cast expects the tag to be a String or null.
        SubscribeInfoStore.setData(this, mWeightView.getText().toString().trim(), mNicknameView.getText().toString().trim(), (String) mPhotoView.getTag());
    }

    private void showNumberPickderDialog()
    {
        String lastWeightText = mWeightView.getText().toString();
        // Strips the suffix so the picker gets the bare number, e.g. "65.5公斤" becomes "65.5".
        if (!TextUtils.isEmpty(lastWeightText) && lastWeightText.contains("公斤"))
        {
            lastWeightText = lastWeightText.replace("公斤", "");
        }
        WeightPickerDialog picker = new WeightPickerDialog(this, this, getString(MediaCenterStrings.loseweight_record_dialog_title), "299.9", "000.0", lastWeightText);
        picker.show();
    }

    private void showOldNumberPickerDialog()
    {
        String lastWeightText = mWeightView.getText().toString();
        if (!TextUtils.isEmpty(lastWeightText) && lastWeightText.contains("公斤"))
        {
            lastWeightText = lastWeightText.replace("公斤", "");
        }
        LoseWeightRecordDialogFragment dialog = new LoseWeightRecordDialogFragment(lastWeightText, new WeightConfirmListener(this), new WeightCancelListener(this));
        showDialog(dialog, DIALOG_WEIGHT);
    }

    final void subscribe(String photo)
    {
        // A null or empty photo becomes "", so the URL then ends at "/media/".
        String targetPhoto = TextUtils.isEmpty(photo) ? "" : photo;
        SubscribeCallback callback = new SubscribeCallback(this);
        // E.g. photo "a.jpg" gives "<image host>/media/a.jpg".
        String url = NetworkConfig.getInstance(getApplicationContext()).onlineImageHost() + "/media/" + targetPhoto;
        // Weight and nickname are sent as displayed and untrimmed, with the kilogram suffix on the
        // weight.
        ProgramSubscribeOperation operation = new ProgramSubscribeOperation("1", String.valueOf(mProgramId), url, mWeightView.getText().toString(), mNicknameView.getText().toString(), callback);
        getScheduler().sendOperation(operation);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setTitle(MediaCenterStrings.loseweight_subscribe_title);
        String photoPath = SubscribeInfoStore.getPhotoPath(LoseWeightSubscribeActivity.this);
        String weight = SubscribeInfoStore.getWeight(LoseWeightSubscribeActivity.this);
        String nick = SubscribeInfoStore.getNick(LoseWeightSubscribeActivity.this);
        // Decodes a thumbnail bounded by 480x800 rather than the full-size image.
        Bitmap bmp = BitmapSpliceUtils.getThumb(photoPath, 480, 800);
        mPhotoView.setImageBitmap(bmp);
        // Keeping the path on the view lets saveInfo store it without the photo being chosen
        // again.
        mPhotoView.setTag(photoPath);
        mWeightView.setText(weight);
        mNicknameView.setText(nick);
    }
}
