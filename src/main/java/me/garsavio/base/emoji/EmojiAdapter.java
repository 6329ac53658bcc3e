/*
 * Supplies emoji icon cells to a list or grid widget from a fixed list of EmojiIcon items. Each
 * cell is inflated once and keeps its WebImageView in a ViewHolder tag so recycled cells skip the
 * lookup. getView then either loads the icon from its URL or leaves the cell blank.
 */
package me.garsavio.base.emoji;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.garsavio.base.AppResources;
import me.garsavio.base.image.WebImageView;

/**
 * 表情的Adapter
 */

public class EmojiAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<EmojiIcon> mData;

    /**
     * The list is kept by reference, so changes made to it elsewhere appear on the adapter's next
     * refresh.
     */
    public EmojiAdapter(@NonNull Context context, @NonNull List<EmojiIcon> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiIcon icon = mData.get(position);
        ViewHolder holder;
        // Inflation and the default drawable happen only when there is no recycled view to reuse.
        if (null == convertView) {
            convertView = mInflater.inflate(AppResources.LayoutRes2.item_emoji_icon, parent, false);
            holder = new ViewHolder();
            holder.IvIcon = (WebImageView) convertView.findViewById(AppResources.IdRes2.item_iv_icon);
            holder.IvIcon.setDefaultResourceId(AppResources.DrawableRes2.ic_emoji_default);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is cleared so that a recycled cell does not keep the previous icon. The test
        // is on the unicode, but the image is loaded from the URL.
        if (TextUtils.isEmpty(icon.getUnicode())) {
            holder.IvIcon.setImageDrawable(null);
        } else {
            holder.IvIcon.setImageURL(icon.getUrl(), convertView.getContext());
        }
        return convertView;
    }

    public class ViewHolder {
        WebImageView IvIcon;
    }
}
