package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** "Browse": the device's folders; a folder opens, a .txt file is ticked for import. */
class LocalFileContentView extends LinearLayout {
    final TextView selectAllText;
    private final TextView pathView;
    private final List<File> entries = new ArrayList<>();
    private final Set<File> checked = new LinkedHashSet<>();
    private final ArrayAdapter<File> adapter;
    private File current;

    LocalFileContentView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        pathView = new TextView(context);
        addView(pathView);
        LinearLayout header = new LinearLayout(context);
        final CheckBox all = new CheckBox(context);
        selectAllText = new TextView(context);
        selectAllText.setText("全选");
        all.setOnCheckedChangeListener(new LocalFileCheckListener(this));
        all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked.clear();
                if (all.isChecked()) {
                    for (File f : entries) {
                        if (LocalBookImporter.isBookFile(f)) {
                            checked.add(f);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        header.addView(all);
        header.addView(selectAllText);
        addView(header);
        adapter = new ArrayAdapter<File>(context, android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                File f = getItem(position);
                String mark = f.isDirectory() ? "[+] " : checked.contains(f) ? "[x] " : "[ ] ";
                tv.setText(position == 0 && f.equals(current.getParentFile()) ? ".." : mark + f.getName());
                return tv;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = entries.get(position);
                if (f.isDirectory()) {
                    open(f);
                } else if (!checked.remove(f)) {
                    checked.add(f);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        Button importButton = new Button(context);
        importButton.setText("导入书架");
        importButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBookImporter.importFiles(context, checked);
            }
        });
        addView(importButton);
        open(Environment.getExternalStorageDirectory());
    }

    private void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        entries.clear();
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if ((f.isDirectory() && !f.getName().startsWith(".")) || LocalBookImporter.isBookFile(f)) {
                    entries.add(f);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
