/*
 * Shows the chapter-end comment entry as a rounded card. On construction it inflates its layout,
 * binds four child views, fetches the comment count for chapterId from ReaderFacade and installs a
 * click listener. updateCommentCount switches between a count layout and a write-prompt layout and
 * records which one in contentType. setStyle colours the card and picks icons from that record, so
 * it reflects the layout only after a count has been applied.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;

/**
 * 章末评论布局层
 */

public class ChapterEndCommentView extends ConstraintLayout {
    private ImageView writeIcon;
    private TextView titleText;
    private TextView commentCountText;
    private ImageView backIcon;
    /**
     * Null unless the chapterId constructor is used. The count is still requested with whatever
     * value this holds.
     */
    private String chapterId = null;
    private GradientDrawable background;
    /**
     * -1 before any count, then 1 or 2 from updateCommentCount. Any value other than 1, including
     * -1, is styled as the no-comment layout.
     */
    int contentType = -1;
    int commentCount;
    /**
     * Saved by initViews for the resource and style lookups.
     */
    private Context hostContext;


    public ChapterEndCommentView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ChapterEndCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);


    }

    public ChapterEndCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    /**
     * chapterId is assigned before initViews so that the first count lookup uses it. The other
     * constructors query with null.
     */
    public ChapterEndCommentView(@NonNull Context context, String chapterId) {
        super(context);
        this.chapterId = chapterId;
        initViews(context);
    }

    /**
     * Built once and reused, so setStyle only changes its colour.
     */
    private GradientDrawable getDrawable() {
        if (background == null) {
            background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            // 8 dp corners, converted to pixels.
            background.setCornerRadius(DensityUtils.dp2px(8.0F));
        }
        return background;
    }

    public void loadCommentCount() {
        int chapterCommentCount = ReaderFacade.getInstance().getChapterCommentCount2(chapterId);
        updateCommentCount(chapterCommentCount);

    }

    /**
     * contentType 1 means there are comments, 2 means there are none; setStyle reads it to choose
     * icons and colours. The count text and back icon are shown again when the count becomes
     * positive.
     */
    public void updateCommentCount(int count) {
        commentCount = count;
        if (count > 0) {
            contentType = 1;
            writeIcon.setVisibility(GONE);
            backIcon.setVisibility(VISIBLE);
            commentCountText.setVisibility(VISIBLE);
            titleText.setText(hostContext.getResources().getString(R.string.chapter_end_comment));
            commentCountText.setText(String.format(hostContext.getResources().getString(R.string.chapter_end_comment_count), String.valueOf(count)));
            // The margin is changed in place on the existing layout params object, not on a new
            // one.
            LayoutParams params = (LayoutParams) titleText.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(15.0F);

        } else {
            contentType = 2;
            titleText.setText(hostContext.getResources().getString(R.string.chapter_end_comment_txt));
            backIcon.setVisibility(GONE);
            commentCountText.setVisibility(GONE);
        }
    }

    /**
     * styleName is not read. All colours and icons come from StyleManager for hostContext.
     */
    public void setStyle(String styleName) {
        int chapterEndCommentBgColor = StyleManager.instance().getChapterEndCommentBgColor(hostContext);

        GradientDrawable drawable = getDrawable();
        drawable.setColor(chapterEndCommentBgColor);
        setBackground(drawable);
        if (contentType == 1) {
            backIcon.setBackgroundResource(StyleManager.instance().getChapterEndBackResourcesId(hostContext));
            int readerFontColor = StyleManager.instance().getReaderFontColor(hostContext);
            titleText.setTextColor(readerFontColor);
            commentCountText.setTextColor(readerFontColor);
        } else {
            writeIcon.setBackgroundResource(StyleManager.instance().getChapterEndWriteResourcesId(hostContext));
            int readerFontColor = StyleManager.instance().getReaderFontColor(hostContext);
            titleText.setTextColor(readerFontColor);
        }


    }

    public void initViews(Context context) {
        hostContext = context;
        LayoutInflater.from(context).inflate(R.layout.chapter_end_comment_layout, this, true);
        writeIcon = findViewById(R.id.icon_ce_write);
        titleText = findViewById(R.id.text_ce_txt);
        commentCountText = findViewById(R.id.text_ce_comment_count);
        backIcon = findViewById(R.id.icon_ce_back);
        // The count is fetched while the view is still being constructed, before any caller can
        // set data on it.
        loadCommentCount();
        // Clicks anywhere on the card go to a ChapterEndClickListener that is given this view.
        setOnClickListener(new ChapterEndClickListener(this));


    }


}
