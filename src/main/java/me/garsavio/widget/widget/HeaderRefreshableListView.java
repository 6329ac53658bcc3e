/*
 * A vertical LinearLayout that wraps a RefreshableListView and can put a collapsible header
 * container above it, while most list calls just forward to the inner list. Adding a header hands
 * the inner list a HeaderListener. Through it, deltaY values from the list become changes to the
 * header's top margin, sliding it between hidden (margin -fullHeight) and fully shown (margin 0).
 * The full height is measured on the first global layout after adding, and pulling is refused
 * until it is known.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import me.garsavio.widget.ResourceIds;

public class HeaderRefreshableListView extends LinearLayout {

	private RefreshableListView mRefreshView;
	private RefreshableListView.OnRefreshListener listener;
	
	private LinearLayout mHeadView;
	private Context mContext;
	private int mHeaderFullHeight;
	/**
	 * Scales between top margin and visible height; at 1 they match pixel for pixel.
	 */
	private int mFactor = 1;
	
	public HeaderRefreshableListView(Context context) {
		super(context);
		init(context);
	}

	public HeaderRefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeaderRefreshableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mRefreshView = new RefreshableListView(context);
		setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mRefreshView, params);
	}

    /**
     * Uses the header's own layout size when it has one, otherwise full width and wrapped height.
     */
    public int addHeadView(View header) {
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        if (layoutParams == null) {
            return addHeadView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            return addHeadView(header, layoutParams.width, layoutParams.height);
        }
    }

    /**
	 * 添加一个header到listview头部
	 */
	public int addHeadView(View header, int width, int height) {
		// A second call replaces the earlier header container instead of stacking another one.
		if (mHeadView != null) {
			removeView(mHeadView);
		}
		LayoutParams params = new LayoutParams(width, height);
		mHeadView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                ResourceIds.Layout2.header_container, null);
        // A null header leaves the container empty, which is how getHeadViewContainerId gets a
        // bare container of the requested size.
        if (header != null) {
            mHeadView.addView(header, new LayoutParams(width, height));
        }
		// Index 0 puts the header above the list.
		addView(mHeadView, 0, params);
		mRefreshView.setHeaderListener(mHeaderListener);
		ViewTreeObserver vto = mHeadView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// measure(0, 0) passes UNSPECIFIED specs, giving the header's natural height, and
				// the listener removes itself after the first run.
				mHeadView.measure(0, 0);
				mHeaderFullHeight = mHeadView.getMeasuredHeight();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		return ResourceIds.Id.listview_header_container;
	}

    public int getHeadViewContainerId(int width, int height) {
        return addHeadView(null, width, height);
    }

	public void setAdapter(ListAdapter adapter) {
		if (mRefreshView != null) {
			mRefreshView.setAdapter(adapter);
		}
	}
	
	public void setOnRefreshListener(RefreshableListView.OnRefreshListener listener) {
		// A null listener is ignored, and any listener set earlier stays in place.
		if (listener != null) {
			mRefreshView.setOnRefreshListener(listener);
		}
	}

	public void setAutoLoadMore(boolean enabled) {
		mRefreshView.setAutoLoadMore(enabled);
	}
	public void onRefreshComplete() {
		mRefreshView.onRefreshComplete();
	}
	public void onRefreshStart() {
		mRefreshView.onRefreshStart();
	}
	public void onLoadMoreComplete() {
		mRefreshView.onLoadMoreComplete();
	}
	
	public void setLoadMoreEnabled(boolean enable) {
		
		mRefreshView.setLoadMoreEnabled(enable);
	}
	
	public void setRefreshEnabled(boolean enabled) {
		mRefreshView.setRefreshEnabled(enabled);
	}

	public XListViewFooter getLoadMoreFooterView() {
		return mRefreshView.getLoadMoreFooterView();
	}
	
	public ListAdapter getSuperAdapter() {
		return mRefreshView.getSuperAdapter();
	}
	
    public ListAdapter getAdapter(){
		return mRefreshView.getAdapter();
	}
    
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
    	mRefreshView.setOnScrollListener(listener);
    }
	
	public RefreshableListView getListView() {
		return mRefreshView;
	}

	public View getContentView() {
		return mRefreshView;
	}


	private RefreshableListView.HeaderListener mHeaderListener = new RefreshableListView.HeaderListener() {

		@Override
		public boolean canPull(float deltaY) {
			// Refused while the height is still 0. Otherwise it is allowed if the header is not
			// fully shown or the motion collapses it, e.g. full 200, visible 200: deltaY 5 gives
			// false, deltaY -5 gives true.
			return mHeaderFullHeight != 0 && (mHeaderFullHeight > getVisiableHeight() || deltaY < 0);
		}
		
		@Override
		public void updateHeaderHeight(float deltaY) {
			float height = getVisiableHeight();
			height = (height + deltaY);
			if (height < 0) {
				height = 0;
			} else if (height > mHeaderFullHeight) {
				height = mHeaderFullHeight;
			}
			LayoutParams lp = (LayoutParams) mHeadView.getLayoutParams();
			// Target margin, e.g. full 200, margin -50 (visible 150), deltaY -30 gives height 120
			// and current -80, which is below -50 and is applied.
			int current = (int) ((height - mHeaderFullHeight) / mFactor);
			int originator = lp.topMargin;
			if (deltaY < 0.0f) {
				if (current < originator) {
					lp.topMargin = current;
				} else {
					// The cast truncates toward zero, so a small negative delta may not lower the
					// margin, e.g. margin -50 and deltaY -0.5 give current -50. In that case it
					// steps down 1 px, unless the header is already fully hidden.
					if (current == - mHeaderFullHeight / mFactor) {
						return ;
					}
					lp.topMargin = originator - 1;
				}
			} else if (current > originator) {
				lp.topMargin = current;
			} else {
				// When a positive or zero delta would not raise the margin, the layout params are
				// left untouched.
				return ;
			}
			mHeadView.setLayoutParams(lp);
		}

		// Margin 0 gives the full height and margin -fullHeight gives 0.
		public int getVisiableHeight() {
			LayoutParams lp = (LayoutParams)mHeadView.getLayoutParams();
			return mHeaderFullHeight + lp.topMargin * mFactor;
		}
	};
}
