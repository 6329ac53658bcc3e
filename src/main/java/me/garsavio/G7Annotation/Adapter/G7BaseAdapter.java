package me.garsavio.G7Annotation.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import me.garsavio.G7Annotation.R;

/**
 * ListView adapter whose positions run as headers, then data items, then footers. Each item's view
 * comes from the G7ViewHolder registered for that item's holder key. No mutator here calls
 * notifyDataSetChanged, so callers do that after changing the data.
 */
public class G7BaseAdapter extends BaseAdapter {

    private static final String TAG = "Adapter";

    private Context mContext;
    private ArrayList<Object> mItemList = new ArrayList();
    private ArrayList<String> mKeyList;

    /**
     * Maps a holder key to the data class, the holder class, the constructor types and the
     * constructor args.
     */
    private HashMap<String, Quadruple<Class, Class<? extends G7ViewHolder>, Class[], Object[]>> mHolderMap =
            new HashMap<String, Quadruple<Class, Class<? extends G7ViewHolder>, Class[], Object[]>>();

    private ArrayList<View> mHeaders = null;
    private ArrayList<View> mFooters = null;

    private View.OnClickListener mChildViewOnClickListener;

    /**
     * Constructor.
     *
     * @param context Context for generating the views.
     */
    public G7BaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Get the context.
     *
     * @return Context
     */
    protected Context getContext() {
        return mContext;
    }

    /**
     * Get the items contained in this adapter.
     *
     * @return Data set in this adapter.
     */
    public ArrayList<Object> getDataSet() {
        // Returns the live list, not a copy.
        return mItemList;
    }

    /**
     * Access the array for headers.
     *
     * @return The headers contained in this adapter.
     */
    public ArrayList<View> getHeaders() {
        if (mHeaders == null) {
            mHeaders = new ArrayList();
        }
        return mHeaders;
    }

    /**
     * Access the array for footers.
     *
     * @return The footers contained in this adapter.
     */
    public ArrayList<View> getFooters() {
        if (mFooters == null) {
            mFooters = new ArrayList();
        }
        return mFooters;
    }

    public void setChildViewOnClickListener(View.OnClickListener l) {
        mChildViewOnClickListener = l;
    }

    // --- HolderKeyGenerator

    /**
     * Generator for the holderKey
     *
     * @param object Data object for determining the key.
     * @return holderKey.
     */
    protected String getHolderKeyByClass(Class object) {
        // Uses the same canonical name as the default generator, so a holder set by class is found
        // for instances of exactly that class. Anonymous and local classes have no canonical name,
        // so the key is null and addHolder skips them.
        if (object != null) {
            return object.getCanonicalName();
        }
        return null;
    }

    /**
     * Get the holder key
     *
     * @param object Data object corresponds to its ViewHolder
     * @return The holderKey
     */
    public String getHolderKey(Object object) {
        // A custom generator must return keys that were registered with addHolder. Any other key
        // falls back to the empty view.
        if (mHolderKeyGenerator != null) {
            return mHolderKeyGenerator.getHolderKey(object);
        }
        return DEFAULT_HOLDER_KEY_GENERATOR.getHolderKey(object);
    }

    private HolderKeyGenerator mHolderKeyGenerator;

    /**
     * generator for holderKey.
     */
    public void setHolderKeyGenerator(HolderKeyGenerator generator) {
        mHolderKeyGenerator = generator;
    }

    private static HolderKeyGenerator DEFAULT_HOLDER_KEY_GENERATOR = new HolderKeyGenerator() {
        @Override
        public String getHolderKey(Object object) {
            if (object != null) {
                return object.getClass().getCanonicalName();
            }
            return null;
        }
	};

    // --- Holders

    /**
     * Set dataClass for a ViewHolder.
     */
    public <T> void setHolderForObject(Class<T> dataClass, Class<? extends G7ViewHolder<T>> holderClass) {
        this.addHolder(getHolderKeyByClass(dataClass), dataClass, holderClass);
    }

    /**
     * Set initialization args for the holder.
     *
     * @param dataClass       data class corresponds to both view-holder and view.
     * @param viewHolderClass view-holder class
     * @param initTypes       types for initialization
     * @param initArgs        initialization args
     */
    public <T> void setHolderForObject(Class<T> dataClass, Class<? extends G7ViewHolder<T>> viewHolderClass, Class[] initTypes, Object[] initArgs) {
        this.addHolder(getHolderKeyByClass(dataClass), dataClass, viewHolderClass, initTypes, initArgs);
    }

    /**
     * Add item view holder.
     */
    public <T> void addHolder(String holderKey, Class<T> dataClass, Class<? extends G7ViewHolder<T>> viewHolderClass) {
        this.addHolder(holderKey, dataClass, viewHolderClass, null, null);
    }

    /**
     * Set the initialization args for the holder.
     *
     * @param holderKey       key to identify and call for the holder.
     * @param informationClass data class corresponds to both view-holder and view.
     * @param viewHolderClass view-holder class
     * @param initTypes       types for initialization
     * @param initArgs        initialization args
     */
    public <T> void addHolder(String holderKey, Class<T> informationClass, Class<? extends G7ViewHolder<T>> viewHolderClass, Class[] initTypes, Object[] initArgs) {
        // An empty key or a null class is dropped without notice. A repeated key replaces the
        // earlier holder. Register holders before the list first asks for view types, because the
        // type indices are taken from the key set at that moment.
        if (!TextUtils.isEmpty(holderKey) && informationClass != null && viewHolderClass != null) {
            mHolderMap.put(holderKey, new Quadruple<Class, Class<? extends G7ViewHolder>, Class[], Object[]>(informationClass, viewHolderClass, initTypes, initArgs));
        }
    }

    // --- Header / footer

    /**
     * Add multiple headers.
     */
    public void addHeader(View... views) {
        for (View view: views) {
            getHeaders().add(view);
        }
    }

    /**
     * Add multiple footers.
     */
    public void addFooter(View... views) {
        for (View view: views) {
            getFooters().add(view);
        }
    }

    // --- ItemList

    /**
     * Add items to the last of this adapter.
     *
     * @param informations Items to be added in this adapter.
     */
    public void addItems(Object... informations) {
        for (Object information : informations) {
            mItemList.add(information);
        }
    }

    /**
     * Add all the items to the last of this collection
     *
     * @param collection
     */
    public void addAllItems(Collection<?> collection) {
        mItemList.addAll(collection);
    }

    /**
     * Add a group of items with header and footer
     * @param items
     * @param header
     * @param footer
     */
    public void addGroup(Collection<?> items, String header, String footer) {
        // Group titles and footers are ordinary items. They show only if holders are registered
        // for GroupTitle and GroupFooter. GroupFooter has its own key, so a GroupTitle holder does
        // not cover it.
        if (!TextUtils.isEmpty(header)) {
            addItems(new GroupTitle(header));
        }

        addAllItems(items);

        if (!TextUtils.isEmpty(footer)) {
            addItems(new GroupFooter(footer));
        }
    }

    /**
     * Add a group of items with header and no footer
     * @param items
     * @param header
     */
    public void addGroup(Collection<?> items, String header) {
        addGroup(items, header, null);
    }

    /**
     * Remove data object
     */
    public void removeItems(Object... informations) {
        for(Object information : informations) {
            // Each argument removes only its first equal occurrence.
            mItemList.remove(information);
        }
    }

    public void removeItems(Collection<?> collection) {
        mItemList.removeAll(collection);
    }

    /**
     * Remove all items.
     */
    public void clearItems() {
        mItemList.clear();
    }

    // --- remove views

    /**
     * Remove all the headers.
     */
    public void clearHeaders() {
        // Null counts as no headers everywhere, and getHeaders makes a new list on the next add.
        mHeaders = null;
    }

    /**
     * Remove all the footers.
     */
    public void clearFooters() {
        mFooters = null;
    }

    // --- GroupString

    public static class GroupTitle {
        private String mTitle;

        public GroupTitle(String header) {
            mTitle = header;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    public static class GroupFooter extends GroupTitle {
        public GroupFooter(String footer) {
            super(footer);
        }
    }

    // --- implement BaseAdapter

    @Override
    public int getCount() {
        // Example: 2 headers, 5 items and 1 footer give 8 positions.
        int count = mItemList.size();
        if (mHeaders != null) {
            count += mHeaders.size();
        }
        if (mFooters != null) {
            count += mFooters.size();
        }
        return count;
    }

    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // With 2 headers, 5 items and 1 footer, position 6 maps to item 4 and position 7 maps to
        // footer 0. Positions in the header range give null.
        if (mHeaders != null) {
            position -= mHeaders.size();
        }

        if (position < 0) {
            return null;
        }
        if (mItemList.size() > position) {
            return  mItemList.get(position);
        }
        if (mFooters != null) {
            position -= mItemList.size();
            return mFooters.get(position);
        }
        return null;
    }

    /**
     * For regular items, use positions as their IDs.
     */
    @Override
    public long getItemId(int position) {
        // Item ids count from the first data item, so that item gets 0.
        if (mHeaders != null) {
            return position - mHeaders.size();
        }
        return position;
    }

    @Override
    public View getView(int position, final View converView, final ViewGroup parent) {
        int compensatePosition = position;
        if (mHeaders != null) {
            if (position < mHeaders.size()) {
                Log.e(TAG, "header at index " + position);
                return mHeaders.get(position);
            }

            compensatePosition -= mHeaders.size();
        }

        if (compensatePosition < mItemList.size()) {
            Log.e(TAG, "item at index " + position);
            return viewForObject(mItemList.get(compensatePosition), converView, parent);
        }

        compensatePosition -= mItemList.size();
        if (mFooters != null && compensatePosition < mFooters.size()) {
            Log.e(TAG, "footer at index " + position);
            return mFooters.get(compensatePosition);
        }
        Log.e(TAG, "empty at index " + position);
        return emptyView(converView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, mHolderMap.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaders != null) {
            if (position < mHeaders.size()) {
                // Headers and footers return IGNORE_ITEM_VIEW_TYPE, so ListView never hands them
                // back as convert views for items.
                return IGNORE_ITEM_VIEW_TYPE;
            }

            position -= mHeaders.size();
        }

        if (position < mItemList.size()) {
            Object information = mItemList.get(position);
            String holderKey = getHolderKey(information);
            if (holderKey != null) {
                // The list is built once from the map's keys. A key's index in it is the view
                // type.
                if (mKeyList == null) {
                    mKeyList = new ArrayList<String>(mHolderMap.keySet());
                }
                return mKeyList.indexOf(holderKey);
            }
        }

        return IGNORE_ITEM_VIEW_TYPE;
    }

    public static class EmptyView extends View {
        public EmptyView(Context context) {
            super(context);
        }
    }

    public View viewForObject(Object object, View converView, ViewGroup parent) {
        String key = getHolderKey(object);
        Quadruple<Class, Class<? extends G7ViewHolder>, Class[], Object[]> holderInfo = mHolderMap.get(key);
        View itemView = null;
        // isInstance keeps a custom key generator from pairing an item with a holder made for
        // another class.
        if (holderInfo != null
                && holderInfo.first != null
                && holderInfo.second != null
                && holderInfo.first.isInstance(object)) {

            Class<?> viewHolderClass = holderInfo.second;
            G7ViewHolder itemViewHolder;

            if (converView != null) {
                itemViewHolder = (G7ViewHolder) converView.getTag(R.id.tag_first);
            } else {
                itemViewHolder = null;
            }
            // A view is reused only when its holder has exactly the registered class, not a
            // subclass, and fitObject accepts the item.
            if ((converView != null) && (itemViewHolder != null) && itemViewHolder.getClass().equals(viewHolderClass) &&
                    itemViewHolder.fitObject(object, converView)) {
                // reuse converView
                itemView = converView;
            } else {
                try {
                    // A constructor is chosen only when both the types and the args are given.
                    // Otherwise the no-arg constructor is used.
                    if (holderInfo.third == null || holderInfo.fourth == null) {
                        itemViewHolder = (G7ViewHolder) viewHolderClass.newInstance();
                    } else {
                        itemViewHolder = (G7ViewHolder) viewHolderClass.getConstructor(holderInfo.third).newInstance(holderInfo.fourth);
                    }

                    itemViewHolder.setChildViewOnClickListener(mChildViewOnClickListener);
                    itemView = itemViewHolder.inflateView(mContext, object, parent);
                } catch (Exception e) {
                    e.printStackTrace();
                    itemView = null;
                }
            }

            if (itemView != null) {
                // The holder is read back from the tag, so new and reused views are filled the
                // same way.
                itemViewHolder = (G7ViewHolder) itemView.getTag(R.id.tag_first);
				if (itemViewHolder != null) {
					itemViewHolder.showData(mContext, object);
                }
            }
        }

		// fall back to an empty view when no holder could provide one
		if (itemView == null) {
			itemView = emptyView(converView, parent);
		}

		return itemView;
	}

    public View emptyView(View converView, ViewGroup parent) {
        // Only an existing EmptyView is reused. Any other recycled view gets a new EmptyView.
        if (converView instanceof EmptyView) {
            return converView;
        } else {
            return new EmptyView(mContext);
        }
    }

    public interface HolderKeyGenerator {
        public String getHolderKey(Object object);
    }
}
