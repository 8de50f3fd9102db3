/*
 * Binds a single-column list of board books. Each row shows a sized cover with an entry animation,
 * a title, a summary, a grade in a special font, and a line combining author, serial state and
 * word count. The constructor computes the cover size once from the screen width, and the
 * non-static view holder reads it to size each cover it creates. Rows are filled from the list set
 * by setPosts. Each row's click listener gets this adapter and its book, and sendSensAction
 * reports the click with the adapter's page name, type and second names.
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
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.util.FontUtils;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

import java.util.Collections;
import java.util.List;

/**
 * 单行书列表
 */

public class NewBoardBooksStyle3Adapter extends RecyclerView.Adapter<NewBoardBooksStyle3Adapter.SingleLineBookViewHolder>{

    private List<BoardBookInfo> bookInfoList = Collections.emptyList();
    Context mContext;
    private int mChannel = -1;
    private int mCoverWidth;
    private int mCoverHeight;

    String pageNamme;
    private String TYPE;
    public NewBoardBooksStyle3Adapter(Context mContext, int channel, String pageName, String type) {
        this.mContext = mContext;
        this.mChannel = channel;
        this.pageNamme = pageName;
        this.TYPE = type;

        // Three covers plus 105dp of margins fill the screen width. With a 1080 px screen and
        // dip2px(105) returning 315, the width is (1080 - 315) / 3 = 255 px and the height
        // (int)(255 * 1.43) = 364 px.
        int screenWidth = NetworkUtils.getScreenSize().first;
        mCoverWidth = (screenWidth - NetworkUtils.dip2px(105)) / 3;
        mCoverHeight =(int)( mCoverWidth*1.43f);
    }

    @NonNull
    @Override
    public SingleLineBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newboard_singleline_book_item, parent, false);
        return new SingleLineBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleLineBookViewHolder holder, int position) {
        BoardBookInfo book = bookInfoList.get(position);
        // A null entry skips all binding for the row, including setting the click listener.
        if(book == null){
            return;
        }
        // A failure to load the enter animation is swallowed so the rest of the row still binds.
        try {
            holder.bookImage.setAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.anim_board_item_enter));
        }catch (Exception e){
        }
        ImageLoader.with(holder.bookImage).load(book.getCover(), R.mipmap.ic_default_book, 0);
        holder.titleView.setText(TextUtils.isEmpty(book.getName()) ? "" : book.getName());
        holder.introView.setText(TextUtils.isEmpty(book.getSummary()) ? "" : book.getSummary());
        holder.gradeView.setText(book.getGrade());
        FontUtils.setGradeFont(holder.gradeView);
        // The author and the serial state each carry their own "·" separator. Author "A", a
        // non-empty status with isEnd true and words "50万字" give "A·完结·50万字"; with isEnd false the
        // middle part reads "连载".
        StringBuilder extraInfo = new StringBuilder();
        if(!TextUtils.isEmpty(book.getAuthor())){
            extraInfo.append(book.getAuthor());
            extraInfo.append("·");
        }
        if(!TextUtils.isEmpty(book.getStatus())){
            extraInfo.append(book.isEnd()?"完结":"连载");
            extraInfo.append("·");
        }
        if(!TextUtils.isEmpty(book.getWords())){
            extraInfo.append(book.getWords());
        }
        holder.infoView.setText(extraInfo.toString());
        holder.itemView.setOnClickListener(new BoardBookStyle3ClickListener(this,book));
    }

    /**
     * Replaces the list reference without notifying; a notify call is needed afterwards to refresh
     * the rows.
     */
    public void setPosts(@NonNull List<BoardBookInfo> posts) {
        bookInfoList = posts;
    }

    @Override
    public int getItemCount() {
        return bookInfoList.size();
    }

    /**
     * Declared non-static so its constructor can read mCoverWidth and mCoverHeight from the
     * enclosing adapter, which the adapter's constructor has already set.
     */
    public class SingleLineBookViewHolder extends RecyclerView.ViewHolder{
        @NonNull
        private ConstraintLayout container;
        @NonNull
        private ImageView bookImage;
        @NonNull
        private TextView titleView;
        @NonNull
        private TextView gradeView;
        @NonNull
        private TextView introView;
        @NonNull
        private TextView infoView;

        SingleLineBookViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(com.cysanor.mt.R.id.container);
            bookImage = itemView.findViewById(R.id.book_image);
            titleView = itemView.findViewById(R.id.tv_book_name);
            gradeView = itemView.findViewById(R.id.tv_grade);
            introView = itemView.findViewById(R.id.tv_book_intro);
            infoView = itemView.findViewById(R.id.tv_book_info);

            // The cast requires book_image to sit directly inside a FrameLayout in the row layout;
            // its width and height are overwritten with the sizes computed in the adapter's
            // constructor.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bookImage.getLayoutParams();
            lp.width = mCoverWidth;
            lp.height = mCoverHeight;
            bookImage.setLayoutParams(lp);
        }
    }

    /**
     * Passed into the RecommendedPositonClick event; null until setSecondNames is called.
     */
    private String secondNames;
    public void setSecondNames(String secondNames) {
        this.secondNames = secondNames;
    }


    /**
     * Builds a ShelfBook from the board entry's name, id, author and status, and stores the page
     * and board name for that id in RecReporter. It then sends a boutiquePlateClick event and a
     * RecommendedPositonClick event. Exceptions are printed and not rethrown.
     */
    final void sendSensAction(BoardBookInfo bookInfo){
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(bookInfo.getName());
            book.setBookId(bookInfo.getBookId());
            book.setAuthorName(bookInfo.getAuthor());
            book.setStatus(bookInfo.getStatus());

            RecReporter.getInstance().putPageInfo(book.getBookId(), pageNamme, bookInfo.getBoardName());
            SensorsTracker.getInstance().trackShelfBookEvent(book, "boutiquePlateClick",
                    bookInfo.getBoardName(),
                    TYPE,
                    "", pageNamme
            );
            SensorsTracker.getInstance().trackShelfBookEvent(book, "RecommendedPositonClick",
                    bookInfo.getBoardName(), bookInfo.getBoardId() + "",
                    TYPE, secondNames, pageNamme,
                    "toDetails"
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
