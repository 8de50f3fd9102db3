/*
 * Renders a mixed outline list whose entries may be TOCTree nodes, BookVolume headers or
 * BookChapter rows, choosing text, size and colour by the entry's runtime type. Chapter rows
 * report clicks to a ChapterClickListener set by the caller, and TOCTree rows use their own click
 * listener. release empties and drops the list given to the constructor, so the caller's list is
 * cleared as well.
 */
package com.obsalio.bookreader.readView.slideslip.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;

public class ChapterTitleAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list without copying it, and entries of any other type
     * leave a recycled row showing its previous content.
     */
    private List<Object> chapters;
    private LayoutInflater inflater;
    private Context context;
    ChapterClickListener clickListener;

    public ChapterTitleAdapter(Context context, List<Object> chapters) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.chapters = chapters;
    }
    @Override
    public int getCount() {
        return null==chapters?0:chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ChapterTitleViewHolder titleHolder;
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.chapter_title_item, viewGroup,false);
            titleHolder = new ChapterTitleViewHolder(contentView);
            contentView.setTag(titleHolder);
        }else {
            titleHolder = (ChapterTitleViewHolder) contentView.getTag();
        }

        // The tag is set whenever this method inflates a row, so a null holder can only come from
        // a view built elsewhere.
        if (null != titleHolder) {
            Object title = chapters.get(position);
            if (title instanceof TOCTree) {
                final TOCTree tocTree = (TOCTree) title;
                titleHolder.titleView.setText(tocTree.getText());
                titleHolder.selectTag.setVisibility(View.GONE);
                if(tocTree.isSelect()) {
                    titleHolder.titleView.setTextColor(StyleManager.instance().getCatalogSelectFontColor(context));
                }else {
                    titleHolder.titleView.setTextColor(StyleManager.instance().getCatalogCacheFontColor(context));
                }

                titleHolder.titleView.setOnClickListener(new TocTreeClickListener(this, tocTree));
            } else if(title instanceof BookVolume) {
                final BookVolume volume = (BookVolume) title;
                titleHolder.selectTag.setVisibility(View.GONE);
                titleHolder.titleView.setText(volume.getName());
                titleHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleHolder.titleView.setTextSize(18);
                titleHolder.titleView.setTextColor(StyleManager.instance().getCatalogBoldFontColor(context));
                titleHolder.titleView.setOnClickListener(null);
            } else if(title instanceof BookChapter) {
                final BookChapter bookChapter = (BookChapter)title;
                // The typeface and size are set back to normal because a recycled row may last
                // have shown a bold volume header.
                titleHolder.titleView.setTypeface(Typeface.DEFAULT);
                titleHolder.titleView.setTextSize(15);
                titleHolder.titleView.setText(bookChapter.getChapterName());
                titleHolder.selectTag.setVisibility(View.GONE);
                if (bookChapter.isSelect()) {
                    titleHolder.titleView.setTextColor(StyleManager.instance().getCatalogSelectFontColor(context));
                }else {
                    // An unselected chapter is coloured by its cache state: a missing flag becomes
                    // "none", which matches no listed state and so gives the default colour. Any
                    // of the six listed flags gives the cached colour.
                    String chapterFlag = ChapterCache.getInstance().getText(bookChapter.getChapterId());

                    if (chapterFlag == null){
                        chapterFlag = "none";
                    }

                    if(chapterFlag.equals("end_download")||chapterFlag.equals("end_fb_analysis")
                            ||chapterFlag.equals("end_iks_analysis") || chapterFlag.equals("start_iks_analysis")
                            ||chapterFlag.equals("end_locad")||chapterFlag.equals("start_fb_analysis")
                    ){
                        titleHolder.titleView.setTextColor(StyleManager.instance().getCatalogCacheFontColor(context));
                    }
                    else{
                        titleHolder.titleView.setTextColor(StyleManager.instance().getCatalogDefaultFontColor(context));
                    }
                }
                // The listener is read when the row is clicked, so one set after binding is still
                // called; the click is then passed to SensorsData auto-tracking.
                titleHolder.titleView.setOnClickListener( v -> {
                    if (null != clickListener) {
                        clickListener.onChapterClick(bookChapter);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        return contentView;
    }

    public void setChapterClickListener(ChapterClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Clears the shared list, so getCount returns 0 afterwards and no row is bound while inflater
     * and context are null.
     */
    public void release() {
        inflater = null;
        context = null;
        clickListener = null;
        if (null != chapters) {
            chapters.clear();
            chapters = null;
        }
    }

    /**
     * Receives the entry as an Object; chapter rows pass their BookChapter.
     */
    public interface ChapterClickListener {
        void onChapterClick(Object chapter);
    }

    class ChapterTitleViewHolder {
        TextView titleView;
        ImageView selectTag;

        public ChapterTitleViewHolder(View contentView) {
            titleView = contentView.findViewById(R.id.chapterTitleContent);
            selectTag = contentView.findViewById(R.id.select_tag);
        }
        
    }
}
