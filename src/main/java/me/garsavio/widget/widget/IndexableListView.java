package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list with an alphabetical index: while the index is enabled the list scrolls fast, and the
 * index starts after the given number of header rows.
 */
public class IndexableListView extends ListView {

    private boolean mIndexableEnabled;
    private int mIndexOffset;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndexableEnabled(boolean enabled) {
        setIndexableEnabled(enabled, 0);
    }

    public void setIndexableEnabled(boolean enabled, int offset) {
        mIndexableEnabled = enabled;
        mIndexOffset = offset;
        setFastScrollEnabled(enabled);
    }

    public boolean isIndexableEnabled() {
        return mIndexableEnabled;
    }

    public int getIndexOffset() {
        return mIndexOffset;
    }
}
