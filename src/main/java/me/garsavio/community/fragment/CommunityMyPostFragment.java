/*
 * Paged list of the user's own posts, drawn with MyPostViewHolder rows, with row taps handled by
 * MyPostItemClickListener. Pages are requested by a 1-based number derived from start and limit. A
 * tap on a post's comment view opens the post detail with its reply dialog under request code 1.
 * The list reloads only when that screen returns RESULT_DELETE.
 */
package me.garsavio.community.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.activity.PostDetailActivity;
import me.garsavio.community.holder.MyPostViewHolder;
import me.garsavio.community.model.CommunityPost;
import me.garsavio.community.model.CommunityResultCode;
import me.garsavio.community.operation.CommunityMyPostListOperation;
import me.garsavio.model.network.NetworkOperation;

public class CommunityMyPostFragment extends RemoteDataList2Fragment implements View.OnClickListener {

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());

        adapter.setHolderForObject(CommunityPost.class, MyPostViewHolder.class);
        adapter.setChildViewOnClickListener(this);

        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // With limit 10, start 0 gives page 1 and start 10 gives page 2; the flag start > 0
        // separates the first page from later ones.
        return new CommunityMyPostListOperation(new MyPostLoadCallback(this, start > 0),
                (start / limit + 1));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new MyPostItemClickListener(this);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        // A transparent selector means a tapped row shows no highlight.
        getListView().setSelector(android.R.color.transparent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other results, such as leaving without deleting, keep the list as it is.
        if (requestCode == 1 && resultCode == CommunityResultCode.RESULT_DELETE) {
            this.onRequestReload();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == CommunityIdRes.cell_post_textview_comment) {
            CommunityPost post = (CommunityPost) v.getTag();
            // Views whose tag holds no post are ignored.
            if (null != post) {
                NV.or(this, 1, PostDetailActivity.class,
                        "post_id", post.id, "show_reply_dialog",
                        true);
            }
        }
    }

}
