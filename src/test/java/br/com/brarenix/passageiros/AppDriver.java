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
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Runs the app on the Robolectric host as its users do: starts the launcher, follows every activity
 * the app starts (handing results back to the one that asked for them), and plays steps on the screen
 * in front: typing, clicks, IME actions, dropdown picks, the back key, location fixes, speech results.
 */
public class AppDriver {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** Intents the app sent outside itself (video, speech recognition...), oldest first. */
    public final List<Intent> external = new ArrayList<>();

    public Activity start(Class<? extends Activity> launcher) {
        stack.push(Robolectric.buildActivity(launcher).setup());
        requestCodes.push(-1);
        settle();
        return current();
    }

    public Activity current() {
        return stack.peek().get();
    }

    /** Lets the main looper run posted work and timers for the given real time, then follows new activities. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
            follow();
        } while (System.currentTimeMillis() < end);
    }

    public void settle() {
        waitFor(300);
    }

    private void follow() {
        Activity top = current();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            external.add(next);
        } else if (next != null) {
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
            int code = forResult != null && forResult.intent.filterEquals(next)
                    ? shadowOf(top).getNextStartedActivityForResult().requestCode : -1;
            if (top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                requestCodes.pop();
            } else {
                stack.peek().pause().stop();
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(type, next).setup());
                requestCodes.push(code);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (top.isFinishing() && stack.size() > 1) {
            int code = requestCodes.pop();
            ActivityController<? extends Activity> done = stack.pop();
            Activity parent = current();
            if (code >= 0) {
                shadowOf(parent).receiveResult(new Intent().setClassName(parent, done.get().getClass().getName()),
                        shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            done.pause().stop().destroy();
            stack.peek().restart().resume();
        }
    }

    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (found == null) {
            found = current().findViewById(id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current().getClass().getSimpleName());
        }
        return found;
    }

    /** Plays one step, as written in the start command's steps (see README). */
    public void step(String step) {
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        String[] pair = arg.split("=", 2);
        switch (parts[0]) {
            case "type":
                TextView field = (TextView) view(pair[0]);
                field.requestFocus();
                field.setText(pair[1]);
                break;
            case "click":
                View clicked = view(arg);
                if (clicked instanceof CompoundButton) {
                    ((CompoundButton) clicked).toggle();
                } else {
                    clicked.performClick();
                }
                break;
            case "ime":
                ((TextView) view(arg)).onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "pick":
                AutoCompleteTextView dropDown = (AutoCompleteTextView) view(pair[0]);
                dropDown.showDropDown();
                dropDown.setListSelection(Integer.parseInt(pair[1]));
                dropDown.performCompletion();
                break;
            case "back":
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "location":
                String[] latLng = arg.split(",");
                location(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
                break;
            case "speech":
                ArrayList<String> results = new ArrayList<>();
                results.add(arg);
                org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(current()).getNextStartedActivityForResult();
                shadowOf(current()).receiveResult(asked.intent, Activity.RESULT_OK,
                        new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
                break;
            case "wait":
                waitFor(Long.parseLong(arg));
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
        settle();
    }

    public void location(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The screen in front as text: the activity, a showing dialog, each shown text, the last toast. */
    public String describe() {
        StringBuilder out = new StringBuilder("activity: ").append(current().getClass().getSimpleName()).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
            out.append("screen:\n");
        }
        texts(current().getWindow().getDecorView(), out);
        for (Intent sent : external) {
            out.append("sent: ").append(sent.getAction()).append(' ').append(sent.getDataString()).append('\n');
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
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
            Thread.currentThread().interrupt();
        }
    }
}
