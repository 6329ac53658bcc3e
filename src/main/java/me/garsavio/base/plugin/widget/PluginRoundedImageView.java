/*
 * Plugin-facing subclass of RoundedImageView that adds no behaviour. Its three constructors and
 * setImageURL pass straight to the superclass.
 */
package me.garsavio.base.plugin.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.garsavio.base.image.RoundedImageView;

public class PluginRoundedImageView extends RoundedImageView {

    public PluginRoundedImageView(Context context) {
        super(context);
    }

    public PluginRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURL(String s, Context context) {
        super.setImageURL(s, context);
    }

}
