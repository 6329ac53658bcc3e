/*
 * Sets the title text of a cell view and an optional content text; the one-argument form passes a
 * null content, which hides the content view.
 */
package me.garsavio.base.deprecated.viewsetter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.base.R;

/**
 * Fills a cell_strings_view: its title and, below it, its content (hidden when empty).
 */
public class StringsViewSetter {

    public void setViewForData(View view, String title) {
        setViewForData(view, title, null);
    }

    public void setViewForData(View view, String title, String content) {
        ((TextView) view.findViewById(R.id.cell_strings_textview_title)).setText(title);
        TextView contentView = (TextView) view.findViewById(R.id.cell_strings_textview_content);
        // Layouts without a content view are allowed, and then only the title is set.
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }
}
