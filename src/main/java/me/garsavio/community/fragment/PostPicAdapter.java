/*
 * A grid adapter that reads the fragment's picture URIs, cell size and default bitmap straight
 * from its package-visible fields. A change to mPicUris shows only after notifyDataSetChanged.
 */
package me.garsavio.community.fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The cells of the post's picture grid: one picture a cell, at the fragment's cell size, the
 * default image until it is read.
 */
class PostPicAdapter extends BaseAdapter {
    private final CommunityPostPicEditFragment mFragment;

    PostPicAdapter(CommunityPostPicEditFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mFragment.mPicUris == null ? 0 : mFragment.mPicUris.size();
    }

    @Override
    public Uri getItem(int position) {
        return mFragment.mPicUris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is an ImageView; otherwise a new one is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
                : new ImageView(parent.getContext());
        // AbsListView.LayoutParams sizes the cell within the list-type parent.
        imageView.setLayoutParams(new AbsListView.LayoutParams(mFragment.mPicWidth, mFragment.mPicHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageURI(getItem(position));
        // setImageURI leaves no drawable when the URI cannot be read, so the default bitmap fills
        // the cell instead.
        if (imageView.getDrawable() == null) {
            imageView.setImageBitmap(mFragment.mDefaultBitmap);
        }
        return imageView;
    }
}
