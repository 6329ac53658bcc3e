/*
 * Keeps the rows in mData beside two parallel lists: each added holder class, and at the same
 * index the data type read from that holder's generic superclass. holderIndexOf maps an item to
 * that index, which serves both as the view type and as the choice of holder in getView; items of
 * no listed type fall to index 0. Holders must be added before the first getView. None of the data
 * methods call notifyDataSetChanged themselves.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;

/**
 * The list adapter of CYListFragment: holds the items and shows each with the first view holder
 * added (addViewHolder) whose data type the item is. A row view is reused when its holder is of
 * the same class and fitObject accepts it; the holder is kept as the row's tag.
 */
public class ListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    private final List<T> mData = new ArrayList<T>();
    private final List<Class<? extends G7ViewHolder>> mHolderClasses = new ArrayList<Class<? extends G7ViewHolder>>();
    /**
     * Entry i is the data type of the holder at entry i of mHolderClasses.
     */
    private final List<Class<?>> mDataClasses = new ArrayList<Class<?>>();
    private View.OnClickListener mChildViewOnClickListener;

    public ListAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the adapter directly.
     */
    public List<T> getData() {
        return mData;
    }

    public void add(T item) {
        mData.add(item);
    }

    public void addAll(Collection<? extends T> items) {
        // A null collection is ignored.
        if (items != null) {
            mData.addAll(items);
        }
    }

    public void remove(T item) {
        // Removes only the first item equal to the argument.
        mData.remove(item);
    }

    public void clear() {
        mData.clear();
    }

    public void addViewHolder(Class<? extends G7ViewHolder> holderClass) {
        // Order matters because the first match wins. A holder for a supertype added before a
        // holder for a subtype takes the subtype's items too.
        mHolderClasses.add(holderClass);
        mDataClasses.add(dataClassOf(holderClass));
    }

    public void setChildViewOnClickListener(View.OnClickListener listener) {
        mChildViewOnClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are added or removed before a
        // row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, as ListView requires, even while no holder has been added.
        return Math.max(1, mHolderClasses.size());
    }

    @Override
    public int getItemViewType(int position) {
        return holderIndexOf(getItem(position));
    }

    /**
     * The index of the first view holder added whose data type the item is; subclasses may split
     * the view types further, so getView picks the holder by this, not by getItemViewType.
     */
    private int holderIndexOf(Object item) {
        for (int i = 0; i < mDataClasses.size(); i++) {
            if (mDataClasses.get(i).isInstance(item)) {
                return i;
            }
        }
        // Falls back to the first holder. For example, a String item with holders for two other
        // types gets index 0.
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mHolderClasses.isEmpty()) {
            throw new IllegalStateException("no view holder added to " + getClass().getName());
        }
        Object item = getItem(position);
        Class<? extends G7ViewHolder> holderClass = mHolderClasses.get(holderIndexOf(item));
        G7ViewHolder holder = null;
        View view = null;
        // The tag check rejects a recycled row built by another holder class. fitObject can still
        // refuse the row, and then a new row is inflated.
        if (convertView != null && holderClass.isInstance(convertView.getTag())) {
            G7ViewHolder reuse = (G7ViewHolder) convertView.getTag();
            if (reuse.fitObject(item, convertView)) {
                holder = reuse;
                view = convertView;
            }
        }
        if (holder == null) {
            holder = newHolder(holderClass);
            view = holder.inflateView(mContext, item, parent);
            // Storing the holder as the tag is what lets a later getView find and reuse it.
            view.setTag(holder);
        }
        // Set on every bind, so a listener set after rows were built still reaches reused holders.
        holder.setChildViewOnClickListener(mChildViewOnClickListener);
        holder.showData(mContext, item);
        return view;
    }

    private static G7ViewHolder newHolder(Class<? extends G7ViewHolder> holderClass) {
        try {
            Constructor<? extends G7ViewHolder> constructor = holderClass.getDeclaredConstructor();
            // Lets holders with a private or package-private no-argument constructor be built. A
            // holder class with no such constructor fails here.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + holderClass.getName(), e);
        }
    }

    /**
     * The T of the G7ViewHolder&lt;T&gt; that holderClass extends; Object when it can't be told.
     */
    private static Class<?> dataClassOf(Class<?> holderClass) {
        Class<?> clazz = holderClass;
        // Walks up the class chain, so indirect subclasses still resolve. If A extends
        // G7ViewHolder<Foo> and B extends A, then B gives Foo.
        while (clazz != null && clazz != G7ViewHolder.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == G7ViewHolder.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    // For G7ViewHolder<List<X>> this gives List, since the type argument X can't
                    // be tested at runtime.
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                // A type variable or wildcard has no class that isInstance could test against.
                return Object.class;
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }
}
