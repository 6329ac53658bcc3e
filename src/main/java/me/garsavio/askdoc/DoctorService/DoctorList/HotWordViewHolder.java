/*
 * Shows the hot search keywords as tappable views, wrapped into as many horizontal rows as the
 * screen width needs. setData takes the keyword list from the entry and clears the container. Each
 * keyword view is then inflated, tagged with its keyword and given one shared click listener.
 * populateView measures each view and starts a new row whenever adding it would reach the width
 * limit. A click checks the network and either shows a toast or passes the tapped keyword to NV.o
 * along with FindDoctorListActivity.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkUtils;

public class HotWordViewHolder extends G7ViewHolder<DoctorListEntry> {

    /**
     * The listener is built on first use and reused for every keyword view of this holder. It
     * keeps the context from that first call, even if later binds pass another.
     */
    @NonNull
    private View.OnClickListener getOnHotWordClickListener(Context context) {
        if (this.mHotSearchKeywordClickListener == null) {
            final Context appContext = context;
            this.mHotSearchKeywordClickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    // The keyword is read back from the view tag set in addHotSearchKeyword, so
                    // one listener serves all keywords.
                    String content = (String) v.getTag();
                    if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
                        ToastManager.getInstance(appContext).showToast(R.string.network_not_available);
                    } else {
                        // The context, FindDoctorListActivity, the string "z7" and the tapped
                        // keyword are handed to NV.o as they stand.
                        NV.o(appContext, FindDoctorListActivity.class, "z7", content);
                    }
                }
            };
        }
        return this.mHotSearchKeywordClickListener;
    }

    @ViewBinding(idStr = "hot_search_keyword_layout")
    LinearLayout mContainer;

    private View.OnClickListener mHotSearchKeywordClickListener;

    @Override
    public int getViewLayout(DoctorListEntry data) {
        return R.layout.cell_hotword_container;
    }

    @Override
    protected void setData(Context context, DoctorListEntry data) {
        getHotWordView(context, data.getHotWordList());
    }

    private void getHotWordView(Context context, List<String> items) {
        mContainer.removeAllViews();
        addHotSearchKeyword(context, items);
    }

    private void addHotSearchKeyword(Context context, List<String> items) {
        List<View> views = new ArrayList<>();
        // A null list throws here; an empty list still reaches populateView and yields one empty
        // row.
        for (String item : items) {
            View childView = LayoutInflater.from(context).inflate(R.layout.cell_find_doctor_hot_keyword, null);
            TextView contentView = (TextView) childView.findViewById(R.id.content);
            contentView.setText(item);
            childView.setTag(item);
            childView.setOnClickListener(getOnHotWordClickListener(context));
            views.add(childView);
        }
        populateView(mContainer, views.toArray(new View[views.size()]), context);
    }

    /**
     * Lays views out left to right and opens a new horizontal row when the next one would reach
     * the limit, which is the screen width minus 20dp. For example, a 1080px-wide screen at
     * density 3 gives 1080 minus 60, so the limit is 1020.
     */
    private void populateView(ViewGroup mContainer, View[] views, Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mContainer.removeAllViews();
        Point size = new Point();
        display.getSize(size);
        int limit = size.x - AppUtils.dpToPx(context, 20.0f);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.START);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        for (View child : views) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // measure(0, 0) passes UNSPECIFIED specs, giving each view its natural size before any
            // row width is known.
            child.measure(0, 0);
            container.addView(child, new LinearLayout.LayoutParams(child.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            container.measure(0, 0);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only the keyword's own width is summed, not the container's. With a limit of 1020, a
            // row at 900 and a 150-wide keyword, 1050 reaches the limit. The current row is closed
            // and the new row starts at width 150.
            int widthWithChild = width + child.getMeasuredWidth();
            if (widthWithChild >= limit) {
                mContainer.addView(layout);
                layout = new LinearLayout(context);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.START);
                layout.addView(container, new LinearLayout.LayoutParams(container.getMeasuredWidth(), container.getMeasuredHeight()));
                width = container.getMeasuredWidth();
            } else {
                layout.addView(container);
                width = widthWithChild;
            }
        }
        // The last, still-open row is added here. It is added even when it holds no views.
        mContainer.addView(layout);
    }

}
