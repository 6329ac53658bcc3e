/*
 * Collects illness details, a date, a cellphone number and an optional photo, then either creates
 * an entry for docId or updates the entry passed under "add_reg_detail". onContinueCreate chooses
 * the mode from whether addRegDetail is set, and in edit mode it prefills the form and may lock
 * it. onSubmiteClicked validates the fields, then takes one of four paths. When the photo view
 * carries a non-empty tag, it first uploads the photo through uploadImageAndCreate or
 * uploadImageAndUpdateInfo. Otherwise it calls createAddReg or updateAddReg directly, and these
 * read the current field values and send an operation through getScheduler().sendBlockOperation.
 */
package me.garsavio.GarsavioDoctor.Modules.AddReg;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.View.StepsFragment;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_add_reg_edit_info)
@LoginRequired(entry = GarsavioLoginActivity40.class)
public class AddRegEditInfoActivity extends CYSupportNetworkActivity {

    private StepsFragment stepsFragment;

    @IntentArgs(key = "f4")
    private String docId;
    @IntentArgs(key = "f5")
    private String docName;

    /**
     * Defaults to -1 when the intent carries no "g9" value; only an exact 0 selects the
     * free-submit label.
     */
    @IntentArgs(key = "g9")
    int price = -1;

    @ViewBinding(id = R.id.add_reg_et_disease_detail)
    private EditText diseaseDetailView;
    @ViewBinding(id = R.id.add_reg_tv_time)
    TextView timeView;
    @ViewBinding(id = R.id.add_reg_et_cellphone)
    private EditText cellphoneView;
    @ViewBinding(id = R.id.add_reg_iv_photo)
    private WebImageView photoView;
    @ViewBinding(id = R.id.add_reg_layout_photo)
    private ViewGroup photoLayout;
    @ViewBinding(id = R.id.add_reg_tv_upload_photo)
    TextView uploadPhotoTextView;
    @ViewBinding(id = R.id.add_reg_iv_delete_photo)
    ImageView deletePhotoView;
    @ViewBinding(id = R.id.add_reg_tv_submit)
    private TextView submitView;

    @ViewBinding(id = R.id.add_reg_layout_root)
    ScrollView mRootLayout;

    /**
     * When non-null the screen is in edit mode; onDeletePhotoClicked clears its imageList, which
     * onSubmiteClicked later falls back on.
     */
    @IntentArgs(key = "add_reg_detail")
    private a_2 addRegDetail;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(getString(R.string.add_reg_title, docName));

        stepsFragment = (StepsFragment) getSupportFragmentManager().findFragmentById(R.id.add_reg_fragment_step);
        // In edit mode the steps header is hidden and the form is filled from the passed entry;
        // only the first image of imageList is shown.
        if(addRegDetail != null){
            stepsFragment.getView().setVisibility(View.GONE);
            diseaseDetailView.setText(addRegDetail.content);
            timeView.setText(addRegDetail.userTmpTime);
            cellphoneView.setText(addRegDetail.cellphone);
            if (addRegDetail.imageList != null && addRegDetail.imageList.size() > 0) {
                photoView.setImageURL(addRegDetail.imageList.get(0), this);
                uploadPhotoTextView.setVisibility(View.INVISIBLE);
                deletePhotoView.setVisibility(View.VISIBLE);
            }

            submitView.setText(R.string.add_reg_edit_update);

            // Status "r" or "a", or an expired entry, makes the form read-only: fields are
            // disabled, the photo layout's click listener is cleared, delete is hidden and the
            // submit view is removed, so no change can be sent.
            if("r".equals(addRegDetail.status) || "a".equals(addRegDetail.status) || addRegDetail.isExpired){
                diseaseDetailView.setEnabled(false);
                deletePhotoView.setVisibility(View.INVISIBLE);
                photoLayout.setOnClickListener(null);
                timeView.setEnabled(false);
                cellphoneView.setEnabled(false);
                submitView.setVisibility(View.GONE);
            }
        }else{
            stepsFragment.getView().setVisibility(View.VISIBLE);

            // Example: price 0 gives the free label; a missing value (-1) or 50 gives the normal
            // label.
            if(price==0){
                submitView.setText(R.string.add_reg_edit_free_submit);
            }else{
                submitView.setText(R.string.add_reg_edit_submit);
            }

            stepsFragment.setStep(0, -1, getResources().getStringArray(R.array.add_reg_steps));
        }

        diseaseDetailView.setOnTouchListener(new g(this));
    }

    @ClickResponder(id = 2131361878)
    private void onTimeViewClicked(View view) {
        DatePickerDialog.OnDateSetListener dateSetListener = new i(this);

        // earliest selectable date is tomorrow
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, 1);
        // Calendar's 0-based month matches the month argument DatePickerDialog expects, so no
        // adjustment is needed.
        DatePickerDialog dialog = new DatePickerDialog(AddRegEditInfoActivity.this,
                dateSetListener, time.get(Calendar.YEAR), time.get(Calendar.MONTH),
                time.get(Calendar.DAY_OF_MONTH));
        // DatePickerDialog.getDatePicker is only available from API 11, so older devices open on
        // tomorrow but can still pick an earlier date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog.getDatePicker().setMinDate(time.getTimeInMillis());
        }
        dialog.show();
    }

    @ClickResponder(idStr = "add_reg_layout_photo")
    private void onUploadImage(View v) {
        ChoosePhotoDialogFragment dialog = ChoosePhotoDialogFragment.getNewInstance();
        dialog.setPhotoCompletedCallback(new h(this, photoView));
        showDialog(dialog, "");
    }

    @ClickResponder(idStr = "add_reg_iv_delete_photo")
    private void onDeletePhotoClicked(View v) {
        // Clearing the tag matters because onSubmiteClicked treats a non-empty tag as a photo that
        // must be uploaded first.
        photoView.setImageDrawable(null);
        photoView.setTag(null);
        // Without clearing the list, an update with no new photo would resend the deleted image,
        // since onSubmiteClicked falls back to the list's first entry.
        if (addRegDetail != null && addRegDetail.imageList != null) {
            addRegDetail.imageList.clear();
        }
        uploadPhotoTextView.setVisibility(View.VISIBLE);
        deletePhotoView.setVisibility(View.INVISIBLE);
    }

    @ClickResponder(idStr = "add_reg_tv_submit")
    protected void onSubmiteClicked(View v) {
        // Checks run in order (description, date, cellphone); the first failure shows its toast
        // and stops submission.
        String detailText = diseaseDetailView.getText().toString();
        if (TextUtils.isEmpty(detailText)) {
            showToast(R.string.add_reg_disease_detail_empty);
            return;
        }

        if (TextUtils.isEmpty(timeView.getText().toString())) {
            showToast(R.string.add_reg_time_empty);
            return;
        }

        String cellNoText = cellphoneView.getText().toString();
        if (!at.isValidCellphone(cellNoText)) {
            showToast(R.string.cellphone_err);
            return;
        }

        // The tag is cast to String, so it must be null or a String; a non-empty tag routes
        // through an upload, and addRegDetail decides create versus update.
        String url = (String) photoView.getTag();
        if (addRegDetail == null) {
            if (!TextUtils.isEmpty(url)) {
                uploadImageAndCreate();
            } else {
                createAddReg(null);
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                uploadImageAndUpdateInfo(detailText, cellNoText);
            } else {
                // Example: editing an entry with one image and no new photo sends that image's
                // URL; after a delete the list is empty, so null is sent.
                updateAddReg(addRegDetail.imageList != null && addRegDetail.imageList.size() > 0 ? addRegDetail.imageList.get(0): null);
            }
        }
    }

    /**
     * Requires addRegDetail to be non-null, since its id goes into y together with the field
     * values read at call time and the j callback.
     */
    final void updateAddReg(String imageUrl) {
        String detailText = diseaseDetailView.getText().toString();
        String timeText = timeView.getText().toString();
        String cellNoText = cellphoneView.getText().toString();

        y op = new y(addRegDetail.id, detailText, imageUrl, timeText, cellNoText, new j(this, this));
        getScheduler().sendBlockOperation(this, op, getString(R.string.submitting));
    }

    private void uploadImageAndUpdateInfo(String detailText, String cellNoText) {
        // Shows a progress dialog, then passes a q request built from the photo tag and 67 to
        // m.uploadOneMedia with the k callback.
        showProgressDialog();
        me.garsavio.GarsavioDoctor.m.q uploadOneMediaRequest = new me.garsavio.GarsavioDoctor.m.q((String) photoView.getTag(), 67);
        me.garsavio.GarsavioDoctor.m.m.uploadOneMedia(this, uploadOneMediaRequest, new k(this, this));
    }

    /**
     * Same field reads as updateAddReg but keyed by docId instead of an entry id; imageUrl is null
     * when no photo was chosen.
     */
    final void createAddReg(String imageUrl) {
        String detailText = diseaseDetailView.getText().toString();
        String timeText = timeView.getText().toString();
        String cellNoText = cellphoneView.getText().toString();

        m cb = new m(this, this);
        u op = new u(docId, imageUrl, detailText, timeText, cellNoText, cb);
        getScheduler().sendBlockOperation(this, op, getString(R.string.submitting));
    }

    /**
     * Create-mode counterpart of uploadImageAndUpdateInfo, differing only in the l callback.
     */
    private void uploadImageAndCreate() {
        showProgressDialog();
        me.garsavio.GarsavioDoctor.m.q uploadOneMediaRequest = new me.garsavio.GarsavioDoctor.m.q((String) photoView.getTag(), 67);
        me.garsavio.GarsavioDoctor.m.m.uploadOneMedia(this, uploadOneMediaRequest, new l(this, this));
    }
}
