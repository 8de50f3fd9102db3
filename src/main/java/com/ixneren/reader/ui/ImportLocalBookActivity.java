package com.ixneren.reader.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.xiadu.book.R;

/** Imports .txt books from the device: found automatically, or picked from the folders. */
public class ImportLocalBookActivity extends AnalyticsSupportedActivity {
    private IntelligentFileContentView intelligentView;
    private LocalFileContentView localView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_import_local_book);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.import_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle("导入本地书");
        titleBar.setOnTitleBarClickListener(new ImportLocalBookTitleBarListener(this));
        final FrameLayout content = (FrameLayout) findViewById(R.id.import_content);
        intelligentView = new IntelligentFileContentView(this);
        content.addView(intelligentView);
        findViewById(R.id.import_tab_smart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(content, true);
            }
        });
        findViewById(R.id.import_tab_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(content, false);
            }
        });
    }

    private void show(FrameLayout content, boolean smart) {
        if (!smart && localView == null) {
            localView = new LocalFileContentView(this);
            content.addView(localView);
        }
        intelligentView.setVisibility(smart ? View.VISIBLE : View.GONE);
        if (localView != null) {
            localView.setVisibility(smart ? View.GONE : View.VISIBLE);
        }
    }
}
