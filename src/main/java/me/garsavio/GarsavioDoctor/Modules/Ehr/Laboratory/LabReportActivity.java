/*
 * Shows a finished lab report received under "z13": its test items fill one list and its possible
 * diseases fill another. Asking a doctor captures the result list as a bitmap, stamps a title onto
 * it and saves it under the "laboratory_name" key. It then logs the use and opens StartAskActivity
 * with an opening message, the report content and the saved image's path.
 */
package me.garsavio.GarsavioDoctor.Modules.Ehr.Laboratory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.StartAskActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Modules.Ehr.Laboratory.a.d;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.GarsavioDoctor.Utility.m;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_labreport)
public class LabReportActivity extends CYSupportActivity {
    /**
     * The same key is used to save the screenshot and to look up its file in askDoctor, so those
     * two calls must keep using it.
     */
    private static final String LABORATORY_REPORT = "laboratory_name";

    @ViewBinding(id = R.id.labreport_lv_diseases)
    private ListView mLVDiseases;

    @ViewBinding(id = R.id.labreport_lv_result)
    private ListView mLVResult;

    @IntentArgs(key = "z13")
    d mReport;

    /**
     * Text is drawn at x = width / 3, with its baseline one text size below the top edge. A 900 px
     * wide bitmap and 48 px text give (300, 48). The Canvas constructor needs a mutable bitmap.
     */
    private void addWaterMark(Bitmap bitmap, String content) {
        Canvas canvas = new Canvas(bitmap);
        int color = getResources().getColor(R.color.text_black);
        int size = getResources().getDimensionPixelSize(R.dimen.text_large);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(size);
        canvas.drawText(content, bitmap.getWidth() / 3, size, paint);
    }

    @ClickResponder(idStr = "labreport_tv_ask_doctor")
    public void askDoctor(View view) {
        Bitmap bm = au.takeScreenShotWithoutCrop(mLVResult, 10000000);
        // The watermark is drawn before saving, so the saved file and the path sent below hold the
        // stamped screenshot.
        addWaterMark(bm, "晴川健康" + mReport.name + "化验单");
        m.savePic(bm, LABORATORY_REPORT);
        UsageInfoUploadService.recordUsageInfo("inspectresult", "tiwen", mReport.name);
        // Here "z13" carries the report's content text, not the report object this activity
        // received under the same key.
        NV.o(this, StartAskActivity.class, "hp12", "这是我的" + mReport.name + "化验单，", "z13", mReport.content, "g8", m.getImageFile(LABORATORY_REPORT).getAbsolutePath());
    }

    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle("解读化验单");
        G7BaseAdapter adapter = new G7BaseAdapter(this);
        // Each data class is mapped to a holder class of the same short name. The adapter variable
        // is reused afterwards, and each list keeps the adapter it was given.
        adapter.addAllItems(this.mReport.items);
        adapter.setHolderForObject(me.garsavio.GarsavioDoctor.Modules.Ehr.Laboratory.a.c_2.class, c_2.class);
        mLVResult.setAdapter(adapter);
        adapter = new G7BaseAdapter(this);
        adapter.addAllItems(this.mReport.diseases);
        adapter.setHolderForObject(me.garsavio.GarsavioDoctor.Modules.Ehr.Laboratory.a.b_2.class, b_2.class);
        mLVDiseases.setAdapter(adapter);
        // Only the diseases list gets an item click listener; the result list has none.
        mLVDiseases.setOnItemClickListener(new a_2(this));
    }
}
