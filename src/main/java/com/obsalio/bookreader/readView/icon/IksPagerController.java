/*
 * Fills pager pages for iks-type books and keeps four PagerInfo records describing what each page
 * slot shows. onLoadPage resets a page, then picks its content from the index: -1 is an insert
 * page with the reading chrome hidden, -2 a loading page, -3 an error page. Any other index is a
 * cached text page with bookmark, comment count and icons, plus an end ad on a chapter's last
 * page. Each case writes a show type and one-based page number through updatePagerInfo, and
 * onPageSelected rotates the records when the pager moves.
 */
package com.obsalio.bookreader.readView.icon;

import android.content.Context;
import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.chapter.ChapterPages;
import com.obsalio.bookreader.readView.ReadLayout;

import com.common.libraries.log.WebViewLog;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class IksPagerController extends PagerController {

    public IksPagerController(Context context, ReaderBookSetting bookSetting) {
        super(context, bookSetting);
    }

    @Override
    public void onLoadPage(PageHolder h, String cid, int index, ZLViewEnums.PageIndex pi) {
        // Everything the holder may show is reset first, so no state from an earlier page carries
        // over.
        h.pageAdView.setRetryListener(new IksRetryListener(this, h));
        h.pageAdView.hide();
        h.adPresenter.removeAd();
        h.toggleSystemAd(false);
        h.clearPage();
        h.hideYearContent();
        h.hideBookmarkIcon();
        h.hideAdIcon();
        // -1 is an insert page: the header, footer, battery, time and task views are hidden, and
        // its info has no chapter and page number 0.
        if (index == -1) {

            final String pageType = "show_insert";
            h.setChapterAdType2(pageType);
            h.showIdeaView(cid, View.GONE);
            h.toggleSystemAd(true);

            h.setVisibilityById("menu_view", false);
            h.setVisibilityById("chaptername_view", false);
            h.setVisibilityById("time_view", false);
            h.setVisibilityById("electric_view", false);
            h.setVisibilityById("bookname_view", false);
            h.setVisibilityById("pagenumber_view", false);
            h.setVisibilityById("read_tasK", false);
            updatePagerInfo(pi, "", pageType, 0);
        } else {
            h.setVisibilityById("menu_view", true);
            h.setVisibilityById("chaptername_view", true);
            h.setVisibilityById("time_view", true);
            h.setVisibilityById("electric_view", true);
            h.setVisibilityById("bookname_view", true);
            h.setVisibilityById("pagenumber_view", true);
            h.setVisibilityById("read_tasK", true);
            String name = resolveChapterName(cid);
            h.batteryView.setElectric(pageCount);
            h.setHeadText(name);
            int count = 1;
            // -2 and -3 stand for a chapter still loading or one that failed; both show a fixed
            // 1/1 footer and store page number 0.
            if (index == -2) {
                h.showIdeaView(cid, View.GONE);
                h.pageAdView.showLoading();
                h.setFootText("1/" + 1);
                final String type = "toLoad";
                h.setChapterAdType2(type);
                updatePagerInfo(pi, cid, type, 0);
            } else if (index == -3) {
                h.showIdeaView(cid, View.GONE);
                h.pageAdView.showError();
                h.setFootText("1/" + 1);
                final String type = "error";
                h.setChapterAdType2(type);
                updatePagerInfo(pi, cid, type, 0);
            } else {
                // Without a page cache, count stays 1 and an error is logged, so the page counts
                // as the chapter's last.
                ChapterPages pages = ChapterCache.getInstance().getPageCache(cid);
                if (pages != null) {
                    count = pages.getPageCount();
                } else {
                    WebViewLog.error("阅读器中异常", "ChapterPageManager==null");
                }
                h.showIdeaView(cid, View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                // The footer is one-based: index 2 of 5 pages reads 3/5.
                sb.append(index + 1).append("/").append(count);
                h.setFootText(sb.toString());
                sb.delete(0, sb.length());
                ZLTextPage zlTextPage = ChapterCache.getInstance().getPage(cid, index);
                FBView fbView = (FBView) ChapterCache.getInstance().getView(cid);
                if (zlTextPage != null && fbView != null) {
                    h.bindPageWithIndex(fbView, zlTextPage, pi);
                    //书签显示
                    h.checkBookmark(cid, zlTextPage);
                    //段评数量显示
                    h.showParagraphComments(cid, index, null);
                    // The title-area icon only goes on a chapter's first page, and only when the
                    // callback allows a title_end ad.
                    if (index == 0) {
                        if (callback.shouldShowAd("title_end")) {
                            h.showYearIcon(fbView.getTitleArea(zlTextPage));
                        }
                    }
                    if (callback.shouldShowAd("top")) {
                        h.showAdIcon();
                    }
                    //章尾模式
                    boolean show = index == (count - 1);
                    // On the last page, adType is 1 when the activity wants a chapter-end
                    // recommendation, 2 when a chapter_end ad is allowed, and 3 otherwise; with
                    // count 5 this is index 4.
                    if (show) {
                        int adType;
                        if (((ReaderActivity) context).showChapterEndRecommend()) {
                            adType = 1;
                        } else if (callback.shouldShowAd("chapter_end")) {
                            adType = 2;
                        } else {
                            adType = 3;
                        }
                        // The page size reported by the view sizes the ad area.
                        int[] size = fbView.getPageSize(zlTextPage);
                        loadPageContent(adType, h, cid, pi, index, size[0], size[1]);
                        // Type 3 stores chapter_end right away. For other types,
                        // IksChapterEndListener records the result once showAd reports back.
                        if (adType == 3) {
                            final String type = "chapter_end";
                            h.setChapterAdType2(type);
                            updatePagerInfo(pi, cid, type, index + 1);
                        }
                    } else {
                        final String type = "normal";
                        h.setChapterAdType2(type);
                        updatePagerInfo(pi, cid, type, index + 1);
                    }
                } else {
                    // A missing page or view is recorded as end with no chapter.
                    updatePagerInfo(pi, "", "end", 0);
                    final String type = "end";
                    h.setChapterAdType2(type);
                }
            }
        }
    }

    /**
     * 页码选择
     */
    @Override
    public void onPageSelected(int position) {

        // Position 1 copies lastPagerInfo into current, nextPagerInfo into last and
        // chapterPagerInfo into next, then resets chapterPagerInfo. Position 2 runs the opposite
        // way and resets lastPagerInfo. Other positions change nothing, and a failed clone stops
        // the shift part way.
        if (position == 1) {
            try {
                currentPagerInfo = (PagerInfo) lastPagerInfo.clone();
                lastPagerInfo = (PagerInfo) nextPagerInfo.clone();
                nextPagerInfo = (PagerInfo) chapterPagerInfo.clone();
                chapterPagerInfo.reset();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        if (position == 2) {
            try {
                currentPagerInfo = (PagerInfo) chapterPagerInfo.clone();
                chapterPagerInfo = (PagerInfo) nextPagerInfo.clone();
                nextPagerInfo = (PagerInfo) lastPagerInfo.clone();
                lastPagerInfo.reset();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isAdEnabled(ReadLayout pagerView) {
        // Ads are only enabled for a pager view at position -1.
        return pagerView.getPagePosition() == -1;
    }

    private String resolveChapterName(String cid) {
        // Checks the current, previous and next chapter in that order, and the last match wins.
        // With no match or no chapter it returns chapterTitle.
        String name = chapterTitle;
        BookChapter chapter = bookSetting.getChapter();
        if (chapter == null) {
            return name;
        }
        if (chapter.getChapterId().equals(cid)) {
            name = chapter.getChapterName();
        }
        if (chapter.getPreChapter() != null && chapter.getPreChapter().getChapterId().equals(cid)) {
            name = chapter.getPreChapter().getChapterName();
        }
        if (chapter.getNextChapter() != null && chapter.getNextChapter().getChapterId().equals(cid)) {
            name = chapter.getNextChapter().getChapterName();
        }

        return name;
    }

    @Override
    public void loadPageContent(int adType, PageHolder holder, String chapterId, ZLViewEnums.PageIndex index, int pageIndex, int width, int height) {
        // TXT books skip the type-3 ad call entirely; for other books even type 3 goes through
        // showAd.
        if (adType == 3 && isTxtBook()) {
            return;
        }
        holder.adPresenter.showAd(adType, chapterId, width, height, new IksChapterEndListener(this, holder, index, chapterId, pageIndex));
    }

    public void updatePagerInfo(ZLViewEnums.PageIndex pi, String cid, String type, int pageIndex) {
        // previous fills lastPagerInfo, current fills nextPagerInfo and next fills
        // chapterPagerInfo; any other PageIndex value is ignored.
        if (pi == ZLViewEnums.PageIndex.previous) {
            fillPagerInfo(lastPagerInfo, type, cid, pageIndex);
        } else if (pi == ZLViewEnums.PageIndex.current) {
            fillPagerInfo(nextPagerInfo, type, cid, pageIndex);
        } else if (pi == ZLViewEnums.PageIndex.next) {
            fillPagerInfo(chapterPagerInfo, type, cid, pageIndex);
        }

    }

    public void fillPagerInfo(PagerInfo info, String type, String cid, int pageIndex) {
        // A null record is skipped.
        if (info != null) {
            info.setPageNumber(pageIndex);
            info.setChapterId(cid);
            info.setPageShowType(type);
        }
    }

    @Override
    public void releasePage(View v) {
        super.releasePage(v);
    }
}
