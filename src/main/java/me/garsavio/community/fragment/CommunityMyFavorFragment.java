/*
 * Paged list of the user's favorited posts. Rows use FavorViewHolder, row taps go to
 * FavorItemClickListener, and a tap on the reply count opens the post detail with its reply dialog
 * under request code 1. A RESULT_OK from that screen reloads the list. preProcessData keeps one
 * favor flagged to hide its divider: the last one loaded so far.
 */
package me.garsavio.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.activity.PostDetailActivity;
import me.garsavio.community.holder.FavorViewHolder;
import me.garsavio.community.model.CommunityFavor;
import me.garsavio.community.operation.CommunityFavorListOperation;
import me.garsavio.model.network.NetworkOperation;

public class CommunityMyFavorFragment extends RemoteDataList2Fragment implements View.OnClickListener {

    /**
     * The favor now flagged hideDivider, kept so the flag can be cleared when a later page brings
     * a new last item.
     */
    private CommunityFavor mLastFavor;

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(CommunityFavor.class, FavorViewHolder.class);
        adapter.setChildViewOnClickListener(this);

        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // 1-based page number: with limit 10, start 20 gives page 3; start > 0 is false only for
        // the first page.
        return new CommunityFavorListOperation(new FavorListLoadCallback(this, start > 0),
                (start / limit + 1));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new FavorItemClickListener(this);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // Setting both the divider and its height turns off the ListView's own separators.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.onRequestReload();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CommunityIdRes.cell_my_collection_textview_reply_num) {
            // The tag must hold a CommunityFavor; it is used without a null check.
            CommunityFavor favor = (CommunityFavor) v.getTag();
            NV.or(this, 1, PostDetailActivity.class,
                    "post_id", favor.id,
                    "show_reply_dialog", true);
        }
    }

    @Override
    protected void preProcessData(List<?> data) {
        super.preProcessData(data);
        // Every item must be a CommunityFavor. Example: page 1 brings A..J and J is flagged; page
        // 2 brings K..T, J is cleared and T is flagged. An empty page changes nothing.
        if(data.size()> 0) {
            if (mLastFavor != null) {
                mLastFavor.hideDivider = false;
            }
            CommunityFavor favor = (CommunityFavor)data.get(data.size()-1);
            favor.hideDivider = true;
            mLastFavor = favor;
        }
    }

}
