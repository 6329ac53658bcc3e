/*
 * Supplies activity_gold_download_app as the layout for GoldModuleDownloadAppsActivity, the same
 * layout that class names in @ContentView.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class GoldModuleDownloadAppsActivity$$Processor<T extends GoldModuleDownloadAppsActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T obj, Context context) {
        return me.garsavio.askdoc.R.layout.activity_gold_download_app;
    }
}
