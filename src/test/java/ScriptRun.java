/*
 * Plays the game as a player would, without a device: a JUnit run under Robolectric with native
 * graphics opens the launcher activity, then reads a script file line by line, splits each line
 * into tokens and performs it as one step. After every step the main looper and the wall clock
 * both advance, and update() brings its own activity stack in line with what Robolectric recorded,
 * printing what appeared, changed or went. The activity stack, the last printed window texts and
 * the notification lines are the state kept between steps. The loop ends early once the stack is
 * empty.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's run (not a test: surefire leaves it out unless -Dtest=ScriptRun): starts AppActivity
 * under Robolectric with the stub server and plays the script -Dscript=<file>, one step a line
 * (call, type, click, back, wait, code, page, shot, # comments), printing each activity, dialog, window, toast,
 * notification and listener call that appears. Lua replies are printed by the Cocos2dxLuaJavaBridge stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptRun {
    /**
     * Single-quoted text becomes one token without its quotes, anything else splits at whitespace:
     * type name 'Ann Lee' gives the tokens type, name and Ann Lee.
     */
    private static final Pattern TOKEN = Pattern.compile("'([^']*)'|(\\S+)");

    /** An activity the run started, with the request code it was started for (-1: none). */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        /**
         * Kept with the intent so close() can hand a result back to the activity below; a negative
         * code means no result is delivered.
         */
        int requestCode;
        Activity activity() { return controller.get(); }
    }

    /**
     * Activities in start order, the last one being in front; open() pushes and close() removes,
     * pausing, stopping and resuming their neighbours.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Both keyed by the identity of each window's root view: windows holds the text last printed
     * for it, labels the heading printed with it, so a window that goes can still be named.
     */
    private final Map<View, String> windows = new IdentityHashMap<>(), labels = new IdentityHashMap<>();
    /**
     * Notification id to the line last printed for it, so only new, changed or removed
     * notifications are printed.
     */
    private final Map<Integer, String> notifications = new HashMap<>();
    /**
     * How many entries of Robolectric's shown-dialog and shown-toast lists were already handled,
     * so each entry is reported once.
     */
    private int dialogsSeen, toastsSeen;
    /** The console, where the stub server prints the verify codes it would send by SMS. */
    private final java.io.ByteArrayOutputStream console = new java.io.ByteArrayOutputStream();
    /**
     * Set at the start of run(); every later lookup of resources, services and the package goes
     * through it.
     */
    private Application app;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "stubs/sample.script");
        // Copies all standard output into console as well, so the code step can later search
        // everything printed, the server's lines included.
        System.setOut(new java.io.PrintStream(System.out, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                console.write(b, off, len);
            }
        });
        System.out.println("[server] " + stubserver.StubServer.ensureStarted());
        app = RuntimeEnvironment.getApplication();
        // The player has allowed the game to draw over other apps (a device setting).
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // An explicit launcher intent for AppActivity; it is opened with request code -1, so its
        // result goes to no one.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app.getPackageName(), "org.cocos2dx.lua.AppActivity"));
        open(launch, -1);
        update(true);
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // A failing step is printed and the script goes on; a reflective call wraps the
                // real error in InvocationTargetException, so its cause is printed instead.
                step(tokens(line));
            } catch (Throwable e) {
                Throwable c = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("[error] " + c);
            }
            // Every step is followed by 50 ms of real and looper time, then a full update that
            // also prints changed window texts.
            pump(50);
            update(true);
            // An empty stack means every activity finished, and front() would fail on any further
            // step.
            if (stack.isEmpty()) {
                System.out.println("[run] the app has closed");
                break;
            }
        }
    }

    private static List<String> tokens(String line) {
        List<String> out = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) out.add(m.group(1) != null ? m.group(1) : m.group(2));
        return out;
    }

    private void step(List<String> t) throws Exception {
        switch (t.get(0)) {
            case "call": call(t.get(1), t.subList(2, t.size())); break;
            case "type": ((EditText) find(t.get(1))).setText(String.join(" ", t.subList(2, t.size()))); break;
            case "click": {
                // click list:2 splits into list and 2; a plain id gives one part.
                String[] at = t.get(1).split(":");
                View v = find(at[0]);
                if (at.length > 1) {
                    // <id>:<n> is the n-th child (or list row) of that view.
                    int n = Integer.parseInt(at[1]);
                    android.view.ViewGroup g = (android.view.ViewGroup) v;
                    v = g.getChildAt(n);
                    // A list row goes through performItemClick so the adapter view's item listener
                    // gets position n, and the plain click path below is skipped.
                    if (g instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) g;
                        list.performItemClick(v, n, list.getItemIdAtPosition(n));
                        break;
                    }
                }
                // Views with a click listener are clicked; shown, enabled views without one get a
                // touch down and up instead.
                if (v.isShown() && v.isEnabled() && v.hasOnClickListeners()) v.performClick();
                else if (v.isShown() && v.isEnabled()) tap(v);
                else System.out.println("[run] " + t.get(1) + " is not shown or not enabled");
                break;
            }
            case "back": {
                // Back goes to the newest showing dialog if there is one, else to the front
                // activity, as a key down then a key up.
                Dialog d = dialogOf(frontWindow());
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (d != null) d.dispatchKeyEvent(e); else front().dispatchKeyEvent(e);
                }
                break;
            }
            case "wait": {
                // Pumps in 50 ms slices for the given milliseconds of wall time; update(false)
                // prints new and closed windows but not text changes within a window.
                long end = System.currentTimeMillis() + Long.parseLong(t.get(1));
                while (System.currentTimeMillis() < end) {
                    pump(50);
                    update(false);
                }
                break;
            }
            case "code": {
                // The code the server last sent to that phone, copied from the SMS (the server prints it).
                Matcher m = Pattern.compile("verify code for " + t.get(2) + " \\(kind \\d+\\): (\\d+)").matcher(console.toString());
                String code = null;
                while (m.find()) code = m.group(1);
                if (code == null) System.out.println("[run] no code sent to " + t.get(2));
                else ((EditText) find(t.get(1))).setText(code);
                break;
            }
            case "shot": shot(t.get(1)); break;
            case "page": page(); break;
            default: System.out.println("[run] unknown step " + t.get(0));
        }
    }

    /** Runs the main looper and real time together, so threads and the server get to work. */
    private static void pump(long ms) throws InterruptedException {
        // Web pay's loading icon turns for ever, even after its page is gone: once a page has been up,
        // Robolectric would draw frames without end.
        if (webPage() != null) org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Sleeping first gives other threads and the server real time; idleFor then runs the main
        // looper tasks due within the same span.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static android.webkit.WebView webPage() {
        // The first window holding a WebView under this fixed id, counted only while its root is
        // shown, is taken as the pay page; null if there is none.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewById(0x12345689);
            if (v instanceof android.webkit.WebView && root.isShown()) return (android.webkit.WebView) v;
        }
        return null;
    }

    /**
     * The web pay page: prints its text and presses its pay button, whose script calls
     * sfpapi.finish(key, status) (Robolectric's WebView runs no script, so the run does it).
     */
    private static void page() throws Exception {
        android.webkit.WebView web = webPage();
        String url = shadowOf(web).getLastLoadedUrl();
        // The HTML is fetched again from the URL the WebView last loaded, so the run reads the
        // page the server served.
        String html = new String(stubserver.StubServer.readAll(new java.net.URL(url).openStream()), "UTF-8");
        // Scripts are dropped, every tag becomes a separator, and runs of separators and spaces
        // collapse into one, leaving the page's text.
        System.out.println("[page] " + url + " |" + html.replaceAll("(?s)<script.*?</script>", "").replaceAll("<[^>]+>", " | ").replaceAll("(\\s*\\|\\s*)+", " | "));
        // When a pattern doesn't match, replaceAll returns the whole page, so for status parseInt
        // throws, and run() prints that as an error.
        String key = html.replaceAll("(?s).*var key='([^']*)'.*", "$1");
        int status = Integer.parseInt(html.replaceAll("(?s).*var status=(\\d+);.*", "$1"));
        // The object registered under the name sfpapi is called by reflection, in place of the pay
        // button's script.
        Object api = shadowOf(web).getJavascriptInterface("sfpapi");
        api.getClass().getMethod("finish", String.class, int.class).invoke(api, key, status);
    }

    // ---- call ----

    private void call(String target, List<String> args) throws Exception {
        // Splits at the last dot: sdk.SDKManager.getChannel gives the class sdk.SDKManager and the
        // method getChannel.
        int dot = target.lastIndexOf('.');
        Class<?> c = Class.forName(target.substring(0, dot));
        String name = target.substring(dot + 1);
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || !java.lang.reflect.Modifier.isStatic(m.getModifiers())) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                // Context parameters get the newest fitting activity or the application, interface
                // parameters other than CharSequence get a printing listener, and the rest take
                // the script's values in order.
                if (Context.class.isAssignableFrom(types[i])) values[i] = context(types[i]);
                else if (types[i].isInterface() && types[i] != CharSequence.class) values[i] = listener(types[i]);
                else if (next < args.size()) values[i] = convert(args.get(next++), types[i]);
                else fits = false;
            }
            // An overload is taken only if its parameters use up exactly the given values; the
            // first fitting one in getMethods order runs, and only that one.
            if (!fits || next != args.size()) continue;
            Object result = m.invoke(null, values);
            if (m.getReturnType() != void.class) System.out.println("[call] " + name + " returned " + show(result));
            return;
        }
        System.out.println("[run] no public static " + target + " taking " + args.size() + " values");
    }

    private Object context(Class<?> type) {
        // Searched from the front down, so an Activity parameter gets the front activity and a
        // subclass type the newest instance of it; the application only if no activity fits, else
        // null.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (type.isInstance(stack.get(i).activity())) return stack.get(i).activity();
        }
        return type.isInstance(app) ? app : null;
    }

    /**
     * Primitives and their wrappers parse the text; a type that can hold a String takes it as it
     * is; other types use a String constructor, and failing that a no-argument constructor filled
     * from JSON.
     */
    private static Object convert(String s, Class<?> type) throws Exception {
        if (type == int.class || type == Integer.class) return Integer.parseInt(s);
        if (type == long.class || type == Long.class) return Long.parseLong(s);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(s);
        if (type == double.class || type == Double.class) return Double.parseDouble(s);
        if (type == float.class || type == Float.class) return Float.parseFloat(s);
        // Object and CharSequence parameters also take the string here.
        if (type.isAssignableFrom(String.class)) return s;
        try {
            return type.getConstructor(String.class).newInstance(s);
        } catch (NoSuchMethodException e) {
            // An object such as YJPayInfo: JSON whose keys name its setters.
            Object bean = type.getConstructor().newInstance();
            org.json.JSONObject json = new org.json.JSONObject(s);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                for (Method m : type.getMethods()) {
                    // Setter names match without regard to case, so the key amount calls
                    // setAmount; each value converts by the same rules for the setter's parameter,
                    // so a nested JSON object fills a nested bean.
                    if (m.getParameterCount() == 1 && m.getName().equalsIgnoreCase("set" + key)) {
                        m.invoke(bean, convert(String.valueOf(json.get(key)), m.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        }
    }

    /** A listener that prints each call it receives. */
    private static Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, a) -> {
            // Object's methods answer here without printing a listener call, so the proxy can sit
            // in maps and be printed: equals is identity, hashCode the identity hash, toString the
            // interface name.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            StringBuilder s = new StringBuilder();
            for (int i = 0; a != null && i < a.length; i++) s.append(i > 0 ? ", " : "").append(show(a[i]));
            System.out.println("[listener] " + type.getSimpleName() + "." + m.getName() + "(" + s + ")");
            Class<?> r = m.getReturnType();
            // Returns false for boolean, the zero default for other primitives and null for
            // objects and void, so the caller gets a value of the right type.
            return r == boolean.class ? false : r.isPrimitive() && r != void.class ? ReflectionHelpers.defaultValueForType(r.getName()) : null;
        });
    }

    private static String show(Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        if (o instanceof CharSequence) return "\"" + o + "\"";
        String s = o.toString();
        // Text that starts with the class name and @ is Object's default, so only such objects
        // fall through to the field listing.
        if (!s.startsWith(o.getClass().getName() + "@")) return s;
        // An object without its own text: its public fields.
        StringBuilder f = new StringBuilder(o.getClass().getSimpleName()).append("{");
        for (java.lang.reflect.Field field : o.getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                // Every field but the first gets a comma, told by whether the text still ends with
                // the opening brace; field values are shown by the same rules.
                f.append(f.charAt(f.length() - 1) == '{' ? "" : ", ").append(field.getName()).append("=").append(show(field.get(o)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return f.append("}").toString();
    }

    // ---- windows ----

    private Activity front() {
        // Fails on an empty stack; update() checks before calling it, and run() stops before a
        // step could.
        return stack.get(stack.size() - 1).activity();
    }

    /** The newest showing dialog or activity window. */
    private View frontWindow() {
        // Roots are scanned newest first; the first that is a showing dialog or the front
        // activity's window wins, so floating windows of other kinds are passed over, and the
        // activity's window is the fallback.
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (dialogOf(roots.get(i)) != null || roots.get(i) == front().getWindow().getDecorView()) return roots.get(i);
        }
        return front().getWindow().getDecorView();
    }

    private static Dialog dialogOf(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs Robolectric still lists but that are no longer showing never match.
            if (d.isShowing() && d.getWindow().getDecorView() == root) return d;
        }
        return null;
    }

    /** A finger's touch and lift on the view, for views that take touches, not clicks. */
    private static void tap(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Down and up both land at the view's centre in its own coordinates, with one shared
            // time.
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            e.setLocation(v.getWidth() / 2f, v.getHeight() / 2f);
            v.dispatchTouchEvent(e);
            // Events come from a shared pool and go back to it once dispatched.
            e.recycle();
        }
    }

    /** A view by its id name, or a window by its view's class name (the floating icon has no id). */
    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // The app's ids are tried first, then the framework's.
        if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
        // Only when neither has an id of that name are window roots matched by their simple class
        // name.
        for (View root : id == 0 ? WindowManagerGlobal.getInstance().getWindowViews() : new ArrayList<View>()) {
            if (root.getClass().getSimpleName().equals(idName)) return root;
        }
        if (id == 0) throw new IllegalArgumentException("no view id named " + idName);
        // The front window is searched first, so a dialog's view wins over a view with the same id
        // behind it; the other windows follow, newest first.
        View v = frontWindow().findViewById(id);
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; v == null && i >= 0; i--) v = roots.get(i).findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return v;
    }

    private void shot(String file) throws Exception {
        View root = frontWindow();
        // A window never laid out has zero size, which createBitmap rejects, so it is measured to
        // at most the screen size and laid out at the origin first.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[shot] " + file + " " + root.getWidth() + "x" + root.getHeight());
    }

    private static String texts(View root) {
        // A root that isn't visible prints only " hidden".
        if (root.getVisibility() != View.VISIBLE) return " hidden";
        StringBuilder s = new StringBuilder();
        texts(root, s);
        return s.toString();
    }

    private static void texts(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        // Only ids whose top byte is 0x7f or 0x01, the package bytes of app and framework
        // resources, are named; a lookup that still throws leaves the id blank.
        if (v.getId() > 0 && (v.getId() >>> 24 == 0x7f || v.getId() >>> 24 == 0x01)) {
            try {
                id = "[" + v.getResources().getResourceEntryName(v.getId()) + "]";
            } catch (RuntimeException e) {
                id = "";
            }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field shows its hint in brackets, so an empty field with the hint Phone
            // prints (Phone).
            CharSequence text = t.getText().length() > 0 || t.getHint() == null ? t.getText() : "(" + t.getHint() + ")";
            if (text.length() > 0 || !id.isEmpty()) s.append(" | ").append(id).append(text);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), s);
        } else if (!id.isEmpty() && v.isClickable()) {
            s.append(" | ").append(id);
        }
    }

    private String label(View root) {
        for (Screen screen : stack) {
            // A root belonging to a stacked activity, then to a showing dialog, is labelled as
            // such; any other root by its view class, which find() also accepts as a name.
            if (screen.activity().getWindow().getDecorView() == root) return "[activity] " + screen.activity().getClass().getName();
        }
        Dialog d = dialogOf(root);
        return d != null ? "[dialog] " + d.getClass().getName() : "[window] " + root.getClass().getName();
    }

    /** Starts what was started, drops what finished, and prints what appeared, changed or went. */
    private void update(boolean changes) throws Exception {
        // Activities the front one started are opened one at a time, and each becomes the front,
        // so a chain of starts ends with all of them stacked.
        for (ShadowActivity.IntentForResult r; !stack.isEmpty()
                && (r = shadowOf(front()).getNextStartedActivityForResult()) != null; ) {
            // Takes one entry off the application's queue of started activities for each start
            // handled here.
            shadowOf(app).getNextStartedActivity();
            open(r.intent, r.requestCode);
        }
        // Scanned from the top down, so removing an entry doesn't shift those still to be checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().isFinishing()) close(i);
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            // Only dialogs already closed when first seen are printed here; dialogs still showing
            // are printed as windows below.
            if (!d.isShowing()) System.out.println("[dialog] " + d.getClass().getName() + " (shown and closed)" + texts(d.getWindow().getDecorView()));
        }
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (View root : roots) {
            String now = texts(root), before = windows.get(root);
            if (before == null) labels.put(root, label(root));
            // A new root is always printed; a known root only when changes is set and its text
            // differs.
            if (before == null || (changes && !before.equals(now))) {
                System.out.println(labels.get(root) + now);
                windows.put(root, now);
            }
        }
        // The keys are copied first because entries are removed inside the loop.
        for (View gone : new ArrayList<>(windows.keySet())) {
            if (!roots.contains(gone)) {
                System.out.println(labels.remove(gone) + " closed");
                windows.remove(gone);
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            // Reads the toast text from Robolectric's shadow field by name; a toast with its own
            // view prints that view's texts instead.
            Object text = ReflectionHelpers.getField(shadowOf(toast), "text");
            System.out.println("[toast] " + (toast.getView() != null ? texts(toast.getView()) : text));
        }
        Map<Integer, String> posted = new HashMap<>();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : shadowOf(nm).getActiveNotifications()) {
            Notification n = sbn.getNotification();
            PendingIntent tap = n.contentIntent;
            Intent to = tap == null ? null : shadowOf(tap).getSavedIntent();
            // Title, text and the activity the tap opens, or the whole intent when it names no
            // component.
            posted.put(sbn.getId(), "\"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" tap -> "
                    + (to == null ? null : to.getComponent() == null ? to : to.getComponent().getClassName()));
        }
        for (Map.Entry<Integer, String> e : posted.entrySet()) {
            // Compared with the last update's lines: printed when new or changed, and below when
            // the id is no longer active.
            if (!e.getValue().equals(notifications.get(e.getKey()))) System.out.println("[notification] " + e.getKey() + " " + e.getValue());
        }
        for (Integer id : notifications.keySet()) {
            if (!posted.containsKey(id)) System.out.println("[notification] " + id + " removed");
        }
        notifications.clear();
        notifications.putAll(posted);
    }

    // ---- activities ----

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Intents that resolve to no activity or to another package are only printed; the run
        // opens only the app's own activities.
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("[intent] " + intent + " (outside the app)");
            return;
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The activity below pauses, setup() creates the new one through resume, and only then
        // does the one below stop.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause();
        // The intent is copied with an explicit component, so the resolved class receives it.
        screen.controller = Robolectric.buildActivity(c, new Intent(intent).setComponent(new ComponentName(app, c))).setup();
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.stop();
        stack.add(screen);
    }

    private void close(int i) {
        Screen screen = stack.remove(i);
        // After the removal, i equals the stack size only if the closed screen was the front one.
        boolean top = i == stack.size();
        screen.controller.pause().stop().destroy();
        // Only closing the front screen affects the one below it.
        if (!top || stack.isEmpty()) return;
        Screen below = stack.get(stack.size() - 1);
        // A screen opened with a request code hands its result code and data to the one below,
        // which receives them through receiveResult; screens opened with -1 hand nothing.
        if (screen.requestCode >= 0) {
            ShadowActivity s = shadowOf(screen.activity());
            shadowOf(below.activity()).receiveResult(screen.intent, s.getResultCode(), s.getResultIntent());
        }
        // The screen below comes back from stopped through restart to resumed.
        below.controller.restart().resume();
    }
}
