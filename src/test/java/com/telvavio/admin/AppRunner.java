package com.telvavio.admin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.tools.Action;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import testsupport.StubApi;

/**
 * Runs the app under Robolectric as a device would: the launcher from the manifest, then every
 * activity the app starts (singleTask, singleTop and CLEAR_TOP bring an existing one back through
 * onNewIntent) and every one it finishes, with the SDK talking to the stand-in server. settle()
 * runs the main looper until no SDK request is in flight and no activity is left to start.
 */
public final class AppRunner {

    /** Crouton's text view id (a constant inside the Crouton library). */
    private static final int CROUTON_TEXT_ID = 0x101;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final AtomicInteger requestsInFlight = new AtomicInteger();

    public AppRunner() {
        StubApi.server();
        StubApi.reset();
        // Robolectric keeps static fields from one test to the next, but not the database the
        // helper had open: bind the helper to this test's Application.
        try {
            Field instance = DatabaseHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        DatabaseHelper.getInstance(app);
        CyrevikSDK.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                requestsInFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                requestsInFlight.decrementAndGet();
            }
        });
    }

    /** Launches the manifest's MAIN/LAUNCHER activity and settles. */
    public Activity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        launcher.setComponent(new ComponentName(info.packageName, info.name));
        launch(launcher);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until the app is quiet (about 15 s at most). */
    public void settle() {
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            boolean moved = followActivities();
            if (!moved && requestsInFlight.get() == 0) {
                return;
            }
            if (!moved) {
                sleep(10);
            }
        }
    }

    /** Lets time pass on the main looper (delayed messages, animations), then settles. */
    public void waitFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Lets time pass drawing a frame every 16 ms, as a device does: the drawer slides only as the window is drawn. */
    public void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            waitFor(16);
            View decor = top().getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Opens the navigation drawer with the action bar's home button. */
    public void openDrawer() {
        frames(500);
        menu("home");
        frames(500);
    }

    /** Fills a field; a DatePicker takes its date as yyyy-mm-dd. */
    public void type(String idName, String text) {
        View view = find(idName);
        if (view instanceof DatePicker) {
            String[] date = text.split("-");
            ((DatePicker) view).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        } else {
            // typing takes the field's error away, as a key does
            ((EditText) view).setError(null);
            ((EditText) view).setText(text);
        }
        settle();
    }

    /** Clicks the view with this id name, or else the shown view with this text; list rows too. */
    public void click(String idNameOrText) {
        View view = find(idNameOrText);
        // a text inside a clickable row or panel: the click goes to the one that listens
        while (!view.hasOnClickListeners() && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView) && ((View) view.getParent()).hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // a view that listens itself (a button inside a list row) takes the click; else its row
        for (View child = view; !view.hasOnClickListeners() && child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        view.performClick();
        settle();
    }

    /**
     * Picks the item at this position of a Spinner (also the action view of the action bar's menu
     * item with this id name), or scrolls a list to that row and clicks it.
     */
    public void select(String idName, int position) {
        ActionMenuView bar = first(top().getWindow().getDecorView(), ActionMenuView.class);
        MenuItem item = bar == null ? null : bar.getMenu().findItem(id(idName));
        View view = item != null && item.getActionView() != null ? item.getActionView() : find(idName);
        if (view instanceof Spinner) {
            // as a device does, the listener hears of it once, at layout (Robolectric also tells it at once)
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
            ((Spinner) view).setSelection(position);
            System.clearProperty("robolectric.useRealSpinnerSelection");
            frames(50);
            return;
        }
        AdapterView<?> list = (AdapterView<?>) view;
        list.setSelection(position);
        frames(50);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Selects an options menu item; "home" is the action bar's home button. */
    public void menu(String itemIdName) {
        shadowOf(top()).clickMenuItem(itemIdName.equals("home") ? android.R.id.home : id(itemIdName));
        settle();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    /** Logs in through the login screen's fields and button. */
    public void logIn(String username, String password) {
        type("edt_username", username);
        type("edt_mail", password);
        click("bt_login");
    }

    /** The dialogs showing now, the newest last. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** The text of the Crouton showing on the top activity, or null. */
    public String crouton() {
        View text = top().getWindow().getDecorView().findViewById(CROUTON_TEXT_ID);
        return text != null && text.isShown() ? ((TextView) text).getText().toString() : null;
    }

    /** What the screen shows: the top activity's texts, then each dialog's, then the Crouton. */
    public List<String> screen() {
        List<String> lines = new ArrayList<>();
        lines.add("Screen: " + top().getClass().getSimpleName());
        texts(top().getWindow().getDecorView(), lines);
        for (Dialog dialog : dialogs()) {
            lines.add("Dialog:");
            texts(dialog.getWindow().getDecorView(), lines);
        }
        return lines;
    }

    /** Ends every activity and starts the launcher again, as reopening the app does. */
    public Activity restart() {
        endActivities();
        return start();
    }

    /** Recreates the top activity from its saved state, as a rotation does, and settles. */
    public Activity recreate() {
        stack.get(stack.size() - 1).recreate();
        settle();
        return top();
    }

    /** Ends the top activity as a killed process does and builds it again from its saved state, parcelled and read back. */
    public Activity restore() {
        ActivityController<? extends Activity> killed = stack.remove(stack.size() - 1);
        Bundle state = new Bundle();
        killed.pause().saveInstanceState(state).stop().destroy();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        stack.add(Robolectric.buildActivity(killed.get().getClass(), killed.get().getIntent()).setup(parcel.readBundle(getClass().getClassLoader())));
        parcel.recycle();
        settle();
        return top();
    }

    /** The observer of the SDK's latest request (Action keeps one for all), to hand it an answer that comes late. */
    public static ResponseObserver latestObserver() throws ReflectiveOperationException {
        Field observer = Action.class.getDeclaredField("mObserver");
        observer.setAccessible(true);
        return (ResponseObserver) observer.get(null);
    }

    /** Ends every activity and Crouton of the run. */
    public void close() {
        endActivities();
        CyrevikSDK.requestQueue.stop();
    }

    private void endActivities() {
        Crouton.cancelAllCroutons();
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
    }

    private void texts(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TableRow) {
            StringBuilder row = new StringBuilder("  TableRow:");
            cells(view, row);
            lines.add(row.toString());
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            String hint = tv.getHint() == null ? "" : tv.getHint().toString();
            if (!text.isEmpty() || !hint.isEmpty() || view instanceof EditText) {
                StringBuilder line = new StringBuilder("  ");
                line.append(view.getId() == CROUTON_TEXT_ID ? "Crouton" : view.getClass().getSimpleName());
                if (view.getId() != View.NO_ID && view.getId() != CROUTON_TEXT_ID) {
                    try {
                        line.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
                    } catch (android.content.res.Resources.NotFoundException ignored) {
                        // an id made at run time
                    }
                }
                line.append(": \"").append(text).append('"');
                if (!hint.isEmpty()) {
                    line.append(" (hint \"").append(hint).append("\")");
                }
                if (view instanceof Checkable) {
                    line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
                }
                if (tv.getError() != null) {
                    line.append(" (error \"").append(tv.getError()).append("\")");
                }
                lines.add(line.toString());
            }
        } else if (view instanceof ImageButton && view.getId() != View.NO_ID) {
            try {
                lines.add("  ImageButton " + view.getResources().getResourceEntryName(view.getId()));
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // an id made at run time
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a closed navigation drawer is off the screen, and so are a pager's other pages
                if ((group instanceof DrawerLayout && i > 0 && !((DrawerLayout) group).isDrawerVisible(child))
                        || (group instanceof ViewPager && !child.getGlobalVisibleRect(new Rect()))) {
                    continue;
                }
                texts(child, lines);
            }
        }
    }

    /** The shown texts of a table row, one cell after the other. */
    private static void cells(View view, StringBuilder row) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            row.append(" | ").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cells(((ViewGroup) view).getChildAt(i), row);
        }
    }

    /**
     * The view with this id name (app or android), or the shown view with this text, dialogs first;
     * "idName@text" is the view with that id in the list row or panel showing the text.
     */
    private View find(String idNameOrText) {
        int at = idNameOrText.indexOf('@');
        if (at > 0 && id(idNameOrText.substring(0, at)) != 0) {
            for (View around = find(idNameOrText.substring(at + 1)); around.getParent() instanceof View; around = (View) around.getParent()) {
                View inside = around.findViewById(id(idNameOrText.substring(0, at)));
                if (inside != null) {
                    return inside;
                }
            }
        }
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        int id = id(idNameOrText);
        for (View root : roots) {
            // one on the pager's current page first, and of those one that listens
            View view = onPage(root, id, idNameOrText, true);
            if (view == null) {
                view = onPage(root, id, idNameOrText, false);
            }
            if (view == null && id != 0) {
                view = root.findViewById(id);
            }
            if (view == null) {
                view = withText(root, idNameOrText);
            }
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("nothing shown is called " + idNameOrText + "\n" + String.join("\n", screen()));
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View onPage(View view, int id, String text, boolean listening) {
        if (!view.isShown()) {
            return null;
        }
        if ((id != 0 ? view.getId() == id : view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text))
                && (!listening || view.hasOnClickListeners())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = view instanceof ViewPager && !child.getGlobalVisibleRect(new Rect()) ? null : onPage(child, id, text, listening);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** Ends the finished activities and starts the started ones; true when anything changed. */
    private boolean followActivities() {
        boolean moved = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                moved = true;
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("(started outside the app: " + next.getAction() + " " + next.getData() + ")");
                continue;
            }
            launch(next);
            moved = true;
        }
        return moved;
    }

    private void launch(Intent intent) {
        String name = intent.getComponent().getClassName();
        int launchMode;
        try {
            launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(name + " is not in the manifest", e);
        }
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> existing = stack.get(i);
            if (!existing.get().getClass().getName().equals(name)) {
                continue;
            }
            boolean onTop = i == stack.size() - 1;
            if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || clearTop
                    || (onTop && launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                if (onTop) {
                    existing.pause().newIntent(intent).resume();
                } else {
                    existing.newIntent(intent).restart().resume();
                }
                return;
            }
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
