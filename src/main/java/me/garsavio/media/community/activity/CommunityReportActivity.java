/*
 * Lets the user pick exactly one reason from a fixed list of four and submit it for the item
 * identified by mId. The adapter and the checkbox listeners share mCheckedIndex: checking a row
 * stores its position and redraws the list, and each redraw ticks and locks the chosen row while
 * clearing and enabling the others, which gives radio-button behaviour. reportCommit turns
 * mCheckedIndex back into reason text, sends it with PostReportModel and, on a successful result,
 * moves on and closes this screen.
 */
package me.garsavio.media.community.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.media.model.post.PostReportModel;
import me.garsavio.model.BaseModel;

@ContentView(idStr = "activity_report_post")
public class CommunityReportActivity extends CYSupportNetworkActivity {

    /**
     * Id of the reported item, read from arguments under key z0 and sent along with the reason.
     */
    @IntentArgs(key = "z0")
    protected int mId;

    @ViewBinding(idStr = "report_content_item")
    ListView mListView;

    private ArrayList<String> reportList = new ArrayList<String>();
    /**
     * -1 means nothing is chosen yet; reportCommit refuses to submit while it is negative.
     */
    private int mCheckedIndex = -1;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("帖子举报");
        initView();
    }

    private void initView() {
        // Order matters: list positions become mCheckedIndex values, and the text at that position
        // is what gets sent; index 1 sends the second entry.
        reportList.add("广告等垃圾信息");
        reportList.add("不友善内容");
        reportList.add("违法违规内容");
        reportList.add("其他");
        mListView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                if (reportList == null || reportList.size() == 0) return 0;

                return reportList.size();
            }

            @Override
            public Object getItem(int i) {
                if (reportList == null || reportList.size() <= 0) return null;
                return reportList.get(i);
            }

            @Override
            public long getItemId(int i) {
                if (reportList == null || reportList.size() <= 0) return 0;
                // Ids come from the reason text's hashCode, so each row's id stays stable for the
                // same string.
                return reportList.get(i).hashCode();
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                // Only new rows are inflated; recycled rows reuse the holder kept in their tag,
                // avoiding repeated findViewById calls.
                if (view == null) {
                    view = LayoutInflater.from(CommunityReportActivity.this).inflate(
                            MediaResources.layout.cell_post_report, null);
                    ReportItemHolder newHolder = new ReportItemHolder();
                    newHolder.mCheckBox =
                            (CheckBox) view.findViewById(MediaResources.id.post_report_reason_cb);
                    newHolder.reasonText =
                            (TextView) view.findViewById(MediaResources.id.post_report_reason_tv);
                    view.setTag(newHolder);
                }
                final ReportItemHolder holder = (ReportItemHolder) view.getTag();
                holder.reasonText.setText(reportList.get(i));
                // The listener is replaced on every bind so a recycled row records its current
                // position i, not the position it was created for.
                holder.mCheckBox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // Unchecking is ignored; the selection changes only when another
                                // row is checked, and the redraw then clears the previous one.
                                if (b) {
                                    mCheckedIndex = i;
                                    notifyDataSetChanged();
                                }
                            }
                        });
                holder.reasonText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Tapping the label can only check the box, never uncheck it.
                        if (!holder.mCheckBox.isChecked()) holder.mCheckBox.toggle();
                    }
                });

                // The chosen row is ticked and disabled so a tap cannot clear it; every other row
                // is unticked and enabled, so recycled views carry no stale tick.
                if (mCheckedIndex == i) {
                    holder.mCheckBox.setChecked(true);
                    holder.mCheckBox.setEnabled(false);
                } else {
                    holder.mCheckBox.setChecked(false);
                    holder.mCheckBox.setEnabled(true);
                }


                return view;
            }
        });
    }

    /**
     * Row view cache stored in each row's tag.
     */
    class ReportItemHolder {
        CheckBox mCheckBox;
        TextView reasonText;
    }


    @ClickResponder(idStr = "post_report_commit_tv")
    protected void reportCommit(View v) {
        // Submitting without a choice only shows a toast.
        if (mCheckedIndex < 0) {
            showToast("请选择举报类型");
            return;
        }
        String reason = reportList.get(mCheckedIndex);
        PostReportModel model = new PostReportModel(this, reason, mId);
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception err) {
                // 3: loaded
                if (3 == status) {
                    ActionResult result = (ActionResult) model.getData();
                    // On a rejected report the result's errMsg is shown and the screen stays open
                    // for another attempt.
                    if (result.isSuccess) {
                        NV.o(CommunityReportActivity.this, PostReportSuccessActivity.class);
                        finish();
                    } else {
                        showToast(result.errMsg);
                    }
                }
            }
        });
        model.loadData();
    }
}
