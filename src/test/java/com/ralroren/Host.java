package com.ralroren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Does the host's part that Robolectric leaves out: starts and binds the app's services, opens the
 * activities the app starts (pausing the one under, and resuming it when the new one finishes),
 * keeps the main looper's clock in step with real time (the protocol's background threads wait
 * in real time for timers on the main looper), and sends the system broadcasts a phone would.
 */
public final class Host {
    public final Application app;
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    public final List<Activity> activities = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    public final List<Intent> started = new ArrayList<>();
    public Activity opened;
    /**
     * Real time at the last step, so the looper's clock can follow it.
     */
    private long clock = System.currentTimeMillis();
    private Location position;
    /**
     * Real time of the last fix; 0 makes the next serve send one at once.
     */
    private long fixed;

    public Host(Application app) {
        this.app = app;
        // A phone has a device id and a battery; AppSettings and the battery checks read them.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "4a0a1b2c3d4e5f60");
        // Sticky, so receivers registered later still get this level.
        battery(80);
        // A phone tells a client its service is gone only when the service dies, not when it unbinds.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The main service is bound from the start, as the screens expect.
        bindable(com.ralroren.service.JoyrideService.class);
    }

    /** The battery's level in percent, as the charging phone reports it. */
    public void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /** Puts the phone here: from now on its GPS provider reports this fix each second. */
    public void moveTo(double latitude, double longitude) {
        position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        // The new spot goes out on the next serve, not a second later.
        fixed = 0;
    }

    /** A text comes in from this number, as the radio delivers it: an SMS-DELIVER PDU in UCS-2. */
    public void sms(String number, String text) {
        String digits = number.replace("+", "");
        // The length field counts digits, not bytes, and leaves out the plus.
        StringBuilder pdu = new StringBuilder(String.format("0004%02X%s", digits.length(), number.startsWith("+") ? "91" : "81"));
        // An odd count is padded with F to fill the last byte.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        // Each pair of digits is swapped: 12345 becomes 2143F5.
        for (int i = 0; i < padded.length(); i += 2)
            pdu.append(padded.charAt(i + 1)).append(padded.charAt(i));
        // The user data length is in bytes, two per character: "hi" gives 04.
        pdu.append(String.format("000862211231000000%02X", 2 * text.length()));
        for (char c : text.toCharArray())
            pdu.append(String.format("%04X", (int) c));
        byte[] bytes = new byte[pdu.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {bytes}).putExtra("format", "3gpp"));
    }

    /** A call from this number rings; null ends it. */
    public void ring(String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(number == null ? TelephonyManager.CALL_STATE_IDLE : TelephonyManager.CALL_STATE_RINGING, number);
    }

    /** Creates the service as BIND_AUTO_CREATE would and hands its binder to every bindService. */
    public <T extends Service> T bindable(Class<T> type) {
        // Created once; every bind gets this same binder.
        ServiceController<T> controller = Robolectric.buildService(type).create();
        services.put(type.getName(), controller);
        bind(type.getName(), controller.get().onBind(new Intent(app, type)));
        return controller.get();
    }

    /** Hands the binder to the app's bindService calls for that service. */
    private void bind(String name, android.os.IBinder binder) {
        ComponentName component = new ComponentName(app.getPackageName(), name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component), component, binder);
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : (T) controller.get();
    }

    /** Posts an event on the service's dispatcher, as a bound client's command does. */
    public void post(com.ralroren.service.DeviceEvent event) {
        try {
            // The message's what field is the event's ordinal, as the service's dispatcher reads
            // it.
            new android.os.Messenger(service(com.ralroren.service.JoyrideService.class).onBind(null))
                    .send(android.os.Message.obtain(null, event.ordinal()));
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
        // Pumped so the main looper handles the message before this returns.
        pump(50);
    }

    /** Connects the accessory stand-in through the ADB detector, as on a phone without accessory mode. */
    public standin.Accessory attach(standin.Accessory accessory) {
        // Keeps a detector that is already running instead of building a second one.
        services.putIfAbsent(com.ralroren.service.AdbDetectService.class.getName(),
                Robolectric.buildService(com.ralroren.service.AdbDetectService.class).create());
        // attach blocks for up to 20 seconds, so it runs on its own thread while the test keeps
        // pumping; an exception there ends only that thread.
        new Thread(() -> {
            try {
                accessory.attach(20000);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        return accessory;
    }

    /** Binds a listener to the service, as a screen does, and returns what it is told. */
    public List<com.ralroren.service.DeviceEvent> listen() {
        List<com.ralroren.service.DeviceEvent> told = new ArrayList<>();
        new com.ralroren.service.JoyrideServiceConnection(new com.ralroren.util.CallbackHandler() {
            @Override
            public void onResult(com.ralroren.util.DispatchMessage message) {
                // Filled on the main thread as the looper runs, so read it after pumping.
                told.add(message.callback);
            }
        }).register(app);
        return told;
    }

    /**
     * Ends the run: destroys the activities it opened and the services still running, which ends
     * their background tasks and frees their sockets.
     */
    public void close() {
        // Only the top one is resumed; those under it are stopped already.
        if (!controllers.isEmpty())
            controllers.get(controllers.size() - 1).pause().stop();
        // Destroyed in the order they were opened.
        for (ActivityController<? extends Activity> controller : controllers)
            controller.destroy();
        controllers.clear();
        for (ServiceController<? extends Service> controller : services.values())
            controller.destroy();
        services.clear();
        // Their background tasks wait on timers of the main looper before they see the end.
        pump(1000);
    }

    public void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
    }

    /** Installs an app with a launcher activity, as if the user had installed it; the activity also answers these intents. */
    public void install(String packageName, android.content.IntentFilter... answers) {
        install(packageName, null, false, answers);
    }

    /** Installs an app under this label, as the user or (system) the phone's maker did. */
    public void install(String packageName, String label, boolean system, android.content.IntentFilter... answers) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.pm.ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo;
        // A null label leaves the app with no label set.
        info.nonLocalizedLabel = label;
        if (system)
            info.flags |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        for (android.content.IntentFilter filter : answers)
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Taps row `row` of the section under this header, as a tap on the list does; returns the dialog it opens. */
    public android.app.AlertDialog clickRow(android.app.ListActivity screen, int header, int row) {
        com.ralroren.adapter.SectionedListAdapter adapter = (com.ralroren.adapter.SectionedListAdapter) screen.getListView().getAdapter();
        String title = screen.getString(header);
        // Rows are counted within the section whose header text matches, not across the whole
        // list.
        for (int position = 0; position < adapter.getCount(); position++)
            if (adapter.getSectionAdapter(position) != null && title.equals(adapter.getSectionAdapter(position).getData())
                    && adapter.getSectionPosition(position) == row) {
                shadowOf(screen.getListView()).performItemClick(position);
                pump(50);
                // This is the latest alert dialog overall, which may be an older one if the tap
                // opened none.
                return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            }
        throw new AssertionError("no row " + row + " under " + title);
    }

    /** The text of the last toast the app showed (most of the app's toasts carry their own views). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null)
            return null;
        if (toast.getView() == null)
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // The app's toast layouts use either of these two ids for their text.
        android.widget.TextView text = toast.getView().findViewById(com.ralroren.joyride.R.id.tvMessage);
        if (text == null)
            text = toast.getView().findViewById(com.ralroren.joyride.R.id.textView1);
        return text.getText().toString();
    }

    /**
     * Runs the app for ms of real time, and until the main looper's clock has moved at least as
     * far, doing the host's part as requests come.
     */
    public void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        long moved = 0;
        // Runs at least once, even for 0 ms.
        do {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
            // The main looper's clock moves with real time while the main thread waits here. Time
            // the main thread spent busy elsewhere is not made up in one jump: background threads
            // post their timers from the clock as it stood, and a jump would fire them early.
            long now = System.currentTimeMillis();
            // At most 500 ms per step: after two busy seconds the looper moves 500 ms, and the
            // rest is dropped.
            long step = Math.min(now - clock, 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            moved += step;
            clock = now;
            serve();
        } while (System.currentTimeMillis() < end || moved < ms);
    }

    /** Pumps until the condition holds or ms pass; returns whether it holds. */
    public boolean pumpUntil(long ms, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        // A condition that already holds returns at once, without pumping.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            pump(20);
        }
        return true;
    }

    private void serve() {
        // One fix per real second, only once a position is set.
        if (position != null && System.currentTimeMillis() - fixed >= 1000) {
            fixed = System.currentTimeMillis();
            position.setTime(fixed);
            position.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            // A fresh copy each time, so moving the phone later does not change a fix already
            // delivered.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(new Location(position));
        }
        // Stopped services are dropped from the map, so a later start builds a new one.
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = services.remove(stop.getComponent().getClassName());
            if (controller != null)
                controller.destroy();
        }
        for (Intent start : drain(() -> shadowOf(app).getNextStartedService())) {
            String name = start.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                try {
                    // A service is built on its first start, and its binder is handed to later
                    // binds.
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, controller);
                bind(name, controller.get().onBind(start));
            }
            // The start id is always 1.
            controller.withIntent(start).startCommand(0, 1);
        }
        for (Intent start : drain(() -> shadowOf(app).getNextStartedActivity())) {
            started.add(start);
            Class<? extends Activity> type = activityClass(start);
            // Only this app's activities are opened; the rest are just recorded in started.
            if (type != null) {
                // As on a phone, the screen under it pauses, and stops once the new one shows.
                ActivityController<? extends Activity> under = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
                if (under != null)
                    under.pause();
                // setup runs the new screen up to resumed before the one under it stops.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, start).setup();
                if (under != null)
                    under.stop();
                controllers.add(controller);
                opened = controller.get();
                activities.add(opened);
            }
        }
        // A finished screen goes; when it was on top, the one under it comes back.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isFinishing())
                continue;
            boolean top = i == controllers.size() - 1;
            if (top)
                controllers.get(i).pause().stop();
            controllers.remove(i).destroy();
            if (top && !controllers.isEmpty())
                controllers.get(controllers.size() - 1).restart().resume();
        }
    }

    /** Robolectric hands the latest request first; this puts them back in the order they came. */
    private static List<Intent> drain(java.util.function.Supplier<Intent> next) {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = next.get()) != null; )
            intents.add(0, intent);
        return intents;
    }

    private Class<? extends Activity> activityClass(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            // An intent with no component is resolved, and only a match in this app's package
            // counts.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName()))
                return null;
            name = info.activityInfo.name;
        }
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A class not in this app's classes is not opened.
            return null;
        }
    }
}
