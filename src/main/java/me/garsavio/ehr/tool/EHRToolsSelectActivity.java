/*
 * Lets the user turn health tools on or off for the default profile member. On create it loads
 * that member's HealthTool, and a ToolListAdapter draws one row per flag in its tools array,
 * pairing each position with a name and icon from mHealthToolItems. Tapping a row's button
 * switches an off tool on at once, but asks for confirmation before switching an on tool off. On
 * back, a changed setting is written to the database and an "ehrrecords" local broadcast is sent.
 */
package me.garsavio.ehr.tool;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.R;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * 健康工具设置界面
 */
@ContentView(idStr = "activity_ehr_healthtoolselect")
public class EHRToolsSelectActivity extends CYSupportActivity {

    /**
     * Display name and icon drawable (aux) per tool, indexed by the same position as
     * HealthTool.tools, so the order must match HealthTool.NAMES.
     */
    private ToolItem[] mHealthToolItems = {
            new ToolItem("计步器", R.drawable.icon_ehr_tool_step),
            new ToolItem("体重", R.drawable.icon_ehr_tool_weight),
            new ToolItem("饮食", R.drawable.icon_ehr_tool_diet),
            new ToolItem("运动", R.drawable.icon_ehr_tool_sport),
            new ToolItem("体温", R.drawable.icon_ehr_tool_body_temerature),
            new ToolItem("血压", R.drawable.icon_ehr_tool_blood_pressure),
            new ToolItem("血糖", R.drawable.icon_ehr_tool_glucose),
            new ToolItem("心率", R.drawable.icon_ehr_tool_heart_rate),
    };
    @ViewBinding(idStr = "activity_ehr_healthtoolsselect_listview")
    protected ListView mListView;
    private ToolListAdapter mAdapter;
    private HealthTool mHealthTool;
    /**
     * Set by any switch, even one later switched back, and checked in onBackPressed to decide
     * whether to save.
     */
    private boolean mChanged;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("健康工具");
        mHealthTool = EHRDbHelper.queryHealthTool(ProfileRecordManager.getInstance().getDefaultId());
        mAdapter = new ToolListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The save runs after super.onBackPressed has started finishing the activity, and only if
        // at least one switch happened.
        if (mChanged) {
            // uploaded is cleared so the written row no longer claims the current flags were
            // uploaded.
            mHealthTool.uploaded = false;
            EHRDbHelper.updateOrInsert(mHealthTool, mHealthTool.member);
            Intent intent = new Intent("ehrrecords");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void switchHealthTool(int position) {
        mChanged = true;
        // Flips only the in-memory flag; nothing is stored until the back press, and
        // notifyDataSetChanged redraws every row with the new state.
        mHealthTool.tools[position] = !mHealthTool.tools[position];
        mAdapter.notifyDataSetChanged();
    }

    private static class ToolItem {
        public String name;
        public int aux;

        public ToolItem(String name, int aux) {
            this.name = name;
            this.aux = aux;
        }
    }

    /**
     * One listener is shared by every row's button; the position comes from the tag that
     * SelectionHolder.setData writes on each bind, so reused row views report their current
     * position.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final int position = (Integer) v.getTag();

            if (mHealthTool.tools[position]) {
                final CYAlertDialogFragment alert = new CYAlertDialogFragment();
                alert.setTitle("您确定不再使用" + mHealthToolItems[position].name + "工具吗？");
                alert.setButtons(getString(R.string.ok), getString(R.string.cancel));
                alert.setOnButtonClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the dialog button reported as index 1 switches the tool off; any
                        // other choice leaves it on.
                        if (which == 1) {
                            switchHealthTool(position);
                        }
                    }

                });
                alert.show(getSupportFragmentManager(), "alert");
            } else {
                switchHealthTool(position);
            }
        }

    };


    /**
     * getItem and getItemId return placeholders because rows read mHealthTool and mHealthToolItems
     * by position directly.
     */
    public class ToolListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mHealthTool.tools.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.cell_healthtool_select, null);
            }

            // A row view that already carries a holder in its tag reuses it, so the view lookups
            // in SelectionHolder's constructor run once per inflated row.
            SelectionHolder holder = (SelectionHolder) convertView.getTag();
            if (holder == null) {
                holder = new SelectionHolder(convertView);
                convertView.setTag(holder);
            }

            holder.setData(position);
            return convertView;
        }
    }

    public class SelectionHolder {

        @ViewBinding(idStr = "cell_healthtool_select_tv_name")
        TextView mTxtName;

        @ViewBinding(idStr = "cell_healthtool_select_tv_action")
        TextView mTxtAction;

        @ViewBinding(idStr = "cell_healthtool_select_iv_icon")
        ImageView mIvIcon;

        @ViewBinding(idStr = "cell_healthtool_select_iv_actionicon")
        ImageView mIvActionIcon;

        @ViewBinding(idStr = "cell_healthtool_select_rr_buttoncontainer")
        View mButtonContainer;

        private SelectionHolder(View itemView) {
            ((GeneralProcessor) ProcessorLookup.adaptProcessor(this.getClass())).bindViews(this, itemView);
            mButtonContainer.setOnClickListener(mListener);
        }

        protected void setData(int position) {
            mTxtName.setText(mHealthToolItems[position].name);
            mIvIcon.setImageResource(mHealthToolItems[position].aux);
            mButtonContainer.setTag(position);

            // An enabled tool shows a filled green button labelled as added; a disabled one shows
            // a white button with a green stroke and an add label.
            if (mHealthTool.tools[position]) {
                mButtonContainer.setBackgroundResource(R.drawable.button_bkg_green_40);
                mIvActionIcon.setImageResource(R.drawable.icon_ehr_tool_selected);
                mTxtAction.setTextColor(getResources().getColor(R.color.text_white));
                mTxtAction.setText("已添加");
            } else {
                mButtonContainer.setBackgroundResource(R.drawable.button_bkg_white_with_green_stroke);
                mIvActionIcon.setImageResource(R.drawable.icon_ehr_tool_add);
                mTxtAction.setTextColor(getResources().getColor(R.color.text_green_4));
                mTxtAction.setText("添加");
            }
        }
    }
}
