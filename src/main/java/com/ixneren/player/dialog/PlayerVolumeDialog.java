/*
 * Dialog listing every chapter of a book for the audio player. init reads the book id from the
 * arguments and binds the views. It then starts a ChapterListLoader that fills the shared chapters
 * list in the background, wires the adapter to that same list and shows the header. When the
 * loader finishes, VolumeRefreshHandler calls refreshList, which pushes the list to the adapter,
 * scrolls to the playing chapter and shows the count. Book info and the playing chapter can be set
 * before or after init; values set early wait in fields until the adapter exists.
 */
package com.ixneren.player.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.player.adapter.PlayerVolumeAdapter;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerVolumeDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int MSG_REFRESH = 1;
    /**
     * Argument key under which newInstance stores the book id and init reads it back.
     */
    public static final String KEY_BOOK_ID = "dialog_book_id";
    private ListView chapterList;
    private Button closeButton;
    private TextView nameView;
    private TextView countView;
    private TextView stateView;

    private PlayerVolumeAdapter adapter;
    private int freeCount;
    String bookId;
    /**
     * Filled from the loader thread and read by the adapter and refreshList; it is the same list
     * object the adapter was built with.
     */
    List<Chapter> chapters;
    private String bookName;
    private String bookState;
    private String playingChapterId;
    private String sourceBookId;

    private OnVolumeSelectListener volumeListener;

    public static PlayerVolumeDialog newInstance(String bookId) {
        PlayerVolumeDialog dialog = new PlayerVolumeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BOOK_ID, bookId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_player_volume_layout;
    }

    @Override
    protected void init(Bundle bundle) {
        // Order matters: chapters must exist before setupList hands it to the adapter, and the
        // adapter must exist before refreshHeader sets its free count.
        bookId = bundle.getString(KEY_BOOK_ID);
        bindViews();
        loadChapters();
        setupList();
        refreshHeader();
    }

    private void bindViews() {
        chapterList = (ListView) findView(R.id.lv_pop_player_chapter);
        closeButton = (Button) findView(R.id.btn_pop_close);
        nameView = (TextView) findView(R.id.tv_pop_player_name);
        countView = (TextView) findView(R.id.tv_pop_player_count);
        stateView = (TextView) findView(R.id.tv_pop_player_state);

        closeButton.setOnClickListener(this);
    }

    private void refreshHeader() {
        adapter.setFreeCount(freeCount);
        nameView.setText(bookName);
        stateView.setText(bookState);
    }

    private void loadChapters() {
        chapters = new ArrayList<>();
        new ChapterListLoader(this).start();
    }

    private void setupList() {
        adapter = new PlayerVolumeAdapter(getActivity(), chapters, bookId);
        chapterList.setAdapter(adapter);
        chapterList.setOnItemClickListener(this);
    }

    /**
     * Built when the dialog is constructed, so its messages are handled on the thread that created
     * the dialog, not on the loader thread.
     */
    Handler refreshHandler = new VolumeRefreshHandler(this);

    /**
     * Re-applies the free count, the items and the playing chapter, then scrolls to the index
     * found for a probe chapter that carries the playing id. The header shows the total, so 120
     * loaded chapters display as 共120集.
     */
    final void refreshList() {
        if (chapters != null && adapter != null) {
            adapter.setFreeCount(freeCount);
            adapter.refreshItems(chapters, true);
            adapter.setPlayingChapterId(playingChapterId);

            // A throwaway chapter with both id fields set to the playing id, used only as the
            // search key for indexOf.
            Chapter chapter = new Chapter();
            chapter.setI(playingChapterId);
            chapter.setId(playingChapterId);
            chapterList.setSelection(chapters.indexOf(chapter));
            countView.setText("共" + chapters.size() + "集");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pop_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String getPlayingChapterId() {
        return playingChapterId;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a network connection a tap only shows a toast: nothing is reported and no
        // listener is called.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        Chapter chapterInfo = adapter.getItem(position);
        StatisticsManager.getInstance().report(sourceBookId, "2536", "2-12", chapterInfo.getId());
        // Chapters whose getMp3Exist is 0 are reported but refused with a toast instead of being
        // passed on.
        if (chapterInfo.getMp3Exist() == 0) {
            ToastUtil.showToastRes(R.string.txt_have_not_listener_info);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        if (volumeListener != null) {
            // Passes the list position rather than the chapter, so the receiver must index the
            // same chapter order.
            volumeListener.onVolumeSelected(position);
        }
        // The analytics call is made on each of the three exit paths.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void setPlayingChapterId(String chapterId) {
        this.playingChapterId = chapterId;
        // Before init the id is only stored; refreshList applies it once the chapters have loaded.
        if (adapter != null) {
            adapter.setPlayingChapterId(chapterId);
            Chapter chapterInfo = new Chapter();
            chapterInfo.setI(playingChapterId);
            chapterInfo.setId(playingChapterId);
            chapterList.setSelection(chapters.indexOf(chapterInfo));
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setVolumeListener(OnVolumeSelectListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    /**
     * 参数说明
     *
     * @param bookName     书名
     * @param freeCount    免费章节数
     * @param bookState    书的状态
     */
    public void setBookInfo(String sourceBookId, String bookName, int freeCount, String bookState) {
        this.sourceBookId = sourceBookId;
        this.bookName = bookName;
        this.freeCount = freeCount;
        this.bookState = bookState;
        // Guarded because the views and adapter are null until init; in that case refreshHeader
        // applies the stored fields later.
        if (adapter != null) {
            adapter.setFreeCount(freeCount);
            nameView.setText(bookName);
            stateView.setText(bookState);
        }
    }

    public interface OnVolumeSelectListener {
        void onVolumeSelected(int index);
    }
}
