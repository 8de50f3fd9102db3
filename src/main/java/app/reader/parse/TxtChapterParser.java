/*
 * Splits a plain-text book into chapter files on a background thread. parseText posts the file
 * path to a worker HandlerThread, whose ParseHandler calls parseFile; that reads the file in 512
 * KB byte blocks and passes each to decodeChunk, which decodes it with a replacing CharsetDecoder.
 * decodeChunk either cuts chapters at lines matching CHAPTER_PATTERN or, when the first block has
 * no line that opens a chapter, cuts the text into 10,240-character pieces; each chapter's text is
 * written to a .txt file named after its id and announced to the UI handler with MSG_CHAPTER.
 * After the last block one volume holding the chapters list is built and MSG_FINISHED sent;
 * getVolumes and the navigation methods read that same list.
 */
package app.reader.parse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.utils.BookPathUtils;
import com.obsalio.bookreader.utils.DensityUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import app.reader.manager.ReaderServices;

/**
 * txt文件解析
 */
public class TxtChapterParser {

    /**
     * Goes to the worker handler from parseText; MSG_ERROR, MSG_FINISHED and MSG_CHAPTER go the
     * other way, to the handler given to the constructor.
     */
    public static final int MSG_ANALYZE = 0;

    public static final int MSG_ERROR = 1;

    public static final int MSG_FINISHED = 2;
    public static final int MSG_CHAPTER = 3;

    /**
     * Also the end-of-input test: a decodeChunk call given fewer than 524,288 bytes treats them as
     * the last of the file.
     */
    private static final int BUFFER_SIZE = 512 * 1024; // 512K 每次读取的缓存

    /**
     * Counted in chars of decoded text, not in bytes.
     */
    private static final int CHUNK_SIZE = 10 * 1024; // 数据分割单元 10k
    /**
     * A line such as "第一章 开始" matches: "第" falls in the leading group, "一" is a numeral, "章" a
     * section word and " 开始" the trailing text; the whole line must fit, since the pattern is
     * anchored at both ends.
     */
    private static final Pattern CHAPTER_PATTERN = Pattern.compile(
            "^(\\s|\\t|\\n|\\r|\\S){0,50}(零|一|二|三|四|五|六|七|八|九|十|百|千|[0-9])+"
                    + "(章|节|回|卷|集|计|篇|部)+(.){0,20}(\\s|\\t|\\n|\\r){0,50}$"
    );
    /**
     * Passed to BookPathUtils.getChapterDir to find the folder the chapter files are written to.
     */
    private final String bookDir;

    private final Handler uiHandler;
    private final Handler workHandler;
    private final List<BookChapter> chapters = new ArrayList<>();
    private final List<BookVolume> volumes = new ArrayList<>();
    /**
     * Text of the chapter being built; it carries over from block to block, and saved chapters are
     * cut from its front.
     */
    private final StringBuilder contentBuilder = new StringBuilder();
    /**
     * Each read lands here after the first carryLen bytes, which are the undecoded tail of the
     * previous block.
     */
    private static byte[] readBuffer = new byte[BUFFER_SIZE];
    /**
     * Name given to the next chapter saved and hashed into its id.
     */
    private String chapterName = "";
    /**
     * 0 before any line is seen, -1 once the first line has become chapterName, and in piece mode
     * the number of pieces saved so far.
     */
    private int chapterCount = 0;
    /**
     * True while blocks are scanned line by line for headings; once false the text is cut into
     * CHUNK_SIZE pieces instead.
     */
    private boolean titlePending = false;
    private CharsetDecoder decoder;
    private char[] charBuffer;
    private int carryLen = 0;

    public TxtChapterParser(String bookDir, Handler handler) {
        this.bookDir = bookDir;
        this.uiHandler = handler;

        HandlerThread handlerThread = new HandlerThread("book_txt_analysis");
        handlerThread.start();
        // All parsing runs on this thread's looper, so parseText returns at once.
        workHandler = new ParseHandler(this, handlerThread.getLooper());
    }

    /**
     * The charset name is whatever the reader controller's getBookTitle returns for the given
     * string; createDecoder hands it to Charset.forName.
     */
    private static String detectEncoding(String path) {
        return ReaderServices.getReaderController().getBookTitle(path);
    }

    /**
     * With REPLACE for both error kinds, bad or unmappable bytes become replacement characters
     * instead of ending the decode.
     */
    private CharsetDecoder createDecoder(String encoding) throws UnsupportedEncodingException {
        return Charset.forName(encoding)
                .newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    /**
     * Its result, the reader controller's getBookPath for the path, is what detectEncoding
     * receives.
     */
    private String readPreview(String path) {
        return ReaderServices.getReaderController().getBookPath(path);
    }

    /**
     * 解析指定路径的 txt 文件
     */
    final void parseFile(String path) {
        File file = new File(path);
        // Only a missing file is reported with MSG_ERROR; exceptions inside the try below are only
        // printed, so the UI handler then gets neither MSG_ERROR nor MSG_FINISHED.
        if (!file.exists()) {
            Message message = Message.obtain(uiHandler, MSG_ERROR);
            message.obj = "文件不存在";
            uiHandler.sendMessage(message);
            return;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            String encoding = detectEncoding(readPreview(path));
            decoder = createDecoder(encoding);
            // titlePending starts true so the first block goes through heading search, and
            // chapterCount 0 makes its first line the first chapterName.
            titlePending = true;
            chapterCount = 0;
            carryLen = 0;
            int readLen;
            int chunkIndex = 0;
            // Each read starts after the carried bytes: with 2 carried, up to 524,286 new bytes
            // are read and decodeChunk sees 2 + readLen bytes.
            while ((readLen = inputStream.read(readBuffer, carryLen, BUFFER_SIZE - carryLen)) > 0) {
                decodeChunk(readBuffer, carryLen + readLen, chunkIndex);
                chunkIndex++;
            }
            // Text left after the last block becomes the final chapter; a name of 18 or more chars
            // is cut to its first 15, so a 20-char name keeps 15 and a 17-char name stays whole.
            if (contentBuilder.length() > 0) {
                if (chapterName.length() >= 18) {
                    chapterName = chapterName.substring(0, 15);
                }
                saveChapterContent(contentBuilder);
                contentBuilder.delete(0, contentBuilder.length());
            }
            // A single volume holds every chapter this parse produced.
            BookVolume volume = new BookVolume();
            volume.setId("正文");
            volume.setName("正文");
            volume.setChapters(chapters);
            volumes.add(volume);
            uiHandler.sendMessage(Message.obtain(uiHandler, MSG_FINISHED));
            charBuffer = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<BookVolume> getVolumes() {
        return volumes;
    }

    /**
     * Stops the worker looper; MSG_ANALYZE messages sent afterwards are not handled.
     */
    public void release() {
        workHandler.getLooper().quit();
    }

    /**
     * data is the file path that parseFile opens; chapters is cleared before the emptiness check,
     * so even an empty call empties the list.
     */
    public void parseText(String data) {
        chapters.clear();
        if (TextUtils.isEmpty(data)) return;
        Message msg = Message.obtain(workHandler, MSG_ANALYZE);
        msg.obj = data;
        workHandler.sendMessage(msg);
    }


    public String trimWhitespace(String value) {
        int len = value.length();
        int startIdx = 0;
        int last = len - 1;
        char lastChar = value.charAt(last);
        while (startIdx < len && (
                (value.charAt(startIdx) <= ' ')
                        || (value.charAt(startIdx) == '　')
                        || (value.charAt(startIdx) == '\n')
                        || (value.charAt(startIdx) == '\r')
                        || (value.charAt(startIdx) == '\t')
        )
        ) {
            startIdx++;
        }
        while (startIdx < len && (
                (value.charAt(len - 1) <= ' ')
                        || (value.charAt(len - 1) == '　')
                        || (value.charAt(len - 1) == '\n')
                        || (value.charAt(len - 1) == '\r')
                        || (value.charAt(len - 1) == '\t')

        )
        ) {
            len--;
        }
        // The same string is returned when nothing was stripped.
        return ((startIdx > 0) || (len < value.length())) ? value.substring(startIdx, len) : value;
    }

    private void decodeChunk(byte[] bytes, int next, int index) {
        boolean endOfInput = false;
        // A short block is taken as the file's end and copied to its exact length, so the decoder
        // sees no stale bytes past next.
        if (next < BUFFER_SIZE) {
            endOfInput = true;
            bytes = Arrays.copyOf(bytes, next);
        }
        // Unfilled slots stay '\0'; trimWhitespace on the next lines removes them from the end
        // because they are below ' '.
        charBuffer = new char[BUFFER_SIZE];
        CharBuffer out = CharBuffer.wrap(charBuffer);
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        decoder.decode(bb, out, endOfInput);
        // Bytes of a character cut off at the end of the chunk are moved to the front of
        // readBuffer and decoded together with the next read.
        carryLen = bb.remaining();
        bb.get(readBuffer, 0, carryLen);
        String rearContent = trimWhitespace(String.valueOf(charBuffer));
        String[] strings = rearContent.split("\n");
        // Heading mode: every line is checked, and titlePending ends true only if some line in
        // this block opened a chapter.
        if (titlePending) {
            titlePending = false;
            for (String temp : strings) {
                boolean ret = false;
                if (CHAPTER_PATTERN.matcher(temp).find()) {
                    String title = trimWhitespace(temp);
                    // A heading opens a chapter only if the builder holds more than the current
                    // name and the heading is under 18 chars; with chapterName "第一卷" and builder
                    // "第一卷\n", a following "第一章" is appended under "第一卷" instead of starting a
                    // chapter.
                    if (!chapterName.trim().equals(contentBuilder.toString().trim()) && title.length() < 18) {
                        titlePending = true;
                        ret = true;
                    }
                }

                // The very first line of the file names the first chapter, whether or not it
                // matches the pattern.
                if (chapterCount == 0) {
                    chapterName = temp;
                    chapterCount = -1;
                } else {
                    // The text gathered so far is saved under the old name before this heading
                    // becomes the new name.
                    if (ret) {
                        saveChapterContent(contentBuilder);
                        chapterName = temp;
                        contentBuilder.delete(0, contentBuilder.length());
                    }
                }
                // Heading lines are appended too, so a chapter saved in heading mode begins with
                // its own heading.
                contentBuilder.append(temp).append('\n');
            }
            // Only block 0 can leave heading mode; a later block without headings is still scanned
            // line by line.
            if (!titlePending && index != 0) {
                titlePending = true;
            }
        } else {
            // Piece mode: the whole block is appended and cut below.
            contentBuilder.append(rearContent);
        }
        if (!titlePending) {
            // 如果当前内容字数大于CHUNK_SIZE，那么就把剩余的内容都分割成每段CHUNK_SIZE个字符为单元
            int length = contentBuilder.length();
            // For 25,000 chars, size is 2 and the loop runs three times, saving 10,240, 10,240 and
            // 4,520 chars.
            if (length > CHUNK_SIZE) {
                int size = length / CHUNK_SIZE;
                for (int i = 0; i <= size; i++) {
                    int end = contentBuilder.length() > CHUNK_SIZE ? CHUNK_SIZE : contentBuilder.length();
                    String tmp = contentBuilder.substring(0, end);
                    contentBuilder.delete(0, CHUNK_SIZE);
                    // The first piece is named "正文"; each save then sets the name for the next
                    // piece, so later pieces are "1 段", "2 段" and so on.
                    if (chapterCount == -1) {
                        chapterName = "正文";
                        chapterCount = 0;
                    }
                    chapterCount++;
                    this.saveChapter(tmp);
                    chapterName = chapterCount + " 段";
                }

            } else {
                // A block that fits in one piece is saved whole under the next name in the same
                // sequence.
                if (chapterCount == -1) {
                    // 爲了防止出现一章都没有的特殊情况，那么这个内容就是正文
                    chapterCount = 0;
                    chapterName = "正文";
                } else {
                    chapterName = chapterCount + " 段";
                }
                chapterCount++;
                this.saveChapter(contentBuilder.toString());
                contentBuilder.delete(0, contentBuilder.length());
            }
        }
    }

    /**
     * Returns null for an empty id, an id not in the list, or the first chapter; the lookup
     * follows BookChapter's equals.
     */
    public BookChapter getPreviousChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        BookChapter chapter = new BookChapter(chapterId);
        int idx = chapters.indexOf(chapter);
        BookChapter previousChapter = null;
        if (idx != -1) {
            idx -= 1;
            if (idx >= 0)
                previousChapter = this.chapters.get(idx);
        }
        return previousChapter;
    }

    /**
     * The content is written as it stands, since in heading mode it already starts with the
     * heading line.
     */
    private void saveChapterContent(StringBuilder contentBuilder) {
        BookChapter chapter = new BookChapter();
        // The id, and so the file name, comes from chapterName, with the chapter position added
        // when that id is already taken.
        String chapterId = DensityUtils.hashBytes(chapterName.getBytes());
        if (chapters.contains(new BookChapter(chapterId))) {
            chapterId = DensityUtils.hashBytes((chapterName + "#" + chapters.size()).getBytes());
        }
        chapter.setChapterId(chapterId);
        chapter.setChapterName(chapterName);
        chapters.add(chapter);
        String dirPath = BookPathUtils.getChapterDir(bookDir);
        File saveDir = new File(dirPath);
        // The chapter folder is created on the first save.
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String filePath = dirPath + "/" + chapterId + ".txt";
        File saveFile = new File(filePath);

        BufferedWriter writer;
        try {
            writer = new BufferedWriter(new FileWriter(saveFile));
            writer.write(contentBuilder.toString());
            writer.flush();
            writer.close();
            // MSG_CHAPTER carries the new chapter's id so the UI can load that file.
            if (this.uiHandler != null) {
                Message msg = this.uiHandler.obtainMessage(MSG_CHAPTER);
                msg.obj = chapterId;
                this.uiHandler.sendMessage(msg);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存章节内容
     */
    private void saveChapter(String value) {
        BookChapter chapter = new BookChapter();
        // Unlike saveChapterContent, the id here depends on chapterName alone, with no position
        // added.
        String chapterId = DensityUtils.hashBytes(chapterName.getBytes());
        chapter.setChapterId(chapterId);
        chapter.setChapterName(chapterName);
        chapters.add(chapter);

        String dirPath = BookPathUtils.getChapterDir(bookDir);
        File saveDir = new File(dirPath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String filePath = dirPath + "/" + chapterId + ".txt";
        File saveFile = new File(filePath);
        BufferedWriter writer;
        try {
            // Pieces carry no heading line of their own, so the name and a blank line are put
            // first.
            value = chapterName + "\n\n" + value;
            writer = new BufferedWriter(new FileWriter(saveFile));
            writer.write(value.toString());
            writer.flush();
            writer.close();
            if (this.uiHandler != null) {
                Message msg = this.uiHandler.obtainMessage(MSG_CHAPTER);
                msg.obj = chapterId;
                this.uiHandler.sendMessage(msg);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until at least one chapter has been saved.
     */
    public BookChapter getFirstChapter() {
        if (this.chapters != null && this.chapters.size() > 0) {
            return this.chapters.get(0);
        }
        return null;
    }

    /**
     * True only when both ids are found and nextId sits exactly one place after nowId: positions 3
     * and 4 give true, 3 and 5 false.
     */
    public boolean isNextChapter(String nowId, String nextId) {
        if (TextUtils.isEmpty(nowId) || TextUtils.isEmpty(nextId)) {
            return false;
        }
        if (this.chapters == null || this.chapters.size() == 0) {
            return false;
        }
        boolean isNextChapter = false;
        int pos = this.chapters.indexOf(new BookChapter(nowId));
        int nextPos = this.chapters.indexOf(new BookChapter(nextId));
        if (pos != -1 && nextPos != -1 && (nextPos - pos == 1)) {
            isNextChapter = true;
        }
        return isNextChapter;
    }

    /**
     * Returns null for an empty id, an unknown id, or the last chapter.
     */
    public BookChapter getNextChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        BookChapter chapter = new BookChapter(chapterId);
        int idx = chapters.indexOf(chapter);
        int size = chapters.size();
        BookChapter nextChapter = null;
        if (idx != -1) {
            idx += 1;
            if (idx < size)
                nextChapter = this.chapters.get(idx);
        }
        return nextChapter;
    }
}
