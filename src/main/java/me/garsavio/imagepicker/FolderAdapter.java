/*
 * Supplies the rows of a folder list. Each row shows an ImageFolder's name, its image count and a
 * cover image, and one row, the one at the checked index, shows a check mark. setFolderList swaps
 * in a new list, moves the check back to row 0 when the list has items, and tells the view to
 * redraw. setCheckedIndex moves the mark, but only to a row inside the current list.
 */
package me.garsavio.imagepicker;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {

    /**
     * Never null once a constructor has run, because setFolderList replaces a null argument with
     * an empty list.
     */
    private ArrayList<ImageFolder> mFolderList;
    private Context mContext;
    /**
     * Row whose check mark is visible; it starts at 0 and setCheckedIndex keeps it inside the
     * list.
     */
    private int mCheckedIndex = 0;

    public FolderAdapter(Context context) {
        this(context, new ArrayList<ImageFolder>());
    }

    public FolderAdapter(Context context, ArrayList<ImageFolder> folderList) {
        mContext = context;
        setFolderList(folderList);
    }

    @Override
    public int getCount() {
        return mFolderList != null ? mFolderList.size() : 0;
    }

    @Override
    public ImageFolder getItem(int position) {
        return mFolderList != null ? mFolderList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is passed in, and its ViewHolder
        // rides in the view's tag so later calls skip the findViewById lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_image_folder, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageFolder imageFolder = getItem(position);

        holder.mTVFolderName.setText(imageFolder.getFolderName());
        holder.mTVImageCount.setText(mContext.getString(R.string.image_picker_folder_image_count, imageFolder.getImageCount()));
        // Visibility is set on every bind, not only when showing, so a recycled row never keeps
        // the mark from the row it showed before.
        holder.mIVSelected.setVisibility(position == getCheckedIndex() ? View.VISIBLE : View.GONE);

        int errorHolder = R.drawable.default_error_placeholder_image;
        // The placeholder shows while Glide loads and the error image shows if the cover URI
        // fails; the 200×200 override bounds the decoded size before the center-crop into the
        // cell.
        Glide.with(mContext).load(Uri.parse(imageFolder.getFirstImageUri())).apply(RequestOptions.placeholderOf(R.drawable.default_placeholder_image)).apply(RequestOptions.errorOf(errorHolder)).apply(RequestOptions.overrideOf(200, 200)).apply(RequestOptions.centerCropTransform()).into(holder.mIVFirstImage);
        return convertView;
    }

    public void setFolderList(ArrayList<ImageFolder> folderList) {
        if (folderList == null) {
            mFolderList = new ArrayList<ImageFolder>();
        } else {
            mFolderList = folderList;
        }
        // Only a non-empty list resets the check; an empty list leaves mCheckedIndex as it was,
        // since setCheckedIndex(0) would throw on size 0.
        if (!mFolderList.isEmpty()) {
            setCheckedIndex(0);
        }
        notifyDataSetChanged();
    }

    public ArrayList<ImageFolder> getFolderList() {
        return mFolderList;
    }

    public int getCheckedIndex() {
        return mCheckedIndex;
    }

    public void setCheckedIndex(int checkedIndex) {
        // For a list of 3 folders, 0 to 2 pass and 3 throws; no notifyDataSetChanged is called
        // here, so the mark moves only when rows are next bound.
        if (checkedIndex < 0 || checkedIndex >= mFolderList.size()) {
            throw new IllegalArgumentException("checkedIndex must be >= 0 and < getFolderList().size()");
        }
        mCheckedIndex = checkedIndex;
    }

    public static class ViewHolder {
        public ImageView mIVFirstImage;
        public TextView mTVFolderName;
        public TextView mTVImageCount;
        public ImageView mIVSelected;

        public ViewHolder(@NonNull View itemView) {
            mIVFirstImage = (ImageView) itemView.findViewById(R.id.cell_image_folder_iv_firstimg);
            mTVFolderName = (TextView) itemView.findViewById(R.id.cell_image_folder_tv_folder_name);
            mTVImageCount = (TextView) itemView.findViewById(R.id.cell_image_folder_tv_folder_imagecount);
            mIVSelected = (ImageView) itemView.findViewById(R.id.cell_image_folder_iv_selected);
        }

    }
}
