/*
 * List view with a pull-to-refresh header that is inflated once, handed to a header adapter and
 * installed as the list's adapter, with the caller's adapter wrapped behind it. Touch dispatch
 * follows vertical drags while the first row is visible and sizes the header from the drag
 * distance. Crossing a density-scaled threshold flips the arrow and label. On release the list
 * either starts a refresh and notifies the listener or posts a handler message. Later height
 * changes, including those from startRefreshing and stopRefreshing, go to the handler as message 0
 * or 1 carrying a height.
 */
package me.garsavio.GarsavioDoctor.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.adapter.HeaderListAdapter;

public class RefreshableListView extends ListView {

    /**
     * When false, updateHeaderHeight returns early for heights above 1, so the header can still be
     * hidden but never grown.
     */
    private boolean pullEnabled = true;
    private View header = null, headerLayout = null;
    private ImageView arrowView = null;
    private ProgressBar progressBar = null;
    private TextView headerText = null;
    /**
     * Y that the current drag is measured from; reset on each down and when the list reaches its
     * top mid-drag.
     */
    private float downY = 0;
    /**
     * Y of the previous move, used to tell a pull (more than 3px down) from a push back up.
     */
    private float lastY = 0;
    /**
     * Top of the first child on the last move seen by onTouchEvent; a negative value means the
     * list was scrolled away from its top.
     */
    private int childTop = 0;
    /**
     * Header height at the last down event, added to the drag so a new pull continues from the
     * current header height.
     */
    private int baseHeight = 0;
    /**
     * downSent limits rewriting a move into a down to once per gesture; readyToRefresh marks a
     * header past the threshold; refreshing stays true from release or startRefreshing until
     * stopRefreshing.
     */
    private boolean downSent = false, readyToRefresh = false, refreshing = false;
    Handler handler;
    /**
     * Header height in pixels a pull must exceed to arm a refresh; initView sets it to 62dp, e.g.
     * 124 px at density 2.
     */
    int refreshThreshold = 0;
    private RefreshListener refreshListener = null;
    private HeaderListAdapter headerAdapter = null;

    public RefreshableListView(Context context)
    {
        super(context);
        handler = new RefreshHandler(this);
        initView();
    }

    public RefreshableListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        handler = new RefreshHandler(this);
        initView();
    }

    public RefreshableListView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        handler = new RefreshHandler(this);
        initView();
    }

    /**
     * Sets the header to i pixels and sets the inner layout's top margin to i minus the threshold,
     * e.g. -64 for i 60 and threshold 124. Heights of 0 or 1 hide the inner layout. While not
     * refreshing, crossing the threshold either way flips the arrow and label and toggles
     * readyToRefresh, and i equal to the threshold changes nothing.
     */
    private void updateHeaderHeight(int i)
    {
        if(i <= 1)
        {
            headerLayout.setVisibility(View.GONE);
        } else
        {
            if(!pullEnabled)
                return;
            headerLayout.setVisibility(View.VISIBLE);
        }
        LayoutParams layoutparams = (LayoutParams)header.getLayoutParams();
        if(layoutparams == null)
            layoutparams = new LayoutParams(-1, -2);
        layoutparams.height = i;
        header.setLayoutParams(layoutparams);
        android.widget.LinearLayout.LayoutParams layoutparams1 = (android.widget.LinearLayout.LayoutParams)headerLayout.getLayoutParams();
        if(layoutparams1 == null)
            layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams1.topMargin = i + -refreshThreshold;
        headerLayout.setLayoutParams(layoutparams1);
        if(refreshing)
            return;
        if(i > refreshThreshold && !readyToRefresh)
        {
            arrowView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
            headerText.setText(R.string.pull_to_refresh_release_label);
            rotateArrow();
            readyToRefresh = true;
        } else
        if(i < refreshThreshold && readyToRefresh)
        {
            arrowView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
            headerText.setText(R.string.pull_to_refresh_pull_label);
            rotateArrow();
            readyToRefresh = false;
            return;
        }
    }

    private void initView()
    {
        headerAdapter = new HeaderListAdapter(getContext());
        header = ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.refreshable_list_header, null);
        headerLayout = header.findViewById(R.id.refreshable_list_header);
        arrowView = (ImageView)header.findViewById(R.id.refreshable_list_arrow);
        progressBar = (ProgressBar)header.findViewById(R.id.refreshable_list_progress);
        headerText = (TextView)header.findViewById(R.id.refreshable_list_text);
        // The header goes into the adapter before it is installed; callers pass their own adapter
        // to setWrappedAdapter instead of setAdapter.
        headerAdapter.addHeader(header);
        setAdapter(headerAdapter);
        refreshThreshold = (int)(62F * getContext().getResources().getDisplayMetrics().density);
        updateHeaderHeight(0);
    }

    // Replaces the arrow image with a copy turned by 180 degrees.
    private void rotateArrow()
    {
        Drawable drawable = arrowView.getDrawable();
        // Each call flips whatever image is current, so two calls restore the original direction.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.rotate(180F, (float)canvas.getWidth() / 2.0F, (float)canvas.getHeight() / 2.0F);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        canvas.restore();
        arrowView.setImageBitmap(bitmap);
    }

    public final void setWrappedAdapter(ListAdapter listadapter)
    {
        headerAdapter.setWrappedAdapter(listadapter);
    }

    public final void setRefreshListener(RefreshListener refreshlistener)
    {
        refreshListener = refreshlistener;
    }

    public final void setPullEnabled(boolean flag)
    {
        pullEnabled = flag;
    }

    public final boolean isRefreshing()
    {
        return refreshing;
    }

    public final void startRefreshing()
    {
        arrowView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshing = true;
        // Unlike a release-triggered refresh, this does not call the refresh listener.
        handler.sendMessage(handler.obtainMessage(0, refreshThreshold, 0));
    }

    public final void stopRefreshing()
    {
        // Does nothing unless a refresh is running.
        if(refreshing)
        {
            progressBar.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            handler.sendMessage(handler.obtainMessage(1, refreshThreshold, 0));
            refreshing = false;
            invalidateViews();
        }
    }

    public final ListAdapter getWrappedAdapter()
    {
        return headerAdapter.getWrappedAdapter();
    }

	public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        boolean flag;
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE.
        if(motionevent.getAction() == 0)
        {
            float f1 = motionevent.getY();
            lastY = f1;
            downY = f1;
        } else
        if(motionevent.getAction() == 2 && getFirstVisiblePosition() == 0)
        {
            float f2 = motionevent.getY();
            float f3 = f2 - lastY;
            // Header height is half the finger travel from downY plus baseHeight; e.g. baseHeight
            // 0 and 100px of travel gives 50, clamped at 0.
            int i = baseHeight + (int)(motionevent.getY() - downY) / 2;
            if(i < 0)
                i = 0;
            // A pull of more than 3px with the first child at the top grows the header and cancels
            // the event, so the list does not scroll during the pull.
            if(f3 > 3F)
            {
                if(getChildAt(0).getTop() == 0)
                {
                    // If the list was scrolled on the previous move, the drag origin restarts
                    // here, so the header grows from the point where the top was reached.
                    if(childTop < 0)
                    {
                        downY = motionevent.getY();
                        childTop = 0;
                    }
                    updateHeaderHeight(i);
                    motionevent.setAction(MotionEvent.ACTION_CANCEL);
                    downSent = false;
                }
            } else
            if(f3 < 0F && getChildAt(0).getTop() == 0)
            {
                updateHeaderHeight(i);
                if(getChildAt(1) != null && getChildAt(1).getTop() <= 1 && !downSent)
                {
                    motionevent.setAction(MotionEvent.ACTION_DOWN);
                    downSent = true;
                }
            }
            float f4 = motionevent.getY();
            lastY = f4;
        }
        try
        {
            // Any exception from the base dispatch is caught, and the event is reported as
            // unhandled.
            flag = super.dispatchTouchEvent(motionevent);
        }
        catch(Exception exception)
        {
            flag = false;
        }
        return flag;
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean flag;
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        {
			// Drops any pending messages 0 and 1 before a new drag starts.
			handler.removeMessages(0);
			handler.removeMessages(1);
			downY = lastY = motionevent.getY();
			if(header.getLayoutParams() != null)
			    baseHeight = header.getLayoutParams().height;
        }
        break;
        case MotionEvent.ACTION_MOVE:
        {
			childTop = getChildAt(0).getTop();
        }
        break;
        case MotionEvent.ACTION_UP:
        {
			// Released height uses the same half-travel formula; when armed, the header switches
			// to refreshing and the listener is called before message 0 is posted; otherwise
			// message 1 is posted only if the first child is at the top.
			if(refreshing)
			{
			    handler.sendMessage(handler.obtainMessage(0, (int)(motionevent.getY() - downY) / 2 + baseHeight, 0));
			} else
			if(readyToRefresh)
			{
			    arrowView.setVisibility(View.INVISIBLE);
			    progressBar.setVisibility(View.VISIBLE);
			    headerText.setText(R.string.pull_to_refresh_refreshing_label);
			    refreshing = true;
			    if(refreshListener != null)
			        refreshListener.onRefresh();
			    handler.sendMessage(handler.obtainMessage(0, (int)(motionevent.getY() - downY) / 2 + baseHeight, 0));
			} else
			if(getChildAt(0).getTop() == 0)
			    handler.sendMessage(handler.obtainMessage(1, (int)(motionevent.getY() - downY) / 2 + baseHeight, 0));
			// Reset so the next gesture can again rewrite a move into a down.
			downSent = false;
        }
        break;
        }
        try
        {
            flag = super.onTouchEvent(motionevent);
        }
        catch(Exception exception)
        {
            flag = false;
        }
        return flag;
    }
}
