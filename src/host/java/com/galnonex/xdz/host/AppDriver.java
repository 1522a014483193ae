package com.galnonex.xdz.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.galnonex.xdz.activity.ScSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.PrefsGson;
import stubserver.Store;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: it starts the activities the app asks for,
 * pauses and stops the ones underneath, destroys finished ones and hands results back, while the
 * main looper runs and the app talks to the stub server over the network.
 */
public class AppDriver {

    private static StubServer server;

    /** The stub server, started once for the JVM; each call resets its data to the seed. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer(Store.fromSeed());
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.reset();
        return server;
    }

    /** Names the local environment (the stub server) in the app's settings. */
    public static void useLocalEnvironment() {
        PrefsGson.preferences.edit().putString("environment", "tom本地环境").commit();
    }

    private static class Record {
        final ActivityController<? extends Activity> controller;
        final Record parent;
        final int requestCode;
        final Intent intent;
        boolean resumed = true;
        boolean started = true;

        Record(ActivityController<? extends Activity> controller, Record parent, int requestCode, Intent intent) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final List<Record> stack = new ArrayList<>();
    private long lastStep = System.nanoTime();
    private long lastTap = System.currentTimeMillis();
    private final java.util.Map<String, Long> lastTaps = new java.util.HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity. */
    public AppDriver launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, ScSplashActivity.class)));
    }

    /** Starts an activity as if another app had (or as the launcher would). */
    public AppDriver start(Intent intent) {
        open(intent, null, -1);
        settle(0);
        return this;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Record parent, int requestCode) {
        if (intent.getComponent() == null) {
            otherApps.add(new Record(null, parent, requestCode, intent));
            return;
        }
        Record top = top();
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        if (top != null && top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Record(controller, parent, requestCode, intent));
        controller.setup();
        if (top != null && top.started && !top.controller.get().isFinishing()) {
            top.controller.stop();
            top.started = false;
        }
    }

    /** Intents for other apps (camera, gallery, dialer): kept here, not started. */
    private final List<Record> otherApps = new ArrayList<>();

    /** The last intent the app sent to another app (camera, gallery, dialer), or null. */
    public Intent otherApp() {
        return otherApps.isEmpty() ? null : otherApps.get(otherApps.size() - 1).intent;
    }

    /** That other app's answer: its result goes back to the activity that asked for one. */
    public AppDriver answerOtherApp(int resultCode, Intent data) {
        Record asked = otherApps.remove(otherApps.size() - 1);
        if (asked.parent != null && asked.requestCode >= 0 && stack.contains(asked.parent)) {
            shadowOf(asked.parent.controller.get()).receiveResult(asked.intent, resultCode, data);
        }
        return settle(0);
    }

    /** The activity on top, or null. */
    public Activity current() {
        Record top = top();
        return top == null ? null : top.controller.get();
    }

    private Record top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs the app for about ms milliseconds of real time (at least one pass). */
    public AppDriver settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
            if (ms > 0) {
                sleep(10);
            }
        } while (System.currentTimeMillis() < end);
        step();
        return this;
    }

    /** Runs the app until the condition holds, failing after timeoutMs. */
    public AppDriver until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return this;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; foreground " + current());
            }
            sleep(10);
        }
    }

    /** Runs the app until an activity of this type is in the foreground. */
    public <T extends Activity> T until(Class<T> type, long timeoutMs) {
        until(() -> type.isInstance(current()), timeoutMs);
        return type.cast(current());
    }

    /**
     * The app's clock (Robolectric's) follows real time, so delayed tasks and the app's own
     * timing (the splash's 2 s, countdowns, click guards) run as on a device.
     */
    private void step() {
        long now = System.nanoTime();
        long elapsed = Math.max(0, (now - lastStep) / 1000000);
        lastStep = now;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(elapsed));
        for (int guard = 0; guard < 50; guard++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            // Activities the app started (for a result: the activity on top asked).
            java.util.Set<Intent> opened = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Intent, Boolean>());
            Record asker = top();
            ShadowActivity.IntentForResult forResult;
            while (asker != null && (forResult = shadowOf(asker.controller.get()).getNextStartedActivityForResult()) != null) {
                opened.add(forResult.intent);
                open(forResult.intent, asker, forResult.requestCode);
                changed = true;
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (!opened.contains(next)) {
                    open(next, null, -1);
                    changed = true;
                }
            }
            // Activities that finished: destroyed, their results handed back.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Record record = stack.get(i);
                Activity activity = record.controller.get();
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (record.resumed) {
                        record.controller.pause();
                    }
                    if (record.started) {
                        record.controller.stop();
                    }
                    record.controller.destroy();
                    if (record.parent != null && record.requestCode >= 0 && stack.contains(record.parent)) {
                        ShadowActivity shadow = shadowOf(activity);
                        shadowOf(record.parent.controller.get()).receiveResult(record.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    Record newTop = top();
                    if (wasTop && newTop != null) {
                        if (!newTop.started) {
                            newTop.controller.restart();
                            newTop.started = true;
                        }
                        if (!newTop.resumed) {
                            newTop.controller.resume();
                            newTop.resumed = true;
                        }
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Presses back on the foreground activity. */
    public AppDriver back() {
        current().onBackPressed();
        return settle(0);
    }

    /** The view with this id name in the foreground activity, or null. */
    public <V extends View> V view(String idName) {
        return view(current().getWindow().getDecorView(), idName);
    }

    /** The view with this id name under root (a dialog's, a list row's), or null. */
    public <V extends View> V view(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /**
     * Taps a view as a person would: the app drops a tap that comes within 400 ms of the last one,
     * or within a second of the last tap on the same view, so quicker ones wait.
     */
    public AppDriver tap(String idName) {
        long now = System.currentTimeMillis();
        Long sameView = lastTaps.get(idName);
        long wait = Math.max(lastTap + 450 - now, sameView == null ? 0 : sameView + 1050 - now);
        if (wait > 0) {
            settle(wait);
        }
        lastTap = System.currentTimeMillis();
        lastTaps.put(idName, lastTap);
        View view = view(idName);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " in " + current());
        }
        view.performClick();
        return settle(0);
    }

    /** The dialog shown last, if it is still showing. */
    public android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Taps a view in the showing dialog (by id name, or by its text when no such id exists: the
     * first view with exactly that text, else the first that contains it).
     */
    public AppDriver tapDialog(String idNameOrText) {
        android.app.Dialog dialog = dialog();
        if (dialog == null) {
            throw new IllegalStateException("no dialog showing over " + current());
        }
        View root = dialog.getWindow().getDecorView();
        View view = view(root, idNameOrText);
        if (view == null) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            root.findViewsWithText(found, idNameOrText, View.FIND_VIEWS_WITH_TEXT);
            for (View candidate : found) {
                if (candidate instanceof TextView && idNameOrText.equals(((TextView) candidate).getText().toString())) {
                    view = candidate;
                    break;
                }
            }
            if (view == null && !found.isEmpty()) {
                view = found.get(0);
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no " + idNameOrText + " in the dialog");
        }
        view.performClick();
        return settle(0);
    }

    public AppDriver type(String idName, String text) {
        TextView view = view(idName);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " in " + current());
        }
        view.setText(text);
        return settle(0);
    }

    /** The foreground activity's name, then the id name and text of each visible view with an id. */
    public String describe() {
        Activity activity = current();
        StringBuilder out = new StringBuilder("activity: ").append(activity == null ? "none" : activity.getClass().getName()).append('\n');
        if (activity != null) {
            describe(activity.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            out.append("  ").append(view.getResources().getResourceEntryName(view.getId()));
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** Saves the foreground activity as a PNG. */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
