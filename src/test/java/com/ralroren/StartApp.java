package com.ralroren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroren.service.AdbDetectService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.ContactsProvider;
import standin.DirectionsServer;
import standin.ReportServer;

/**
 * Starts the app in Robolectric from the manifest's launcher, with the stand-ins of stubs/ ready
 * (the accessory itself is run beside it), and prints and draws each screen and dialog as it
 * opens (target/screens/), and its toasts. Lines appended to target/joyride-input drive it: "tap
 * TEXT" taps the view or list row showing TEXT, "back", "power on", "power off" (the charger),
 * "quit". Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        Host host = new Host(RuntimeEnvironment.getApplication());
        ReportServer reports = new ReportServer(8081);
        DirectionsServer directions = new DirectionsServer(8082);
        System.setProperty("com.ralroren.reportServer", reports.address());
        System.setProperty("com.ralroren.directionsServer", directions.address());
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        long ann = contacts.addContact("Ann Example");
        contacts.addPhone(ann, "5551234", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        contacts.addAddress(ann, "1 Main St", "Springfield", "12345", "USA", ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
        screens.mkdirs();
        File input = new File("target/joyride-input");
        input.delete();
        input.createNewFile();

        // What a phone does: it boots, gets power, and (with no accessory mode) runs the detector.
        host.broadcast(Intent.ACTION_BOOT_COMPLETED);
        host.broadcast(Intent.ACTION_POWER_CONNECTED);
        AdbDetectService.launch(host.app);
        host.app.startActivity(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        System.out.println("JoyRide started; waiting for the accessory on 127.0.0.1:1235 and commands in " + input);

        long end = System.currentTimeMillis() + Long.getLong("joyride.seconds", 600) * 1000;
        Object shown = null;
        int toasts = 0;
        try (BufferedReader commands = new BufferedReader(new FileReader(input))) {
            while (System.currentTimeMillis() < end) {
                host.pump(100);
                Object top = top(host);
                if (top != null && top != shown)
                    show(shown = top);
                if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
                    toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
                    System.out.println("-- toast: " + Host.lastToast().replace("\n", " / "));
                }
                for (String line; (line = commands.readLine()) != null; ) {
                    System.out.println("> " + line);
                    if (line.equals("quit"))
                        return;
                    if (line.startsWith("power "))
                        host.broadcast(line.endsWith("on") ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED);
                    else if (line.equals("back") && top instanceof Activity)
                        ((Activity) top).onBackPressed();
                    else if (line.startsWith("tap ") && !tap(root(top), line.substring(4).trim()))
                        System.out.println("nothing shows \"" + line.substring(4).trim() + "\"");
                }
            }
        } finally {
            reports.stop();
            directions.stop();
        }
    }

    /** The showing dialog, else the newest activity that is not finishing. */
    private static Object top(Host host) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            return dialog;
        for (int i = host.activities.size() - 1; i >= 0; i--)
            if (!host.activities.get(i).isFinishing())
                return host.activities.get(i);
        return null;
    }

    private static View root(Object top) {
        return top instanceof Dialog ? ((Dialog) top).getWindow().getDecorView()
                : top instanceof Activity ? ((Activity) top).getWindow().getDecorView() : null;
    }

    private void show(Object top) throws IOException {
        View root = root(top);
        String name = top.getClass().getSimpleName().isEmpty() ? "Dialog" : top.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + (top instanceof Activity ? " \"" + ((Activity) top).getTitle() + "\"" : "") + texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            File png = new File(screens, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   drawn to " + png);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("\n   ").append(((TextView) view).getText().toString().replace("\n", " / "));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Taps the view showing this text: its list row when it is in a list, else its clickable ancestor. */
    private static boolean tap(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE)
            return false;
        boolean match = view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)
                || text.equalsIgnoreCase(String.valueOf(view.getContentDescription()));
        if (match) {
            for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
                if (child.getParent() instanceof ListView) {
                    ListView list = (ListView) child.getParent();
                    int position = list.getPositionForView(child);
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                    return true;
                }
            }
            for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null)
                if (target.isClickable())
                    return target.performClick();
            return view.performClick();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (tap(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
