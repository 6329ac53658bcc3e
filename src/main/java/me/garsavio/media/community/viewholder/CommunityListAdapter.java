/*
 * Adapter that fills a list with one row per Community showing its name, and marks as selected
 * only the row whose name equals the name passed to the constructor. Rows are inflated once and
 * then recycled, and the check image is set visible or gone on every bind so a reused row never
 * keeps an old mark.
 */
package me.garsavio.media.community.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.media.MediaResources;
import me.garsavio.media.model.data.Community;

public class CommunityListAdapter extends BaseAdapter{
    private ArrayList<Community> mItems;
    private Context mContext;
    private String selectName;

    /**
     * The list is kept by reference, not copied, so changes to it appear after
     * notifyDataSetChanged is called.
     */
    public CommunityListAdapter(Context context, String name,ArrayList<Community> items) {
        mContext = context;
        selectName = name;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        if(mItems == null || mItems.size() == 0){
            return 0;
        }
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        if(position<mItems.size() && position >= 0){
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(MediaResources.LayoutRes2.cell_community_list_item,null);
        }
        Community item = (Community)getItem(position);
        TextView communityNameTV = (TextView)convertView.findViewById(MediaResources.IdRes2.community_name_tv);
        ImageView communitySelectedIV = (ImageView)convertView.findViewById(MediaResources.IdRes2.community_selected_status_iv);
        communityNameTV.setText(item.communityName);
        // Matching is by exact string equality; a null selected name marks no row.
        if(item.communityName.equals(selectName)){
            communitySelectedIV.setVisibility(View.VISIBLE);
        }else{
            communitySelectedIV.setVisibility(View.GONE);
        }
        return convertView;
    }
}
