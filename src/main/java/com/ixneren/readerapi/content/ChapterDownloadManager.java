package com.ixneren.readerapi.content;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ChapterNetworkLoader;
import com.ixneren.readerapi.network.ReaderDataService;
import com.ixneren.readerapi.utils.ChapterCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import android.os.Message;
import com.ixneren.dbservice.Exception.ErrorMsgException;
import com.ixneren.reader.util.MessageCenter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads every chapter of a book into the chapter cache, one book after another. Started with
 * extra "download_task_command" 3127 and the book's "bookId" and "bookName".
 */
public class ChapterDownloadManager extends Service {
    public static final int COMMAND_DOWNLOAD_BOOK = 3127;

    private final Map<String, DownloadState> states = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Gives a bound activity this service. */
    public class LocalBinder extends Binder {
        public ChapterDownloadManager getService() {
            return ChapterDownloadManager.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("download_task_command", 0) == COMMAND_DOWNLOAD_BOOK) {
            final String bookId = intent.getStringExtra("bookId");
            if (!TextUtils.isEmpty(bookId) && !states.containsKey(bookId)) {
                states.put(bookId, new DownloadState(0, 1));
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(bookId);
                    }
                });
            }
        }
        return START_NOT_STICKY;
    }

    private void download(String bookId) {
        try {
            List<Chapter> chapters = new ArrayList<>();
            List<Volume> volumes = ReaderDataService.getVolumes(bookId);
            if (volumes != null) {
                for (Volume volume : volumes) {
                    if (volume.getChapters() != null) chapters.addAll(volume.getChapters());
                }
            }
            int done = 0;
            states.put(bookId, new DownloadState(0, chapters.size()));
            for (Chapter chapter : chapters) {
                if (!ChapterCache.isChapterCached(bookId, chapter.getId())) {
                    try {
                        ChapterNetworkLoader.fetchChapter(bookId, chapter.getId());
                    } catch (ErrorMsgException e) {
                        // a chapter the service withholds (a paid one) stays locked; the rest go on
                    }
                }
                states.put(bookId, new DownloadState(++done, chapters.size()));
                MessageCenter.sendMessage(Message.obtain(null, 516, bookId));
            }
            states.remove(bookId);
            MessageCenter.sendMessage(Message.obtain(null, 517, bookId));
        } catch (Exception e) {
            e.printStackTrace();
            states.remove(bookId);
            MessageCenter.sendMessage(Message.obtain(null, 521, new String[]{bookId}));
        }
    }

    /** The book's download progress, or null when it is not being downloaded. */
    public DownloadState getDownloadState(String bookId) throws RemoteException {
        return bookId == null ? null : states.get(bookId);
    }

    @Override
    public void onDestroy() {
        worker.shutdownNow();
        super.onDestroy();
    }
}
