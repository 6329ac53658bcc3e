/*
 * Picture picker grid. On initView it reads every image uri from the device media store, newest
 * first, and hands them to PictureSelectAdapter with cell sizes picked from the screen width. The
 * chosen uris live in mSelectUris, which callers may replace, and a camera shot is allowed only
 * while fewer than 9 are chosen. The shot is written to a temporary file in DCIM. When the camera
 * returns under request code 80, the file is added to the media store, a scan is broadcast and the
 * new content uri goes to TakePhotoSuccessListener.
 */
package me.garsavio.community.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.utils.image.ImageUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.community.CommunityDrawableRes;
import me.garsavio.community.CommunityStringRes;

@ContentView(idStr = "fragment_community_picture_select")
public class CommunityPictureSelectFragment extends CYDoctorFragment{

    /**
     * With no listener set, a finished shot is not exported, because exportToGallery runs only as
     * the argument to this listener.
     */
    public TakePhotoSuccessListener mTakePhotoSuccessListener;

    @ViewBinding(idStr = "community_picture_select_gridview_pic")
    private GridView mPicGridView;

    /**
     * mSelectUris holds the chosen pictures; mUriList holds every image found on the device.
     */
    ArrayList<Uri> mSelectUris;
    ArrayList<Uri> mUriList;

    SelectChangedListener mSelectChangedListener;

    Bitmap mDefaultBitmap;

    int mItemWidth;
    int mItemHeight;

	private PictureSelectAdapter mAdapter;

	private File mCameraTempFile;

    public CommunityPictureSelectFragment() {
        mSelectUris = new ArrayList<Uri>();
    }

    /**
     * Widths up to 480 pixels get 180x240 cells; a 720-pixel screen gets 270x360.
     */
    private void adjustItemSize() {
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        if (screenWidth <= 480) {
            mItemHeight = 240;
            mItemWidth = 180;
        } else {
            mItemHeight = 360;
            mItemWidth = 270;
        }
    }

    private Uri exportToGallery(String filename) {
        ContentValues values = new ContentValues(2);
        values.put(Images.Media.MIME_TYPE, "image/jpeg");
        values.put(Media.DATA, filename);
        ContentResolver resolver = getActivity().getContentResolver();
        // Registers the file path as a JPEG under external images and returns the new content uri.
        Uri contentUri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
        getActivity().sendBroadcast(
            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filename)));
        return contentUri;
    }

    private void getSystemPhotos() {
        mUriList = new ArrayList<Uri>();
        Uri baseUri = Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = getActivity().getContentResolver();
        // Sorted ascending by DATE_ADDED; the loop below walks from last to first, so images added
        // at t1 < t2 < t3 end up as [t3, t2, t1].
        Cursor cursor = resolver.query(
            Media.EXTERNAL_CONTENT_URI,
            new String[] {BaseColumns._ID},
            null,
            null,
            MediaColumns.DATE_ADDED);
        // A null or empty cursor leaves mUriList as an empty list, never null.
        if (null != cursor && cursor.getCount() != 0) {
            int columnIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            cursor.moveToLast();
            do {
                String _id = cursor.getString(columnIndex);
                Uri uri = Uri.withAppendedPath(baseUri, _id);
                mUriList.add(uri);
            } while (cursor.moveToPrevious());
        }
        if (null != cursor) {
            cursor.close();
        }
    }

	final void takePhoto() {
		// The limit counts only the chosen pictures. Request code 80 is the one onActivityResult
		// matches.
		if(mSelectUris.size() < 9) {
			try {
				// Kept in a field because the path is needed again only when the camera returns.
				mCameraTempFile = ImageUtils.getTempImageFileInDCIM();
				ForegroundChecker.takePhoto(this, 80, Uri.fromFile(mCameraTempFile));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), CommunityStringRes.take_photo_errer, Toast.LENGTH_LONG).show();
			}
		} else {
			this.showToast("照片已达最大数量");
		}
	}

    public ArrayList<Uri> getSelectUris() {
        return mSelectUris;
    }

	@Override
	protected void initView(View contentView) {
		super.initView(contentView);
		adjustItemSize();
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(), CommunityDrawableRes.community_default_image);
        getSystemPhotos();
        mAdapter = new PictureSelectAdapter(this);
		mPicGridView.setAdapter(mAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled shots skip straight to super.
		if (requestCode == 80 && resultCode == Activity.RESULT_OK) {
			// When no temp file is held by this instance, an error toast shows instead.
			if (mCameraTempFile != null) {
				if (mTakePhotoSuccessListener != null) {
					mTakePhotoSuccessListener.onTakePhotoSuccess(exportToGallery(mCameraTempFile
							.getAbsolutePath()));
				}
			} else {
				Toast.makeText(getActivity(), CommunityStringRes.take_photo_errer,
						Toast.LENGTH_LONG).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    public void setSelectChangedListener(SelectChangedListener listener) {
        mSelectChangedListener = listener;
    }

    /**
     * Keeps the caller's list itself; the adapter is notified only once initView has created it.
     */
    public void setSelectUris(ArrayList<Uri> selectUris) {
        mSelectUris = selectUris;
        if(null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setTakePhotoSuccessListener(
            TakePhotoSuccessListener takePhotoSuccessListener) {
        mTakePhotoSuccessListener = takePhotoSuccessListener;
    }
}
