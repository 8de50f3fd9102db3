/*
 * Supplies book data to the reader through ReaderServices.BookDataSource. Chapter and page text
 * come from ReaderApiClient. Volume lists come from VolumeRepository and are converted into
 * BookVolume and BookChapter beans. End-of-chapter recommendations come from a POST request.
 * Chapter files are fetched by ContentDownloader. Results reach a DownloadCallback either as
 * onData with a type code or as onFailed with an empty message. The type code is 0 for API text, 1
 * for raw dat bytes, and 2 for text decoded from a downloaded file. No instance state is kept, so
 * destroy has nothing to release.
 */
package com.zalratec.inter;

import android.text.TextUtils;

import app.reader.manager.ReaderServices;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.BookChapterEndRecommend;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.reader.download.ContentDownloader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.volume.VolumeRepository;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.ReaderApiClient;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.manager.chapter.ChapterEndRecommendView;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import ad.internal.HttpRequests;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ChapterRepository implements ReaderServices.BookDataSource {

    /**
     * Used only inside fetchChapterContent to mark that a dat download produced bytes. It is never
     * passed to a callback.
     */
    private static final String DAT_CHAPTER_TAG = "dat_chapter";
    private static final String TXT_SUFFIX = "txt";
    private static final String DAT_SUFFIX = "dat";
    /**
     * Every txt download is saved under the same name, "chapterlock.txt".
     */
    private static final String CHAPTER_LOCK_NAME = "chapterlock";

    @Override
    public void loadChapterContent(String bookId, String chapterId, ReaderServices.DownloadCallback callback) {
        // A null or empty result is reported through onFailed by deliverResult, never as empty
        // data.
        String chapterContent = ReaderApiClient.fetchChapter(bookId, chapterId);
        deliverResult(callback, chapterContent);

    }

    @Override
    public void loadPage(String chapterId, String pageId, ReaderServices.DownloadCallback callback) {
        String pageContent = ReaderApiClient.getPageContent(chapterId, pageId);
        deliverResult(callback, pageContent);
    }

    @Override
    public boolean isAdShielded() {
        AccountData data = GlobalApp.getInstance().getAccountData();
        // Ads are shielded only for an account that both has the shield flag and is new. With no
        // account data, they are not shielded.
        return data != null && data.isShieldAd() && data.isNew();
    }

    @Override
    public void loadChapterAt(String bookId, String volumnId, String url, int readDes, ReaderServices.DownloadCallback callback) {
        fetchChapterContent(true, bookId, volumnId, url, readDes, callback);
    }

    @Override
    public void loadPageAt(String bookId, String volumnId, String url, int readDes, ReaderServices.DownloadCallback callback) {
        fetchChapterContent(false, bookId, volumnId, url, readDes, callback);
    }

    @Override
    public boolean isReady() {
        return NetworkUtils.isNetworkAvailable(); // 存在网络连接则为准备好加载内容
    }

    @Override
    public boolean isLoading() {
        return SensorsTracker.getInstance().isVip();
    }

    @Override
    public List<BookVolume> getVolumes(String bookId) {
        // Returns null, not an empty list, when nothing is found. Null volumes and chapters are
        // skipped, and a volume with no chapters keeps whatever chapter list BookVolume starts
        // with.
        List<Volume> volumes = VolumeRepository.loadVolumes(bookId);
        List<BookVolume> bookVolumeList = null;
        if (volumes != null && volumes.size() > 0) {
            bookVolumeList = new ArrayList<>();
            for (Volume volume : volumes) {
                if (volume != null) {
                    BookVolume bookVolume = new BookVolume();
                    bookVolume.setName(volume.getName());
                    bookVolume.setId(volume.getName());
                    bookVolume.setBuyout(volume.getBuyout());
                    List<Chapter> chapters = volume.getChapters();
                    if (chapters != null && chapters.size() > 0) {
                        List<BookChapter> bookChapterList = new ArrayList<>();
                        for (Chapter chapter : chapters) {
                            if (chapter != null) {
                                BookChapter bookChapter = toBookChapter(chapter);
                                // Neighbour chapters are converted without their own neighbours,
                                // so links reach only one step before or after.
                                Chapter preChapter = chapter.getPreChapter();
                                if (preChapter != null) {
                                    bookChapter.setPreChapter(toBookChapter(preChapter));
                                }
                                Chapter nextChapter = chapter.getNextChapter();
                                if (nextChapter != null) {
                                    bookChapter.setNextChapter(toBookChapter(nextChapter));
                                }
                                bookChapterList.add(bookChapter);
                            }
                        }
                        bookVolume.setChapters(bookChapterList);
                    }
                    bookVolumeList.add(bookVolume);
                }
            }
        }
        return bookVolumeList;
    }

    @Override
    public List<BookVolume> getChapters(String bookId) {
        // Same conversion as getVolumes, but the volumes come from
        // VolumeRepository.loadChapterVolumes.
        List<Volume> volumes = VolumeRepository.loadChapterVolumes(bookId);
        List<BookVolume> bookVolumeList = null;
        if (volumes != null && volumes.size() > 0) {
            bookVolumeList = new ArrayList<>();
            for (Volume volume : volumes) {
                if (volume != null) {
                    BookVolume bookVolume = new BookVolume();
                    bookVolume.setName(volume.getName());
                    bookVolume.setId(volume.getName());
                    bookVolume.setBuyout(volume.getBuyout());
                    List<Chapter> chapters = volume.getChapters();
                    if (chapters != null && chapters.size() > 0) {
                        List<BookChapter> bookChapterList = new ArrayList<>();
                        for (Chapter chapter : chapters) {
                            if (chapter != null) {
                                BookChapter bookChapter = toBookChapter(chapter);
                                Chapter preChapter = chapter.getPreChapter();
                                if (preChapter != null) {
                                    bookChapter.setPreChapter(toBookChapter(preChapter));
                                }
                                Chapter nextChapter = chapter.getNextChapter();
                                if (nextChapter != null) {
                                    bookChapter.setNextChapter(toBookChapter(nextChapter));
                                }
                                bookChapterList.add(bookChapter);
                            }
                        }
                        bookVolume.setChapters(bookChapterList);
                    }
                    bookVolumeList.add(bookVolume);
                }
            }
        }
        return bookVolumeList;
    }

    @Override
    public void loadRecommend(String bookId, ChapterEndRecommendView.RecommendDataListener mCallback) {
        // Without a network connection, the listener gets null at once, just as it does on a
        // request error. A null recommendation can therefore mean either case.
        if (NetworkUtils.isNetworkAvailable()) {
            PostRequest request = HttpRequests.post(UrlManager.ApiEndpoints.chapterEndRecommend().toString())
                    .params("bookId", bookId)
                    .params("cnid", GlobalApp.getInstance().getCnid())
                    .params("type", "2")
                    .retryCount(1);
            request.execute(new JsonCallback<BookChapterEndRecommend>() {
                @Override
                public void onError(Response<BookChapterEndRecommend> response) {
                    mCallback.onRecommendLoaded(null);
                }

                @Override
                public void onSuccess(Response<BookChapterEndRecommend> response) {
                    BookChapterEndRecommend recommend = response.body();
                    mCallback.onRecommendLoaded(recommend);
                }
            });
        } else {
            mCallback.onRecommendLoaded(null);
        }
    }

    /**
     * Copies the fields one to one. The version string is parsed as an int, so "3" becomes 3 and
     * an empty string becomes -1, while a non-numeric version throws NumberFormatException.
     */
    private BookChapter toBookChapter(Chapter chapter) {
        BookChapter bookChapter = new BookChapter();
        bookChapter.setContent(chapter.getContent());
        bookChapter.setCdnUrl(chapter.getCdnUrl());
        bookChapter.setCdn(chapter.getCdn());
        bookChapter.setBookId(chapter.getBookId());
        bookChapter.setVersion(TextUtils.isEmpty(chapter.getVersion()) ? -1 : Integer.parseInt(chapter.getVersion()));
        bookChapter.setS3Exist(chapter.getS3Exist());
        bookChapter.setFree(chapter.isFree());
        bookChapter.setIsVip(chapter.getIsVip());
        bookChapter.setBalance(chapter.getBalance());
        bookChapter.setContentStatus(chapter.getContentStatus());
        bookChapter.setChapterId(chapter.getId());
        bookChapter.setChapterName(chapter.getName());
        bookChapter.setPayUrl(chapter.getPayUrl());
        bookChapter.setPrice(chapter.getPrice());
        bookChapter.setMp3Exist(chapter.getMp3Exist());
        return bookChapter;
    }

    private void deliverResult(ReaderServices.DownloadCallback callback, String result) {
        // Null or empty text goes to onFailed(""), and anything else goes to onData with type 0
        // and no bytes. A null callback gets nothing in either case.
        if (TextUtils.isEmpty(result)) {
            if (callback != null) {
                callback.onFailed("");
            }
        } else {
            if (callback != null) {
                callback.onData(0, result, null);
            }
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取章节内容
     *
     * @param isChapter 为 true 时使用章节内容域名，否则使用分页内容域名
     * @param bookId    书籍Id
     * @param chapterId 章节Id，用于 dat 文件名
     * @param left      相对地址
     * @param right     dat 文件名中的序号
     */
    private void fetchChapterContent(boolean isChapter, String bookId, String chapterId, String left, int right, ReaderServices.DownloadCallback callback) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookId)) {
            if (callback != null) {
                callback.onFailed("");
            }
        } else {
            // The address is the chapter or page content host followed by "/" and the relative
            // path. For example, "a/12.dat" gives "<host>/a/12.dat".
            String url = (isChapter ? UrlManager.ApiEndpoints.chapterContentHost().getDomainName() : UrlManager.ApiEndpoints.pageContentHost().getDomainName())
                    + "/" + left;

            // The suffix runs from the last dot to the end and keeps the dot, so ".../12.dat"
            // gives ".dat". Because contains is used below, ".txt?v" still counts as txt.
            String suffix = url.substring(url.lastIndexOf("."));
            if (TextUtils.isEmpty(suffix)) {
                if (callback != null) {
                    callback.onFailed("");
                }
            } else {
                String desFileName = "";
                // txt is tested before dat, so a suffix containing both is treated as txt. A
                // suffix containing neither leaves the file name empty.
                if (suffix.contains(TXT_SUFFIX)) {
                    desFileName = CHAPTER_LOCK_NAME + ".txt";
                } else if (suffix.contains(DAT_SUFFIX)) {
                    // For example, chapter "88" with index 2 saves as "88-2.dat".
                    desFileName = chapterId + "-" + right + ".dat";
                }

                ContentDownloader downloader = new ContentDownloader();
                byte[] contentData = downloader.download(url, "", desFileName, suffix);
                // A null download result means the fetch failed and is reported through onFailed.
                if (contentData != null) {
                    try {
                        String content = "";
                        if (suffix.contains(TXT_SUFFIX)) {
                            // txt bytes are decoded as UTF-8 and sent as type 2 text.
                            content = new String(contentData, Charset.forName("UTF-8"));
                        } else if (suffix.contains(DAT_SUFFIX)) {
                            // An empty dat array leaves content as "", so it is sent as empty type
                            // 2 text instead of type 1 bytes.
                            if (contentData != null && contentData.length > 0) {
                                content = DAT_CHAPTER_TAG;
                            }
                        }
                        if (callback != null) {
                            // Only a dat download with bytes reaches type 1, which passes the raw
                            // array and no text.
                            if (content.equals(DAT_CHAPTER_TAG)) {
                                callback.onData(1, "", contentData);
                            } else {
                                callback.onData(2, content, null);
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailed("");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("");
                    }
                }
            }
        }
    }
}
