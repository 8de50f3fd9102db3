/*
 * Maps the four load-more states of the comment list footer onto its title text, down arrow and
 * progress bar, and logs each state under the list activity's tag.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.common.util.Logger;
import com.xiadu.book.R;

class BookCommentLoadMoreListener
  implements LoadMoreDelegate.LoadStateListener
{
  final BookCommentListActivity.BookDetailMoreItem item;

  BookCommentLoadMoreListener(BookCommentListActivity.BookDetailMoreItem item)
  {
    this.item = item;
  }
  
  @Override
  public void onLoadComplete(LoadMoreViewHolder holder)
  {
    Logger.d("BookCommentListActivity", "loadComplete");
    // Visibility values are the View constants (0 visible, 4 invisible, 8 gone), so here the arrow
    // shows again and the spinner is removed.
    holder.setText(R.id.tv_load_more_title, "点击查看全部评论").setVisibility(R.id.img_down_arrow, 0).setVisibility(R.id.progress_book_store_load_more, 8);
  }
  
  @Override
  public void onLoadError(LoadMoreViewHolder holder)
  {
    Logger.d("BookCommentListActivity", "loadError");
    holder.setText(R.id.tv_load_more_title, "网络异常，点击重试").setVisibility(R.id.img_down_arrow, 0).setVisibility(R.id.progress_book_store_load_more, 8);
  }
  
  @Override
  public void onLoading(LoadMoreViewHolder holder)
  {
    Logger.d("BookCommentListActivity", "loading");
    // The arrow is made invisible rather than gone, so it keeps its space and the title does not
    // shift while the spinner shows.
    holder.setText(R.id.tv_load_more_title, "加载中").setVisibility(R.id.img_down_arrow, 4).setVisibility(R.id.progress_book_store_load_more, 0);
  }
  
  @Override
  public void onNoMore(LoadMoreViewHolder holder)
  {
    Logger.d("BookCommentListActivity", "noMore");
    // With no more comments, both arrow and spinner are gone and only the title remains.
    holder.setText(R.id.tv_load_more_title, "已显示全部").setVisibility(R.id.img_down_arrow, 8).setVisibility(R.id.progress_book_store_load_more, 8);
  }
}
