package org.geometerplus.fbreader.formats.txt;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.readerapi.common.GlobalConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The chapters of a local text book split into files under BOOK_ROOT_PATH/&lt;key&gt;, one file a
 * chapter (named by its id, in reading order), the first line of each file its title.
 */
class ChapterParser {
    private final String bookId;

    ChapterParser(int key) {
        bookId = String.valueOf(key);
    }

    List<Chapter> loadDir() {
        List<Chapter> chapters = new ArrayList<>();
        File[] files = new File(GlobalConstants.BOOK_ROOT_PATH, bookId).listFiles();
        if (files == null) {
            return chapters;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                String x = a.getName();
                String y = b.getName();
                return x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            }
        });
        for (File f : files) {
            if (!f.isFile()) {
                continue;
            }
            Chapter chapter = new Chapter();
            chapter.setId(f.getName());
            chapter.setBookId(bookId);
            chapter.setName(firstLine(f));
            chapters.add(chapter);
        }
        return chapters;
    }

    private static String firstLine(File f) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    return line.trim();
                }
            }
        } catch (IOException ignored) {
        }
        return f.getName();
    }
}
