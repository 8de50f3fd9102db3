/*
 * Static gateway between the reader UI and the server. It uploads behaviour, voice, crash and
 * reward-task logs, fetches single chapters, bulk-downloads chapter bodies over a length-prefixed
 * binary stream, and reads or writes chapter files. Each log sender builds a payload (serialized
 * builder bytes, URL-encoded JSON, or RSA-encrypted JSON), hands it to AdReportCallback and treats
 * any non-null reply as success. Single-chapter reads go through ReaderApiClient and ChapterParser
 * and fall back from the summary endpoint to the older one. getChapterContents relies on
 * openContentStream for the HTTP request and readBytes for sized reads, and closes both streams
 * itself.
 */
package com.ixneren.readerapi.network;

import android.text.TextUtils;

import com.ixneren.dbservice.aidl.CrashLog;
import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.dbservice.aidl.VoiceLogItem;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.ClientLog;
import com.ixneren.reader.index.entity.EarnTaskLog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.encrypt.ByteStreamWriter;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.network.request.ReaderApiClient;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.ChapterParser;
import com.common.libraries.log.WebViewLog;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class ReaderDataService {
    /**
     * Tag passed to every WebViewLog.debug call in this class.
     */
    private final static String logTag = "b";
    /**
     * Five base64 public keys; encryptLogData picks one by index when its paramsKey is anything
     * other than "earn". The array length must stay in step with the bound passed to
     * Random.nextInt by callers.
     */
    public final static String rsaPublicKeys[] = {
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCM44DcChTzIuqJik2a9Ep+4syIHXYTh/9ySeCGDFLePPiXD/b3+QBmUeQoRMXS5OujqA6/Aqt9W9RP73rHEE300wI7u+rRG9MsBBi2lcY6O+f7dqhBFGG1KVdpzbYNS/JXYnyfv9gOSsVe345T7T9IMPweIsL+2UI3FMpmqekERwIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJLJ8UakatVi+xapfywMd7Jkptpnmd8OSWgbUkQ9WW6gDGQBdwfTYAURjASDD8ZvoFqx2Ti1pTpxERcv0KsCdMm0LpzZjHOPR7va13mxCJ23kRGoBoKHjN7xhsyfVZJJCIdDEggtofOG+4khVUIBFQ4JRoudYDdTyozMdmhD3gPwIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCx01+nlWCVrsoA4yUmtanbCqPtmWrizTcSnL9y245b/zB+35cfjBY7Qc9ltrOqItoW4ABFQmZbGOWGDwlO5uL/NJQG268J8UIGIFuLWYhrSzwvauJi3F83QIxSfavyBOALqUkL3he4Ku6+aKTYEdh4etPNlgdP/XJlhV0U0xgmwwIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPzyNmdREbttZy14rvx9bdo3/tNWzuDbDOEbOBPgmPmgdPNcga4pmByidpiOEbWFHkWnwdaU/upEue87pnIpzrTm2e549MZnCNHf1Fko9gnb+OOyDfVgG8OzQAKKbjX8OOz/8j1UOaCl/52A+sa4AFSZXTxUw+YD6Nkvko7y0+bQIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHeWnYHz8efyh9mfmmgWmJPen9yXgR/IsnAAJlsp5tCGjwT/mJfY+FnMoulckmOcGIBVbtHLRPC02gZfE32fx/39unzhAtBRrEawPP94iUREmgxGibqjbXf0cDpEvyPd9JSKMC1t1vbxTJZLKuidoP4u1SF1Bop4gr3Wsf6c/tKwIDAQAB",
    };

    /**
     * Key set used by encryptLogData when paramsKey is "earn". sendEarnTaskLog draws its index
     * with nextInt(5), so it expects exactly five entries; fewer would throw
     * ArrayIndexOutOfBoundsException inside encryptLogData, which is caught there and turned into
     * a null payload.
     */
    public static String earnRsaPublicKeys[] = {
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClpfcCIqPIvhE06jcihrMPrOBUFeQrnyrIC1uVk8w3VGfzLGQNbWFWtGb/WvD1Xec6JzywD8gUeIQYw4lEcf9Qhpn+SjPq0aYQf9sx30xIqIwRxbAkg9ZuCWAkIBxHcFzsA9kjs7wpvZVE8IzGXIPwyXy1IDtKi8IOjcfUbQ/ouQIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCt8uG49LqnnJOUjHr+iv/m0EnjRbBtQvj0loZzzlBf4y04Vh4KQAd+LSw+VGMcPwOSo8sNAUs05Cse0wXrmJN1oaJa3WdK+ISDL8qLXCNKWNhiPkq6Np9nPNDnxV0JARo5NlkIAqPR4JBZI/r95Hs1PYHgf3gAU8SUHAOgivzH/QIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf6+HwVSA6dnZzILz6D52ibTyY1HAdappFOwz17DvUJr3gy2RtZdYFTMCiaW//pTSzUZazMXnqbd/4NAHpTFJhzj8J0BskS7HfBKwbeKk9/eYg+z4t3QwdecRRBypCvVtwy724csyFlx1dijsLZZmMykkQ6x0NQO8wPuhAk/xy9wIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYynZ0nPqd7TFMoXzmczblYpSyVGfo27xqaHa5lqWzeg9gSWHTz306axRier2Bh+z/5oMDDk4VzuXDeCZ80lXhel26S3ukVXVu03CzWlNk/cp+DSrNTSkq0WGr9UPVnSJ5pxilhuVGhR8VJy73v1/sqKCffxL6fMsJDWeXx3mA+QIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0XJMVbuvMFKN3A4TBYHF9wWbZ8lKWSNMNaVx6TFdJlEfqf9n5mK72byuLzgovg3jZtzGNp8qBCNh6ciMZyMNaZyOnqQRBRnPB0S02REGa/R5TxkMnkngF7wNWZQvmrbfilWYYXeAoSyW+Gc61Of4xbmF/OBF13jKQQPDkjHyiKwIDAQAB",
    };

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private ReaderDataService() {

    }

    /**
     * 发送语音播放的日志
     */
    public static boolean sendVoiceLogs(List<VoiceLogItem> logItems, String voice_type) throws ErrorMsgException {
        // Each voice item becomes one OperLog entry through initParseVoice, and all entries are
        // batched into a single Clientlog message, so the whole list goes out in one request.
        ClientLog.Clientlog.Builder builders = ClientLog.Clientlog.newBuilder();
        for (VoiceLogItem item : logItems) {
            ClientLog.Clientlog.OperLog.Builder builder = ClientLog.Clientlog.OperLog.newBuilder();
            builder.initParseVoice(item);
            builders.addOperLog(builder);
        }
        byte[] data = builders.build().toByteArray();
        boolean res = false;
        // Nothing is posted when serialization yields no bytes; the method then returns false
        // without a network call.
        if (data != null && data.length > 0) {
            String url = UrlManager.getReportDatasUrl();
            WebViewLog.debug(logTag, "sendLogs: + url:" + url);
            // voice_type is forwarded to postVoiceLogs unchanged; success means only that the call
            // returned a non-null string, and its content is not checked.
            String result = AdReportCallback.postVoiceLogs(url, data, voice_type);
            if (result != null) {
                res = true;
            }
        }
        return res;
    }

    /**
     * 发送行为日志
     */
    public static boolean sendLogs(List<LogItem> logItems) throws ErrorMsgException {
        // Same batching as sendVoiceLogs, but each item is filled through initParse and the bytes
        // go to postLogs without a voice type.
        ClientLog.Clientlog.Builder builders = ClientLog.Clientlog.newBuilder();
        for (LogItem item : logItems) {
            ClientLog.Clientlog.OperLog.Builder builder = ClientLog.Clientlog.OperLog.newBuilder();
            builder.initParse(item);
            builders.addOperLog(builder);
        }
        byte[] data = builders.build().toByteArray();
        boolean res = false;
        if (data != null && data.length > 0) {
            String url = UrlManager.getReportDatasUrl();
            WebViewLog.debug(logTag, "sendLogs: + url:" + url);
            String result = AdReportCallback.postLogs(url, data);
            if (result != null) {
                res = true;
            }
        }
        return res;
    }

    // 根据chapterId 从缓存中获取章节链表
    private static Chapter loadChapterLinks(String chapterId) {
        int selectedIndex = -1;

        AppCacheManager cacheManager = AppCacheManager.getInstance(GlobalApp.getInstance());
        List<Chapter> chapterList = null;
        Chapter selectedChapter = null;
        int index = 0;
        try {
            chapterList = cacheManager.getObjectList("Chapters");
            if (chapterList == null) {
                return null;
            }
            // When the id matches at position i, the loop breaks before index is incremented, so
            // index stays i and selectedIndex becomes i - 1. Example: a match at position 3 sets
            // selectedIndex to 2 and index to 3, linking positions 2 and 4.
            for (Chapter chapter : chapterList) {
                if (chapter.getI().equals(chapterId)) {
                    selectedChapter = chapter;
                    selectedIndex = index - 1;
                    break;
                }
                index++;
            }
            if (selectedChapter == null) {
                return null;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // A match at position 0 leaves selectedIndex at -1, so the first chapter gets no
            // previous link.
            if (selectedIndex >= 0) {
                selectedChapter.setPreChapter(chapterList.get(selectedIndex));
            }
            // The last chapter gets no next link, because index + 1 equals the list size. Example:
            // a match at position 9 in a list of 10 skips the setter.
            if (index + 1 < chapterList.size()) {
                selectedChapter.setNextChapter(chapterList.get(index + 1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return selectedChapter;
    }

    /**
     * 发送任务日志
     */
    public static String sendEarnTaskLog(EarnTaskLog info) throws ErrorMsgException {
        //未加密
        String json = new Gson().toJson(info);
        WebViewLog.debug(logTag, "sendLogs:" + json);
        // The index from nextInt(5) is in 0..4. It selects the earn key here and is also passed to
        // postEncryptedData, so the reply side can tell which key was used.
        int encryptedKeyNum = new Random().nextInt(5);
        //加密
        byte[] data = encryptLogData(json, encryptedKeyNum, "earn");
        WebViewLog.debug(logTag, "this encrypt bytes length = " + (data == null ? 0 : data.length));
        // A null from encryptLogData, meaning encryption failed, skips the upload, and the method
        // returns null just as it does when the post itself returns null.
        if (data != null && data.length > 0) {
            String url = UrlManager.getReportAdsUrl();
            WebViewLog.debug(logTag, "sendLogs: + url:" + url);
            String result = AdReportCallback.postEncryptedData(url, data, encryptedKeyNum);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Loads a full chapter through fetchChapterFull. Parse failures are printed and turned into a
     * null result, while request errors propagate through the declared exceptions.
     */
    public static Chapter fetchChapter(String bookId, String chapterId) throws ErrorMsgException, IOException, JSONException {
        // 章节id为空时，按书籍id查找
        if (TextUtils.isEmpty(chapterId)) {
            // When no chapter id is given, ChapterParser derives one from the book id; if that is
            // still empty the request uses "0".
            chapterId = ChapterParser.findChapterId(bookId);
        }
        String chapterData = ReaderApiClient.fetchChapterFull(bookId, TextUtils.isEmpty(chapterId) ? "0" : chapterId);
        if (!TextUtils.isEmpty(chapterData)) {
            try {
                return ChapterParser.parseFullChapter(bookId, chapterData, true);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (SystemErrorMsgException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存章节内容到文件
     */
    public static void saveChapterContent(String chapterId, String content) {
        try {
            // Must build the same path as getChapterFilePath; changing one without the other would
            // make saved files unreadable through that getter.
            String filePath = GlobalConstants.y + "/" + chapterId + "/" + GlobalConstants.h;
            String fileNameTmp = filePath + ".tmp";
            byte[] datas = content.getBytes("utf-8");
            BookFileUtils.writeFile(fileNameTmp, datas);
            BookFileUtils.moveFile(fileNameTmp, filePath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static String getChapterFilePath(String chapterId) {
        return GlobalConstants.y + "/" + chapterId + "/" + GlobalConstants.h;
    }

    /**
     * 对上传的日志信息进行加密
     */
    private static byte[] encryptLogData(String json, int encryptedKeyNum, String paramsKey) {
        byte[] datas = null;
        String pubkey = null;
        String jsonString = json;

        if (paramsKey.equals("earn")) {
            pubkey = earnRsaPublicKeys[encryptedKeyNum];
        } else {
            //如果是普通日志上传
            pubkey = rsaPublicKeys[encryptedKeyNum];
        }
        try {
            //第1轮, 对json加密
            datas = com.ixneren.reader.util.encrypt.EncryptUtils.encryptByPublicKey(jsonString.getBytes("utf-8"), pubkey);

            WebViewLog.debug(logTag, "json encrypt data = " + datas.length);

            // The encrypted bytes are first copied through the stream into headerData. The buffer
            // is then reset, so the final array holds only what ByteStreamWriter writes and not
            // the raw bytes as well.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            //第2轮
            dos.write(datas);
            byte[] headerData = baos.toByteArray();
            baos.reset();
            ByteStreamWriter.write(headerData, dos);
            datas = baos.toByteArray();

            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 发送应用的crash信息
     */
    public static boolean sendErrorLogs(List<CrashLog> crashLogs) throws ErrorMsgException {
        WebViewLog.debug(logTag, "sendErrorLogs");
        try {
            String json = new Gson().toJson(crashLogs);
            WebViewLog.debug(logTag, "sendLogs:" + json);

            String url = UrlManager.getReportErrorUrl();
            WebViewLog.debug(logTag, "sendLogs: + url:" + url);
            String result = AdReportCallback.postText(url, URLEncoder.encode(json, "utf-8"));
            if (result != null) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Defaults to the newer summary endpoint; getChapter switches to the older one by itself when
     * needed.
     */
    public static Chapter getChapter(String bookId, String chapterId) throws JSONException, ErrorMsgException, IOException {
        return getChapter(bookId, chapterId, false);
    }

    /**
     * 获取章节内容，新接口无数据时改用老接口
     */
    public static Chapter getChapter(String bookId, String chapterId, boolean isOld)
            throws ErrorMsgException, IOException, JSONException {
        // An empty id is sent as "0" to either endpoint.
        if (TextUtils.isEmpty(chapterId)) chapterId = "0";
        String chapterData;
        com.common.libraries.log.WebViewLog.debug("contentService", "chapterId----->：" + chapterId + "isOld------>" + isOld);
        if (isOld) {
            chapterData = ReaderApiClient.fetchChapter(bookId, chapterId);
        } else {
            chapterData = ReaderApiClient.fetchChapterSummary(bookId, chapterId);
        }
        com.common.libraries.log.WebViewLog.debug("contentService", "chapterData----->：" + chapterData + "isOld------>" + isOld);

        // 服务端返回的数据无效, 改用老接口再试
        if (TextUtils.isEmpty(chapterData) && !isOld) {
            return getChapter(bookId, chapterId, !isOld);
        }
        Chapter chapter = null;
        if (!TextUtils.isEmpty(chapterData)) {
            try {
                chapter = ChapterParser.parseChapter(bookId, chapterData, false, isOld);
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (ErrorMsgException e1) {
                // On the summary path, a server-side error message also triggers the old-endpoint
                // retry. On the old path it is only printed, and null is returned.
                if (!isOld) {
                    return getChapter(bookId, chapterId, !isOld);
                }
                e1.printStackTrace();
            } catch (SystemErrorMsgException e2) {
                // A system error still returns a usable chapter: it is taken from the cached list
                // with its links set, and its content is replaced by the error message for
                // display. It can be null if the cache lacks the id.
                chapter = loadChapterLinks(chapterId);
                if (chapter != null) {
                    chapter.setContent(e2.getMessage());
                }
            }
        } else {
            chapter = loadChapterLinks(chapterId);
        }
        return chapter;
    }

    /**
     * Downloads bodies for several chapters in one request and saves each through
     * ChapterParser.saveContent. It returns the matched input chapters with their in-memory
     * content cleared. Invalid arguments throw; a failed or unrecognised response yields null.
     */
    public static List<Chapter> getChapterContents(String bookId, List<Chapter> chapters) throws ErrorMsgException {
        if (TextUtils.isEmpty(bookId) || chapters == null || chapters.isEmpty()) {
            throw new ErrorMsgException("无效的参数");
        }
        List<Chapter> chapterList = null;
        String url = DynamicUrlManager.InterfaceUrls.loadingChapter().getDomainName() + DynamicUrlManager.InterfaceUrls.loadingChapter().getRequestAddress();
        InputStream inputStream = null;
        DataInputStream dataInputStream = null;
        try {
            inputStream = openContentStream(url, bookId, chapters);
            if (inputStream != null) {
                dataInputStream = new DataInputStream(inputStream);
                // Stream layout: an int status. -1 means a long length followed by a UTF-8 error
                // message, which is thrown. 0 means an int count followed, per chapter, by a long
                // id, a long byte length and that many bytes. Any other status leaves the result
                // null.
                int header = dataInputStream.readInt();
                if (header == -1) {//as error
                    long len = dataInputStream.readLong();
                    byte[] msgs = readBytes(dataInputStream, len);
                    String errMsg = new String(msgs, "UTF-8");
                    throw new ErrorMsgException(TextUtils.isEmpty(errMsg) ? "未知错误" : errMsg);
                } else if (header == 0) {
                    int contentCount = dataInputStream.readInt();
                    WebViewLog.debug(logTag, "get chapter content count:" + contentCount);
                    if (contentCount > 0) {
                        // Capacity is capped at the request size because only chapters found in
                        // the request list are added.
                        chapterList = new ArrayList<Chapter>(Math.min(contentCount, chapters.size()));
                        for (int i = 0; i < contentCount; i++) {
                            String chapterId = String.valueOf(dataInputStream.readLong());
                            WebViewLog.debug(logTag, "get chapter content id:" + chapterId);
                            long byteLen = dataInputStream.readLong();
                            WebViewLog.debug(logTag, "get chapter content len:" + byteLen);
                            if (byteLen > 0) {
                                Chapter chapter = new Chapter();
                                chapter.setBookId(bookId);
                                chapter.setId(chapterId);

                                // The lookup uses List.indexOf on a probe holding only the book id
                                // and chapter id, so it depends on Chapter.equals to match entries
                                // from the request.
                                int index = chapters.indexOf(chapter);

                                // The body is read before the index check so that an unmatched
                                // chapter's bytes are still consumed; skipping the read would
                                // misalign every following id and length.
                                byte[] dataBuff = readBytes(dataInputStream, byteLen);
                                if (index < 0) {
                                    continue;
                                }
                                // The caller's own Chapter object is saved and returned, not the
                                // probe, so any fields the caller set on it are kept.
                                chapter = chapters.get(index);

                                ChapterParser.saveContent(chapter, dataBuff);
                                chapter.setContent(null);
                                chapterList.add(chapter);
                            }
                        }
                    } else {
                        chapterList = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return chapterList;
    }

    /**
     * Reads exactly len bytes in chunks of at most 8192. Example: len 20000 with full reads takes
     * 8192, 8192 and 3616 bytes. Lengths below zero or above Integer.MAX_VALUE throw, as does the
     * stream ending early.
     */
    private static byte[] readBytes(DataInputStream in, long len) throws IOException {
        if (len < 0 || len > Integer.MAX_VALUE) {
            throw new IOException("invalid length: " + len);
        }
        byte[] buffer = new byte[8192];
        // The initial capacity is capped at one buffer, so a huge declared length does not
        // allocate memory up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(len, buffer.length));
        long remaining = len;
        while (remaining > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Posts the chapter request with all parameters in headers. It returns the response body,
     * wrapped in GZIPInputStream when the server declares gzip, or null for a non-200 status or an
     * empty entity. The caller must close the returned stream.
     */
    private static InputStream openContentStream(String url, String bookId, List<Chapter> chapters) throws ErrorMsgException {
        try {
            DefaultHttpClient httpClient;
            if(url != null && url.startsWith("https://")) {
                httpClient = AdReportCallback.createHttpsClient();
            } else {
                httpClient = AdReportCallback.createHttpClient();
            }
            HttpPost request = new HttpPost(url);
            request.addHeader("Accept-Encoding", "gzip");

            request.addHeader("bookId", bookId);
            StringBuilder vis = new StringBuilder();
            StringBuilder chapterIds = new StringBuilder();

            if (chapters != null && !chapters.isEmpty()) {
                Iterator<Chapter> iterator = chapters.iterator();
                while (iterator.hasNext()) {
                    Chapter chapter = iterator.next();
                    // Chapters without a book id are filled in with the request's book id, which
                    // changes the caller's objects.
                    if (TextUtils.isEmpty(chapter.getBookId())) chapter.setBookId(bookId);

                    // Only non-empty VIP flags are joined, so isVs can list fewer values than
                    // chapterId and is not aligned with it by position.
                    if (!TextUtils.isEmpty(chapter.getIsVip())) {
                        vis.append(chapter.getIsVip());
                        vis.append(",");
                    }
                    chapterIds.append(chapter.getId());
                    chapterIds.append(",");
                }
                // Strips the trailing comma left by the loop. Example: ids 11 and 12 give "11,12,"
                // and then "11,12"; an empty request leaves both headers empty.
                if (vis.toString().length() > 0 && vis.charAt(vis.length() - 1) == ',') {
                    vis.deleteCharAt(vis.length() - 1);
                }
                if (chapterIds.toString().length() > 0 && chapterIds.charAt(chapterIds.length() - 1) == ',') {
                    chapterIds.deleteCharAt(chapterIds.length() - 1);
                }
            }
            request.addHeader("chapterId", chapterIds.toString());
            request.addHeader("isVs", vis.toString());
            request.addHeader("version", GlobalApp.getInstance().getVersionName());
            request.addHeader("uid", GlobalApp.getInstance().getAccountId() + "");
            request.addHeader("cnid", GlobalApp.getInstance().getAppId());
            HttpResponse response = httpClient.execute(request);

            if (response != null && response.getStatusLine() != null) {
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        Header header = response.getFirstHeader("Content-Encoding");
                        if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                            WebViewLog.debug(logTag, "it is gzip mode = " + header.getValue());
                            return new GZIPInputStream(entity.getContent());
                        } else {
                            return entity.getContent();
                        }

                    }
                }
            }

        } catch (ClientProtocolException e) {
            // Protocol failures raise NetErrorException. Every other failure raises
            // ErrorMsgException, all with the same network-error text.
            e.printStackTrace();
            throw new NetErrorException("网络错误");
        } catch (IOException e) {
            e.printStackTrace();
            throw new ErrorMsgException("网络错误");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new ErrorMsgException("网络错误");
        } catch (Exception e) {
            e.printStackTrace();
            throw new ErrorMsgException("网络错误");
        }
        return null;
    }

    /**
     * Reads a whole file into memory in 1024-byte chunks until read returns -1. Any open or read
     * failure is printed and null is returned, and the stream is closed in every case.
     */
    public static byte[] readFileBytes(File fileToCompress) {
        byte[] readDatas = null;

        FileInputStream fis = null;
        try {
            byte[] readBuffer = new byte[1024];

            ByteArrayOutputStream baos = new ByteArrayOutputStream(readBuffer.length);

            fis = new FileInputStream(fileToCompress);
            int readCount = 0;
            while ((readCount = fis.read(readBuffer, 0, readBuffer.length)) >= 0) {
                baos.write(readBuffer, 0, readCount);
            }
            readDatas = baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return readDatas;
    }

    /**
     * Returns the volume list when the parsed error_code is "0". It throws ErrorMsgException with
     * the server message for any other code, and returns null when the response is empty or
     * parsing gives null.
     */
    public static List<Volume> getVolumes(String bookId) throws Exception {
        List<Volume> chapterList = null;
        String data = ReaderApiClient.fetchBookInfo(bookId);
        if (!TextUtils.isEmpty(data)) {
            VolumeListBean bean = new VolumeListBean().parseJson(data);
            if (bean != null && bean.getError_code().equals("0")) {
                return bean.getList();
            } else if (bean != null) {
                String msg = bean.getErrorMsg();
                throw new ErrorMsgException(msg);
            }
        }
        return chapterList;
    }

}
