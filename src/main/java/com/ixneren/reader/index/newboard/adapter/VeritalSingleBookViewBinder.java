/*
 * Binds a vertical full-image board item as a titled vertical list of book rows. Each row is
 * inflated into a LinearLayout on every bind rather than shown through a nested RecyclerView. The
 * cover size is computed once from the screen width. A map keyed by adapter position holds a copy
 * of each item's books, which addBooksToBoardList turns into rows through creatViews.
 * sendSensAction turns one book entry into a ShelfBook and reports it as a click.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.ui.util.FontUtils;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.Logger;
import com.common.util.image.ImageLoader;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc  : 竖版全图，纵向排列书籍
 */
public class VeritalSingleBookViewBinder extends ItemViewBinder<NewBoardBaseInfo, VeritalSingleBookViewBinder.VeritalSingleBookViewHolder> {
    private static final String TAG = "VeritalSingleBookViewBinder";
    Context mContext;
    private int mChannel = -1;
    String pageNamme;
    private NewBoardBooksStyle3Adapter newBoardBooksAdapter;
    HashMap<Integer, NewBoardBooksStyle3Adapter> adapterHashMap = new HashMap<>();
    /**
     * Book lists keyed by adapter position. Each bind clears and refills the list for its
     * position, so one list per position is reused.
     */
    HashMap<Integer, List<BoardBookInfo>> boardInfoList = new HashMap<>();

    private static final String TYPE = "竖版全图";
    private int mCoverWidth;
    private int mCoverHeight;
    private int padding;

    public VeritalSingleBookViewBinder(Context mContext, int channel, String pageNamme) {
        this.mContext = mContext;
        mChannel = channel;
        this.pageNamme = pageNamme;
        // Cover width is a third of the screen less 105dp, and the height is 1.43 times the width.
        // At 1080px and 3x density this gives (1080 - 315) / 3 = 255px wide and 364px high.
        mCoverWidth = (NetworkUtils.getScreenSize().first - NetworkUtils.dip2px(70 + 35)) / 3;
        mCoverHeight = (int) (mCoverWidth * 1.43f);
        padding = NetworkUtils.dip2px(15);
    }

    /**
     * Fills one inflated row: the cover at the computed size, then name, summary, grade and an
     * info line. The row is added to parent with a bottom margin only when noLastResourse is true.
     */
    private void creatViews(View view, BoardBookInfo info, int i, LinearLayout parent, boolean noLastResourse) {
        ConstraintLayout layout = view.findViewById(com.cysanor.mt.R.id.container);
        ImageView img = view.findViewById(R.id.book_image);
        TextView nameView = view.findViewById(R.id.tv_book_name);
        TextView gradeView = view.findViewById(R.id.tv_grade);
        TextView introView = view.findViewById(R.id.tv_book_intro);
        TextView tv_info = view.findViewById(R.id.tv_book_info);
        // The cast requires the cover's parent in the row layout to be a FrameLayout; any other
        // parent type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
        layoutParams.width = mCoverWidth;
        layoutParams.height = mCoverHeight;
        img.setLayoutParams(layoutParams);
        ImageLoader.with(img).loadImage(info.getCover(), (int) R.mipmap.ic_default_book, 0);
        nameView.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        introView.setText(TextUtils.isEmpty(info.getSummary()) ? "" : info.getSummary());
        gradeView.setText(info.getGrade());
        FontUtils.applyGradeStyle(gradeView);
        // The info line joins author, serial state and word count with "·". For example, an author
        // A with a finished status and words "30万" gives "A·完结·30万"; empty words leave a trailing
        // "·".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(info.getAuthor())) {
            sb.append(info.getAuthor()).append("·");
        }
        if (!TextUtils.isEmpty(info.getStatus())) {
            // A non-empty status only decides whether the state appears at all; the text itself
            // comes from isEnd.
            sb.append(info.isEnd() ? "完结" : "连载").append("·");
        }
        if (!TextUtils.isEmpty(info.getWords())) {
            sb.append(info.getWords());
        }
        tv_info.setText(sb.toString());
        view.setOnClickListener(new VerticalSingleBookClickListener(this,info));
        if (noLastResourse) {
            //设置 LayoutParams
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.bottomMargin = padding;
            parent.addView(view, layoutParams1);
        }
    }

    //上报书籍点击埋点
    final void sendSensAction(BoardBookInfo boardBookInfo) {
        // Any exception while building or reporting is printed and swallowed, so reporting cannot
        // break the click.
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(boardBookInfo.getName());
            book.setBookId(boardBookInfo.getBookId());
            book.setAuthorName(boardBookInfo.getAuthor());
            book.setStatus(boardBookInfo.getStatus());
            // Records the page and board name against the book id before the analytics events are
            // sent.
            RecReporter.getInstance().putPageInfo(book.getBookId(), pageNamme, boardBookInfo.getBoardName());
            SensorsTracker.getInstance().trackShelfBookEvent(book, "boutiquePlateClick", new String[]{boardBookInfo.getBoardName(), "竖版全图", "", pageNamme});
            SensorsTracker.getInstance().trackRecommendedPositionClick(book, "RecommendedPositonClick", boardBookInfo.getBoardName(), boardBookInfo.getBoardId() + "", "竖版全图", pageNamme, "toDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addBooksToBoardList(List<BoardBookInfo> list, ViewGroup viewGroup, final LinearLayout parent) {
        // Clears earlier rows first so a rebound holder does not pile up rows.
        parent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            if (i >= list.size()) {
                break;
            }
            BoardBookInfo info = list.get(i);
            // A null entry ends the loop, so no books after it are shown.
            if (info == null) {
                break;
            }
            // Inflated with viewGroup for layout params but not attached; creatViews adds it to
            // parent.
            View view = LayoutInflater.from(mContext).inflate(R.layout.newboard_singleline_book_item, viewGroup, false);
            creatViews(view, info, i, parent, true);
        }
    }


    @Override
    protected void onBindViewHolder(@NonNull VeritalSingleBookViewHolder holder, @NonNull NewBoardBaseInfo book) {
        if (book.getData() != null) {
            Logger.d(TAG, "onBindViewHolder" + book.getName());
            Logger.d(TAG, "onBindViewHolder" + holder.getAdapterPosition());
            holder.itemView.setVisibility(View.VISIBLE);
            FontUtils.applyTitleStyle(holder.title);
            holder.title.setVisibility(TextUtils.isEmpty(book.getName()) ? View.GONE : View.VISIBLE);
            holder.title.setVisibility(book.isShowTitle() ? View.GONE : View.VISIBLE);
            holder.title.setText(TextUtils.isEmpty(book.getName()) ? "" : book.getName());
            List<BoardBookInfo> binfo = boardInfoList.get(holder.getAdapterPosition());
            if (binfo != null) {
                binfo.clear();
            } else {
                binfo = new ArrayList<>();
                boardInfoList.put(holder.getAdapterPosition(), binfo);
            }
            // Copies the item's data into the cached list; a non-List data object throws
            // ClassCastException.
            binfo.addAll((List<BoardBookInfo>) book.getData());
            // An empty data list hides the whole item, though the view event below is still
            // reported.
            if (binfo != null && binfo.size() > 0) {
                addBooksToBoardList(binfo, (ViewGroup) holder.itemView, holder.bookLayout);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", "" + book.getId(), book.getName(), new String[]{"竖版全图", pageNamme});
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected VeritalSingleBookViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VeritalSingleBookViewHolder(inflater.inflate(R.layout.newboard_verital_book_item2, parent, false));
    }

    /**
     * Inner class whose bookLayout receives the inflated book rows on each bind.
     */
    class VeritalSingleBookViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private TextView title;
        @NonNull
        private LinearLayout bookLayout;

        VeritalSingleBookViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_board_title);
            bookLayout = itemView.findViewById(R.id.newboard_layout);
        }
    }
}
