/*
 * Renders a feed card that recommends up to two users, each with an avatar, name, intro, tag and
 * follow button. setData reads the item's contentList, hides both slots, then fills one slot per
 * entry through initItemView. initItemView wires a profile link and a follow toggle for its slot.
 * The follow toggle sends users who are not logged in to login. Otherwise it sends a
 * FollowUserRequest, and only on a successful result flips the entry's isFollowed and redraws the
 * button through updateFocusButton.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.MediaResources;
import me.garsavio.media.model.community.FollowUserRequest;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

public class AmateurViewHolder extends G7ViewHolder<MediaItem>{

	@ViewBinding(idStr="media_item_amateur_textview_title")
	TextView mTitle;
	
	@ViewBinding(idStr="media_item_amateur_layout_1")
	View mItem1;
	
	@ViewBinding(idStr="media_item_amateur_layout_2")
	View mItem2;
	
	@ViewBinding(idStr="media_item_amateur_view_divider")
	View mDivider;

	@Override
	public int getViewLayout(MediaItem item) {
		return MediaResources.LayoutRes2.cell_feed_item_amateur;
	}
	
	@Override
	protected void setData(final Context context, final MediaItem item){
		// If the list is null or empty nothing is touched, so the views keep whatever the previous
		// binding left.
		final ArrayList<FeedItem> datas = item.contentList;
		if (datas != null && !datas.isEmpty()){
			
			mTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the two known position values log an event; any other value still opens
					// the list.
					if("position_hot".equals(item.position)){
						EventTracker.getInstance(context).addEvent("TalkHotDRRecommend");
					}else if("position_normal".equals(item.position)){
						EventTracker.getInstance(context).addEvent("TalkChannelDRRecommend");
					}
					NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
		   					"ARG_AUTO_SET_TITLE", true, "z5", "/community/wap/all/list/");
				}
			});
			
			View[] items = {mItem1, mItem2};
			// Both slots are hidden first, so a recycled card that once showed two entries keeps
			// no stale second slot when the new list has one.
			for(View itemStub: items)
				itemStub.setVisibility(View.GONE);
			mDivider.setVisibility(datas.size() >= 2 ? View.VISIBLE : View.GONE);
			
			// Bounded by both lengths: a list of three fills mItem1 and mItem2 and drops the
			// third, while a list of one fills only mItem1 and leaves the divider hidden.
			for(int i=0; i<datas.size() && i<items.length; i++){
				initItemView(items[i], datas.get(i), context, item.position);
			}	
		}
	}

	/**
	 * The child views are looked up by id inside the given slot, so both slots must contain the
	 * same inner ids.
	 */
	private void initItemView(View itemView, final FeedItem data, final Context ctx, final String position){
		itemView.setVisibility(View.VISIBLE);
		TextView textName = (TextView)itemView.findViewById(MediaResources.IdRes2.amateur_textview_name);
		final TextView textTag = (TextView)itemView.findViewById(MediaResources.IdRes2.amateur_textview_tag);
		TextView textIntro = (TextView)itemView.findViewById(MediaResources.IdRes2.amateur_textview_intro);
		ImageView imageTag = (ImageView)itemView.findViewById(MediaResources.IdRes2.amateur_imageview_tag);
		WebImageView imageAvatar = (WebImageView)itemView.findViewById(MediaResources.IdRes2.amateur_imageview_portrait);
		final Button buttonFocus = (Button)itemView.findViewById(MediaResources.IdRes2.amateur_button_focus);
		textName.setText(data.nickName);
		textIntro.setText(data.desc);
		
		// Without an avatar URL the default portrait is set directly; with one it is also
		// registered as the fallback before loading.
		if (!TextUtils.isEmpty(data.avatar)){
			imageAvatar.setDefaultResourceId(MediaResources.DrawableRes2.community_default_portrait_new);
			imageAvatar.setImageURL(data.avatar, ctx);
		}
		else{
			imageAvatar.setImageResource(MediaResources.DrawableRes2.community_default_portrait_new);			
		}
		
		// Doctors get the blue tag style; every other user type, null included, gets the red one.
		if ("doctor".equals(data.userType)){
			imageTag.setImageResource(MediaResources.DrawableRes2.icon_amateur_doc_tag);
			textTag.setBackgroundResource(MediaResources.DrawableRes2.bkg_amateur_doc_tag);
			textTag.setTextColor(ctx.getResources().getColor(MediaResources.ColorRes2.text_blue));
		}
		else{
			imageTag.setImageResource(MediaResources.DrawableRes2.icon_amateur_tag);
			textTag.setBackgroundResource(MediaResources.DrawableRes2.bkg_amateur_tag);
			textTag.setTextColor(ctx.getResources().getColor(MediaResources.ColorRes2.amateur_tag_red));
			
		}
		
		textTag.setText(data.tag);
		// INVISIBLE rather than GONE keeps the tag's space in the row when there is no tag text.
		textTag.setVisibility(TextUtils.isEmpty(data.tag) ? View.INVISIBLE : View.VISIBLE);
		
		itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NV.o(ctx, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
	   					"ARG_AUTO_SET_TITLE", true, "z5", String.format("/community/wap/home/page/other/%s/", data.id));
			}
		});

		updateFocusButton(ctx, buttonFocus, data.isFollowed);
		
		buttonFocus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("position_hot".equals(position)){
					EventTracker.getInstance(ctx).addEvent("TalkHotFollowDR");
				}else if("position_normal".equals(position)){
					EventTracker.getInstance(ctx).addEvent("TalkChannelFollowDR");
				}
				
				if (!User.getUser(ctx.getApplicationContext()).isLoggedIn()){
					NV.o(ctx, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
					return;
				}
				// The target state is fixed before sending, so the callback applies exactly what
				// was requested. Example: isFollowed false gives followTarget true, and a success
				// sets isFollowed to true and shows the followed style.
				final boolean followTarget = !data.isFollowed;
				RequestManager.getInstance(ctx).sendRequest(new FollowUserRequest(data.id, followTarget), new RequestListener2() {
					
					@Override
					public void onRequestSucceeded(NetworkResponse response) {
						OperationResult result = (OperationResult)response.getData();
						ActionResult value = (ActionResult)result.getData();
						// State changes only when the server reports success; a failed request or
						// isSuccess false leaves the button as it was.
						if (value.isSuccess){
							data.isFollowed = followTarget;
							updateFocusButton(ctx, buttonFocus, data.isFollowed);
						}
					}
					
					@Override
					public void onRequestFailed(NetworkResponse response) {

					}
				});
			}
		});
		
	}
	
	/**
	 * Draws the button from focus alone: true gives the followed label, A4 text and the gray
	 * stroke, and false gives the follow label, A1 text and the green stroke.
	 */
	private void updateFocusButton(Context ctx, final Button buttonFocus, boolean focus){
		buttonFocus.setText(focus ? "已关注" : "关注");
		buttonFocus.setTextColor(ctx.getResources().getColor(focus ? MediaResources.ColorRes2.A4 : MediaResources.ColorRes2.A1));
		buttonFocus.setBackgroundResource(focus ? MediaResources.DrawableRes2.bkg_button_media_gray_stroke : MediaResources.DrawableRes2.btn_green_stroke);				
	}
}
