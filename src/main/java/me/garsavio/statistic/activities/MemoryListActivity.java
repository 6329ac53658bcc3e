/*
 * Lists the heap memory record files kept by MemoryLogger, one row per file showing its time and
 * its size in megabytes, under a label that shows the directory path. onCreate sets up the delete
 * button, which removes the heap data directory and cancels the memory notification. It then fills
 * the list once from getData, which turns each file's name and length into a row string.
 */
package me.garsavio.statistic.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.statistic.R;
import me.garsavio.statistic.memory.MemoryLogger;
import me.garsavio.statistic.MemoryNotifier;

/**
 * 内存记录文件列表
 */
public class MemoryListActivity extends FragmentActivity {
    ListView mListView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memory_list);
        setTitle(R.string.memory_list_title);
        ((Button) findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemoryLogger.getInstance(MemoryListActivity.this).deleteHeapDataDirectory();
                MemoryNotifier.cancelNotification(getApplicationContext());
            }
        });

        TextView directoryView = (TextView) findViewById(R.id.filepath);
        directoryView.setText(String.format("文件路径 %s", MemoryLogger.getInstance(this).getHeapMemoryFileDir()));

        mListView = (ListView) findViewById(R.id.list);
        // The adapter gets the rows built here; nothing in this class rebuilds them later.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.memory_item, getData());
        mListView.setAdapter(adapter);

    }

    private List<String> getData() {
        List<String> arrayList = new ArrayList<>();
        File[] heapList = MemoryLogger.getInstance(this).getHeapMemoryFileList();
        // A null array, such as when the directory cannot be listed, is handled like an empty one
        // and gives an empty list.
        if (heapList == null || heapList.length == 0) {
            return arrayList;
        }

        for (int i = 0; i < heapList.length; i++) {
            arrayList.add(String.format("%s\t\t%s", convertFileName(heapList[i].getName()), convertFileSize(heapList[i].length())));
        }
        return arrayList;
    }

    private String convertFileSize(long fileSize) {
        String formatSize = "";
        // Converts bytes to megabytes. For example, 1572864 bytes gives 1.5, which formats to
        // "1.50M". Because the pattern "#.00" has no required integer digit, 524288 bytes gives
        // ".50M".
        double value = fileSize / 1024d / 1024d;
        formatSize = new DecimalFormat("#.00").format(value);
        return String.format("%sM", formatSize);
    }

    private String convertFileName(String fileName) {
        long time = System.currentTimeMillis();
        // File names are read as epoch milliseconds. A name that is not a number is shown as the
        // current time.
        try {
            time = Long.parseLong(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DateTimeUtils.convertTime2Str(time);
    }
}
