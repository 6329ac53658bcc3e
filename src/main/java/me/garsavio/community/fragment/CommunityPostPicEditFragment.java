/*
 * Grid of the pictures attached to a post being edited, drawn by PostPicAdapter, which is created
 * in the constructor and given this fragment. initView picks a cell size from the screen width,
 * decodes a default placeholder and then attaches the adapter. setPicUris swaps in a new list and
 * asks the adapter to redraw.
 */
package me.garsavio.community.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.community.CommunityDrawableRes;

@ContentView(idStr = "fragment_community_post_pic_edit")
public class CommunityPostPicEditFragment extends CYDoctorFragment {

    private PostPicAdapter mImageAdapter;

    @ViewBinding(idStr = "post_pic_edit_gridview_picture")
    public GridView mPicGridView;

    /**
     * mPicUris holds the pictures shown; mDefaultBitmap is the placeholder decoded in initView.
     */
    ArrayList<Uri> mPicUris;
    Bitmap mDefaultBitmap;


    /**
     * Cell size, set by adjustItemSize before the adapter is attached.
     */
    public int mPicWidth;
    public int mPicHeight;
    public CommunityPostPicEditFragment() {
        mImageAdapter = new PostPicAdapter(this);
        mPicUris = new ArrayList<Uri>();
    }

    private void adjustItemSize() {
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // A 480-pixel screen gets 180x240 cells; a 720-pixel screen gets 270x360.
        if (screenWidth <= 480) {
            mPicHeight = 240;
            mPicWidth = 180;
        } else {
            mPicHeight = 360;
            mPicWidth = 270;
        }

    }

    public ArrayList<Uri> getPicUris() {
        return mPicUris;
    }
    @Override
	protected void initView(View contentView) {
		super.initView(contentView);
		// Sizes and the placeholder are prepared before the adapter is attached, so the first
		// cells already use them.
		adjustItemSize();
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(), CommunityDrawableRes.community_default_image);
        mPicGridView.setAdapter(mImageAdapter);
	}

    public void setPicUris(ArrayList<Uri> picUris) {
        // Keeps the caller's list itself, so later changes to that list show once the adapter
        // redraws.
        mPicUris = picUris;
        if (null != mImageAdapter) {
            mImageAdapter.notifyDataSetChanged();
        }
    }
}
