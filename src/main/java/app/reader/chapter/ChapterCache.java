/*
 * Stores reading chapters on local storage and restores them, in one of two formats chosen by the
 * path suffix. One format is a plain text file holding the chapter name, a blank line and the
 * normalized text. The other is a binary record: a length-prefixed JSON header of chapter
 * metadata, then a length-prefixed content block. saveChapter writes either format, while
 * loadChapter reads a binary record, decrypts its content when the header marks it as CDN content,
 * normalizes it, rewrites it as the text file and reports through ChapterCallback. chapterToJson
 * and parseChapter share the header keys, so they must change together, and parseChapterInfo
 * separately turns a server response into a current chapter linked to its neighbours.
 */
package app.reader.chapter;

import android.text.TextUtils;

import app.reader.crypto.ContentCipher;

import com.google.gson.Gson;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ChapterReadNewInfo;
import com.obsalio.bookreader.utils.BookPathUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节缓存管理器
 */
public class ChapterCache {

    // 章节内容加解密密钥后缀
    public static final String SECRET_SUFFIX = "YOUR_CONTENT_KEY_SUFFIX";
    /**
     * Matches runs of tab characters, which normalizeText deletes entirely.
     */
    static Pattern pattern = Pattern.compile("[\t]+");
    /**
     * Matches runs of carriage returns; normalizeText turns each run into a single newline.
     */
    static Pattern pattern2 = Pattern.compile("\r+");
    /**
     * Matches runs of newlines; normalizeText turns each run into exactly two, so paragraphs are
     * separated by one empty line.
     */
    static Pattern pattern3 = Pattern.compile("\n+".intern());

    // 常量定义
    private static final String KEY_BOOK_ID = "bid";
    /**
     * These short key names are written by chapterToJson and read back by parseChapter, so
     * renaming one makes records already on disk lose that field when read.
     */
    private static final String KEY_CHAPTER_ID = "id";
    private static final String KEY_CHAPTER_NAME = "n";
    private static final String KEY_VIP = "vip";
    private static final String KEY_CDN = "is_cdn";
    private static final String KEY_VERSION = "version";
    /**
     * Keys starting with p describe the previous chapter and keys starting with n the next; they
     * are written only when that neighbour exists.
     */
    private static final String KEY_PRE_ID = "pid";
    private static final String KEY_PRE_NAME = "pn";
    private static final String KEY_PRE_VIP = "pvip";
    private static final String KEY_NEXT_ID = "nid";
    private static final String KEY_NEXT_NAME = "nn";
    private static final String KEY_NEXT_VIP = "nvip";

    // 回调接口
    public interface ChapterCallback {
        /**
         * Receives the parsed chapter and the path of the rewritten text file, not the text
         * itself.
         */
        void onChapterLoaded(BookChapter chapter, String content);
        /**
         * Receives one fixed message for every failure, because loadChapter catches its exceptions
         * and reports only success or failure.
         */
        void onError(String error);
    }

    /**
     * 从JSON字符串解析章节信息
     */
    private BookChapter parseChapter(String str) throws JSONException {
        // A null header gives null; missing keys fall back to the opt defaults (empty string, 0 or
        // false), so only malformed JSON throws JSONException.
        BookChapter bookChapter = null;
        if (str != null) {
            JSONObject json = new JSONObject(str);
            bookChapter = new BookChapter(json.optString(KEY_CHAPTER_ID),
                    json.optString(KEY_CHAPTER_NAME));
            bookChapter.setBookId(json.optString(KEY_BOOK_ID));
            bookChapter.setIsVip(json.optString(KEY_VIP));
            bookChapter.setVersion(json.optInt(KEY_VERSION));
            bookChapter.setCdn(json.optBoolean(KEY_CDN, false));

            // 处理前一章
            String preId = json.optString(KEY_PRE_ID);
            // optString returns an empty string for an absent key, so a neighbour is attached only
            // when chapterToJson actually wrote one.
            if (!TextUtils.isEmpty(preId)) {
                BookChapter preChapter = new BookChapter(preId, json.optString(KEY_PRE_NAME));
                preChapter.setIsVip(json.optString(KEY_PRE_VIP));
                bookChapter.setPreChapter(preChapter);
            }

            // 处理后一章
            String nextId = json.optString(KEY_NEXT_ID);
            if (!TextUtils.isEmpty(nextId)) {
                BookChapter nextChapter = new BookChapter(nextId, json.optString(KEY_NEXT_NAME));
                nextChapter.setIsVip(json.optString(KEY_NEXT_VIP));
                bookChapter.setNextChapter(nextChapter);
            }
        }
        return bookChapter;
    }

    /**
     * 处理文本换行和空格
     */
    public String normalizeText(String text) {
        // Order matters; for example "\tHello\r\nWorld\n\n\n" loses its tab, the CR becomes a
        // newline giving "Hello\n\nWorld\n\n\n", newline runs collapse to "Hello\n\nWorld\n\n",
        // and trimming yields "Hello\n\nWorld".
        String newStr = "";
        Matcher m = pattern.matcher(text);
        if (m.find()) {
            text = m.replaceAll(newStr);
        }
        m = pattern2.matcher(text);
        if (m.find()) {
            text = m.replaceAll("\n".intern());
        }

        // Runs after the carriage-return step so that a CRLF pair, by then two newlines, merges
        // into the same single blank line.
        m = pattern3.matcher(text);
        if (m.find()) {
            text = m.replaceAll("\n\n".intern());
        }
        // 删除指定的字符串换行和空格
        return trimWhitespace(text);

    }

    /**
     * 删除字符串前面和后面所包含的换行和空格
     */
    public String trimWhitespace(String oral) {
        // Works like String.trim but also strips the ideographic space U+3000; the newline, CR and
        // tab checks are already covered by the <= ' ' test. It returns the same instance when
        // nothing is trimmed, and all-whitespace input gives an empty string.
        char[] val = oral.toCharArray();
        int st = 0;
        int len = val.length;
        while (st < len && (val[st] <= ' ' || val[st] == '　' || val[st] == '\n' || val[st] == '\r' || val[st] == '\t'))
            st++;
        while (st < len && (val[len - 1] <= ' ' || val[len - 1] == '　' || val[len - 1] == '\n' || val[len - 1] == '\r' || val[len - 1] == '\t'))
            len--;
        return (st > 0 || len < val.length) ? oral.substring(st, len) : oral;
    }

    /**
     * 将每个换行符重复一次
     */
    private byte[] expandNewlines(byte[] in) {
        // Decodes as UTF-8, adds a second newline after every newline, and re-encodes; for example
        // "a\nb" becomes "a\n\nb".
        List<Character> chars = new ArrayList<>();
        char[] temp = decodeUtf8(in);
        for (int i = 0; i < temp.length; i++) {
            chars.add(temp[i]);
            if (temp[i] == '\n') {
                chars.add('\n');
            }
        }
        char[] result = new char[chars.size()];
        for (int i = 0; i < chars.size(); i++) {
            result[i] = chars.get(i);
        }
        return encodeUtf8(result);
    }

    /**
     * 加载本地章节内容
     */
    public void loadChapter(String bookId, String chapterId, ChapterCallback callback) {
        // success becomes true only after the text file has been written, and it alone decides
        // which callback runs.
        boolean success = false;
        BookChapter chapter = null;

        String result = "";
        // An empty book or chapter id skips all file work and ends in onError.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            // result is the text-file path passed to onChapterLoaded; the binary record at the
            // cache path is the source that is read.
            result = BookPathUtils.getChapterTextPath(bookId, chapterId);
            String book = BookPathUtils.getChapterCachePath(bookId, chapterId);
            File f = new File(book);
            File one = new File(result);
            if (f.exists()) {
                FileInputStream input = null;
                DataInputStream dx = null;
                FileOutputStream out = null;
                try {
                    input = new FileInputStream(f);
                    dx = new DataInputStream(input);
                    out = new FileOutputStream(one);

                    // The layout matches writeBinaryFile: a 4-byte big-endian length, the UTF-8
                    // JSON header, another 4-byte length, then the content bytes. A header length
                    // outside 0 to 1024 is treated as an unreadable record.
                    int len = dx.readInt();
                    if (len >= 0 && len <= 1024) {
                        byte[] bts = new byte[len];
                        int cl = dx.read(bts);
                        if (cl > 0) {
                            chapter = parseChapter(new String(bts, "utf-8"));
                        }

                        if (chapter != null) {
                            int clen = dx.readInt();
                            byte[] enc = new byte[clen];
                            int read = dx.read(enc);
                            if (read > 0) {
                                // CDN content is decrypted with a key built from header fields.
                                // For example, book 12, chapter 7 and version 3 give "12-7-3-"
                                // followed by SECRET_SUFFIX, so any change to these fields changes
                                // the key.
                                if (chapter.isCdn()) {
                                    String desKey = chapter.getBookId() + "-"
                                            + chapter.getChapterId() + "-"
                                            + chapter.getVersion() + "-"
                                            + ChapterCache.SECRET_SUFFIX;
                                    ContentCipher contentCipher = new ContentCipher(
                                            desKey);
                                    final String cleartext = contentCipher.decrypt(enc);
                                    // An empty decryption result counts as failure, and no chapter
                                    // text is written.
                                    if (!TextUtils.isEmpty(cleartext)) {
                                        String content = normalizeText(cleartext);
                                        byte[] datacontents = content
                                                .getBytes();
                                        // Builds the same title layout as writeTextFile: the
                                        // chapter name, a newline, a space and a newline, then the
                                        // normalized body.
                                        byte[] head = new StringBuilder()
                                                .append(chapter.getChapterName())
                                                .append("\n \n")
                                                .toString().getBytes();
                                        byte[] filecontent = concatBytes(
                                                head, datacontents);
                                        out.write(filecontent, 0,
                                                filecontent.length);
                                        success = true;
                                    }
                                } else {
                                    // Non-CDN content is stored as plain UTF-8 text and only needs
                                    // normalizing before it is written.
                                    String title = new StringBuilder()
                                            .append(chapter.getChapterName())
                                            .append("\n \n")
                                            .toString();
                                    String content = normalizeText(new String(
                                            enc, "UTF-8"));
                                    byte[] datacontents = content
                                            .getBytes();
                                    byte[] filecontent = concatBytes(
                                            title.getBytes(), datacontents);
                                    out.write(filecontent, 0,
                                            filecontent.length);
                                    success = true;

                                }

                            }
                        }
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (dx != null) {
                            dx.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }


        // Callbacks run synchronously on the calling thread; a null callback silently drops the
        // outcome.
        if (success) {
            if (callback != null) {
                callback.onChapterLoaded(chapter, result);
            }
        } else {
            if (callback != null) {
                callback.onError("解析出错");
            }
        }
    }

    /**
     * 使用utf-8字符集解码
     */
    private char[] decodeUtf8(byte[] in) {
        // Charset.decode replaces malformed byte sequences with the replacement character instead
        // of throwing.
        Charset set = Charset.forName("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(in.length);
        bb.put(in);
        bb.flip();
        CharBuffer cb = set.decode(bb);
        char[] c = cb.array();
        return c;
    }

    /**
     * 使用utf-8字符集编码
     */
    private byte[] encodeUtf8(char[] in) {
        // Charset.encode replaces characters it cannot map instead of throwing.
        Charset set = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(in.length);
        cb.put(in);
        cb.flip();
        ByteBuffer bb = set.encode(cb);
        byte[] b = bb.array();
        return b;
    }

    /**
     * 解析章节信息
     */
    public BookChapter parseChapterInfo(String bookId, String response) {
        // Returns null when the error code is not "0", when the list is empty or when no item is
        // flagged curr. Any exception is caught and also yields null, such as a Gson syntax error
        // or a missing error code.
        BookChapter bookChapter = null;

        if (!TextUtils.isEmpty(response)) {
            try {
                ChapterReadNewInfo chapterReadInfo = new Gson().fromJson(response, ChapterReadNewInfo.class);
                if (chapterReadInfo.getError_code().equals("0") &&
                        chapterReadInfo.getChapterList() != null &&
                        chapterReadInfo.getChapterList().size() > 0) {

                    BookChapter nextChapter = null;
                    BookChapter preChapter = null;

                    // Items are sorted by flag, and when several items share a flag the last one
                    // wins.
                    for (ChapterReadNewInfo.ChapterListBean chapterListBean : chapterReadInfo.getChapterList()) {
                        if (chapterListBean != null) {
                            BookChapter item = new BookChapter();
                            item.setBookId(bookId);
                            item.setChapterId(chapterListBean.getId());
                            item.setChapterName(chapterListBean.getName());
                            item.setIsVip(chapterListBean.getIsVip());
                            item.setCdnUrl(chapterListBean.getCdnUrl());
                            item.setContentStatus(chapterListBean.getContentStatus());
                            item.setFlag(chapterListBean.getFlag());
                            item.setS3Exist(chapterListBean.getS3exist());
                            item.setVersion(chapterListBean.getVersion());
                            item.setContent(chapterListBean.getContent());

                            // getFlag is called on each item, so one item without a flag throws,
                            // and the catch below turns the whole result into null.
                            if (item.getFlag().equals("curr")) {
                                bookChapter = item;
                            } else if (item.getFlag().equals("next")) {
                                nextChapter = item;
                            } else if (item.getFlag().equals("pre")) {
                                preChapter = item;
                            }
                        }
                    }

                    // Neighbours are linked only to a curr item; pre and next items found without
                    // one are discarded.
                    if (bookChapter != null) {
                        if (preChapter != null) {
                            bookChapter.setPreChapter(preChapter);
                        }
                        if (nextChapter != null) {
                            bookChapter.setNextChapter(nextChapter);
                        }
                    }
                }
            } catch (Exception e) {
                // 解析异常
            }
        }

        return bookChapter;
    }

    /**
     * 组合byte
     */
    public static byte[] concatBytes(byte[] a, byte[] b) {
        // Returns a's bytes followed by b's; for example {1,2} and {3} give {1,2,3}. A null
        // argument throws NullPointerException.
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /**
     * 保存章节内容到文件
     */
    public void saveChapter(final BookChapter chapter, final String path, final byte[] contentdata, final String content) {
        // Invalid input returns silently, with nothing deleted or written.
        if (TextUtils.isEmpty(path) || chapter == null ||
                TextUtils.isEmpty(chapter.getBookId()) ||
                TextUtils.isEmpty(chapter.getChapterId())) {
            return;
        }



        // Any file already at the path is deleted first, so its old contents are gone even if the
        // write below fails.
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        File dir = file.getParentFile();
        if (!dir.isDirectory() || !dir.exists()) {
            dir.mkdirs();
        }

        // A path ending in ".FBZ" (case-sensitive) selects the binary record that loadChapter
        // reads, using contentdata and ignoring content. Any other path does the reverse.
        if (path.endsWith(".FBZ")) {
            writeBinaryFile(chapter, contentdata, file);
        } else {
            writeTextFile(chapter, content, file);
        }
    }

    /**
     * 写入文本文件
     */
    private void writeTextFile(BookChapter chapter, String content, File file) {
        FileOutputStream out = null;
        try {
            // Produces the same layout that loadChapter writes: name, newline, space, newline,
            // then the normalized body.
            String newContent = normalizeText(content);
            String title = new StringBuilder().append(chapter.getChapterName()).append("\n \n").toString();
            String text = new StringBuilder().append(title).append(newContent).toString();
            out = new FileOutputStream(file);
            // getBytes here uses the platform default charset.
            out.write(text.getBytes(), 0, text.getBytes().length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 写入二进制文件
     */
    private void writeBinaryFile(BookChapter chapter, byte[] contentdata, File file) {
        FileOutputStream out = null;
        DataOutputStream outs = null;
        try {
            // The header is encoded before the file is opened, so a JSONException leaves no file
            // at the path.
            byte[] head = chapterToJson(chapter).getBytes("UTF-8");
            out = new FileOutputStream(file);
            outs = new DataOutputStream(out);

            // writeInt is big-endian, as DataInputStream.readInt in loadChapter expects.
            // loadChapter rejects headers over 1024 bytes, so very long names or ids make the
            // saved record unreadable there.
            outs.writeInt(head.length);
            outs.write(head);
            outs.writeInt(contentdata.length);
            outs.write(contentdata);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (outs != null) {
                    outs.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 将章节信息转换为JSON
     */
    private static String chapterToJson(BookChapter bc) throws JSONException {
        // putOpt skips null values, so a null name or id leaves its key out, and parseChapter
        // reads it back as an empty string.
        JSONObject json = new JSONObject();
        json.putOpt(KEY_BOOK_ID, bc.getBookId());
        json.putOpt(KEY_CHAPTER_ID, bc.getChapterId());
        json.putOpt(KEY_CHAPTER_NAME, bc.getChapterName());
        json.putOpt(KEY_VIP, bc.getIsVip());
        json.putOpt(KEY_CDN, bc.isCdn());
        json.putOpt(KEY_VERSION, bc.getVersion());

        if (bc.getPreChapter() != null) {
            json.putOpt(KEY_PRE_ID, bc.getPreChapter().getChapterId());
            json.putOpt(KEY_PRE_NAME, bc.getPreChapter().getChapterName());
            json.putOpt(KEY_PRE_VIP, bc.getPreChapter().getIsVip());
        }

        if (bc.getNextChapter() != null) {
            json.putOpt(KEY_NEXT_ID, bc.getNextChapter().getChapterId());
            json.putOpt(KEY_NEXT_NAME, bc.getNextChapter().getChapterName());
            json.putOpt(KEY_NEXT_VIP, bc.getNextChapter().getIsVip());
        }

        return json.toString();
    }
}
