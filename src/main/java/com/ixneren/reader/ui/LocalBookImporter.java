package com.ixneren.reader.ui;

import android.content.Context;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.ToastUtil;

import java.io.File;
import java.util.Collection;

/** Puts chosen .txt files on the shelf as local books (id and path: the file's path). */
final class LocalBookImporter {
    private LocalBookImporter() {
    }

    static boolean isBookFile(File f) {
        return f.isFile() && f.getName().toLowerCase().endsWith(".txt") && f.length() > 0;
    }

    static void importFiles(Context context, Collection<File> files) {
        int n = 0;
        for (File f : files) {
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            ShelfBook book = new ShelfBook();
            book.setBookId(f.getAbsolutePath());
            book.setBookPath(f.getAbsolutePath());
            book.setBookName(dot > 0 ? name.substring(0, dot) : name);
            book.setBookType(IBook.BookType.Type_Txt.ordinal());
            book.setLastReadTime(System.currentTimeMillis());
            BookshelfManager.getInstance().addBookToShelf(book, "local_import");
            n++;
        }
        ToastUtil.showToast(n == 0 ? "请先选择要导入的书" : "已导入" + n + "本书到书架");
    }
}
