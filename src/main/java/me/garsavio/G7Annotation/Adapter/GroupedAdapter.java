/*
 * Shows items as a sectioned list, each group flattened into one run of rows: an optional title
 * row, the group's items, then an optional footer row. ListGroups keeps the groups in order and
 * maps a flat list position to a group by walking them and subtracting each group's row count.
 * Group turns the offset inside it into its title, its footer or an index into its own copied item
 * list. getView uses that mapping to choose between the title view, the footer view and the
 * subclass's item view. The add and clear methods invalidate the data set after each change so the
 * list rebuilds.
 */
package me.garsavio.G7Annotation.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.G7Annotation.R;

/**
 * Deprecated. Should NOT be used.
 */
@Deprecated
public abstract class GroupedAdapter<T> extends BaseListAdapter {
    /**
     * Groups in display order; every flat position the adapter receives is resolved against this
     * list.
     */
    protected ListGroups<T> items = new ListGroups<T>();


    public GroupedAdapter(Context context) {
        super(context);
    }

    /**
     * Each add call appends a group after the existing ones and invalidates the data set; the
     * group stores a copy of listItems, so later changes to the caller's list are not shown.
     */
    public void addGroup(String title, List<T> listItems, Object tag) {
        items.addGroup(title, listItems, tag);
        notifyDataSetInvalidated();
    }

    public void addGroup(String title, List<T> listItems) {
        items.addGroup(title, listItems);
        notifyDataSetInvalidated();
    }

    public void addGroup(String title, String footer, List<T> listItems, Object tag) {
        items.addGroup(title, footer, listItems, tag);
        notifyDataSetInvalidated();
    }

    public void addGroup(String title, String footer, List<T> listItems) {
        items.addGroup(title, footer, listItems);
        notifyDataSetInvalidated();
    }

    /**
     * Wraps the single item in a one-element list so it becomes an ordinary group.
     */
    public void addSingle(String title, String footer, T item, Object tag) {
        ArrayList<T> listItems = new ArrayList<T>();
        listItems.add(item);
        items.addGroup(title, footer, listItems, tag);
        notifyDataSetInvalidated();
    }

    public void addSingle(String title, String footer, T item) {
        ArrayList<T> listItems = new ArrayList<T>();
        listItems.add(item);
        items.addGroup(title, footer, listItems);
        notifyDataSetInvalidated();
    }
    public int getGroupCount() {
        return items.getGroupCount();
    }

    /**
     * Indices at or past the group count are ignored, and no change notification is sent here, so
     * the caller must refresh the list itself.
     */
    public void removeGroupAt(int index) {
        items.removeGroupAt(index);
    }

    /**
     * Returns the group's own copied list, so editing it changes adapter rows without any
     * notification.
     */
    public List<T> getGroupItems(int group) {
        return items.groups.get(group).items;
    }

    /**
     * Returns the index of the group whose rows include this flat position, or -1 past the last
     * row; with groups of 3 and 3 rows, position 4 gives 1.
     */
    public int getGroupId(int position) {
        return items.findGroup(position);
    }

    public Object getGroupTag(int group) {
        return items.getGroup(group).tag;
    }

    /**
     * Null titles become empty strings so every group gets an entry at the same index
     * getPositionForSection uses.
     */
    public String[] getGroups() {
        String[] groups = new String[items.getGroupCount()];

        for (int i = 0; i < items.getGroupCount(); ++i) {
            groups[i] = items.getGroup(i).title == null ? "" : items.getGroup(i).title;
        }

        return groups;
    }

    /**
     * Sums the row counts, titles and footers included, of the groups before the section; with
     * groups of 3 and 3 rows, section 1 starts at 3, and a section past the end yields the total.
     */
    public int getPositionForSection(int section) {
        int count = 0;
        for (int i = 0; i < items.getGroupCount(); i++) {
            if (i == section) {
                break;
            }
            count += items.getGroup(i).getCount();
        }
        return count;
    }

    public void clear() {
        items.clear();
        notifyDataSetInvalidated();
    }

    /**
     * Counts only data items, unlike getCount, which also counts title and footer rows.
     */
    public int getItemCount() {
        return items.getItemCount();
    }

    /**
     * Title and footer rows are disabled, so not every row is enabled.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !items.isTitle(position) && !items.isFooter(position);
    }

    @Override
    public int getCount() {
        return items.getCount();
    }

    @Override
    public Object getItem(int position) {
        return items.getItem(position);
    }

    /**
     * Positions on a title or footer row, or past the end, are silently ignored, and no
     * notification is sent.
     */
    public void setItem(int position, Object item) {
        items.setItem(position, item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = getItem(position);
        // A recycled view is reused only if its id matches the row kind; otherwise it is dropped
        // so a fresh view is inflated.
        if (items.isTitle(position)) {
            if (convertView != null) {
                if (convertView.getId() != R.id.group_title) {
                    convertView = null;
                }
            }
            return getTitleView((String) data, convertView, parent);
        } else if (items.isFooter(position)) {
            if (convertView != null) {
                if (convertView.getId() != R.id.group_footer) {
                    convertView = null;
                }
            }
            return getFooterView((String) data, convertView, parent);
        }

        // Item rows must not reuse a title or footer view, so those recycled views are discarded
        // before the subclass gets them.
        if (convertView != null) {
            if (convertView.getId() == R.id.group_title ||
                    convertView.getId() == R.id.group_footer) {
                convertView = null;
            }
        }
        return getItemView((T) data, convertView, parent);
    }

    protected View getTitleView(String title, View v, ViewGroup parent) {
        // A group with a null or empty title has no title row, so this is only a guard.
        if (title == null || title.length() == 0) {
            return null;
        }
        if (v == null) {
            v = getInflater().inflate(R.layout.list_group_title, parent, false);
        }
        ((TextView) v.findViewById(R.id.group_title)).setText(title);
        return v;
    }


    protected View getFooterView(String title, View v, ViewGroup parent) {
        if (title == null || title.length() == 0) {
            return null;
        }
        // The footer layout's root view is itself cast to TextView and given the text.
        if (v == null) {
            v = getInflater().inflate(R.layout.list_group_footer, parent, false);
        }
        ((TextView) v).setText(title);
        return v;
    }

    /**
     * Holds the ordered groups and translates flat list positions into a group plus an offset
     * within it.
     */
    protected static class ListGroups<T> {
        private List<Group<T>> groups = new LinkedList<Group<T>>();

        public int getGroupCount() {
            return groups.size();
        }

        /**
         * Total rows across all groups, including title and footer rows.
         */
        public int getCount() {
            int c = 0;
            for (Group<T> g : groups) {

                c += g.getCount();

            }
            return c;
        }

        public int getItemCount() {
            int c = 0;
            for (Group<T> g : groups) {

                c += g.getItemCount();

            }
            return c;
        }

        /**
         * Subtracts each group's row count until the position falls inside a group; with groups A
         * (title, 2 items) and B (title, 1 item, footer), position 3 becomes 0 in B, so it is B's
         * title.
         */
        public boolean isTitle(int position) {
            for (Group<T> g : groups) {
                if (position == 0) {
                    return g.hasTitle();
                } else if (position < g.getCount()) {
                    return false;
                }
                position -= g.getCount();
            }
            return false;
        }

        /**
         * A position is a footer only when it is the last row of its group and that group has a
         * footer; in the example above, position 5 is B's last row.
         */
        public boolean isFooter(int position) {
            for (Group<T> g : groups) {
                if (position == g.getCount() - 1) {
                    return g.hasFooter();
                } else if (position < g.getCount() - 1) {
                    return false;
                }
                position -= g.getCount();
            }
            return false;
        }

        /**
         * cs is the running total of rows; position - cs + g.getCount() gives the offset inside
         * the matching group, so position 4 gives 4 - 6 + 3 = 1 in B, its first item. Returns null
         * past the end.
         */
        public Object getItem(int position) {
            int cs = 0;
            for (Group<T> g : groups) {
                cs += g.getCount();
                if (position < cs) {
                    return g.getItem(position - cs + g.getCount());
                }
            }
            return null;
        }

        public void setItem(int position, Object item) {
            int cs = 0;
            for (Group<T> g : groups) {
                cs += g.getCount();
                if (position < cs) {
                    g.setItem(position - cs + g.getCount(), item);
                    return;
                }
            }
        }

        public int findGroup(int position) {
            int i = 0;
            int cs = 0;
            for (Group<T> g : groups) {
                cs += g.getCount();
                if (position < cs) {
                    return i;
                }
                i++;
            }
            return -1;
        }

        public void addGroup(String title, List<T> g, Object tag) {
            groups.add(new Group<T>(title, g, tag));
        }

        public void addGroup(String title, List<T> g) {
            groups.add(new Group<T>(title, g));
        }

        public void addGroup(String title, String footer, List<T> g) {
            groups.add(new Group<T>(title, footer, g));
        }

        public void addGroup(String title, String footer, List<T> g, Object tag) {
            groups.add(new Group<T>(title, footer, g, tag));
        }

        public Group<T> getGroup(int groupId) {
            return groups.get(groupId);
        }

        /**
         * Out-of-range indices at or above the size are ignored rather than thrown.
         */
        public void removeGroupAt(int groupId) {
            if (groupId < groups.size()) {
                groups.remove(groupId);
            }
        }

        public void clear() {
            groups.clear();
        }
    }

    /**
     * One section: a title, an optional footer, an optional tag and a private copy of the items.
     */
    private static class Group<T> {

        public List<T> items;
        public String title;
        public Object tag;
        public String footer;


        public Group(String title, List<T> g, Object tag) {
            this(title, null, g, tag);
        }

        public Group(String title, String footer, List<T> g, Object tag) {
            this.title = title;

            // A null list stays null and counts as zero items; otherwise the items are copied into
            // a new list owned by this group.
            if (g == null) {
                items = null;
            } else {
                items = new ArrayList<T>(g.size());
                items.addAll(g);
            }
            this.tag = tag;
            this.footer = footer;
        }

        public Group(String title, List<T> g) {
            this(title, null, g, null);
        }

        public Group(String title, String footer, List<T> g) {
            this(title, footer, g, null);
        }

        /**
         * Rows in this group: 1 for a non-empty title, one per item, 1 for a non-empty footer.
         */
        public int getCount() {
            return (hasTitle() ? 1 : 0) +
                    (items == null ? 0 : items.size()) +
                    (hasFooter() ? 1 : 0);

        }

        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Offset 0 is the title when present, the last offset is the footer when present, and
         * anything else maps to an item index.
         */
        public Object getItem(int position) {
            if (hasTitle() && position == 0) {
                return title;
            } else if (hasFooter() && position == getCount() - 1) {
                return footer;
            } else {
                return items.get(toItemIndex(position));
            }
        }

        @SuppressWarnings("unchecked")
        public void setItem(int position, Object item) {
            // Title and footer rows cannot be replaced; such writes are dropped.
            if (hasTitle() && position == 0) {
                return;
            } else if (hasFooter() && position == getCount() - 1) {
                return;
            }
            int index = toItemIndex(position);
            items.set(index, (T) item);
        }

        /**
         * A null or empty title counts as absent, so it adds no row.
         */
        public boolean hasTitle() {
            return !TextUtils.isEmpty(title);
        }

        public boolean hasFooter() {
            return !TextUtils.isEmpty(footer);
        }

        /**
         * Skips the title row, so with a title offset 1 is item 0.
         */
        public int toItemIndex(int position) {
            return hasTitle() ? position - 1 : position;
        }
    }

    /**
     * Subclasses build the view for one data item; convertView is null or a previously used item
     * view.
     */
    public abstract View getItemView(T item, View convertView, ViewGroup parent);
}
