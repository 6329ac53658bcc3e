/*
 * Shows a lab report passed in under the "z13" extra: one ListView lists its LabItem rows and
 * another lists its Disease rows, and a nested view holder draws each kind of row. Tapping a
 * disease with a usable id opens a search result page for that disease. The quick-ask button
 * screenshots the result list and stamps a caption on it. It then saves the image after deleting
 * an earlier one and starts the ask flow with the image's file URI. mReport must be set before
 * onContinueCreate runs, because both lists and the ask flow read it.
 */
package me.garsavio.knowledge.laboratory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.data.lab.Disease;
import me.garsavio.knowledge.data.lab.LabItem;
import me.garsavio.knowledge.data.lab.LabReport;
import me.garsavio.knowledge.search.Level2SearchResultActivity;

@ContentView(idStr = "activity_labreport")
public class LabReportActivity extends CYSupportActivity {

    /**
     * Prefix of the saved screenshot file names; deleteOldPic matches on the same prefix to find
     * an earlier file.
     */
    private static final String LABORATORY_REPORT = "laboratory_name";

    /**
     * The processor reads this from the "z13" extra; LaboratoryActivity.submit sends the report
     * under that key.
     */
    @IntentArgs(key = "z13")
    protected LabReport mReport;
    @ViewBinding(idStr = "labreport_lv_result")
    protected ListView mLVResult;
    @ViewBinding(idStr = "labreport_lv_diseases")
    protected ListView mLVDiseases;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("解读化验单");

        G7BaseAdapter baseAdapter = new G7BaseAdapter(this);
        baseAdapter.addAllItems(mReport.items);
        baseAdapter.setHolderForObject(LabItem.class, ReportViewHolder.class);
        mLVResult.setAdapter(baseAdapter);

        G7BaseAdapter diseaseAdapter = new G7BaseAdapter(this);
        diseaseAdapter.addAllItems(mReport.diseases);
        diseaseAdapter.setHolderForObject(Disease.class, DiseaseViewHolder.class);
        mLVDiseases.setAdapter(diseaseAdapter);
        mLVDiseases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos is used directly as an index into mReport.diseases, the same list this
                // adapter was filled from.
                Disease disease = mReport.diseases.get(pos);
                if (TextUtils.isEmpty(disease.id) || "-2".equals(disease.id)) {
                    return;
                }
                // Opens Level2SearchResultActivity with "self_disease" under "z4", the integer 8
                // under "k1", and the disease name under both "z7" and "z1".
                NV.o(LabReportActivity.this, Level2SearchResultActivity.class,
                        "z4", "self_disease",
                        "z7", disease.name,
                        "k1", Integer.valueOf(8),
                        "z1", disease.name);
            }
        });
    }

    /**
     * Draws one LabItem as a cell_lab_report row showing its names, value, unit and health text,
     * coloured by result.
     */
    public static class ReportViewHolder extends G7ViewHolder<LabItem> {

        @ViewBinding(idStr = "cell_lab_report_tv_english_name")
        protected TextView mTVEnglishName;
        @ViewBinding(idStr = "cell_lab_report_tv_chinese_name")
        protected TextView mTVChineseName;
        @ViewBinding(idStr = "cell_lab_report_tv_value")
        protected TextView mTVValue;
        @ViewBinding(idStr = "cell_lab_report_tv_unit")
        protected TextView mTVUnit;
        @ViewBinding(idStr = "cell_lab_report_tv_healthy")
        protected TextView mTVHealthy;


        @Override
        public int getViewLayout(LabItem labItem) {
            return ResourceIds.Layout2.cell_lab_report;
        }

        @Override
        protected void setData(Context context, LabItem labItem) {

            mTVEnglishName.setText(labItem.englishName);
            mTVChineseName.setText(labItem.chineseName);
            mTVValue.setText(labItem.value);
            mTVUnit.setText(labItem.unit);
            mTVHealthy.setText(labItem.healthy);

            int black = context.getResources().getColor(ResourceIds.Color2.text_black);
            int red = context.getResources().getColor(ResourceIds.Color2.text_red);
            // The value turns red only when it equals "阳性"; any other value, including null, stays
            // black.
            mTVValue.setTextColor("阳性".equals(labItem.value) ? red : black);
            // The health text stays black only for "正常" or "阴性"; any other text, including null or
            // empty, shows red.
            mTVHealthy.setTextColor(
                    ("正常".equals(labItem.healthy)
                            || "阴性".equals(labItem.healthy))
                    ? black : red);
        }
    }

    /**
     * Draws one Disease as a cell_text_item row whose padding and trailing arrow depend on the
     * disease id.
     */
    public static class DiseaseViewHolder extends G7ViewHolder<Disease> {

        @ViewBinding(idStr = "cell_tv_text")
        protected TextView mTVDiseaseName;

        /**
         * Left, top, right and bottom padding of the TextView as first seen by setData; null until
         * then.
         */
        private int[] mDefaultPadding;

        @Override
        public int getViewLayout(Disease disease) {
            return ResourceIds.Layout2.cell_text_item;
        }

        @Override
        protected void setData(Context context, Disease disease) {
            this.mTVDiseaseName.setText(disease.name);
            // The padding is captured once and restored on every bind. If this holder's view is
            // reused after a "-2" row, which sets larger padding, the later row gets the original
            // padding back.
            if (mDefaultPadding == null) {
                mDefaultPadding = new int[] {
                        mTVDiseaseName.getPaddingLeft(), mTVDiseaseName.getPaddingTop(),
                        mTVDiseaseName.getPaddingRight(), mTVDiseaseName.getPaddingBottom()};
            }
            this.mTVDiseaseName.setPadding(mDefaultPadding[0], mDefaultPadding[1],
                    mDefaultPadding[2], mDefaultPadding[3]);

            // Three row styles. An empty id gives plain text with no arrow. Id "-2" gets extra
            // padding and no arrow. Any other id gets a trailing arrow, which matches the
            // rows the click listener acts on.
            if (TextUtils.isEmpty(disease.id)) {
                this.mTVDiseaseName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                if ("-2".equals(disease.id)) {
                    Resources resources = context.getResources();
                    // A "-2" row gets padding_moderate on the left and right and margin40 on the
                    // top and bottom, in place of the saved defaults.
                    int paddingH = resources.getDimensionPixelSize(ResourceIds.Dimen.padding_moderate);
                    int paddingV = resources.getDimensionPixelSize(ResourceIds.Dimen.margin40);
                    this.mTVDiseaseName.setPadding(paddingH, paddingV, paddingH, paddingV);
                    this.mTVDiseaseName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    Drawable arrow = context.getResources().getDrawable(
                            ResourceIds.Drawable2.next);
                    this.mTVDiseaseName.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, arrow, null);
                }
            }
        }
    }

    /**
     * Builds a screenshot of the result list and hands it, with a caption and the report profile,
     * to the ask flow.
     */
    @ClickResponder(idStr = "quick_ask_button")
    public void askDoctor(View view) {

        // get screen shot
        Bitmap screenShot = this.takeScreenShotWithoutCrop(mLVResult, 10000000);
        addWaterMark(screenShot, "示例健康" + mReport.name + "化验单");
        // Deleting before saving keeps the new file, whose name has the same prefix, from being
        // removed by the prefix match.
        deleteOldPic();

        // save screen shot
        String pictureTemp = LABORATORY_REPORT + System.currentTimeMillis();
        FileUtils.savePic(screenShot, pictureTemp);

        String uri = Uri.fromFile(FileUtils.getImageFile(pictureTemp)).toString();

        // Starts the ask action with an opening message naming the report, the report profile
        // under "z13", and the saved image's file URI under "g8".
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK",
                "hp12", "这是我的" + mReport.name + "化验单，",
                "z13", mReport.profile,
                "g8", uri);
    }

    /**
     * Deletes the last file in the temp image folder's listing whose name starts with
     * LABORATORY_REPORT. A null listing, as for a missing folder, deletes nothing.
     */
    private void deleteOldPic() {
        File[] tempImageFiles = FileUtils.getTempImagePath().listFiles();

        File oldFile = null;
        if (tempImageFiles != null) {
            for (File file : tempImageFiles) {
                if (file.getName().startsWith(LABORATORY_REPORT)) {
                    oldFile = file;
                }
            }
        }
        if (oldFile != null) {
            oldFile.delete();
        }
    }

    /**
     * Returns a copy of the view's drawing cache bitmap, or a half-size copy when width * height is above
     * decreaseToMegaPixel. That limit is a pixel count, not megapixels.
     */
    public Bitmap takeScreenShotWithoutCrop(final View v, int decreaseToMegaPixel) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap cache = v.getDrawingCache();
        // The copy is mutable and is taken before destroyDrawingCache, because the cache bitmap
        // belongs to the view and is released there; addWaterMark later draws on this copy.
        Bitmap bm = cache.copy(cache.getConfig(), true);
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        int width = v.getWidth();
        int height = v.getHeight();

        // Width and height come from the view. For a 2000 by 6000 view, the product 12,000,000
        // exceeds 10,000,000, so the result is scaled to 1000 by 3000.
        if (width * height > decreaseToMegaPixel) {
            bm = Bitmap.createScaledBitmap(bm, width / 2, height / 2, false);
        }

        return bm;
    }

    private void addWaterMark(Bitmap bitmap, String watermark) {
        Canvas canvas = new Canvas(bitmap);
        Resources resources = this.getResources();
        int color = resources.getColor(ResourceIds.Color2.text_black);
        int textSize = resources.getDimensionPixelSize(ResourceIds.Dimen.text_large);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(textSize);
        // x is a third of the bitmap width and the baseline y equals the text size. On a bitmap
        // 1080 pixels wide, the caption starts at x 360, just below the top edge.
        canvas.drawText(watermark, bitmap.getWidth() / 3, textSize, paint);
    }
}
