package com.github.tvbox.osc.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.base.util.AppPaths;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The start command's host: serves stubs/ on 127.0.0.1 (the EPG with today's date), points
 * live_url, epg_url and update_url there, lets Robolectric's ShadowMediaPlayer play every stream
 * but the sample's offline source, keeps the app's data in target/app-data, starts
 * LivePlayActivity and then reads remote keys (up, down, left, right, ok, menu, back), "tap NAME",
 * "home", "boot" or "wait N" seconds from standard input, printing the screen's text and saving
 * target/screen-N.png after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs", exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            if (file.toString().endsWith(".xml")) {
                long now = System.currentTimeMillis();
                body = new String(body, StandardCharsets.UTF_8)
                        .replace("@DAY@", new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(new Date(now)))
                        .replace("@NEXT@", new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(new Date(now + 86400000L)))
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(Files.exists(file) ? 200 : 404, body.length == 0 ? -1 : body.length);
            if (file.toString().endsWith(".apk")) {
                // The package comes slowly, a byte each 50 ms, as over a slow line.
                for (byte b : body) {
                    exchange.getResponseBody().write(b);
                    exchange.getResponseBody().flush();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            } else {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Hawk.put("live_url", base + "live.txt");
        Hawk.put("epg_url", base + "epg.xml");
        Hawk.put("update_url", base + "update.json");
        // Every stream plays but the sample list's offline source, which never starts.
        DataSource offline = DataSource.toDataSource("http://stream.example/offline/zhejiang.m3u8");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1800000, dataSource.equals(offline) ? -1 : 0));
        // The app's data stays between starts, as on a device: a crash's errorLog.txt is found by the next one.
        AppPaths.baseDir = new File("target/app-data").getAbsolutePath();
        new File(AppPaths.baseDir).mkdirs();

        // A TV box works its screen with the remote's keys, out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class).setup();
        LivePlayActivity activity = controller.get();
        settle();
        int shot = 0;
        show(activity, shot++);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!activity.isFinishing() && (line = input.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                if (line.startsWith("wait")) {
                    shadowOf(Looper.getMainLooper()).idleFor(Long.parseLong(line.substring(4).trim()), TimeUnit.SECONDS);
                } else if (line.startsWith("tap ")) {
                    tap(line.substring(4).trim());
                } else if (line.equals("home")) {
                    // What a device does first when its home key leaves the app.
                    controller.userLeaving();
                    System.out.println("[Home] picture-in-picture: " + activity.isInPictureInPictureMode());
                } else if (line.equals("boot")) {
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
                } else {
                    int keyCode = keyCode(line);
                    if (keyCode == 0) {
                        System.out.println("keys: up down left right ok menu back, tap NAME, home, boot, or wait N");
                        continue;
                    }
                    long now = SystemClock.uptimeMillis();
                    View window = topWindow();
                    if (!window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0))) moveFocus(window, keyCode);
                    window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
                }
                settle();
            } catch (RuntimeException e) {
                // As on a device: the app's uncaught-exception handler logs the crash, and the app ends.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                System.out.println("[Crash] " + e);
                break;
            }
            show(activity, shot++);
        }
        server.stop(0);
    }

    static int keyCode(String name) {
        switch (name) {
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "ok": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "menu": return KeyEvent.KEYCODE_MENU;
            case "back": return KeyEvent.KEYCODE_BACK;
            default: return 0;
        }
    }

    /** Lets background loads finish and runs what they post to the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The windows bottom to top, as a device stacks them: the activity's, the popups over it, then
     * the dialogs, each kind in the order shown.
     */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = new ArrayList<>((List<View>) views.get(instance));
        windows.sort(Comparator.comparingInt(window -> {
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            return type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0
                    : type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? 1 : 2;
        }));
        return windows;
    }

    /** A touch (down and up) on the middle of the shown view with this id name, in the topmost window holding one. */
    static void tap(String name) throws Exception {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.palyer.ku9");
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && id != 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view == null || !view.isShown()) continue;
            int[] xy = new int[2];
            view.getLocationInWindow(xy);
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                windows.get(i).dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f, 0));
            }
            return;
        }
        System.out.println("no shown view with the id " + name);
    }

    /** The topmost window that takes keys, as a device routes them. */
    static View topWindow() throws Exception {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return windows.get(i);
        }
        return windows.get(windows.size() - 1);
    }

    /** What a device's window does with an arrow key no view took: moves the focus that way. */
    static void moveFocus(View window, int keyCode) {
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (direction == 0) return;
        View focused = window.findFocus();
        if (focused == null) {
            window.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null) next.requestFocus(direction);
    }

    static Toast lastToast;

    /** Prints the text of each window's visible views (a new toast, a started activity) and saves the screen as a PNG. */
    static void show(LivePlayActivity activity, int shot) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("---- screen " + shot);
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            StringBuilder text = new StringBuilder();
            collectText(window, text);
            System.out.println("[" + window.getClass().getSimpleName() + "] " + text.toString().trim());
            if (window.getWidth() == 0 || window.getHeight() == 0) continue;
            int gravity = window == decor ? Gravity.TOP | Gravity.START : params.gravity;
            int x = horizontal(gravity, width - window.getWidth());
            int y = vertical(gravity, height - window.getHeight());
            canvas.save();
            canvas.translate(x, y);
            window.draw(canvas);
            canvas.restore();
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("[Toast] " + ShadowToast.getTextOfLatestToast());
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) System.out.println("[Started] " + started);
        String path = "target/screen-" + shot + ".png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }

    static int horizontal(int gravity, int room) {
        switch (Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT: return 0;
            case Gravity.RIGHT: return room;
            default: return room / 2;
        }
    }

    static int vertical(int gravity, int room) {
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP: return 0;
            case Gravity.BOTTOM: return room;
            default: return room / 2;
        }
    }

    static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), text);
        }
    }
}
