/*
 * Binds the nine @ViewBinding fields of a DownloadAppViewHolder to views found by resource id
 * inside a cell view; the ids match the fields' idStr values. bindViewsInternal looks up each id
 * through GeneralProcessor.getView, passing the field's current value along. It casts the result
 * wherever the field type is narrower than View. DownloadAppViewHolder.aquireView reaches this
 * binding through ProcessorLookup.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DownloadAppViewHolder$$Processor<T extends DownloadAppViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T obj, View view) {
        obj.mIconView = (WebImageView) getView(view, me.garsavio.askdoc.R.id.download_app_roundimageview_icon, obj.mIconView);
        obj.mNameView = (TextView) getView(view, me.garsavio.askdoc.R.id.download_app_textview_name, obj.mNameView);
        obj.mGoldView = (TextView) getView(view, me.garsavio.askdoc.R.id.download_app_textview_gold, obj.mGoldView);
        obj.mDescView = (TextView) getView(view, me.garsavio.askdoc.R.id.download_app_textview_desc, obj.mDescView);
        obj.mRulesView = (TextView) getView(view, me.garsavio.askdoc.R.id.download_app_textview_rules, obj.mRulesView);
        obj.mDownloadBtn = (TextView) getView(view, me.garsavio.askdoc.R.id.download_app_textview_download, obj.mDownloadBtn);
        // These last three fields are typed View, so no cast is needed.
        obj.mDivider = getView(view, me.garsavio.askdoc.R.id.download_app_view_divider, obj.mDivider);
        obj.mGoldTakenView = getView(view, me.garsavio.askdoc.R.id.download_app_textview_already_taken, obj.mGoldTakenView);
        obj.mHintLayout = getView(view, me.garsavio.askdoc.R.id.cell_gold_download_linearlayout_text, obj.mHintLayout);
    }
}
