package com.ixneren.reader.ui.view;

import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;

/**
 * The reader controller's file helpers, which the txt parser (TxtChapterParser) calls through
 * ReaderController.getBookPath / getBookTitle to find a book's file and its text encoding.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /** The file of a book: a local book's id is its file path, else the book's folder. */
    public static String toBookPath(String bookId) {
        return new File(bookId).isFile() ? bookId : GlobalConstants.BOOK_DIR + "/" + bookId;
    }

    /** The charset name of a text file, from its byte-order mark or its head: UTF-8, UTF-16 or GBK. */
    public static String toBookTitle(String path) {
        byte[] head = new byte[4096];
        int n = 0;
        try (InputStream in = new FileInputStream(path)) {
            for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) {
                n += r;
            }
        } catch (IOException e) {
            return "UTF-8";
        }
        if (n >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) return "UTF-16LE";
        if (n >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) return "UTF-16BE";
        // A head that is valid UTF-8 (its last character may be cut by the head's end) is UTF-8.
        CoderResult result = Charset.forName("UTF-8").newDecoder()
                .decode(ByteBuffer.wrap(head, 0, n), CharBuffer.allocate(n), n < head.length);
        return result.isError() ? "GBK" : "UTF-8";
    }
}
