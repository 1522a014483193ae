/*
 * Drives the app under Robolectric as a device would, keeping its own stack of activity records
 * whose lifecycle flags decide which pause, stop, restart and resume calls are still due. Every
 * public action ends in settle or until, which call step(): step advances the main looper by the
 * real time elapsed, draws a frame, opens the activities the app started and destroys the ones
 * that finished, handing results to their askers. Input helpers find views through windows() and
 * find(), then send key or touch events to a window root so that the framework's own hit testing
 * and dispatch decide what reacts. Intents without a component are queued in otherApps and
 * answered later by answerOtherApp, pick, camera or cancel, and permission prompts wait for
 * answerPrompt. describe() renders the foreground as text, and until() includes it when it times
 * out.
 */
package com.galnonex.xdz.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import com.galnonex.xdz.activity.ScSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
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

    /**
     * Shared by every driver in the JVM, and created lazily under the class lock in server().
     */
    private static StubServer server;

    /** The stub server, started once for the JVM; each call resets its data to the seed. */
    public static synchronized StubServer server() {
        // The server is built and started only once; if start fails, the IOException is rethrown
        // unchecked so callers need not declare it.
        if (server == null) {
            server = new StubServer(Store.fromSeed());
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reset happens on every call, not just the first, so each caller sees the seed data even
        // though the server outlives earlier tests.
        server.reset();
        return server;
    }

    /** Names the local environment (the stub server) in the app's settings. */
    public static void useLocalEnvironment() {
        // commit() writes the preference synchronously, so an activity launched afterwards already
        // reads this environment.
        PrefsGson.preferences.edit().putString("environment", "tom本地环境").commit();
    }

    /**
     * One started activity on the driver's stack, or one queued intent for another app, whose
     * controller is then null. parent and requestCode route a result back; -1 means none was asked
     * for. Both flags start true because the controller's setup() runs the activity up to resumed,
     * and they keep the driver from pausing or stopping it twice.
     */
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

    /**
     * Bottom first: the last record is the foreground activity.
     */
    private final List<Record> stack = new ArrayList<>();
    /**
     * step() measures elapsed time from this nanoTime stamp and then resets it.
     */
    private long lastStep = System.nanoTime();
    private long lastTap = System.currentTimeMillis();
    /**
     * Times of the last tap per idNameOrText string; tap() uses it with lastTap to space taps.
     */
    private final java.util.Map<String, Long> lastTaps = new java.util.HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** The phone's media store, where the gallery's pictures and the camera's shots are kept. */
    private final PhoneMediaStore mediaStore = Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);

    /** Starts the launcher activity. */
    public AppDriver launch() {
        // The component is set explicitly so open() starts the splash rather than queueing the
        // intent as one for another app.
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, ScSplashActivity.class)));
    }

    /** Starts an activity as if another app had (or as the launcher would). */
    public AppDriver start(Intent intent) {
        // No parent and requestCode -1, so nothing is returned when this activity finishes;
        // settle(0) then processes whatever the activity starts straight away.
        open(intent, null, -1);
        settle(0);
        return this;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Record parent, int requestCode) {
        // The permission prompt is never opened as an activity; prompt() reads the request from
        // the activity's shadow instead.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission prompt: answered by answerPrompt
        }
        // An implicit intent is taken to be for another app: it is kept, with its asker, until one
        // of the answer methods replies.
        if (intent.getComponent() == null) {
            otherApps.add(new Record(null, parent, requestCode, intent));
            return;
        }
        Record top = top();
        Class<? extends Activity> type;
        try {
            // The component's class must be loadable here; otherwise the start fails at once with
            // the component named.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        // The old top is paused before the new activity is created, and stopped only after setup()
        // has resumed the new one, matching Android's order. An old top that is already finishing
        // is not stopped here; step() finishes its teardown through its flags.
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
        // Intents are answered last in, first out, so this is the one the next answer goes to.
        return otherApps.isEmpty() ? null : otherApps.get(otherApps.size() - 1).intent;
    }

    /** That other app's answer: its result goes back to the activity that asked for one. */
    public AppDriver answerOtherApp(int resultCode, Intent data) {
        // Throws IndexOutOfBoundsException when nothing is queued. A result is delivered only if
        // the asker wanted one and is still on the stack.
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
        // The do-while makes at least one pass, and there is one more step after the loop, so
        // settle(0) runs two steps. For ms > 0 the 10 ms sleeps let real time pass, which step()
        // turns into looper time.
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
        // The condition is checked after each step, and the timeout only after a failed check, so
        // a condition that already holds returns after one step.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return this;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; foreground " + describe());
            }
            sleep(10);
        }
    }

    /** Runs the app until an activity of this type is in the foreground. */
    public <T extends Activity> T until(Class<T> type, long timeoutMs) {
        // The cast cannot fail, because until returned only once current() was an instance of
        // type.
        until(() -> type.isInstance(current()), timeoutMs);
        return type.cast(current());
    }

    /**
     * The app's clock (Robolectric's) follows real time, so delayed tasks and the app's own
     * timing (the splash's 2 s, countdowns, click guards) run as on a device.
     */
    private void step() {
        // Elapsed time is whole milliseconds and the remainder is dropped: a 12.7 ms gap idles the
        // looper for 12 ms. The max guards against a negative difference.
        long now = System.nanoTime();
        long elapsed = Math.max(0, (now - lastStep) / 1000000);
        lastStep = now;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(elapsed));
        // Drawing comes after the timed tasks, so animations they started are drawn in the same
        // step.
        drawFrame();
        // Each round drains the looper, opens started activities and tears down finished ones, and
        // the loop ends on the first round that changes nothing. The cap of 50 rounds bounds
        // activities that keep starting or finishing each other.
        for (int guard = 0; guard < 50; guard++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            // Activities the app started (for a result: the activity on top asked).
            java.util.Set<Intent> opened = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Intent, Boolean>());
            // Only the top activity's requests for a result are read, and asker stays fixed while
            // open() pushes new records, so every request drained here gets that asker as its
            // parent.
            Record asker = top();
            ShadowActivity.IntentForResult forResult;
            while (asker != null && (forResult = shadowOf(asker.controller.get()).getNextStartedActivityForResult()) != null) {
                opened.add(forResult.intent);
                open(forResult.intent, asker, forResult.requestCode);
                changed = true;
            }
            Intent next;
            // Plain starts, from any context, get no parent and requestCode -1, so no result is
            // returned for them.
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
                    // This has to be decided before the removal, since the stack size changes.
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    // The flags say which lifecycle steps the activity is still owed, so an
                    // activity stopped earlier by open() goes straight to destroy.
                    if (record.resumed) {
                        record.controller.pause();
                    }
                    if (record.started) {
                        record.controller.stop();
                    }
                    record.controller.destroy();
                    // The result is handed back before the parent is restarted and resumed, so, as
                    // on Android, onActivityResult runs before onResume.
                    if (record.parent != null && record.requestCode >= 0 && stack.contains(record.parent)) {
                        ShadowActivity shadow = shadowOf(activity);
                        shadowOf(record.parent.controller.get()).receiveResult(record.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    Record newTop = top();
                    // Only when the removed record was the top does the one below come back;
                    // finishing an activity underneath leaves the foreground alone.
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

    /**
     * Created on first use at the display metrics' size, then reused for every frame.
     */
    private Canvas display;

    /**
     * The display's frame: the windows over the foreground activity are drawn, which moves what
     * moves as it is drawn (a drawer, a pager settling).
     */
    private void drawFrame() {
        if (display == null) {
            android.util.DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            display = new Canvas(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888));
        }
        List<View> windows = windows();
        // windows() lists the topmost first, so walking backwards draws the activity first and the
        // windows over it after; detached roots are skipped.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isAttachedToWindow()) {
                windows.get(i).draw(display);
            }
        }
    }

    /** Presses the back key: the topmost window (a showing dialog or popup, else the activity) takes it. */
    public AppDriver back() {
        if (current() == null) {
            throw new IllegalStateException("no activity");
        }
        // windows() always ends with the activity's decor view, so the list is never empty here,
        // and its first entry is the topmost window.
        pressKey(windows().get(0), KeyEvent.KEYCODE_BACK);
        return settle(0);
    }

    /** The key's down and up, dispatched to a window as the keyboard or the back button does. */
    private static void pressKey(View root, int code) {
        // Down and up share one down time and the up comes 50 ms later, so the framework reads
        // them as a single key press.
        long t = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        root.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, code, 0));
    }

    /**
     * The keyboard's action key from this field, which has the focus: "search" (the search action;
     * where no editor-action listener takes it, the framework sends Enter) or "enter" (the Enter key).
     */
    public AppDriver key(String idName, String key) {
        // find() throws unless the field is visible, and the cast fails if the id names a view
        // that is not a TextView.
        TextView field = (TextView) find(idName, 1);
        field.requestFocus();
        if ("search".equals(key)) {
            TextView.OnEditorActionListener listener = shadowOf(field).getOnEditorActionListener();
            // If the listener is missing or returns false, the search action goes unhandled and
            // Enter is sent instead.
            if (listener == null || !listener.onEditorAction(field, EditorInfo.IME_ACTION_SEARCH, null)) {
                pressKey(field.getRootView(), KeyEvent.KEYCODE_ENTER);
            }
        } else if ("enter".equals(key)) {
            pressKey(field.getRootView(), KeyEvent.KEYCODE_ENTER);
        } else {
            throw new IllegalArgumentException("no key " + key);
        }
        return settle(0);
    }

    /** The view with this id name in the foreground activity, or null. */
    public <V extends View> V view(String idName) {
        // Throws a NullPointerException when no activity is on the stack.
        return view(current().getWindow().getDecorView(), idName);
    }

    /** The view with this id name under root (a dialog's, a list row's), or null. */
    public <V extends View> V view(View root, String idName) {
        // getIdentifier returns 0 for an unknown name, which is turned into null rather than a
        // lookup.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /**
     * The windows over the foreground activity (its showing dialogs, bottom sheets and popups,
     * whenever they were added, even while it was created), topmost first, then the activity's own.
     */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity activity = current();
        if (activity == null) {
            return roots;
        }
        View decor = activity.getWindow().getDecorView();
        // Its dialogs name the activity's token, its popups the activity's window; a dialog made
        // with the context a receiver is handed here (not the activity) names none.
        Object token = ((WindowManager.LayoutParams) decor.getLayoutParams()).token;
        // Every root view of the process, in the order the windows were added.
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        int own = all.indexOf(decor);
        // One added before the activity's own (while it was created) counts when it names the activity.
        for (int i = all.size() - 1; own >= 0 && i >= 0; i--) {
            View root = all.get(i);
            Object owner = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            if (i != own && (owner == token || owner == decor.getWindowToken() || owner == null && i > own) && root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
                roots.add(root);
            }
        }
        // The activity's own window always comes last, even when it had no match in the global
        // list.
        roots.add(decor);
        return roots;
    }

    /**
     * The Nth (from 1) visible view with this id name, or with exactly this text where it names no
     * id, in the topmost window that shows one.
     */
    public View find(String idNameOrText, int n) {
        // With no such id the result is 0, and collect then matches by exact text.
        int id = app.getResources().getIdentifier(idNameOrText, "id", app.getPackageName());
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            collect(root, id, idNameOrText, found);
            if (!found.isEmpty()) {
                // The first window with any match decides: a too-large n fails there rather than
                // looking in the windows underneath.
                if (found.size() < n) {
                    throw new IllegalArgumentException("only " + found.size() + " visible " + idNameOrText);
                }
                return found.get(n - 1);
            }
        }
        throw new IllegalArgumentException("no visible " + idNameOrText + " in " + current());
    }

    /** Adds the shown views under view with this id (or, for id 0, this text) that lie across the screen. */
    private static void collect(View view, int id, String text, List<View> out) {
        // A GONE or INVISIBLE view hides its whole subtree, so its children are not searched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean match = id != 0 ? view.getId() == id
                : view instanceof TextView && text.equals(((TextView) view).getText().toString());
        // A matching view that lies off the screen is left out, but its children are still
        // searched.
        if (match && acrossTheScreen(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, text, out);
            }
        }
    }

    /** Whether the view has a size and lies across the screen (a pager's page beside the one showing does not). */
    private static boolean acrossTheScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the horizontal extent is checked. With a root 1080 px wide, a page at x = 1080
        // fails (1080 < 1080 is false), while one at x = -540 and 1080 px wide passes (-540 + 1080
        // = 540 > 0). Rows scrolled off vertically still count; touch() scrolls them in.
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] < view.getRootView().getWidth() && at[0] + view.getWidth() > 0;
    }

    /**
     * Needs no size, only a left edge inside [0, width), which is what describe() uses for web
     * views.
     */
    private static boolean startsOnTheScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] >= 0 && at[0] < view.getRootView().getWidth();
    }

    public AppDriver tap(String idNameOrText) {
        return tap(idNameOrText, 1);
    }

    /**
     * Taps the Nth visible view with this id name (or text) as a finger would: the app drops a tap
     * that comes within 400 ms of the last one, or within a second of the last tap on the same
     * view, so quicker ones wait.
     */
    public AppDriver tap(String idNameOrText, int n) {
        long now = System.currentTimeMillis();
        Long sameView = lastTaps.get(idNameOrText);
        // The wait is the larger of the two gaps still to go, each with 50 ms of margin. For a
        // last tap 200 ms ago and the same key 600 ms ago, it is max(250, 450) = 450 ms. Keys are
        // strings, so one view reached by both its id and its text is spaced only by the 450 ms
        // rule.
        long wait = Math.max(lastTap + 450 - now, sameView == null ? 0 : sameView + 1050 - now);
        if (wait > 0) {
            settle(wait);
        }
        // The time is recorded after the wait and before the view is looked up, so a failed find
        // still counts as a tap.
        lastTap = System.currentTimeMillis();
        lastTaps.put(idNameOrText, lastTap);
        View view = find(idNameOrText, n);
        // holdMs 0 sends down and up back to back, at the view's centre.
        return touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0);
    }

    /** A finger held a moment on the view, at its centre or at (x, y) pixels inside it, for views that listen to touches. */
    public AppDriver press(String idName, Float x, Float y) {
        View view = find(idName, 1);
        return touch(view, x != null ? x : view.getWidth() / 2f, y != null ? y : view.getHeight() / 2f, 300);
    }

    /** A finger held on the (Nth) visible view past the long-press timeout, then lifted: a long press. */
    public AppDriver hold(String idName, int n) {
        View view = find(idName, n);
        // 100 ms past the timeout makes sure the long-press callback has run before the finger
        // lifts.
        return touch(view, view.getWidth() / 2f, view.getHeight() / 2f, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * A finger down at (x, y) inside the view and up again after holdMs. It lands on the view's
     * window at that point, scrolled into view first, so the view on top there takes it: a
     * disabled view takes it without a click, an unclickable one leaves it to its parent.
     */
    private AppDriver touch(View view, float x, float y, long holdMs) {
        // The rectangle covers the whole view, and true asks for an immediate scroll; the settle
        // lets layout run before the position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(0);
        View root = view.getRootView();
        float[] at = inWindow(view, x, y);
        // The point must still lie inside the window after scrolling, or the event would land on
        // nothing.
        if (at[0] < 0 || at[1] < 0 || at[0] >= root.getWidth() || at[1] >= root.getHeight()) {
            throw new IllegalStateException("off the screen: " + view);
        }
        long t = SystemClock.uptimeMillis();
        // Sent to the window root, not the view, so whatever lies on top at that point gets the
        // touch.
        dispatch(root, t, t, MotionEvent.ACTION_DOWN, at);
        if (holdMs > 0) {
            settle(holdMs);
        }
        // The up event keeps down time t, so after a hold the framework sees one gesture lasting
        // holdMs plus 50 ms.
        dispatch(root, t, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, at);
        return settle(0);
    }

    /**
     * A finger's drag across the view from (x0, y0) to (x1, y1), in its window, in 160 ms. It moves
     * in steps of at most half the touch slop, as a finger's touches come, so the view under it
     * can claim the drag before a parent does.
     */
    public void drag(View view, float x0, float y0, float x1, float y1) {
        View root = view.getRootView();
        float[] from = inWindow(view, x0, y0), to = inWindow(view, x1, y1);
        // Steps are the distance divided by half the touch slop, with at least 10. With a scaled
        // slop of 16 px, a 720 px drag takes 720 / 8 = 90 steps, and a 40 px drag gives 5, which
        // is raised to 10.
        int steps = (int) Math.max(10, Math.ceil(Math.hypot(to[0] - from[0], to[1] - from[1])
                / (ViewConfiguration.get(view.getContext()).getScaledTouchSlop() / 2f)));
        long t = SystemClock.uptimeMillis();
        dispatch(root, t, t, MotionEvent.ACTION_DOWN, from);
        for (int i = 1; i <= steps; i++) {
            // Moves are spread evenly over 160 ms, the last one landing on the end point; the up
            // follows at 200 ms.
            dispatch(root, t, t + i * 160L / steps, MotionEvent.ACTION_MOVE,
                    new float[]{from[0] + (to[0] - from[0]) * i / steps, from[1] + (to[1] - from[1]) * i / steps});
        }
        dispatch(root, t, t + 200, MotionEvent.ACTION_UP, to);
        settle(0);
    }

    /**
     * Turns a point in the view's coordinates into its window's by adding the view's offset in the
     * window.
     */
    private static float[] inWindow(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + x, at[1] + y};
    }

    private static void dispatch(View root, long downTime, long time, int action, float[] at) {
        // Meta state 0; the source marks the event as coming from a touchscreen, and the event is
        // recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, at[0], at[1], 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    public AppDriver swipe(String idName) {
        return swipe(idName, 1);
    }

    /** A finger's swipe to the left across the Nth visible view with this id: a pager turns to its next page, a swipe-menu row opens. */
    public AppDriver swipe(String idName, int n) {
        View view = find(idName, n);
        // From 90% to 10% of the width at mid-height; the 500 ms settle lets a pager finish
        // settling onto its page.
        drag(view, view.getWidth() * 0.9f, view.getHeight() / 2f, view.getWidth() * 0.1f, view.getHeight() / 2f);
        return settle(500);
    }

    /** Finger drags up the list until it can scroll no further (a list that loads more loads it). */
    public AppDriver scroll(String idName) {
        View list = find(idName, 1);
        // Stops as soon as the list cannot scroll further down, or after 50 drags; the 100 ms
        // between drags gives loaded rows time to be bound.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            drag(list, list.getWidth() / 2f, list.getHeight() * 0.8f, list.getWidth() / 2f, list.getHeight() * 0.2f);
            settle(100);
        }
        return this;
    }

    /**
     * A finger pulls the SwipeRefreshLayout down from its top, its content scrolled to the top
     * first. The spinner hands the pull on when its move animation ends (View.onAnimationEnd),
     * which Robolectric's animation runner does not call: it is called here once that animation
     * has run.
     */
    public AppDriver pull(String idName) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) find(idName, 1);
        float x = layout.getWidth() / 2f, top = layout.getHeight() * 0.1f, bottom = layout.getHeight() * 0.9f;
        // Up to five downward drags bring the content to its top, so that the last pull goes to
        // the layout instead of scrolling the child.
        for (int i = 0; i < 5 && layout.canChildScrollUp(); i++) {
            drag(layout, x, top, x, bottom);
        }
        // The pull that is meant to start refreshing; the code below runs only if it did.
        drag(layout, x, top, x, bottom);
        if (layout.isRefreshing()) {
            // The settle lets the spinner's move animation run before its end is signalled by
            // reflection; a missing field or method surfaces as IllegalStateException.
            settle(300);
            try {
                java.lang.reflect.Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
                spinner.setAccessible(true);
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(spinner.get(layout));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return settle(0);
    }

    /** The dialog shown last, if it is still showing. */
    public android.app.Dialog dialog() {
        // Only the latest dialog is considered: once it is dismissed this returns null, even if an
        // earlier dialog is still showing.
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
            // findViewsWithText matches views whose text contains the string; the loop below
            // prefers an exact match and falls back to the first one found.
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
        // Unlike tap(), this does not wait out the spacing between taps.
        return touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0);
    }

    public AppDriver type(String idName, String text) {
        ((TextView) find(idName, 1)).setText(text);
        return settle(0);
    }

    /** The permission prompt the foreground activity raised and that is not answered yet, or null. */
    public ShadowActivity.PermissionsRequest prompt() {
        Activity activity = current();
        // Only the activity's last request is looked at; once it has been answered, this stays
        // null until the activity makes a new request.
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        return request == null || answered.contains(request) ? null : request;
    }

    /**
     * Kept by identity, so a later request with the same permissions and code still counts as
     * unanswered.
     */
    private final java.util.Set<ShadowActivity.PermissionsRequest> answered =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The person's answer to the permission prompt: every permission it asks for allowed, or denied. */
    public AppDriver answerPrompt(boolean allow) {
        ShadowActivity.PermissionsRequest request = prompt();
        if (request == null) {
            throw new IllegalStateException("no permission prompt over " + current());
        }
        answered.add(request);
        // A new int array is filled with 0, which is PERMISSION_GRANTED, so when allowing only the
        // app-level grant is still needed, and later permission checks then pass.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            // Denying only fills the results; nothing already granted is revoked.
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Delivered to the current activity, the same one prompt() read the request from.
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle(0);
    }

    /** The phone's GPS gets a fix at this place. */
    public AppDriver location(double lat, double lng) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled first so that listeners registered for GPS receive the fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current time so it reads as fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        return settle(0);
    }

    /** Another app installed on the phone: an activity of packageName that answers intents like this one. */
    public void install(String packageName, String activityName, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        // Registered with the shadow package manager, so queries that resolve this intent find the
        // given package and activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The gallery's answer to the last pick: this picture, added to the media store, as its content Uri. */
    public AppDriver pick(File picture) {
        // The result goes to the last queued intent for another app, with the picture's content
        // Uri as its data.
        return answerOtherApp(Activity.RESULT_OK, new Intent().setData(mediaStore.add(picture)));
    }

    /**
     * The camera's answer: it writes this picture where the app asked it to (EXTRA_OUTPUT), then
     * returns; where the app names no output, it returns a thumbnail of it in the "data" extra.
     */
    public AppDriver camera(File picture) throws IOException {
        // Throws a NullPointerException if no intent for another app is queued.
        Uri output = otherApp().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            Bitmap full = BitmapFactory.decodeFile(picture.getPath());
            // The longest side is scaled to 320 px and never up: 4000x3000 gives 0.08, so 320x240,
            // while 200x100 keeps a scale of 1.
            float scale = Math.min(1f, 320f / Math.max(full.getWidth(), full.getHeight()));
            Bitmap thumbnail = Bitmap.createScaledBitmap(full, Math.round(full.getWidth() * scale), Math.round(full.getHeight() * scale), true);
            return answerOtherApp(Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        }
        // The stream is closed before answering, so the app reads the complete file when the
        // result arrives.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Files.copy(picture.toPath(), out);
        }
        // With an output Uri the result carries no data, and the picture is found at that Uri.
        return answerOtherApp(Activity.RESULT_OK, null);
    }

    /** The person backs out of the other app the app opened last. */
    public AppDriver cancel() {
        // Like the other answers, this removes the last queued intent and returns RESULT_CANCELED
        // to its asker, if it asked for a result.
        return answerOtherApp(Activity.RESULT_CANCELED, null);
    }

    /**
     * The foreground activity's name and the id name and text of each visible view (a text
     * without an id alone; a checkable view's state, a web view's loaded address), then each
     * window over it (dialog, bottom sheet, popup), the permission prompt, the toast shown since
     * the previous call and the last intent sent to another app.
     */
    public String describe() {
        Activity activity = current();
        StringBuilder out = new StringBuilder("activity: ").append(activity == null ? "none" : activity.getClass().getName()).append('\n');
        List<View> windows = windows();
        // Windows are written bottom up: the activity first, then each window over it in turn.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) {
                out.append("window over it:\n");
            }
            describe(windows.get(i), out);
        }
        if (prompt() != null) {
            out.append("permission prompt: ").append(String.join(", ", prompt().requestedPermissions)).append('\n');
        }
        // A toast is reported only if one was shown after the previous describe() call, so every
        // call uses up the toasts seen so far.
        if (ShadowToast.shownToastCount() > toastsDescribed) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        toastsDescribed = ShadowToast.shownToastCount();
        if (otherApp() != null) {
            out.append("last intent to another app: ").append(otherApp().toUri(0)).append('\n');
        }
        return out.toString();
    }

    /** Toasts shown up to the last describe(). */
    private int toastsDescribed;

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resource package, are printed by name;
        // framework and generated ids are not.
        boolean named = view.getId() > 0 && (view.getId() >>> 24) == 0x7f;
        // Robolectric lays a web view out with no size: it counts where it starts on the screen.
        boolean shown = view instanceof WebView ? startsOnTheScreen(view) : acrossTheScreen(view);
        // A view is written if it has an app id, non-empty text or is a web view, and counts as
        // shown; its children are searched either way.
        if ((named || view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof WebView) && shown) {
            out.append("  ").append(named ? view.getResources().getResourceEntryName(view.getId()) + " " : "");
            if (view instanceof TextView) {
                out.append('"').append(((TextView) view).getText()).append('"');
            }
            if (view instanceof Checkable) {
                // A checkable TextView gets a space after its quoted text; other checkables print
                // only on or off.
                out.append(view instanceof TextView ? " " : "").append(((Checkable) view).isChecked() ? "on" : "off");
            }
            if (view instanceof WebView) {
                out.append(((WebView) view).getUrl());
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
        // A decor view that has not been laid out falls back to 1080x1920, so the bitmap is never
        // sized zero.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, so the sleep ends early and later waits in the same
            // thread see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
