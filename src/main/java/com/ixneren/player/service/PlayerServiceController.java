/*
 * Process-wide entry point that starts and binds PlayerService for a chosen book and chapter and
 * hands out the bound service. startPlay checks the free-count gate, then binds with
 * BIND_AUTO_CREATE and starts the service with an ACTION_START intent. ServiceConnectionListener
 * fills binder once the connection is made, so getService returns null until then. release unbinds
 * and stops the service, then drops the singleton so the next getInstance builds a fresh
 * controller.
 */
package com.ixneren.player.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.widget.Toast;

import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.player.manager.PlayerServiceManagerCenter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.xiadu.book.R;

public class PlayerServiceController {

    /**
     * volatile together with the double-checked lock in getInstance, so other threads never see a
     * partly built controller.
     */
    private static volatile PlayerServiceController instance;

    /**
     * Defaults to the application context. setContext replaces it for later startPlay and release
     * calls.
     */
    private Context context = GlobalApp.getInstance().getApplicationContext();

    private Intent intent;

    private ServiceConnection connection = new ServiceConnectionListener(this);

    PlayerBinder binder;

    private PlayerServiceController() {

    }

    public static PlayerServiceController getInstance() {
        if (instance == null) {
            synchronized (PlayerServiceController.class) {
                if (instance == null) {
                    instance = new PlayerServiceController();
                }
            }
        }
        return instance;
    }

    public PlayerService getService() {
        return binder == null ? null : binder.getService();
    }

    public PlayerServiceController setContext(Context context) {
        this.context = context;
        return instance;
    }

    public void startPlay(String bookId, String bookName,
                          String author, String bookCover, int freeCount, int position) {
        try {
            // Same gate as in the service: without ad-free, position 5 with a free count of 5 is
            // refused, and any bound service is paused.
            if (!AdFreeChecker.isAdFree() && position >= freeCount) {
                Toast.makeText(context, R.string.txt_current_chapter_is_vip, Toast.LENGTH_SHORT).show();
                PlayerServiceManagerCenter.getInstance().vipChapter();
                if (binder != null && binder.getService() != null) {
                    binder.getService().pausePlayback();
                }
                return;
            }
            intent = new Intent(context, PlayerService.class);
            intent.setAction(PlayerService.ACTION_START);
            intent.putExtra(PlayerService.EXTRA_BOOK_ID, bookId);
            intent.putExtra(PlayerService.EXTRA_BOOK_NAME, bookName);
            intent.putExtra(PlayerService.EXTRA_AUTHOR, author);
            intent.putExtra(PlayerService.EXTRA_BOOK_COVER, bookCover);
            intent.putExtra(PlayerService.EXTRA_FREE_COUNT, freeCount);
            intent.putExtra(PlayerService.EXTRA_POSITION, position);
            // Binding delivers the binder through ServiceConnectionListener. Starting delivers the
            // intent to onStartCommand, which begins playback.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // Any failure here is only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            // If unbinding throws, the catch skips the remaining lines, so the fields and instance
            // keep their values.
            context.unbindService(connection);
            context.stopService(intent);
            context = null;
            binder = null;
            connection = null;
            intent = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
