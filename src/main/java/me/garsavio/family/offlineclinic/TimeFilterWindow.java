/*
 * Shows a full-screen popup with two lists. The left list holds week entries and the right list
 * holds day entries. The left position is kept in mLeftSelect, which decides the left highlight,
 * whether the right list has rows, and what gets reported. Picking left row 0 reports weeks[0]
 * with an empty code and closes the popup. Any other left row only moves the highlight and fills
 * the right list. A right-row pick then reports the combined text plus an "index|transfer" code
 * through OnSelectListener and closes the popup.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.garsavio.family.AppResources;

public class TimeFilterWindow extends PopupWindow {

	
	
	private Context mContext;
	
	
	/**
	 * All three arrays are loaded in the constructor. days and daysTransfer are both read with the
	 * same right-list position, so they must have the same length and order.
	 */
	private String[] weeks=null;
	private String[] days=null;
	private String[] daysTransfer=null;
	
	/**
	 * Index 0 means the first week entry, which needs no day. It starts at 0, so the right list is
	 * empty until another left row is picked.
	 */
	private int mLeftSelect=0;
	
	
	
	protected ListView mLeftListView;
	protected ListView mRightListView;
	
	protected BaseAdapter mLeftAdapter;
	protected BaseAdapter mRightAdapter;
	
	
	public TimeFilterWindow(Context context){
		super(context);
		mContext=context;
		weeks=context.getResources().getStringArray(AppResources.ArrayRes2.find_expert_time_filter_week);
		days=context.getResources().getStringArray(AppResources.ArrayRes2.find_expert_time_filter_day);
		daysTransfer=context.getResources().getStringArray(AppResources.ArrayRes2.find_expert_time_filter_day_transfer);
		initView();
	}
	
	
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(AppResources.Layout2.time_filter_window, null); 
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null (empty) background drawable lets the PopupWindow handle outside touches and
		// the back key.
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap)null));
		setFocusable(true);
		
		getContentView().setFocusableInTouchMode(true);
        // Touches that reach the content view itself, and are not taken by a list row, close the
        // popup. Returning true consumes the event.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
        
        
		mLeftListView=(ListView)view.findViewById(AppResources.IdRes2.two_list_window_left);
		mRightListView=(ListView)view.findViewById(AppResources.IdRes2.two_list_window_right);
		
		// The adapters come from protected factory methods, so a subclass can override them. They
		// run during construction, before any subclass field is initialised.
		mLeftAdapter=getLeftAdapter();
		mRightAdapter=getRightAdapter();
		
		mLeftListView.setAdapter(mLeftAdapter);
		mRightListView.setAdapter(mRightAdapter);
		
		mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				//on right Click
				if(mSelectListener!=null){
					// When the left selection is 0 the right list has no adapter, so this branch
					// only mirrors the left-row-0 report.
					if(mLeftSelect==0){
						mSelectListener.onSelected(weeks[0],"");
					}else{
						// For example, mLeftSelect 2 and right position 1 give content
						// weeks[2]+days[1] and code "2|"+daysTransfer[1].
						mSelectListener.onSelected(weeks[mLeftSelect]+days[position],mLeftSelect+"|"+daysTransfer[position]);
					}
				}
				
				dismiss();
			}
			
		});
		
		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				//on left Click
				mLeftSelect=position;
				
				//refresh listview
				if(position==0){
					if(mSelectListener!=null){
						mSelectListener.onSelected(weeks[0],"");
					}
					dismiss();
				}else{
					mLeftAdapter.notifyDataSetChanged();
				}
				
				
				//刷新右边listview
				initRightListView();
			}
			
		});
		
	}
	

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		// Every show overload resyncs the right list with the mLeftSelect kept from the previous
		// use before calling the platform method.
		initRightListView();
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		initRightListView();
		super.showAsDropDown(anchor, xoff, yoff);
	}
	
	@Override
	public void showAsDropDown(View anchor) {
		initRightListView();
		super.showAsDropDown(anchor);
	}
	
	
	/**
	 * Setting the adapter to null empties the right list. Restoring the shared mRightAdapter shows
	 * all days again.
	 */
	private void initRightListView(){
		if(mLeftSelect==0){
			mRightListView.setAdapter(null);
		}else{
			mRightListView.setAdapter(mRightAdapter);
		}
	}
	
	
	protected BaseAdapter getLeftAdapter() {
		return new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				if(convertView==null){
					ViewHolder holder=new ViewHolder();
					convertView=LayoutInflater.from(mContext).inflate(AppResources.Layout2.cell_time_filter, null);
					holder.mTextView=(TextView)convertView.findViewById(AppResources.IdRes2.cell_time_filter_tv);
					holder.mTag=convertView.findViewById(AppResources.IdRes2.cell_time_filter_tag);
					convertView.setTag(holder);
				}
				
				
				ViewHolder holder=(ViewHolder)convertView.getTag();
				
				holder.mTextView.setText(weeks[position]);
				// The tag view is visible only on the last two week entries. With fewer than two
				// entries, only the matching indexes qualify.
				if(position==weeks.length-1||position==weeks.length-2){
					holder.mTag.setVisibility(View.VISIBLE);
				}else{
					holder.mTag.setVisibility(View.GONE);
				}
				
				// The selected left row is white and the rest are gray. This is why the left click
				// calls notifyDataSetChanged.
				if(mLeftSelect==position){
					convertView.setBackgroundColor(mContext.getResources().getColor(AppResources.ColorRes2.white));
				}else{
					convertView.setBackgroundColor(mContext.getResources().getColor(AppResources.ColorRes2.filter_bkg_gray));
				}
				
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				
				// Item ids are label hashes, so duplicate labels share an id.
				return weeks[position].hashCode();
			}
			
			@Override
			public Object getItem(int position) {
				return weeks[position];
			}
			
			@Override
			public int getCount() {
				return weeks.length;
			}
		};
	}
	
	
	protected BaseAdapter getRightAdapter() {
		return new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				if(convertView==null){
					ViewHolder holder=new ViewHolder();
					convertView=LayoutInflater.from(mContext).inflate(AppResources.Layout2.cell_time_filter, null);
					holder.mTextView=(TextView)convertView.findViewById(AppResources.IdRes2.cell_time_filter_tv);
					holder.mTag=convertView.findViewById(AppResources.IdRes2.cell_time_filter_tag);
					convertView.setTag(holder);
				}
				
				
				ViewHolder holder=(ViewHolder)convertView.getTag();
				
				holder.mTextView.setText(days[position]);
				
				
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				
				return days[position].hashCode();
			}
			
			@Override
			public Object getItem(int position) {
				return days[position];
			}
			
			@Override
			public int getCount() {
				return days.length;
			}
		};
	}
	
	
	/**
	 * content is the display text. leftContent is either "" or "leftIndex|dayTransfer".
	 */
	public interface OnSelectListener{
		void onSelected(String content,String leftContent);
	}
	
	private OnSelectListener mSelectListener;
	
	public void setSelectListener(OnSelectListener listener){
		mSelectListener=listener;
	}
	
	
	//viewholder
	public static class ViewHolder{
		View mTag;
		TextView mTextView;
	}



	

}
