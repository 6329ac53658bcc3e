/*
 * Image message cell: inflates an image content layout into the shared QA frame, then hands the
 * stored image list, the post and the event bus to the bound QAImageLayout whenever data is shown.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.garsavio.base.R;
import me.garsavio.base.view.QAImageLayout;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QAImageViewHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "qa_image_layout")
    protected QAImageLayout mImageLayout;

    /**
     * Set from outside through setImageList and reused by each later showContentView call until it
     * is replaced; it is null if never set.
     */
    private List<String> mImageList;

    public QAImageViewHolder(@NonNull EventBus bus) {
        super(bus);
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return R.layout.cell_qa_item_image;
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        mImageLayout.setImageList(mImageList);
        mImageLayout.initImageLayout(post, mEventBus);
    }

    public void setImageList(List<String> imagelist) {
        mImageList = imagelist;
    }
}
