package com.xiadu.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.xiadu.book.server.BookServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's host (README): launches the app as Android does, from its manifest, under Robolectric.
 * It starts the book server stand-in and points the app at it, starts the launcher activity by its intent, lets the main looper run, starts each activity that the app
 * asks for, taps a first-time user's choices (agree to the trust dialog, skip the guide), then prints the activity in front and the text on its screen and saves target/start.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        BookServer.start(); // on the port that the setting reader.server names (pom, surefire)
    }

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage is mounted
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = launch(launch);
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = launch(next);
            } else if (firstRunChoice(front)) {
                continue;
            } else if (front.isFinishing()) {
                break;
            }
        }
        View root = front.getWindow().getDecorView();
        System.out.println("Activity in front: " + front.getClass().getName());
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            text.append("\n  [dialog]");
            collectText(root, text);
        }
        System.out.println("Text on screen:" + text);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /** Takes a first-time user's choices: agrees to the trust dialog, skips the guide. */
    private static boolean firstRunChoice(Activity front) {
        View agree = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) : null;
        View skip = front.findViewById(R.id.first_guide_skip);
        View tap = agree != null ? agree : skip;
        if (tap == null || !tap.isShown()) {
            return false;
        }
        System.out.println("User taps: " + ((TextView) tap).getText());
        tap.performClick();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
