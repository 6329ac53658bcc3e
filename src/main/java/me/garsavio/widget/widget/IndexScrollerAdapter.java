/*
 * Turns mixed objects into list rows, giving group titles and knowledge items their own layout and
 * view holder. viewForObject inflates a row only when it is given no reusable view. It then binds
 * the holder's text view through the processor for that holder class and stores the holder in the
 * row's tag under tag_first, so a reused row skips inflation and lookup. Every call then copies
 * the object's text into the holder's view. KnowledgeItem is the serializable record behind item
 * rows.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.ResourceIds;

/**
 * Adapter that shows group titles and knowledge items.
 */
public class IndexScrollerAdapter extends G7BaseAdapter {
    /**
     * Used to get the layout inflater and passed to each holder's setData.
     */
    private final Context mContext;

    /**
     * Constructs a new indexed scroller adapter for the given context.
     */
    public IndexScrollerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View viewForObject(Object object, View reuseView, ViewGroup container) {
        View itemView = reuseView;

        // The two type checks are independent. An object of neither type falls through, and
        // reuseView is returned unchanged, which is null if none was given.
        if (object instanceof G7BaseAdapter.GroupTitle) {
            GroupTitleViewHolder viewHolder;
            if (itemView == null) {
                viewHolder = new GroupTitleViewHolder();

                LayoutInflater inflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing the container with attachToRoot false lets the layout params resolve
                // against the parent. Attaching the row is left to the list.
                itemView = inflater.inflate(viewHolder.getViewLayout((GroupTitle) object),
                        container, false);
                // Binding must come before setData, because setData reads mTextView.
                GeneralProcessor processor = (GeneralProcessor) ProcessorLookup.
                        adaptProcessor(GroupTitleViewHolder.class);
                processor.bindViews(viewHolder, itemView);
                // Only header rows get this background; item rows keep whatever their layout sets.
                itemView.setBackgroundResource(ResourceIds.Drawable2.list_header_background);
                itemView.setTag(ResourceIds.Id.tag_first, viewHolder);
            } else {
                // Reuse requires a view that this method built for the same row type. A tag
                // holding the other holder type makes this cast throw ClassCastException.
                viewHolder = (GroupTitleViewHolder)
                        itemView.getTag(ResourceIds.Id.tag_first);
            }

            // Runs for both new and reused rows, so a recycled view shows the current title and
            // not the old one.
            viewHolder.setData(mContext, (GroupTitle) object);
        }

        if (object instanceof KnowledgeItem) {
            KnowledgeItemViewHolder viewHolder;
            if (itemView == null) {
                viewHolder = new KnowledgeItemViewHolder();

                LayoutInflater inflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(viewHolder.getViewLayout((KnowledgeItem) object),
                        container, false);
                GeneralProcessor processor = (GeneralProcessor) ProcessorLookup.
                        adaptProcessor(KnowledgeItemViewHolder.class);
                processor.bindViews(viewHolder, itemView);
                // Unlike header rows, no background is set here.
                itemView.setTag(ResourceIds.Id.tag_first, viewHolder);
            } else {
                viewHolder = (KnowledgeItemViewHolder)
                        itemView.getTag(ResourceIds.Id.tag_first);
            }
            // Rebinds on every call, as for titles, so reused item rows never keep a stale name.
            viewHolder.setData(mContext, (KnowledgeItem) object);
        }

        return itemView;
    }

    /**
     * The view holder of a knowledge item row.
     */
    public static class KnowledgeItemViewHolder extends G7ViewHolder<KnowledgeItem> {
        /**
         * The idStr must match the id that this holder's processor looks up, cell_symptoms_list.
         * Otherwise mTextView stays unbound.
         */
        @ViewBinding(idStr = "cell_symptoms_list")
        protected TextView mTextView;

        @Override
        public int getViewLayout(KnowledgeItem knowledgeItem) {
            // Returns the same layout for every item; the argument is not consulted.
            return ResourceIds.Layout2.cell_symptoms_list;
        }

        /**
         * Shows the item's name.
         */
        @Override
        protected void setData(Context context, KnowledgeItem item) {
            mTextView.setText(item.getName());
        }
    }

    /**
     * The view holder of a group title row.
     */
    public static class GroupTitleViewHolder extends G7ViewHolder<GroupTitle> {
        @ViewBinding(idStr = "group_title")
        protected TextView mTextView;

        @Override
        public int getViewLayout(GroupTitle groupTitle) {
            return ResourceIds.Layout2.list_group_title;
        }

        /**
         * Shows the group title.
         */
        @Override
        protected void setData(Context context, GroupTitle item) {
            mTextView.setText(item.getTitle());
        }
    }

    /**
     * A plain record for one item row. This adapter reads only the name, and the capital letter
     * and name order travel with it.
     */
    public static class KnowledgeItem implements Serializable {
        private String mName;
        private String mCapital;
        private int mNameOrder;

        /**
         * Constructs an item; name and capital are trimmed.
         */
        public KnowledgeItem(String name, String capital, int nameOrder) {
            // Trimming happens only in the constructor, because the setters store values as given.
            // A null name or capital throws NullPointerException here.
            this.mName = name.trim();
            this.mCapital = capital.trim();
            this.mNameOrder = nameOrder;
        }

        /**
         * Gets the item name.
         */
        public String getName() {
            return mName;
        }

        /**
         * Sets the item name.
         */
        public void setName(String name) {
            this.mName = name;
        }

        /**
         * Gets the capital letter.
         * @return Capital letter in string
         */
        public String getCapital() {
            return mCapital;
        }

        /**
         * Sets the capital letter.
         */
        public void setCapital(String capital) {
            this.mCapital = capital;
        }

        /**
         * Gets the name order.
         */
        public int getNameOrder() {
            return mNameOrder;
        }

        /**
         * Sets the name order.
         */
        public void setNameOrder(int nameOrder) {
            this.mNameOrder = nameOrder;
        }

    }
}
