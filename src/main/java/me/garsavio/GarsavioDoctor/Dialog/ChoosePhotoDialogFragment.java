/*
 * Offers two rows, a camera row and an album row, and takes the picked image through an optional
 * crop step and an optional confirm step before handing its path to a PhotoCompletedCallback. Each
 * step uses a request code (80 for the camera, 85 for the album, 86 for crop, 256 for confirm),
 * and its result comes back through onActivityResult. onActivityResult then forwards to
 * onChoosePhotoResult, onCropPhotoResult or onConfirmResult in turn. Only onConfirmResult
 * dismisses the dialog. The camera output file is kept across recreation through the saved
 * instance state.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ConfirmPhotoActivity;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.SimpleCropImage.ImageCropActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ImagePathUtils;
import me.garsavio.GarsavioDoctor.Utility.PhotoPickUtils;
import me.garsavio.GarsavioDoctor.Utility.TempFileUtils;
import me.garsavio.G7Annotation.Navigator.NV;

public class ChoosePhotoDialogFragment extends ChoiceDialogFragment {

	private File mCameraTempFile;

	private PhotoCompletedCallback mPhotoCompletedBack;

	/**
	 * By default crop is off, confirm is on, and the crop ratio passed on is 3 by 4.
	 */
	private boolean mNeedCrop = false;
	private boolean mNeedConfirm= true;
	private int mScropX = 3;
	private int mScropY = 4;

	public ChoosePhotoDialogFragment() {
		setTitle("\u4e0a\u4f20\u7167\u7247");
		addButton(R.drawable.myproblem_dialog_icon_camera, "\u62cd\u7167");
		addButton(R.drawable.myproblem_dialog_icon_album, "\u4ece\u76f8\u518c\u4e2d\u9009\u53d6");
		setOnButtonClickListener(new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which follows the order of the addButton calls above: 0 is the camera row and 1
				// is the album row.
				switch (which) {
					case 0:
						takePhoto();
						break;
					case 1:
						selectPhoto();
						break;
				}
			}
		});
		setmDismissOnItemClick(false);
	}

	public static ChoosePhotoDialogFragment getNewInstance() {
		ChoosePhotoDialogFragment fragment = new ChoosePhotoDialogFragment();
		return fragment;
	}

	/** 获取到从照相机或相册获得的照片结果 */
	private void onChoosePhotoResult(int requestCode, Intent data) {
		String path = null;
		// Album results (85) must carry a data URI, which is resolved to a file path.
		if (requestCode == 85) {
			path = ImagePathUtils.imageUri2Path(getActivity(), data.getData());
		} else if (requestCode == 80) {
			// The camera may return no Intent or no data URI; the path then comes from the temp
			// file that takePhoto handed to the camera.
			if (data == null || data.getData() == null) {
				path = mCameraTempFile.getPath();
			} else {
				path = ImagePathUtils.imageUri2Path(getActivity(), data.getData());
			}
		}

		// An empty path reports failure and ends the flow without dismissing the dialog.
		if (TextUtils.isEmpty(path)) {
			mPhotoCompletedBack.onFailed();
		} else {
			if(mNeedCrop){
				// With crop on, the path and mScropX/mScropY go to NV.or under request code 86.
				// onActivityResult reads the image-path extra from that result and passes it to
				// onCropPhotoResult.
				NV.or(this, 86, ImageCropActivity.class,
						"hp1", path,"hp2",true,"hp3",mScropX, "hp4",mScropY, "return-data",true);
			}else {
				onCropPhotoResult(path);
			}
		}
	}

	private void onConfirmResult(String url){
		dismiss();
		// onSuccess gets null as its first argument and the final path or url as its second.
		mPhotoCompletedBack.onSuccess(null, url);
	}

	private void onCropPhotoResult(String url){
		if (TextUtils.isEmpty(url)) {
			mPhotoCompletedBack.onFailed();
		} else {
			// With confirm on, the url goes out under key j4 and request code 256, and
			// onActivityResult reads the same j4 extra back into onConfirmResult.
			if(mNeedConfirm) {
				NV.or(this, 256, ConfirmPhotoActivity.class,
						"j4", url);
			}else  {
				onConfirmResult(url);
			}
		}
	}

	final void selectPhoto() {
		PhotoPickUtils.choosePhoto(this, 85);
	}

	final void takePhoto() {
		try {
			// The temp file is stored in a field and saved in onSaveInstanceState because the
			// camera result may not carry the image location. Any failure shows a toast instead.
			mCameraTempFile = TempFileUtils.getTempImageFile();
			PhotoPickUtils.takePhoto(this, 80, Uri.fromFile(mCameraTempFile));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), R.string.take_photo_errer, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, and the dialog stays open.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 85
					|| requestCode == 80) {
				onChoosePhotoResult(requestCode, data);
			}

			if (requestCode == 86) {
				onCropPhotoResult(data.getStringExtra("image-path"));
			}

			if (requestCode == 256) {
				onConfirmResult(data.getStringExtra("j4"));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mCameraTempFile = (File) savedInstanceState
					.getSerializable("mCameraTempFile");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mCameraTempFile", mCameraTempFile);
	}

	public void setNeedCrop(boolean isCrop){
		mNeedCrop = isCrop;
	}

	public void setNeedCrop(boolean isCrop, int xRatio, int yRatio){
		setNeedCrop(isCrop);
		mScropX = xRatio;
		mScropY = yRatio;
	}

	public void setPhotoCompletedCallback(PhotoCompletedCallback photoCompletedCallback) {
		// photoCompletedCallback must not be null; setFragment hands the callback this fragment.
		mPhotoCompletedBack = photoCompletedCallback;
		photoCompletedCallback.setFragment(this);
	}
}
