/*
 * Connects SubDocListActivity to its layout, its views, its click handlers and one intent extra.
 * layoutResource supplies the content layout id. bindViewsInternal attaches click listeners that
 * forward to the activity's annotated handler methods, then fills the activity's view fields.
 * parseExtrasInternal copies the "vertical_type" string from the bundle into mVerticalType. The
 * ActivityProcessor base class decides when these hooks run.
 */
package me.garsavio.family.subdoc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SubDocListActivity$$Processor<T extends SubDocListActivity> extends ActivityProcessor<T> {

    /**
     * 获取ContentView布局id
     * @param injectee 被注解对象，即Activity或Fragment
     * @param context injectee所属的Context
     * @return ContentView布局id
     */
    @Override
    protected int layoutResource(T injectee, Context context) {
        return R.layout.activity_sub_doc_list;
    }

    /**View的注解设置*/
    @Override
    protected void bindViewsInternal(final T injectee) {
        View clickView;

        // The third argument is null here, and the listener is attached only when getView returns
        // a view, so a layout without this id gets no handler instead of a NullPointerException.
        clickView = getView(injectee, R.id.sub_doc_list_imageview_back, null);
        if(clickView != null){
            clickView.setOnClickListener(new android.view.View.OnClickListener(){
                @Override
                public void onClick(android.view.View v) {
                    // The anonymous listener captures the final injectee and calls its
                    // package-private handler, so the handlers in SubDocListActivity must not be
                    // made private.
                    injectee.onBackIconClick(v);
                }
            });
        }

        clickView = getView(injectee, R.id.sub_doc_list_layout_area, null);
        if(clickView != null){
            clickView.setOnClickListener(new android.view.View.OnClickListener(){
                @Override
                public void onClick(android.view.View v) {
                    injectee.onAreaClick(v);
                }
            });
        }

        clickView = getView(injectee, R.id.sub_doc_list_layout_type, null);
        if(clickView != null){
            clickView.setOnClickListener(new android.view.View.OnClickListener(){
                @Override
                public void onClick(android.view.View v) {
                    injectee.onTypeFilterClick(v);
                }
            });
        }

        clickView = getView(injectee, R.id.sub_doc_list_layout_sort, null);
        if(clickView != null){
            clickView.setOnClickListener(new android.view.View.OnClickListener(){
                @Override
                public void onClick(android.view.View v) {
                    injectee.onSortFilterClick(v);
                }
            });
        }

        clickView = getView(injectee, R.id.sub_doc_list_imageview_clear, null);
        if(clickView != null){
            clickView.setOnClickListener(new android.view.View.OnClickListener(){
                @Override
                public void onClick(android.view.View v) {
                    injectee.onClearIconClick(v);
                }
            });
        }

        // Each field is filled through getView with its own current value as the third argument,
        // and the result is cast to the widget type its @ViewBinding field declares.
        injectee.mSearchEditText = (android.widget.EditText)getView(injectee, R.id.sub_doc_list_edittext_search, injectee.mSearchEditText);
        injectee.mAreaTextView = (android.widget.TextView)getView(injectee, R.id.sub_doc_list_textview_area, injectee.mAreaTextView);
        injectee.mTypeTextView = (android.widget.TextView)getView(injectee, R.id.sub_doc_list_textview_type, injectee.mTypeTextView);
        injectee.mSortTextView = (android.widget.TextView)getView(injectee, R.id.sub_doc_list_textview_sort, injectee.mSortTextView);
        injectee.mDividerView = getView(injectee, R.id.sub_doc_list_view_divider, injectee.mDividerView);
        // The clear icon is looked up twice: once above as a click target for onClearIconClick,
        // and again here to fill mClearView for visibility toggling.
        injectee.mClearView = (android.widget.ImageView)getView(injectee, R.id.sub_doc_list_imageview_clear, injectee.mClearView);
    }

    /**获取Intent携带的参数对属性赋值*/
    @Override
    protected void parseExtrasInternal(T injectee, Bundle bundle) {
        // With no bundle, mVerticalType keeps its current value and nothing else is read.
        if (bundle == null) {
            return;
        }
        // 取值失败表示此属性未获取到参数，不进行赋值，使用其默认值
        injectee.mVerticalType = bundle.getString("vertical_type", injectee.mVerticalType);

    }

}
