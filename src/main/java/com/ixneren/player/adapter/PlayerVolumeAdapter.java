/*
 * List adapter for a book's chapters on the player screen, holding its rows in the base class's
 * mItems. Each row shows the chapter name and duration and highlights the chapter whose id matches
 * mPlayingChapterId. Chapters past the free count get a lock unless the user is ad-free.
 * setFreeCount and setPlayingChapterId redraw the list. The playing row animates only while the
 * player service is on this adapter's book and the audio player is playing.
 */
package com.ixneren.player.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.player.service.PlayerServiceController;
import com.ixneren.player.util.TimeFormatter;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.cysanor.player.player.AudioPlayer;
import com.xiadu.book.R;

import java.util.List;

/**
 * 播放界面列表用的适配器
 */
public class PlayerVolumeAdapter extends BaseListAdapter<Object> {

    /**
     * The list passed at construction. getItem and refreshItems both use mItems.
     */
    private List<Chapter> dataList;

    /**
     * An empty value means no row is highlighted.
     */
    private String mPlayingChapterId = "";
    private String mBookId = "";
    /**
     * Number of leading chapters shown unlocked; at the default 0, every row is locked unless the
     * user is ad-free.
     */
    private int mFreeCount = 0;


    public PlayerVolumeAdapter(Context context, List<Chapter> dataList, String bookId) {
        super(context);
        this.dataList = dataList;
        this.mItems.addAll(dataList);
        this.mBookId = bookId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Chapter chapter = getItem(position);

        ChapterViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_player_chapter_layout,
                    null);

            holder = new ChapterViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_player_chapter_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_item_player_chapter_time);
            holder.dateView = convertView.findViewById(R.id.tv_item_player_chapter_date);
            holder.playingView = convertView.findViewById(R.id.iv_item_player_chapter_playing);
            holder.lockView = convertView.findViewById(R.id.iv_item_player_chapter_lock);

            convertView.setTag(holder);
        } else {
            holder = (ChapterViewHolder) convertView.getTag();
        }

        // The playing row never shows a lock, whatever its position.
        if (!TextUtils.isEmpty(mPlayingChapterId) && mPlayingChapterId.equals(chapter.getId())) {
            holder.nameView.setTextColor(mContext.getResources().getColor(com.cysanor.mt.R.color.mfszs));
            holder.playingView.setVisibility(View.VISIBLE);
            holder.lockView.setVisibility(View.GONE);
        } else {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            holder.playingView.setVisibility(View.INVISIBLE);
            // Locks go by list position: with mFreeCount 5, rows 0 to 4 are open and rows from 5
            // onward show the lock.
            if (!AdFreeChecker.isAdFree() && position >= mFreeCount) {
                holder.lockView.setVisibility(View.VISIBLE);
            } else {
                holder.lockView.setVisibility(View.GONE);
            }
        }

        if (holder.playingView.getVisibility() == View.VISIBLE) {
            // Animates only when the service's current book is this adapter's book; otherwise the
            // static first frame is shown.
            if (PlayerServiceController.getInstance().getService() != null && PlayerServiceController.getInstance().getService().getPlayInfo() != null
                    && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId()) && !TextUtils.isEmpty(mBookId)
                    && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(mBookId)) {
                AudioPlayer audioPlayer = AudioPlayer.getInstance(mContext);
                if (audioPlayer.isPlaying()) {
                    holder.playingView.setImageResource(R.drawable.voice_anim);
                    // The drawable set just above is cast to AnimationDrawable and started, which
                    // makes the indicator move.
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.playingView.getDrawable();
                    animationDrawable.start();
                } else {
                    holder.playingView.setImageResource(R.drawable.voice_anim_1);
                }
            } else {
                holder.playingView.setImageResource(R.drawable.voice_anim_1);
            }
        }

        // Runs after the colour choice above, so a chapter with no audio is gray even when it is
        // the playing one.
        if (chapter.getMp3Exist() == 0) {
            holder.nameView.setTextColor(mContext.getResources().getColor(com.cysanor.mt.R.color.gray_999));
        }

        holder.nameView.setText(chapter.getName());
        holder.dateView.setText(chapter.getMp3CreateDate());
        // The date text is filled in, but the view is always hidden.
        holder.dateView.setVisibility(View.GONE);
        holder.timeView.setText("时长" + TimeFormatter.formatDuration(chapter.getMp3Time()));

        return convertView;
    }

    /**
     * 刷新列表项
     */
    public void refreshItems(List<Chapter> items, boolean isRefresh) {
        // true replaces the current rows; false appends the new items after the existing ones.
        if (isRefresh) {
            mItems.clear();
        }
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }


    class ChapterViewHolder {

        private TextView nameView;
        private TextView timeView;
        private TextView dateView;
        private ImageView playingView;
        private ImageView lockView;
    }


    public void setFreeCount(int mFreeCount) {
        this.mFreeCount = mFreeCount;
        // Redraws every row so the lock icons follow the new count.
        notifyDataSetChanged();
    }

    public void setPlayingChapterId(String mPlayingChapterId) {
        this.mPlayingChapterId = mPlayingChapterId;
        notifyDataSetChanged();
    }

    @Override
    public Chapter getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (mItems != null && position >= 0 && position < mItems.size()) {
            return (Chapter) mItems.get(position);
        }
        return null;
    }
}
