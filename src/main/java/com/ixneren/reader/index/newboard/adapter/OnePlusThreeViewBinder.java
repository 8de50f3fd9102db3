/*
 * Binds one board entry as a ranking block with a title, the board's first book in a large row, a
 * horizontal row of up to three further books, and a "see more" button. onBindViewHolder hides the
 * whole block when the board has no books. Otherwise it fills the top book and hands the list to
 * addThreeBooks, which inflates the small book views on the first bind and rebinds them after
 * that, delegating each to creatViews. Cover sizes are computed once in the constructor and read
 * by both the holder and creatViews. Every bind sends a view-tracking event, and click listeners
 * receive this binder plus a book or the board.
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
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.List;

/**
 * 排行榜上下布局 1+3样式 (正常的上下布局)
 */

public class OnePlusThreeViewBinder extends ItemViewBinder<NewBoardBaseInfo,OnePlusThreeViewBinder.OnePlusThreeViewHolder> {

    private static final String TAG = "OnePlusThreeViewBinder";
    Context mContext;

    private int mScreenWidth;
    private int mCoverWidth;
    private int mCoverHeight;
    private int mChannel = -1;
    String pageNamme;

    /**
     * Type label sent with every view and click event from this binder.
     */
    private static final String TYPE = "榜单1+3";

    public OnePlusThreeViewBinder(Context mContext, int channel, String pageName) {
      this.mContext = mContext;
      this.mChannel = channel;
      this.pageNamme = pageName;

      // Three covers and 105dp of margins span the screen, with height 1.43 times width. For
      // example, a 1080 px screen and dip2px(105) of 315 give covers of 255 x 364 px.
      mScreenWidth = NetworkUtils.getScreenSize().first;
      mCoverWidth = (mScreenWidth - NetworkUtils.dip2px(105)) / 3;
      mCoverHeight =(int)(mCoverWidth*1.43f);
    }

  @NonNull
    @Override
    protected OnePlusThreeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new OnePlusThreeViewHolder(inflater.inflate(R.layout.newboard_oneaddthree_item,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull OnePlusThreeViewHolder holder, @NonNull NewBoardBaseInfo item) {
        // A board with null or empty data collapses the whole block instead of showing an empty
        // layout; the cast assumes the data holds a BoardBookInfo list.
        if(item.getData() == null){
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        List<BoardBookInfo> list = (List<BoardBookInfo>) item.getData();
        if(list == null || list.size() <= 0) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);

        // 榜单标题
        FontUtils.setTitleFont(holder.boardTitleView);
        holder.boardTitleView.setVisibility(TextUtils.isEmpty(item.getName())? View.GONE : View.VISIBLE);
        holder.boardTitleView.setText(TextUtils.isEmpty(item.getName())?"":item.getName());
        holder.boardTitleView.setVisibility(!item.isShowTitle()?View.VISIBLE:View.GONE);


        // 榜单第一本书
        BoardBookInfo book = ((List<BoardBookInfo>) item.getData()).get(0);
        ImageLoader.with(holder.bookImage).load(book.getCover(), R.mipmap.ic_default_book, 0);
        holder.bookNameView.setText(TextUtils.isEmpty(book.getName()) ? "" : book.getName());
        holder.introView.setText(TextUtils.isEmpty(book.getSummary()) ? "" : book.getSummary());
        holder.gradeView.setText(book.getGrade());
        FontUtils.setGradeFont(holder.gradeView);
        // Produces text such as "A·连载·50万字": the author and the serial state each end with "·",
        // and isEnd selects "完结" over "连载".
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

        // itemView is passed only as the parent for inflating the small book views so that their
        // layout params are generated correctly.
        addThreeBooks(list, (ViewGroup) holder.itemView,holder.threeBookLayout);
        // Tapping the top row reports the first book; the small books get their own listeners in
        // creatViews.
        holder.relativeBooks.setOnClickListener(new OnePlusThreeBookClickListener(this,book));
        // 看更多
        holder.lookMoreView.setOnClickListener(new OnePlusThreeMoreClickListener(this,item));

        // Sent on every bind, so a block that is bound again when scrolled back into view is
        // reported again.
        SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", item.getId() + "", item.getName(), new String[]{TYPE,pageNamme});
    }



    /**
     * Inner class so its constructor can read the cover sizes computed by the binder.
     */
    class OnePlusThreeViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private ConstraintLayout relativeBooks;
        @NonNull
        private TextView boardTitleView;
        @NonNull
        private ImageView bookImage;
        @NonNull
        private TextView bookNameView;
        @NonNull
        private TextView gradeView;
        @NonNull
        private TextView introView;
        @NonNull
        private TextView infoView;
        @NonNull
        private LinearLayout threeBookLayout;
        @NonNull
        private SuperTextView lookMoreView;

        OnePlusThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeBooks = itemView.findViewById(R.id.relative_books);
            boardTitleView = itemView.findViewById(R.id.tv_board_title);
            bookImage = itemView.findViewById(R.id.book_image);
            bookNameView = itemView.findViewById(R.id.tv_book_name);
            gradeView = itemView.findViewById(R.id.tv_grade);
            introView = itemView.findViewById(R.id.tv_book_intro);
            infoView = itemView.findViewById(R.id.tv_book_info);
            threeBookLayout = itemView.findViewById(R.id.lineaer_threebook_layout);
            lookMoreView = itemView.findViewById(R.id.tv_look_more);

            // The top cover must sit directly inside a FrameLayout; its size is replaced with the
            // computed cover size.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bookImage.getLayoutParams();
            lp.width = mCoverWidth;
            lp.height = mCoverHeight;

            bookImage.setLayoutParams(lp);
        }


    }

    /**
     * The child count tells the two paths apart. An empty layout means a first bind, so up to
     * three views are inflated for list indexes 1 to 3. A filled layout is reused, and child i is
     * rebound to list[i + 1]. Both paths stop at the first index past the end of the list or
     * holding null, so a list of three books gets views only for indexes 1 and 2.
     */
    public void addThreeBooks(List<BoardBookInfo> list, ViewGroup parent, LinearLayout layout) {

        // 表示已经添加过了
        if (null != layout && layout.getChildCount() > 0) {
            // 复用
            for (int i = 0; i < layout.getChildCount(); i++) {
                View bookItem = layout.getChildAt(i);
                if (null != bookItem) {
                    if (i + 1 >= list.size()) {
                        return;
                    }
                    BoardBookInfo bookInfo = list.get(i + 1);
                    if (null == bookInfo) {
                        return;
                    }
                    creatViews(bookItem, bookInfo, i + 1, layout, list, false);
                }
            }
            // Returning here keeps the creation loop from adding a second set of views to a reused
            // layout.
            return;
        }
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // 重建
        for (int i = 1; i < 4; i++) {
            if (i >= list.size()) {
                break;
            }
            BoardBookInfo bookInfo = list.get(i);
            if (null == bookInfo) {
                break;
            }
            // Inflated against the item view but not attached; creatViews adds it to the row after
            // filling it.
            View bookItem = LayoutInflater.from(mContext).inflate(R.layout.newboard_book_verital_book_item, parent, false);
            creatViews(bookItem, bookInfo, i, layout, list, true);

        }
    }

    private void creatViews(View bookItem, BoardBookInfo bookInfo, int index, LinearLayout layout, List<BoardBookInfo> list, boolean isCreate) {

        final   BoardBookInfo book = bookInfo;
        FrameLayout imgContainer = bookItem.findViewById(R.id.imgContainer);
        ImageView bookImage = bookItem.findViewById(R.id.book_image);
        TextView bookNameView = bookItem.findViewById(R.id.tv_book_name);
        TextView ranksView = bookItem.findViewById(R.id.tv_renqi);
        ImageLoader.with(bookImage).load(book.getCover(), R.mipmap.ic_default_book, 0);
        bookNameView.setText(TextUtils.isEmpty(book.getName()) ? "" : book.getName());
        // A popularity with a decimal point is shown in units of 万: "2.3" becomes "2.3万人气值", while
        // "950" becomes "950人气值".
        ranksView.setText(book.getPopularity().contains(".") ? book.getPopularity() + "万人气值" : book.getPopularity() + "人气值");


        // The views share the row width equally only when the board holds at least three books;
        // with fewer they keep their natural width.
        LinearLayout.LayoutParams axisParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(list.size() >= 3){
            axisParams.weight = 1;
        }

      // 按位置把封面容器约束到父布局的一侧或居中
      final ConstraintLayout.LayoutParams layourParams = (ConstraintLayout.LayoutParams) imgContainer.getLayoutParams();
      // Index 1 pins the cover container to the left, index 2 pins both sides so it is centered,
      // and index 3 pins it to the right.
      if(index == 1){
              layourParams.leftToLeft = R.id.constraint_container;
      }
      else if(index == 2){
          layourParams.leftToLeft = R.id.constraint_container;
          layourParams.rightToRight = R.id.constraint_container;
      }else {
          layourParams.rightToRight = R.id.constraint_container;
      }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bookImage.getLayoutParams();
        lp.width = mCoverWidth;
        lp.height = mCoverHeight;

        bookImage.setLayoutParams(lp);

        bookItem.setOnClickListener(new OnePlusThreeBookTapListener(this,book));
        // Only newly inflated views are added; on reuse the view is already a child of the layout,
        // and adding a view that already has a parent throws.
        if(isCreate){
            layout.addView(bookItem, axisParams);
        }
    }

    /**
     * Fills a ShelfBook from the entry and stores the page and board name for its id. It then
     * sends a boutiquePlateClick event and a RecommendedPositonClick event carrying the board id,
     * type and page name. Exceptions are printed, not rethrown.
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
                    TYPE, pageNamme,
                    "toDetails"
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
