/*
 * Lists remote messages that reply to the current user, loaded a page at a time, and shows each
 * with ReplyMeViewHolder. The reply control in a row opens the floor detail screen with the reply
 * dialog requested. When that screen returns RESULT_DELETE, the list is refreshed.
 */
package me.garsavio.community.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.activity.FloorDetailActivity;
import me.garsavio.community.model.CommunityResultCode;
import me.garsavio.community.model.ReplyMeItem;
import me.garsavio.community.operation.MessageListOperation;
import me.garsavio.community.viewholder.ReplyMeViewHolder;
import me.garsavio.model.network.NetworkOperation;

public class CommunityReplyMeFragment extends RemoteDataList2Fragment implements View.OnClickListener
{
	@Override
	protected NetworkOperation getLoadDataWebOperation(final int id, int size)
    {
        // Turns the list offset into a 1-based page: offset 0 gives page 1, offset 40 with size 20
        // gives page 3; the callback is also told whether this is a later page.
        return new MessageListOperation(new LoadDataCallback(this, id > 0), id / size + 1);
    }
	
	@Override
	protected G7BaseAdapter getListAdapter()
	{
		final G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		adapter.setHolderForObject(ReplyMeItem.class, ReplyMeViewHolder.class);
        adapter.setChildViewOnClickListener(this);
		return adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == CommunityIdRes.cell_reply_me_textview_to_reply)
		{
			ReplyMeItem item = (ReplyMeItem)v.getTag();
			// Rows without message or owner info are ignored, because the extras below read both.
			if (item.messageInfo == null || item.ownerInfo == null)
			{
				return;
			}
			// Request code 2 is the one onActivityResult checks for the delete result.
			NV.or(getActivity(), 2, FloorDetailActivity.class, "hp13", FloorDetailFragment.class, 
					"floor_id", item.id, // floor id
					"post_id", item.postId,// post id 
					"floor_num", item.floor,// floor num of item
					"message_id", item.messageInfo.id,// message id
					"message_owner", item.ownerInfo.name,
					"show_reply_dialog", true,
                    "show_back_to_post", true);
		}
	}
	
	@Override
    protected AdapterView.OnItemClickListener getOnItemClickListener()
    {
        return new ReplyMeItemClickListener(this);
    }
    
    @Override
    protected void initView(View contentView)
    {
    	super.initView(contentView);
    	
    	getListView().setDivider(null);
    	getListView().setDividerHeight(0);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Reloads the list after the opened detail screen reports a deletion.
    	if (requestCode == 2 
    			&& resultCode == CommunityResultCode.RESULT_DELETE) {
			onRequestRefresh();
		}
    }
}
