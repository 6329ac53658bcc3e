/*
 * Shows a chat post as a card built from the post's service image, title and description, and
 * opens the post's service URL in a web view activity when the card is tapped. The annotated
 * fields are filled by QARecipeCardHolder$$Processor, and showContentView dereferences them, so it
 * needs them bound first.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QARecipeCardHolder extends QABaseViewHolder
{

    @ViewBinding(idStr = "bubble")
    public View mLayout;
    @ViewBinding(idStr = "card_desc")
    public TextView mDescView;
    @ViewBinding(idStr = "card_icon")
    public WebImageView mImageView;
    @ViewBinding(idStr = "card_title")
    public TextView mTitleView;

    public QARecipeCardHolder(EventBus bus)
    {
        super(bus);
    }

    /**
     * Every post uses the same card layout, so both arguments are ignored.
     */
    protected int getContentViewLayout(Context context, ProblemPost post)
    {
        return AppResourceIds.LayoutRes2.problem_chat_card;
    }

    protected void showContentView(final Context context, final ProblemPost problem)
    {
        mImageView.setImageURL(problem.mServiceImg, context);
        mTitleView.setText(problem.mServiceTitle);
        mDescView.setText(problem.mServiceDesc);

        // The listener is set again on each call and replaces the previous one, so a reused holder
        // opens the URL of the post it shows last.
        mLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                NV.o(context, CommonWebViewActivity40.class, "z5", problem.mServiceURL, "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
            }
        });
    }
}
