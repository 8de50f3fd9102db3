/*
 * Binds one CommentBean into a user-center comment row. It sets the content with a layout listener
 * tied to the full-text link, and names the author "我" when the comment's user id equals mUserId.
 * It shows the first linked book if there is one, and sets the avatar, time, like state, tags and
 * reply count. Clicks on the book, the link, the row and the like area go to listeners that
 * receive this item plus the bound data.
 */
package com.ixneren.reader.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.comment.delegate.holder.DelegateViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

import java.util.List;

public class UserCenterCommentAdapter extends CommonItem<CommentBean> {
    private static final String TAG = "UserCenterCommentAdapte";
    private boolean isEmpty;
    boolean isMySelf;
    private String mUserId;//登录人的id
    int mMaxCollapsedLines = 5;


    public UserCenterCommentAdapter() {
        super(R.layout.user_center_book_comment_item_layout);
    }

    public void setEmptyData(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setMySelf(boolean mySelf) {
        this.isMySelf = mySelf;
    }

    /**
     * This must be set before binding; while it is null or empty, no comment is labelled as the
     * reader's own.
     */
    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    @Override
    protected void convert(DelegateViewHolder holder, int position, int viewType, CommentBean info) {
        // A null bean binds nothing, leaving the recycled row as it was.
        if (null != info) {
            holder.itemView.setVisibility(View.VISIBLE);
            final TextView mCommentContentTv = (TextView) holder.getView(R.id.ttv_comment_content);
            final TextView tvAllContent = (TextView) holder.getView(R.id.tv_go_comment_dateail);
            // The link is hidden on every bind so a recycled row starts without it; only code
            // outside this method shows it again.
            tvAllContent.setVisibility(View.GONE);
            mCommentContentTv.setText(info.getContent());
            mCommentContentTv.getViewTreeObserver().addOnGlobalLayoutListener(new CommentExpandLayoutListener(this, mCommentContentTv, tvAllContent));

            String mUserName;
            // The user's numeric id is compared as text, e.g. id 42 matches mUserId "42".
            if (!TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(info.getUser().getId()))) {
                mUserName = "我";
            } else {
                mUserName = info.getUser().getNickName();
            }
           final RelativeLayout mLayout = (RelativeLayout) holder.getView(R.id.relative_books);
            List<CommentBooksBean> beans = info.getBooks();
            // This stays null when the comment lists no books, and the click listeners below
            // receive that null.
            CommentBooksBean commentBooksBean=null;
            if (null != beans && beans.size() > 0) {
                // Only the first book is shown, even if several are listed.
                commentBooksBean = beans.get(0);
                mLayout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) holder.getView(R.id.img_book);
                ImageLoader.with(imageView)
                        .load(commentBooksBean.getCover(), R.drawable.default_book_bg_small);
                holder.setText(R.id.tv_book_names, commentBooksBean.getBookName());
                // Category and status are joined by " · ", e.g. "C · S".
                holder.setText(R.id.tv_bookcategory, commentBooksBean.getCategoryName() + " · " + commentBooksBean.getBookStatus());
                mLayout.setOnClickListener(new CommentBookClickListener(this, commentBooksBean));
            } else {
                //展示的书籍信息不存在
                mLayout.setVisibility(View.GONE);
            }

            tvAllContent.setOnClickListener(new CommentMoreClickListener(this, commentBooksBean, info));
            holder.itemView.setOnClickListener(new CommentDetailClickListener(this, commentBooksBean, info));

            holder.setText(R.id.tv_user_name, mUserName);
            ImageLoader.with((ImageView) holder.getView(R.id.image_user_avatar)).loadAvatar
                    (info.getUser().getLogo(), R.drawable.icon_dft_user_head);

            //评论时间
            String convertTime = info.getCommentTime();
            holder.setText(R.id.tv_comment_time, convertTime);

            TextView mLikeNumTv = (TextView) holder.getView(R.id.tv_comment_like);
            // The "" prefix turns the count into text, because TextView.setText would read a bare
            // int as a resource id.
            mLikeNumTv.setText("" + info.getLikeCount());
            ImageView tvLIke = (ImageView) holder.getView(R.id.image_comment_like);
            // Like state 1 uses the liked icon and highlight tint, and any other value uses the
            // plain icon and gray tint, so a recycled row never keeps the old state.
            if (info.getLikeState() == 1) {//已点赞
                tvLIke.setImageResource(R.drawable.comment_icon_already_likes);
                tvLIke.setColorFilter(context.getResources().getColor(R.color.icon_thumbup_FF9B00));
            } else {
                tvLIke.setColorFilter(context.getResources().getColor(R.color.gray_8e9));
                tvLIke.setImageResource(R.drawable.comment_icon_no_likes);
            }

            ImageView mCommentTop = (ImageView) holder.getView(R.id.comment_top);//置顶
            ImageView mCommentJh = (ImageView) holder.getView(R.id.comment_jh);//精华
            TextView tvVipinfo = (TextView) holder.getView(R.id.tv_vip_tag);//VIP标签
            mCommentTop.setVisibility(info.getIsTop() == 1 ? View.VISIBLE : View.GONE);
            mCommentJh.setVisibility(info.getIsEssence() == 1 ? View.VISIBLE : View.GONE);
            // A VIP level above 0 shows the VIP tag, and levels 100 and 101 also show the crown
            // tag; e.g. level 5 shows only the VIP tag, and level 0 hides both.
            if (null != info.getUser() && info.getVipLevel() > 0) {
                tvVipinfo.setVisibility(View.VISIBLE);
                if (info.getVipLevel() == 100 || info.getVipLevel() == 101) {
                    holder.setVisibility(R.id.tv_crow_vip_tag, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_crow_vip_tag, View.GONE);
                }
            } else {
                tvVipinfo.setVisibility(View.GONE);
                holder.setVisibility(R.id.tv_crow_vip_tag, View.GONE);
            }

            holder.setText(R.id.tv_comment_reply_count, String.valueOf(info.getReplyCount()));//评论的回复数量

            // The listener receives the icon and count views and the shown book, which may be
            // null.
            holder.setOnClickListener(R.id.comment_like_layout, new CommentThumbupClickListener(this, info, tvLIke, mLikeNumTv, commentBooksBean));

        }
    }
}
