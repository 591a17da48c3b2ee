package com.ralroren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroren.debug.EventLogService;
import com.ralroren.service.AdbDetectService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSmsManager;

import standin.ContactsProvider;
import standin.DirectionsServer;
import standin.ReportServer;

/**
 * Starts the app in Robolectric from the manifest's launcher on a phone with a device id, a GPS
 * position and the apps the code names, with the stand-ins of stubs/ ready (the accessory itself
 * is run beside it). It prints and draws each screen and dialog as it opens or its texts change
 * (target/screens/), its toasts, and what the app does outside itself: the activities it starts,
 * the texts it sends, Bluetooth and Wi-Fi switched, media keys. Lines appended to
 * target/joyride-input drive it (see the README). Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h1000dp")
public class StartApp {
    private final File screens = new File("target/screens");
    private int shot;
    private Host host;
    /** A finger moved on the screen, which may change what it draws and not its texts. */
    private boolean touched;

    @Test
    public void run() throws Exception {
        host = new Host(RuntimeEnvironment.getApplication());
        ReportServer reports = new ReportServer(8081);
        DirectionsServer directions = new DirectionsServer(8082);
        // These are set before anything of the app starts, so a lookup of them at startup already
        // sees the servers' addresses.
        System.setProperty("com.ralroren.reportServer", reports.address());
        System.setProperty("com.ralroren.directionsServer", directions.address());
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        long ann = contacts.addContact("Ann Example");
        contacts.addPhone(ann, "5551234", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        contacts.addAddress(ann, "1 Main St", "Springfield", "12345", "USA", ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
        phone();
        screens.mkdirs();
        // Pictures from an earlier run are removed, so the numbering from 01 doesn't mix with old
        // files.
        for (File old : screens.listFiles())
            old.delete();
        File input = new File("target/joyride-input");
        // The input file is emptied so that commands from an earlier run are not read again.
        input.delete();
        input.createNewFile();

        // What a phone does: it boots, gets power, and (with no accessory mode) runs the detector.
        host.broadcast(Intent.ACTION_BOOT_COMPLETED);
        host.broadcast(Intent.ACTION_POWER_CONNECTED);
        AdbDetectService.launch(host.app);
        host.app.startActivity(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        System.out.println("JoyRide started; waiting for the accessory on 127.0.0.1:1235 and commands in " + input);

        // The run length comes from joyride.seconds, defaulting to 600 s. For example,
        // -Djoyride.seconds=60 stops the run after one minute.
        long end = System.currentTimeMillis() + Long.getLong("joyride.seconds", 600) * 1000;
        Object shown = null;
        String texts = null;
        int toasts = 0;
        try (BufferedReader commands = new BufferedReader(new FileReader(input))) {
            while (System.currentTimeMillis() < end) {
                host.pump(100);
                Object top = top(host);
                String now = top == null ? null : texts(top);
                // A screen is printed again when another one comes to the top, when its texts
                // change, or when a finger moved on it since the last print. `now` is null only
                // when `top` is null, so the comparison never sees a null `now`. `texts` starts
                // null, so the first screen always prints.
                if (top != null && (top != shown || !now.equals(texts) || touched)) {
                    touched = false;
                    show(shown = top, texts = now);
                } else if (top == null && shown != null) {
                    System.out.println("== no screen of the app shows (start SplashActivity opens it)");
                    shown = null;
                }
                if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
                    toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
                    System.out.println("-- toast: " + Host.lastToast().replace("\n", " / "));
                }
                printOutside(reports);
                // Each pass reads every line appended since the last one. At the current end of
                // the file readLine returns null, but the reader stays open, so lines appended
                // later are read on a later pass.
                for (String line; (line = commands.readLine()) != null; ) {
                    System.out.println("> " + line);
                    // Returning here still runs the finally block, so both servers stop.
                    if (line.equals("quit"))
                        return;
                    // The top is looked up again for each command, because the one before may have
                    // opened or closed a screen.
                    command(line.trim(), top(host));
                    // This lets the command's effects run before the next line is read.
                    host.pump(50);
                }
            }
        } finally {
            reports.stop();
            directions.stop();
        }
    }

    /**
     * These count how much of each growing list is already printed. The Booleans start null, so
     * the first pass always prints Bluetooth and Wi-Fi.
     */
    private int started, broadcasts, reported;
    private Boolean bluetooth, wifi;
    private boolean awake;

    /** Prints what the app did outside itself since the last call, and what the report stand-in got. */
    private void printOutside(ReportServer reports) {
        for (; started < host.started.size(); started++)
            startedOutside(host.started.get(started));
        List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
        for (; broadcasts < sent.size(); broadcasts++)
            if (Intent.ACTION_MEDIA_BUTTON.equals(sent.get(broadcasts).getAction())) {
                KeyEvent key = sent.get(broadcasts).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only play/pause and headset hook are named; any other key prints as its number.
                System.out.println("-- media key " + (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ? "play/pause"
                        : key.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK ? "headset hook" : String.valueOf(key.getKeyCode()))
                        + (key.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
            }
        for (; reported < reports.reports.size(); reported++)
            System.out.println("-- the report server got a police report at " + reports.reports.get(reported).latitude
                    + ", " + reports.reports.get(reported).longitude);
        // The shadow keeps only the last sent text, and clearing it prints each text once. If
        // several texts are sent between two passes, only the latest one is printed.
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        if (sms.getLastSentTextMessageParams() != null) {
            System.out.println("-- text to " + sms.getLastSentTextMessageParams().getDestinationAddress() + ": "
                    + sms.getLastSentTextMessageParams().getText());
            sms.clearLastSentTextMessageParams();
        }
        if (!Boolean.valueOf(BluetoothAdapter.getDefaultAdapter().isEnabled()).equals(bluetooth))
            System.out.println("-- Bluetooth " + ((bluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled()) ? "on" : "off"));
        boolean wifiOn = ((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        if (!Boolean.valueOf(wifiOn).equals(wifi))
            System.out.println("-- Wi-Fi " + ((wifi = wifiOn) ? "on" : "off"));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // `awake` starts false, so a first wake lock that isn't held prints nothing.
        if (lock != null && lock.isHeld() != awake)
            System.out.println((awake = lock.isHeld()) ? "-- the screen is kept awake" : "-- the screen may sleep again");
    }

    /** The phone as the run starts: a device id, a GPS position, and the apps the code names. */
    private void phone() {
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        host.moveTo(44.4268, 26.1025);
        host.install("com.google.android.apps.maps", "Maps", true, filter(Intent.ACTION_VIEW, "google.navigation"));
        host.install("com.google.android.music", "Music", true);
        host.install("com.android.contacts", "Contacts", true);
        IntentFilter voice = new IntentFilter("android.intent.action.VOICE");
        voice.addCategory(Intent.CATEGORY_DEFAULT);
        host.install("com.google.android.voicesearch", "Voice Search", true, voice);
        host.install("com.ralroren.iradar", "iRadar", false);
        // The phone's own dialler, home screen and settings answer what the app asks of them.
        host.install("com.android.phone", "Phone", true, filter(Intent.ACTION_CALL, "tel"), new IntentFilter(Intent.ACTION_DIAL) {{
            addCategory(Intent.CATEGORY_DEFAULT);
        }});
        host.install("com.android.launcher", "Home", true, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_HOME);
            addCategory(Intent.CATEGORY_DEFAULT);
        }});
        // The phone is online; the connectivity broadcast is sticky, so a receiver registered later hears it.
        host.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)));
        // The debug monitor binds the log service as it starts it.
        host.bindable(EventLogService.class);
    }

    private static IntentFilter filter(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        return filter;
    }

    private void command(String line, Object top) throws IOException {
        // The limit of 3 keeps a text with spaces whole: "sms 5551234 on my way" gives {"sms",
        // "5551234", "on my way"}.
        String[] word = line.split("\\s+", 3);
        View root = root(top);
        Activity activity = activity(host);
        switch (word[0]) {
        case "power":
            // "power on" connects the charger; any other ending disconnects it.
            host.broadcast(line.endsWith("on") ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED);
            return;
        case "back":
            if (top instanceof Dialog)
                ((Dialog) top).onBackPressed();
            else if (top instanceof Activity)
                ((Activity) top).onBackPressed();
            return;
        case "tap":
            // The text after "tap " is tried first as shown text, then as an id name.
            String text = line.substring(4).trim();
            if (!tap(root, text) && !tapId(root, text))
                System.out.println("nothing shows \"" + text + "\"");
            return;
        case "type":
            EditText field = field(root);
            if (field == null)
                System.out.println("no text field shows");
            else
                field.setText(line.substring(4).trim());
            return;
        case "touch":
        case "hold":
            float x = Float.parseFloat(word[1]), y = Float.parseFloat(word[2]);
            // A hold keeps the finger down 2500 ms. A touch gets the 50 ms minimum of finger.
            finger(root, x, y, x, y, word[0].equals("hold") ? 2500 : 0);
            return;
        case "drag":
            // This split has no limit; drag needs four numbers: x1 y1 x2 y2.
            String[] at = line.split("\\s+");
            finger(root, Float.parseFloat(at[1]), Float.parseFloat(at[2]), Float.parseFloat(at[3]), Float.parseFloat(at[4]), 0);
            return;
        case "menu":
            // The title is everything after "menu ".
            MenuItem item = activity == null ? null : menu(activity, line.substring(5).trim());
            if (item == null)
                System.out.println("no menu item \"" + line.substring(5).trim() + "\"");
            else
                activity.onOptionsItemSelected(item);
            return;
        case "start":
            host.app.startActivity(activityIntent(word[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        case "gps":
            host.moveTo(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
            return;
        case "sms":
            host.sms(word[1], word.length > 2 ? word[2] : "");
            return;
        case "ring":
            host.ring(word[1]);
            return;
        case "hangup":
            host.ring(null);
            return;
        case "battery":
            host.battery(Integer.parseInt(word[1]));
            return;
        default:
            System.out.println("unknown command: " + line);
        }
    }

    /** An activity of the app by its class name (whole or simple), else an intent with that action. */
    private Intent activityIntent(String name) {
        try {
            // A simple name matches by the suffix "." + name, so "SplashActivity" matches
            // "com.ralroren.SplashActivity". If two classes share a simple name, the first listed
            // wins.
            for (ActivityInfo info : host.app.getPackageManager().getPackageInfo(host.app.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
                if (info.name.equals(name) || info.name.endsWith("." + name))
                    return new Intent().setClassName(host.app, info.name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // When no activity matches, the word is used as an intent action.
        return new Intent(name);
    }

    /** Prints an activity the app started outside itself, with the app that answers it. */
    private void startedOutside(Intent intent) {
        String own = host.app.getPackageName();
        // An explicit intent is printed only when it names another package.
        if (intent.getComponent() != null) {
            if (!intent.getComponent().getPackageName().equals(own))
                System.out.println("-- starts app " + intent.getComponent().getPackageName());
            return;
        }
        ResolveInfo answer = host.app.getPackageManager().resolveActivity(intent, 0);
        // An implicit intent is resolved as the phone would resolve it. It is printed unless the
        // app itself answers.
        if (answer == null || !answer.activityInfo.packageName.equals(own))
            System.out.println("-- starts " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                    + (answer != null ? " (" + answer.activityInfo.packageName + ")" : " (no app answers)"));
    }

    /** The activity's options menu as it would open now. */
    private static RoboMenu menu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // Both calls run, so items that onPrepareOptionsMenu hides or changes appear as they would
        // now.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static MenuItem menu(Activity activity, String title) {
        RoboMenu menu = menu(activity);
        for (int i = 0; i < menu.size(); i++)
            if (String.valueOf(menu.getItem(i).getTitle()).equalsIgnoreCase(title))
                return menu.getItem(i);
        return null;
    }

    /** The newest dialog still showing, else the newest activity that is not finishing. */
    private static Object top(Host host) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dismissed dialogs stay in this list, so only one still showing counts; the search runs
        // newest first.
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing())
                return dialogs.get(i);
        return activity(host);
    }

    private static Activity activity(Host host) {
        for (int i = host.activities.size() - 1; i >= 0; i--)
            if (!host.activities.get(i).isFinishing())
                return host.activities.get(i);
        return null;
    }

    private static View root(Object top) {
        return top instanceof Dialog ? ((Dialog) top).getWindow().getDecorView()
                : top instanceof Activity ? ((Activity) top).getWindow().getDecorView() : null;
    }

    private static String texts(Object top) {
        StringBuilder texts = new StringBuilder();
        collect(root(top), texts);
        return texts.toString();
    }

    private void show(Object top, String texts) throws IOException {
        View root = root(top);
        // An anonymous dialog class has an empty simple name, so it is printed and saved as
        // "Dialog".
        String name = top.getClass().getSimpleName().isEmpty() ? "Dialog" : top.getClass().getSimpleName();
        System.out.println("== " + name + (top instanceof Activity ? " \"" + ((Activity) top).getTitle() + "\"" : "") + texts);
        if (top instanceof Activity) {
            RoboMenu menu = menu((Activity) top);
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++)
                items.append(i == 0 ? "   menu: " : " | ").append(menu.getItem(i).getTitle());
            if (items.length() > 0)
                System.out.println(items);
        }
        // A root that isn't laid out yet has zero size and is not drawn; its texts are still
        // printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill keeps areas the views leave transparent from being transparent in the
            // PNG.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            // For example, the third picture, of MainActivity, is 03-MainActivity.png. Past 99 the
            // number takes three digits.
            File png = new File(screens, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   drawn to " + png + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        }
    }

    /** The texts a view shows; a list shows all its rows, as scrolling it would. */
    private static void collect(View view, StringBuilder texts) {
        // A view that is invisible or gone is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof CompoundButton)
            texts.append("\n   ").append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ").append(((CompoundButton) view).getText().length() > 0
                    ? ((CompoundButton) view).getText() : view.getId() == View.NO_ID ? "" : "(" + view.getResources().getResourceEntryName(view.getId()) + ")");
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("\n   ").append(((TextView) view).getText().toString().replace("\n", " / "));
        // Rows are built from the adapter for every position, not only the laid-out children, so
        // rows scrolled away are read too. The list's own children are not walked.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null)
            for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++)
                collect(row((ListView) view, i), texts);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static View row(ListView list, int position) {
        // Passing no view to reuse builds a fresh row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Taps the view showing this text (or this first line): its list row when it is in a list
     * (scrolled to), else its clickable ancestor. A row or view that isn't enabled takes no tap.
     */
    private static boolean tap(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE)
            return false;
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int position = 0; position < list.getAdapter().getCount(); position++)
                if (shows(row(list, position), text)) {
                    // A laid-out row is the child at its position minus the first visible one.
                    // When it is null, a freshly built row is clicked instead.
                    View shown = list.getChildAt(position - list.getFirstVisiblePosition());
                    // A row that isn't enabled still counts as found, so tapId is not tried for
                    // its text.
                    if (!list.getAdapter().isEnabled(position))
                        System.out.println("\"" + text + "\" is not enabled: nothing happens");
                    else
                        list.performItemClick(shown != null ? shown : row(list, position), position, list.getItemIdAtPosition(position));
                    return true;
                }
            return false;
        }
        // The view matches by its text or its content description. The click goes to the nearest
        // clickable view going upwards; if none is clickable, the search goes on in its children.
        if (reads(view, text) || text.equalsIgnoreCase(String.valueOf(view.getContentDescription())))
            for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null)
                if (target.isClickable()) {
                    press(target, text);
                    return true;
                }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (tap(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    private static boolean shows(View view, String text) {
        return find(view, shown -> reads(shown, text)) != null;
    }

    /** The first view of the tree, depth first, that matches. */
    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Whether the view is a text that reads this, whole or in its first line (a two-line row). */
    private static boolean reads(View view, String text) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        // A two-line row "Ann Example\n5551234" reads as "Ann Example" as well as the whole text.
        return shown.equalsIgnoreCase(text) || shown.split("\n")[0].trim().equalsIgnoreCase(text);
    }

    /** Taps the view with this id name (a box or button that shows no text). */
    private static boolean tapId(View root, String name) {
        // getIdentifier gives 0 for a name that is no id of the app.
        int id = root == null ? 0 : root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        // isShown also requires every ancestor to be visible.
        if (view == null || !view.isShown())
            return false;
        press(view, name);
        return true;
    }

    /** A click on the view, which one that isn't enabled doesn't take, as on a phone. */
    private static void press(View view, String name) {
        if (view.isEnabled())
            view.performClick();
        else
            System.out.println("\"" + name + "\" is not enabled: nothing happens");
    }

    /** The showing text field, where the keyboard types. */
    private static EditText field(View root) {
        // This is the first matching field in depth-first order.
        return (EditText) find(root, view -> view instanceof EditText && view.isShown());
    }

    /** A finger put on the screen here, held ms, moved there in steps when it is elsewhere, and lifted. */
    private void finger(View root, float x1, float y1, float x2, float y2, long ms) {
        if (root == null) {
            System.out.println("no screen shows");
            return;
        }
        // A touch can change the drawing without changing any text, so the next pass draws again.
        touched = true;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // The finger stays down at least 50 ms, so even a touch is never zero-length.
        host.pump(Math.max(ms, 50));
        // The move goes in ten equal steps: from 0,0 to 100,0 it passes 10,0, 20,0 and so on to
        // 100,0. When start and end are the same, no move is sent.
        for (int step = 1; (x1 != x2 || y1 != y2) && step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10, 0));
            host.pump(30);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
