/*
 * Binds bookmark records to list rows and formats each record's millisecond timestamp with
 * DATE_PATTERN. setRecords swaps in the list and triggers a rebind, and getView reuses views
 * through BookMarkViewHolder, resetting margins and style colours on every bind. getItem and
 * getItemId return fixed values, so callers cannot reach records through the adapter.
 */
package com.obsalio.bookreader.readView.slideslip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookMarkAdapter extends BaseAdapter {

    /**
     * Both formatTime and each bound row read this pattern on every call.
     */
    public static String DATE_PATTERN = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final LayoutInflater inflater;
    private List<ReaderRecordInfo> records;
    private int itemTopMargin;
    private int sideMargin;
    private int markMargin;

    public BookMarkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Densities are converted once here; the first row gets the 20 dp top gap, and every row
        // gets the 15 dp side and 26.5 dp icon offsets.
        itemTopMargin = DensityUtils.dpToPx(20.0F);
        sideMargin = DensityUtils.dpToPx(15.0F);
        markMargin = DensityUtils.dpToPx(26.5f);
    }

    /**
     * Builds a new SimpleDateFormat on each call, with the default locale and time zone.
     */
    public static String formatTime(long ms) {
        Date date = new Date(ms);  //ms为毫秒
        return new SimpleDateFormat(DATE_PATTERN).format(date);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a row.
        return null == records ? 0 : records.size();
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
        BookMarkViewHolder holder = null;
        if(null == contentView) {
            contentView = inflater.inflate(R.layout.book_mark_item_layout, viewGroup, false);
            holder = new BookMarkViewHolder(contentView);
            contentView.setTag(holder);
        }else {
            holder = (BookMarkViewHolder)contentView.getTag();
        }

        // The params are changed in place and then set again so the change triggers a relayout.
        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams)holder.contentContainer.getLayoutParams();
        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams)holder.markIcon.getLayoutParams();

        // A recycled view may have been bound at position 0, so the later rows set the top margins
        // back to 0 explicitly.
        if(position == 0) {
            iconLayoutParams.topMargin = itemTopMargin;
            iconLayoutParams.leftMargin = markMargin;

            containerLayoutParams.topMargin = itemTopMargin;
            containerLayoutParams.leftMargin = sideMargin;
            containerLayoutParams.rightMargin = sideMargin;
        }else {
            iconLayoutParams.topMargin = 0;
            iconLayoutParams.leftMargin = markMargin;

            containerLayoutParams.topMargin = 0;
            containerLayoutParams.leftMargin = sideMargin;
            containerLayoutParams.rightMargin = sideMargin;
        }

        holder.contentContainer.setLayoutParams(containerLayoutParams);
        holder.markIcon.setLayoutParams(iconLayoutParams);

        // records cannot be null here because getCount returns 0 when it is. The list must not
        // shrink without calling setRecords, or get(position) throws.
        ReaderRecordInfo info = records.get(position);

        holder.titleView.setText(info.getChapterName());
        holder.contentView.setText(info.getContent());
        String time = formatTime(info.getTime()); //参数 ms 是毫秒时间戳，将其转换为时间字符串
        holder.dateView.setText(time);

        // Style resources are resolved on every bind, so a style change shows up after the next
        // notifyDataSetChanged.
        holder.markIcon.setBackgroundResource(StyleManager.instance().getMenuMarkResourcesId(context));
        holder.contentContainer.setBackgroundResource(StyleManager.instance().getMenuMarkBgResourcesId(context));
        holder.lineView.setBackgroundColor(StyleManager.instance().getMenuLineColor(context));
        holder.titleView.setTextColor(StyleManager.instance().getCatalogBoldFontColor(context));

        int contentFontColorResId = StyleManager.instance().getCatalogCacheFontColor(context);
        holder.contentView.setTextColor(contentFontColorResId);
        holder.dateView.setTextColor(contentFontColorResId);

        return contentView;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list also
     * appear here.
     */
    public void setRecords(List<ReaderRecordInfo> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and stored as the
     * view's tag.
     */
    class BookMarkViewHolder {
        public final TextView titleView;
        private final View lineView;
        public final TextView dateView;
        public final TextView contentView;
        private final LinearLayout contentContainer;
        private final ImageView markIcon;

        public BookMarkViewHolder(View view) {
            titleView = view.findViewById(R.id.mark_chapter_title);
            lineView = view.findViewById(R.id.view_line);
            dateView = view.findViewById(R.id.mark_date);
            contentView = view.findViewById(R.id.mark_content);
            contentContainer = view.findViewById(R.id.content_view);
            markIcon = view.findViewById(R.id.iv_mark);

        }
    }
}
