/*
 * Adapts a list of MessageBean records to RecyclerView rows built from item_message_center.
 * onCreateViewHolder inflates a row into MyHolder, whose fields Butter Knife binds.
 * onBindViewHolder formats the time, fills the text, shows one of three bottom layouts by message
 * type, and then attaches a MessageClickListener. The list is held by reference and swapped whole
 * by addMesasge.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixneren.dbservice.aidl.MessageBean;
import com.xiadu.book.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @BindView(R.id.img_app_logo)
    ImageView imgAppLogo;
    @BindView(R.id.img_book_cover)
    ImageView imgBookCover;
    @BindView(R.id.relative_bottom_details_)
    RelativeLayout relativeBottomDetails;
    @BindView(R.id.relative_bottom_details_book)
    RelativeLayout relativeBottomDetailsBook;
    @BindView(R.id.relative_title1)
    RelativeLayout relativeTitle1;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(com.cysanor.mt.R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_msg_time)
    TextView tvMsgTime;
    @BindView(R.id.view_diver)
    View viewDiver;

    /**
     * The list is held by reference and never copied; getItemCount and getItem need it to be
     * non-null.
     */
    private List<MessageBean> mList;

    Context context;
    private SimpleDateFormat simpleDateFormat;

    public MessageCenterAdapter(List<MessageBean> data, Context context) {
        this.mList = data;
        this.context = context;
        // The format is month/day and 24-hour time in the default locale and time zone, with no
        // year.
        simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
    }

    /**
     * This replaces the list reference rather than appending and posts no change notification, so
     * the caller must trigger the refresh.
     */
    public void addMesasge(List<MessageBean> messageBeanList) {
        mList = messageBeanList;
    }

    /**
     * Returns null for any index outside 0..size-1 instead of throwing.
     */
    public MessageBean getItem(int pos) {
        if (pos >= 0 && pos < mList.size())
            return mList.get(pos);
        return null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder holder = (MyHolder) viewHolder;
        MessageBean data = getItem(position);
        // The top spacer shows only above row 0; it is set outside the null check so a recycled
        // row always resets it.
        holder.viewSpaces.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (null != data) {
            holder.tvAppName.setText("爱看书团队");
            // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds.
            String msgTime = simpleDateFormat.format(Long.valueOf(data.getMessageTime()));
            holder.tvMsgTime.setText(msgTime);
            holder.tvContent.setText(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent());
            // Type 1 shows only the header and content. Type 2 adds the divider and a book block
            // with cover, name and author. Type 3 adds the divider and the details block. Any
            // other type leaves these three views as the previous binding of the recycled row left
            // them.
            if (data.getMessageType() == 1) {
                holder.viewDiver.setVisibility(View.GONE);
                holder.relativeBottomDetails.setVisibility(View.GONE);
                holder.relativeBottomDetailsBook.setVisibility(View.GONE);
            } else if (data.getMessageType() == 2) {
                holder.viewDiver.setVisibility(View.VISIBLE);
                holder.relativeBottomDetails.setVisibility(View.GONE);
                holder.relativeBottomDetailsBook.setVisibility(View.VISIBLE);
                holder.tvBookName.setText(data.getBookName());
                holder.tvBookAuthor.setText(data.getBookAuthor());
                Glide.with(context).load(data.getBookCover()).into(holder.imgBookCover);
            } else if (data.getMessageType() == 3) {
                holder.viewDiver.setVisibility(View.VISIBLE);
                holder.relativeBottomDetails.setVisibility(View.VISIBLE);
                holder.relativeBottomDetailsBook.setVisibility(View.GONE);
            }

        }
        // The listener is attached even when data is null, so it can receive a null message.
        holder.itemView.setOnClickListener(new MessageClickListener(this, data));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params declared on the row root.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_message_center, null));
    }

    /**
     * Butter Knife finds MessageCenterAdapter$MyHolder_ViewBinding from this class's binary name
     * when bind runs.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_spaces)
        View viewSpaces;
        @BindView(R.id.img_app_logo)
        ImageView imgAppLogo;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.tv_msg_time)
        TextView tvMsgTime;
        @BindView(R.id.relative_title1)
        RelativeLayout relativeTitle1;
        @BindView(com.cysanor.mt.R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.view_diver)
        View viewDiver;
        @BindView(R.id.tv_details)
        TextView tvDetails;
        @BindView(R.id.relative_bottom_details_)
        RelativeLayout relativeBottomDetails;
        @BindView(R.id.img_book_cover)
        ImageView imgBookCover;
        @BindView(R.id.tv_book_name)
        TextView tvBookName;
        @BindView(R.id.tv_book_author)
        TextView tvBookAuthor;
        @BindView(R.id.relative_bottom_details_book)
        RelativeLayout relativeBottomDetailsBook;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
