package cn.pelderix.meetoftuhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the start: under Robolectric it creates the app from the manifest, starts its launcher activity
 * (or the activity named first in the arguments, with extra:key=value arguments for its intent), then does each step
 * given (click:id, type:id=text, wait:ms, back) and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private static final String ARGS = "launcher.args";

    public static void main(String[] args) {
        // Set before the run starts, since Robolectric reads it when it builds its sandbox.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnit builds the test itself and passes it no arguments, so they travel in a property
        // joined by newlines. An argument that holds a newline becomes two steps.
        System.setProperty(ARGS, String.join("\n", args));
        Result result = new JUnitCore().run(Request.method(Launcher.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Activity activity;
    private int toasts;

    @Test
    public void start() throws InterruptedException {
        // Run as an ordinary test, the property is absent and "" splits to one empty entry, which
        // is dropped. The launcher activity then opens with no steps.
        String joined = System.getProperty(ARGS, "");
        List<String> steps = new ArrayList<>();
        for (String arg : joined.split("\n")) {
            if (!arg.isEmpty()) {
                steps.add(arg);
            }
        }
        // the device: its external storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent;
        // The first argument names an activity only if it has no ':' and is not "back". With the
        // package cn.pelderix.meetoftuhao, ".module.user.activity.LoginActivity" resolves to
        // cn.pelderix.meetoftuhao.module.user.activity.LoginActivity.
        if (!steps.isEmpty() && !steps.get(0).contains(":") && !steps.get(0).equals("back")) {
            String name = steps.remove(0);
            intent = new Intent().setComponent(new ComponentName(pkg, name.startsWith(".") ? pkg + name : name));
        } else {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        // Extras are read only straight after the activity. A later extra: step matches no branch
        // and only prints the screen. A pair without '=' throws StringIndexOutOfBoundsException.
        while (!steps.isEmpty() && steps.get(0).startsWith("extra:")) {
            String pair = steps.remove(0).substring("extra:".length());
            int eq = pair.indexOf('=');
            intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        open(intent);
        // An unknown step, or a click on a missing view, does nothing, but the looper is still
        // idled and the screen printed.
        for (String step : steps) {
            System.out.println("> " + step);
            if (step.startsWith("click:")) {
                View view = find(step.substring("click:".length()));
                if (view != null) {
                    view.performClick();
                }
            } else if (step.startsWith("type:")) {
                String pair = step.substring("type:".length());
                int eq = pair.indexOf('=');
                View view = find(pair.substring(0, eq));
                if (view instanceof TextView) {
                    ((TextView) view).setText(pair.substring(eq + 1));
                }
            } else if (step.startsWith("wait:")) {
                // real time passes too, so the app's own threads run while the main looper idles along
                for (long left = Long.parseLong(step.substring("wait:".length())); left > 0; left -= 10) {
                    // wait:25 sleeps 3 × 10 ms and moves looper time on by 10, 10 and 5 ms. A zero
                    // or negative wait does nothing, and a non-number throws
                    // NumberFormatException.
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper(Math.min(left, 10), TimeUnit.MILLISECONDS);
                }
            } else if (step.equals("back")) {
                // Back goes to the activity opened last, which may be one started by a step rather
                // than the first.
                activity.onBackPressed();
            }
            ShadowLooper.idleMainLooper();
            print();
        }
    }

    private void open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            // An activity that finishes in onCreate is not started or resumed. It still becomes
            // the current one, so its "(finishing)" mark and the intent it started are printed.
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            // The previous activity is left as it is and is never paused or destroyed here.
            activity = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        // Idling first lets work posted during creation show in the printout.
        ShadowLooper.idleMainLooper();
        print();
    }

    private View find(String idName) {
        // getIdentifier gives 0 for an unknown name. An unknown name and a view not on this screen
        // both print "no view".
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            System.out.println("  no view " + idName);
        }
        return view;
    }

    private void print() {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        // Each new toast is printed once. If several were shown since the last print, only the
        // latest text appears.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Only the most recent dialog is looked at, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "    ");
        }
        // Opening the started activity prints again, so a chain of redirects is followed to its
        // end. Each intent is taken off the queue, so it opens once. An intent with no component
        // is skipped.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("  started: " + next.getComponent().getClassName());
            open(next);
        }
    }

    private void print(View view, String indent) {
        // A hidden view hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Only ids in the app's own package (top byte 0x7f) are printed; framework views and views
        // without an id are left out.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            String line = indent + view.getResources().getResourceEntryName(view.getId()) + " " + view.getClass().getSimpleName();
            if (view instanceof TextView) {
                line += " \"" + ((TextView) view).getText() + "\"";
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the output is a flat list.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
