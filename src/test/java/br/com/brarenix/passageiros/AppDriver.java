/*
 * Drives the app under Robolectric with a stack of activity controllers that mirrors the back
 * stack, kept beside a stack of request codes of the same size. Every push or pop on one stack is
 * matched on the other, and restart clears both. start builds the launcher. Each step acts on the
 * front screen and then settles: the main looper runs for real time while follow reads each
 * started intent. Implicit intents go to external, and component intents build and push a new
 * controller. A finishing top with nothing new started is popped, and its result goes to the
 * activity below. view, describe, map and screenshot read the screen in front.
 */
package br.com.brarenix.passageiros;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.GraphServer;
import com.facebook.login.FacebookLoginScreen;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Runs the app on the Robolectric host as its users do: starts the launcher, follows every activity
 * the app starts (handing results back to the one that asked for them), and plays steps on the screen
 * in front: typing, clicks, IME actions, dropdown picks, the back key, location fixes, speech results.
 */
public class AppDriver {

    /**
     * Holds the live controllers with the front one on top; current() peeks it, so it must hold at
     * least one controller once start has run.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Holds the request code for each controller in the same order; -1 means the screen was
     * started without asking for a result, so its finish sends nothing back.
     */
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** Intents the app sent outside itself (video, speech recognition...), oldest first. */
    public final List<Intent> external = new ArrayList<>();

    /**
     * Kept so that restart can start the same launcher again.
     */
    private Class<? extends Activity> launcher;

    /**
     * setup() creates, starts and resumes the launcher with no intent, and settle then follows any
     * screen it opens at once.
     */
    public Activity start(Class<? extends Activity> launcher) {
        if (org.robolectric.shadows.ShadowView.useRealGraphics()) {
            // frames are drawn as on a device, so sliding panels and other scrollers settle
            org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
        }
        this.launcher = launcher;
        stack.push(Robolectric.buildActivity(launcher).setup());
        // The launcher was not started for a result.
        requestCodes.push(-1);
        settle();
        return current();
    }

    /**
     * If start has not run, the stack is empty and peek() gives null, so this throws
     * NullPointerException.
     */
    public Activity current() {
        return stack.peek().get();
    }

    /** Lets the main looper run posted work and timers for the given real time, then follows new activities. */
    public void waitFor(long millis) {
        // The loop is a do-while, so even waitFor(0) runs one round; each round lasts at least 50
        // ms, so waitFor(300) runs at most six rounds.
        long end = System.currentTimeMillis() + millis;
        do {
            // Advances the looper's clock by 50 ms, and the real sleep lets code timed by the wall
            // clock move on as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
            // follow runs after every round, so an activity started in the middle of a wait is set
            // up before later posted work runs.
            follow();
        } while (System.currentTimeMillis() < end);
    }

    public void settle() {
        waitFor(300);
    }

    private void follow() {
        Activity top = current();
        // Takes at most one started intent per call; any further ones wait for the next round of
        // waitFor.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component is only recorded; no activity is built for it.
        if (next != null && next.getComponent() == null) {
            external.add(next);
        } else if (next != null) {
            // The request code is taken only when the top's next for-result start is the same
            // intent (filterEquals). A plain startActivity therefore gets -1 and leaves a queued
            // for-result start alone.
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
            int code = forResult != null && forResult.intent.filterEquals(next)
                    ? shadowOf(top).getNextStartedActivityForResult().requestCode : -1;
            // A finishing starter, or a CLEAR_TASK intent, is torn down instead of being kept
            // behind the new screen.
            if (top.isFinishing() || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                stack.pop().pause().stop().destroy();
                requestCodes.pop();
                // With CLEAR_TASK every lower controller is destroyed too; these were already
                // stopped when they were covered, so only destroy is called on them.
                while ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
                    stack.pop().destroy(); // a new task's root: the screens behind it are gone
                    requestCodes.pop();
                }
            } else {
                // Otherwise the starter stays below, paused and stopped.
                stack.peek().pause().stop();
            }
            try {
                // The new activity is built with the started intent, so its getIntent() returns
                // that intent; a class that is not an Activity makes asSubclass throw
                // ClassCastException.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(type, next).setup());
                requestCodes.push(code);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (top.isFinishing() && stack.size() > 1) {
            // This branch needs at least two controllers, so the root is never popped here;
            // describe then reports it as finishing.
            int code = requestCodes.pop();
            ActivityController<? extends Activity> done = stack.pop();
            Activity parent = current();
            // Only a screen started for a result (code 0 or above) hands its result code and data
            // back to the parent.
            if (code >= 0) {
                shadowOf(parent).receiveResult(done.get().getIntent(),
                        shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            done.pause().stop().destroy();
            // The parent comes back through restart and resume, as a screen does after the one
            // covering it closes.
            stack.peek().restart().resume();
        }
    }

    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        // A showing dialog is searched first, so an id that exists in both the dialog and the
        // activity resolves to the dialog's view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (found == null) {
            found = onScreen(current().getWindow().getDecorView(), id, null);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current().getClass().getSimpleName());
        }
        return found;
    }

    /** The view with that id that is on screen (a pager keeps its other pages, with the same ids, beside it), else the first one. */
    private static View onScreen(View view, int id, View first) {
        // A match with any part visible on screen wins at once.
        if (view.getId() == id && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        // The first match in tree order is remembered as the fallback for when no copy is visible.
        // Example: pager pages A (hidden) and B (shown) both hold the id; A's view becomes first,
        // and B's visible one is returned.
        first = first == null && view.getId() == id ? view : first;
        // Depth-first over the children; a visible result from any subtree ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), id, first);
            if (found != null && found.getGlobalVisibleRect(new android.graphics.Rect())) {
                return found;
            }
            first = first == null ? found : first;
        }
        return first;
    }

    /** Plays one step, as written in the start command's steps (see README). */
    public void step(String step) {
        // A step is NAME or NAME:ARG, and ARG is split once more at its first '='. Example:
        // "type:field=x=1" gives id "field" and text "x=1"; "click:ok" gives arg "ok" and pair
        // ["ok"].
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        String[] pair = arg.split("=", 2);
        switch (parts[0]) {
            case "type":
                TextView field = (TextView) view(pair[0]);
                // Focus comes first, as with a tap, so focus listeners run before text watchers
                // see the new text.
                field.requestFocus();
                field.setText(pair[1]);
                break;
            case "click":
                View clicked = view(arg);
                // The view is swapped for its child only when it has no listener and exactly one
                // child.
                if (!clicked.hasOnClickListeners() && clicked instanceof ViewGroup && ((ViewGroup) clicked).getChildCount() == 1) {
                    clicked = ((ViewGroup) clicked).getChildAt(0); // a ripple wrapper hands its listener to its child
                }
                // toggle() flips the checked state and fires the change listener, but not a click
                // listener.
                if (clicked instanceof CompoundButton) {
                    ((CompoundButton) clicked).toggle();
                } else {
                    clicked.performClick();
                }
                break;
            case "touch": // touch:ID taps the view (a finger down and up on its centre)
                View touched = view(arg);
                // Down and up are sent back to back at the view's centre, in its own coordinates,
                // so the touch is a short tap.
                for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    touched.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, touched.getWidth() / 2f, touched.getHeight() / 2f, 0));
                }
                break;
            // ime:ID sends IME_ACTION_DONE to the field's editor-action handling, whatever action
            // the field declares.
            case "ime":
                ((TextView) view(arg)).onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "pick":
                AutoCompleteTextView dropDown = (AutoCompleteTextView) view(pair[0]);
                // pick:ID=N opens the dropdown and picks row N, where N is an adapter position
                // starting at 0.
                dropDown.showDropDown();
                android.widget.ListView rowsList = dropDownList(dropDown);
                int picked = Integer.parseInt(pair[1]);
                // The row's child index is N minus the first visible position. Example: row 5 with
                // row 3 shown first is child 2; a row that is not laid out gives null, and the
                // else branch is used.
                if (rowsList != null && rowsList.getChildAt(picked - rowsList.getFirstVisiblePosition()) != null) {
                    // a tap on the row (setListSelection is ignored in touch mode)
                    rowsList.performItemClick(rowsList.getChildAt(picked - rowsList.getFirstVisiblePosition()), picked, rowsList.getItemIdAtPosition(picked));
                } else {
                    // Setting the selection and forcing completion lets a row that is not drawn
                    // still be picked.
                    dropDown.setListSelection(picked);
                    dropDown.performCompletion();
                }
                break;
            case "back":
                // The back key goes to the activity as a down event and then an up event.
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "location":
                // The argument is "LAT,LON" in decimal degrees.
                String[] latLng = arg.split(",");
                location(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
                break;
            case "speech":
                ArrayList<String> results = new ArrayList<>();
                results.add(arg);
                // Takes the front activity's next for-result start. follow only takes the app-wide
                // started intent, so the recognizer request is still queued here; if none is
                // queued, asked is null and this throws NullPointerException.
                org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(current()).getNextStartedActivityForResult();
                shadowOf(current()).receiveResult(asked.intent, Activity.RESULT_OK,
                        new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
                break;
            case "item":
                AdapterView<?> list = (AdapterView<?>) view(pair[0]);
                int row = Integer.parseInt(pair[1]);
                // N is an adapter position, turned into a child index the same way as for pick.
                list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
                break;
            case "scroll": // scroll:ID=N scrolls a ScrollView until its content's child N is at the top, then lifts the finger
                ViewGroup scrolled = (ViewGroup) view(pair[0]);
                // The scroll view's only child must be a ViewGroup, and its child N gives the
                // offset to scroll to.
                scrolled.scrollTo(0, ((ViewGroup) scrolled.getChildAt(0)).getChildAt(Integer.parseInt(pair[1])).getTop());
                scrolled.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
                break;
            case "page": // page:ID=N shows page N of a ViewPager, as a swipe or a tab tap does
                ((android.support.v4.view.ViewPager) view(pair[0])).setCurrentItem(Integer.parseInt(pair[1]), false);
                break;
            case "facebook":
                // The name and email split at the first comma; "facebook:First Last," gives an
                // empty email, and an argument with no comma throws
                // ArrayIndexOutOfBoundsException.
                String[] nameAndEmail = arg.split(",", 2);
                facebook(nameAndEmail[0], nameAndEmail[1]);
                break;
            case "restart": // the app's screens closed (the one in front, then those behind it) and the launcher started again
                stack.pop().pause().stop().destroy();
                while (!stack.isEmpty()) {
                    stack.pop().destroy();
                }
                requestCodes.clear();
                // Queued work is dropped before the launcher starts again, so callbacks posted by
                // the closed screens cannot reach the new ones.
                dropQueuedWork();
                start(launcher);
                // No extra settle here, because start settles already.
                return;
            case "wait":
                waitFor(Long.parseLong(arg));
                // The wait is itself the pause. dump and shot only read the screen, so they also
                // skip settle.
                return;
            case "dump":
                System.out.println(describe());
                return;
            case "shot":
                screenshot(new File("target/screens/" + arg + ".png"));
                return;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        // Every acting step ends with settle, so its posted work and any screen it opens are
        // handled before the next step.
        settle();
    }

    /** Closing the app ends its process: the main looper's queued work is dropped, but the frame clock's (Choreographer) own. */
    private static void dropQueuedWork() {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        // The lock is held on the queue object, the same lock MessageQueue takes to enqueue, so
        // nothing is added while the list is rewritten.
        synchronized (queue) {
            android.os.Message kept = null;
            // Walks the singly linked list from mMessages, reading next before the message can be
            // relinked.
            for (android.os.Message message = ReflectionHelpers.getField(queue, "mMessages"), next; message != null; message = next) {
                next = ReflectionHelpers.getField(message, "next");
                // Messages with no target (sync barriers) and those for Choreographer handlers are
                // kept, so frames keep being drawn.
                if (message.getTarget() == null || message.getTarget().getClass().getName().startsWith("android.view.Choreographer")) {
                    // Each kept message is linked after the previous kept one, or becomes the head
                    // when it is the first.
                    ReflectionHelpers.setField(kept == null ? queue : kept, kept == null ? "mMessages" : "next", message);
                    kept = message;
                }
            }
            // Ends the list after the last kept message, or empties the queue if none was kept.
            // Example: A(app), B(Choreographer), C(app), D(barrier) becomes B, D.
            ReflectionHelpers.setField(kept == null ? queue : kept, kept == null ? "mMessages" : "next", null);
        }
    }

    public void location(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Gives the fix an accuracy of 5 m, stamped with the current wall-clock time.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Delivered through the shadow of the app's LocationManager as a GPS fix.
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * A Facebook sign-in on the LoginActivity in front: a tap on its button, the result Facebook's login screen returns
     * (a new token) handed to its onActivityResult, then the Graph "me" reply (no "email" when email is empty) handed to
     * the request FacebookLoginCallback made. Facebook's servers can't be reached: the SDK's executor is held back.
     */
    public void facebook(String name, String email) {
        Executor sdkExecutor = FacebookSdk.getExecutor();
        List<Runnable> held = new ArrayList<>();
        // The SDK's background work is queued in held instead of running, so no request leaves the
        // host; GraphServer.reply then answers what was queued.
        FacebookSdk.setExecutor(held::add);
        try {
            view("facebook_login").performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // Facebook's login screen, answered here
            // The login flow was started for a result on the front activity, and its intent is
            // needed to build the granted reply.
            Intent started = shadowOf(current()).getNextStartedActivityForResult().intent;
            shadowOf(current()).receiveResult(started, Activity.RESULT_OK,
                    FacebookLoginScreen.granted(started, UUID.randomUUID().toString()));
            // The name splits at its first space into first and last name; a single word gives an
            // empty last name.
            String[] names = name.split(" ", 2);
            GraphServer.reply(held, new JSONObject().put("first_name", names[0]).put("last_name", names.length > 1 ? names[1] : "")
                    .putOpt("email", email.isEmpty() ? null : email).toString());
        } catch (Exception e) {
            // JSONException and any other failure end the run as an unchecked exception.
            throw new IllegalStateException(e);
        } finally {
            // Restored even on failure, so later SDK work runs on the SDK's own executor again.
            FacebookSdk.setExecutor(sdkExecutor);
        }
    }

    /** The screen in front as text: the activity, a showing dialog, each shown text, the last toast. */
    public String describe() {
        StringBuilder out = new StringBuilder("activity: ").append(current().getClass().getSimpleName())
                .append(current().isFinishing() ? " (finishing: the app is left)" : "").append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // When a dialog is showing, its texts come first and the screen behind it follows
            // under "screen:".
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
            out.append("screen:\n");
        }
        texts(current().getWindow().getDecorView(), out);
        // Popup windows are separate window views outside the activity's decor, so all windows are
        // searched and a class name containing "Popup" picks them.
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getClass().getName().contains("Popup") && window.isShown()) { // a dropdown's rows
                out.append("popup:\n");
                texts(window, out);
            }
        }
        // The map is added only for MainActivity, and only once its mapboxMap is set.
        if (current() instanceof MainActivity && ((MainActivity) current()).mapboxMap != null) {
            out.append(map(((MainActivity) current()).mapboxMap));
        }
        // Every external intent is listed on each call, oldest first.
        for (Intent sent : external) {
            out.append("sent: ").append(sent.getAction()).append(' ').append(sent.getDataString()).append('\n');
        }
        // Reports the latest toast even when an earlier step showed it.
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** The list of the field's dropdown window that is showing, or null. */
    private static android.widget.ListView dropDownList(AutoCompleteTextView field) {
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getClass().getName().contains("Popup") && window.isShown()) {
                View list = window;
                // Goes down through first children until it reaches a ListView, which skips the
                // popup's wrapper layers.
                while (list instanceof ViewGroup && !(list instanceof android.widget.ListView) && ((ViewGroup) list).getChildCount() > 0) {
                    list = ((ViewGroup) list).getChildAt(0);
                }
                // The adapter must be this field's own, so another field's open dropdown is not
                // used.
                if (list instanceof android.widget.ListView && ((android.widget.ListView) list).getAdapter() == field.getAdapter()) {
                    return (android.widget.ListView) list;
                }
            }
        }
        return null;
    }

    /** The map stand-in's state: markers (title @ lat,lon), polylines (point count), camera target and zoom. */
    static String map(com.mapbox.mapboxsdk.maps.MapboxMap map) {
        StringBuilder out = new StringBuilder("map:");
        for (com.mapbox.mapboxsdk.annotations.Marker marker : map.getMarkers()) {
            // Locale.ROOT keeps a dot as the decimal separator; five decimals, so -16.123456
            // prints as -16.12346.
            out.append(String.format(java.util.Locale.ROOT, " marker %s@%.5f,%.5f;", marker.getTitle(),
                    marker.getPosition().getLatitude(), marker.getPosition().getLongitude()));
        }
        for (com.mapbox.mapboxsdk.annotations.Polyline line : map.getPolylines()) {
            out.append(" polyline ").append(line.getPoints().size()).append(" points;");
        }
        if (map.getCameraPosition() != null) {
            // Zoom is printed with no decimals, so 14.6 prints as z15.
            out.append(String.format(java.util.Locale.ROOT, " camera %.5f,%.5f z%.0f", map.getCameraPosition().target.getLatitude(),
                    map.getCameraPosition().target.getLongitude(), map.getCameraPosition().zoom));
        }
        return out.append('\n').toString();
    }

    private void texts(View view, StringBuilder out) {
        // isShown also checks the ancestors, so a hidden view and everything under it are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view whose id is not positive prints "-" as its name.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            out.append("  ").append(name).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window, and a showing dialog over it, into a PNG. */
    public File screenshot(File file) {
        View decor = current().getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero width or height, as happens
        // before the first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the activity. Example: a 1080x1920 decor and an
            // 800x600 dialog give a shift of 140, 660.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Parent folders such as target/screens are created as needed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the thread still shows it, and waitFor carries
            // on.
            Thread.currentThread().interrupt();
        }
    }
}
