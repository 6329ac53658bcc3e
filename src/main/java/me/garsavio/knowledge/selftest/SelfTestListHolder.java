/*
 * Renders one SelfTestItem in the self-test list. Its three view fields are bound by
 * SelfTestListHolder$$Processor, and setData then copies the item's name, subTitle and image URL
 * into them. Every item uses the cell_self_test layout.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.questionnaire.model.SelfTestItem;

public class SelfTestListHolder extends G7ViewHolder<SelfTestItem> {

    @ViewBinding(idStr = "self_test_item_title")
    protected TextView title;

    @ViewBinding(idStr = "web_img")
    protected WebImageView imageView;

    @ViewBinding(idStr = "self_test_item_subtitle")
    protected TextView subtitle;


    @Override
    protected void setData(Context ctx, SelfTestItem item) {
        this.title.setText(item.name);
        this.subtitle.setText(item.subTitle);
        this.imageView.setImageURL(item.image, ctx);
    }

    @Override
    public int getViewLayout(SelfTestItem item) {
        return ResourceIds.Layout2.cell_self_test;
    }
}
