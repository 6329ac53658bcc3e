/*
 * Base class for list-item view holders used by G7BaseAdapter: inflateView builds the row and
 * binds the holder's view fields, and showData fills them for each item. The adapter reads the
 * holder back from the R.id.tag_first tag to decide on reuse and to call showData, so every row
 * built here carries its holder in that tag.
 */
package me.garsavio.G7Annotation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.G7Annotation.R;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.processor.GeneralProcessor;

public abstract class G7ViewHolder<T> {
    protected View.OnClickListener mChildViewOnClickListener;

    public void setChildViewOnClickListener(View.OnClickListener listener) {
        mChildViewOnClickListener = listener;
    }

    public View inflateView(Context context, T object, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getViewLayout(object), parent, false);
        // The cast throws if the lookup returns another processor type;
        // G7BaseAdapter.viewForObject catches that exception and falls back to an empty view.
        GeneralProcessor processor = (GeneralProcessor) ProcessorLookup.adaptProcessor(this.getClass());
        processor.bindViews(this, view);
        view.setTag(R.id.tag_first, this);
        return view;
    }

    public void showData(Context context, T object) {
        setData(context, object);
    }

    protected abstract void setData(Context context, T object);

    // --- abstract methods
    public abstract int getViewLayout(T object);


    // --- optimization
    public boolean fitObject(T object, View reuse) {
		/* 判断 reuser 是否匹配这个消息 */
        return true;
    }
}
