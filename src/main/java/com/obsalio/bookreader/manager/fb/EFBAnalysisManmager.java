package com.obsalio.bookreader.manager.fb;

import android.text.TextUtils;

import com.obsalio.bookreader.manager.chapter.ChapterCache;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.BookReader;
import org.geometerplus.fbreader.fbreader.FBView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a chapter's text file (its first line the chapter title, then the body, one paragraph a
 * line) into a BookModel, hands the text to the chapter's view for layout and reports the model.
 */
public class EFBAnalysisManmager {
    public interface AnalysisListener {
        void onSuccess(String chapterId, BookModel model, String message);

        void onError(String chapterId);
    }

    public void analyze(String bookId, String chapterId, String path, AnalysisListener listener) {
        List<String> lines = new ArrayList<>();
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                lines.clear();
            }
        }
        String title = null;
        List<String> paragraphs = new ArrayList<>();
        for (String line : lines) {
            String text = line.replace('\u3000', ' ').trim();
            if (text.isEmpty()) {
                continue;
            }
            if (title == null) {
                title = text;
            } else {
                paragraphs.add(text);
            }
        }
        if (title == null) {
            if (listener != null) {
                listener.onError(chapterId);
            }
            return;
        }
        BookModel model = new BookModel();
        BookReader reader = new BookReader(model);
        reader.setChapterId(chapterId);
        reader.setMainTextModel();
        reader.pushKind((byte) 34);
        reader.addTitle("", title);
        reader.popKind();
        reader.pushKind((byte) 0);
        for (String paragraph : paragraphs) {
            reader.beginParagraph();
            reader.addFixedHSpace((short) 2);
            reader.addData(paragraph.toCharArray());
            reader.endParagraph();
        }
        reader.popKind();
        if (!TextUtils.isEmpty(chapterId)) {
            ((FBView) ChapterCache.getInstance().getView(chapterId)).setModel(model.getTextModel());
            ChapterCache.getInstance().putBookModel(chapterId, model);
        }
        if (listener != null) {
            listener.onSuccess(chapterId, model, path);
        }
    }
}
