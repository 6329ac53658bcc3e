/*
 * Keeps the images chosen for a question in the adapter ch, which onViewCreated creates and which
 * backs the grid, addImagePath and getImagePathList. uploadImage opens the photo chooser unless
 * the adapter's b() returns true, and otherwise shows a toast. A result with request code 296
 * carries a "g8" string array, the same extra ViewPhotoPagerActivity returns on back, and the
 * array is handed to the adapter.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

import me.garsavio.GarsavioDoctor.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_upload_image_gridview)
public class UploadImageGridViewFragment extends CYDoctorFragment {
	/**
	 * Same value that onActivityResult compares against.
	 */
	public static final int REQCODE_DELETE = 296;
	private static final String CHOOSE_PHOTO_DIALOG_TAG = "choose_photo_dialog";
	ch mImageGridViewAdapter;
	/**
	 * StartAskActivity.initBottomButtons installs this listener.
	 */
	DialogInterface.OnCancelListener mOnCancelListener;

	@ViewBinding(id = R.id.start_ask_gridview_image)
	protected GridView mImageGridView;

	/**
	 * Hands a new ImageView and the fragment to cf. The message tells the user that only the
	 * doctor answering the question sees the photos, with a safety icon on its left.
	 */
	private void initChoosePhotoDialog(ChoosePhotoDialogFragment dialogFragment) {
		ImageView imageView = new ImageView(getActivity());
		dialogFragment.setPhotoCompletedCallback(new cf(this, imageView));
		dialogFragment.setOnCancelListener(new cg(this));
		dialogFragment.setMessage("您上传的照片只有解答您问题的医生可见")
				.setMessageDrawableLeft(getResources().getDrawable(R.drawable.myproblem_icon_safe));
	}

	private void initImageGridView() {
		mImageGridViewAdapter = new ch(this, (byte) 0);
		mImageGridView.setAdapter(mImageGridViewAdapter);
		mImageGridView.setOnItemClickListener(new ce(this));
	}

	/**
	 * Delegates to the adapter, which exists only after onViewCreated has run.
	 */
	public void addImagePath(String imagePath) {
		mImageGridViewAdapter.a(imagePath);
	}

	public ArrayList<String> getImagePathList() {
		return mImageGridViewAdapter.a();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or a result that is not OK, go to the base class.
		if (requestCode == 296 && resultCode == Activity.RESULT_OK) {
			String[] imagesUrls = data.getStringArrayExtra("g8");
			mImageGridViewAdapter.a(Arrays.asList(imagesUrls));
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initImageGridView();
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		mOnCancelListener = onCancelListener;
	}

	public void uploadImage() {
		if (!mImageGridViewAdapter.b()) {
			ChoosePhotoDialogFragment choosePhotoDialogFragment = ChoosePhotoDialogFragment.getNewInstance();
			initChoosePhotoDialog(choosePhotoDialogFragment);
			showDialog(choosePhotoDialogFragment, "choose_photo_dialog");
		} else {
			// Shows the limit message formatted with 9.
			showToast(String.format("最多添加%d张图片", 9));
		}
	}

}
