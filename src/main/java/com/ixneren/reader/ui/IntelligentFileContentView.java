package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.reader.ui.adapter.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** "Smart import": the .txt books found on the device, to tick and import. */
class IntelligentFileContentView extends LinearLayout {
    private static final int MAX_DEPTH = 4;

    final TextView selectAllText;
    final FileDataAdapter fileAdapter;
    final List<File> fileItems = new ArrayList<>();

    /** The found files, each with a check box. */
    static class FileDataAdapter extends BaseListAdapter<File> {
        final Set<File> checked = new LinkedHashSet<>();

        FileDataAdapter(Context context) {
            super(context);
        }

        void checkAll(boolean all) {
            checked.clear();
            if (all) {
                checked.addAll(mItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(mContext);
            final File f = getItem(position);
            box.setOnCheckedChangeListener(null);
            box.setText(f.getName() + "  (" + (f.length() / 1024) + "K)");
            box.setChecked(checked.contains(f));
            box.setOnClickListener(new IntelligentFileAdapterClickListener(this));
            box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton b, boolean isChecked) {
                    if (isChecked) {
                        checked.add(f);
                    } else {
                        checked.remove(f);
                    }
                }
            });
            return box;
        }
    }

    IntelligentFileContentView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        final CheckBox all = new CheckBox(context);
        selectAllText = new TextView(context);
        selectAllText.setText("全选");
        all.setOnCheckedChangeListener(new IntelligentFileCheckListener(this));
        header.addView(all);
        header.addView(selectAllText);
        addView(header);
        ListView list = new ListView(context);
        fileAdapter = new FileDataAdapter(context);
        list.setAdapter(fileAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fileAdapter.checkAll(all.isChecked());
            }
        });
        Button importButton = new Button(context);
        importButton.setText("导入书架");
        importButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBookImporter.importFiles(context, fileAdapter.checked);
            }
        });
        addView(importButton);
        scan();
    }

    private void scan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> found = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), 0, found);
                fileItems.clear();
                fileItems.addAll(found);
                post(new IntelligentFileRefreshTask(IntelligentFileContentView.this));
            }
        }).start();
    }

    private static void collect(File dir, int depth, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory() && !f.getName().startsWith(".")) {
                collect(f, depth + 1, out);
            } else if (LocalBookImporter.isBookFile(f)) {
                out.add(f);
            }
        }
    }
}
