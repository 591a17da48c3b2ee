package com.ralroren;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppUtils {
    
    /**
     * These packages are offered alongside user apps when installed, even though they carry
     * FLAG_SYSTEM. Names must match exactly, and an entry that isn't installed is skipped.
     */
    private static String[] systemPackages = {
        "com.android.wallpapaer",
        "android", 
        "com.android.bluetooth",
        "com.google.android.browser",
        "com.android.calculator2", 
        "com.google.android.calendar", 
        "com.google.android.camera", 
        "com.google.android.deskclock", 
        "com.android.contacts",
        "com.android.providers.downloads.ui", 
        "com.google.earth",
        "com.google.android.email", 
        "com.google.android.gm", 
        "com.android.wallpaper.livepicker",
        "com.google.android.googlequicksearchbox",
        "com.google.android.apps.plus", 
        "com.google.android.apps.maps", 
        "com.android.vending", 
        "com.google.android.videoeditor", 
        "com.google.android.music", 
        "com.android.musicfx", 
        "com.google.android.apps.genie.geniewidget",
        "com.android.phone", 
        "com.android.settings", 
        "com.android.soundrecorder", 
        "com.google.android.street", 
        "com.android.systemui", 
        "com.google.android.tag",
        "com.google.android.talk",
        "com.google.android.marvin.talkback",
        "com.android.voicedialer", 
        "com.google.android.voicesearch",
        "com.google.android.youtube" 
    };
    
    public static void launchOwnApp(Context context) {
        launchPackage(context, context.getPackageName());
    }
    
    /**
     * Appends to the caller's list without clearing it, then sorts the whole list by label,
     * including entries it already held.
     */
    public static void collectPackages(Context context, ArrayList<String> packageNames) {
    
        AppLabelComparator comparator = new AppLabelComparator(context);
        
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        
        boolean systemApp = false;
        
        for (ApplicationInfo applicationInfo : packages) {
            
            // FLAG_SYSTEM is bit 0, so comparing the masked value with 1 picks out system apps.
            systemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
            
            if (!systemApp) {        
                packageNames.add(applicationInfo.packageName);
            }    
        }
        
        // A listed package installed without FLAG_SYSTEM was already added above, so it appears
        // twice.
        for (int i = 0; i < systemPackages.length; i++)
            if (isPackageInstalled(context, systemPackages[i]))
                packageNames.add(systemPackages[i]);
        
        // The comparator asks the package manager for both labels per comparison, so a long list
        // means many lookups.
        Collections.sort(packageNames, comparator);
        
    }
    
    /**
     * True if both the manager and accessory classes load. From Honeycomb on these are the
     * platform classes; before that, the add-on library ones.
     */
    public static boolean hasUsbSupport() {
        
        boolean result = true;
        
        try {
            
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {            
                Class.forName("android.hardware.usb.UsbManager");
                Class.forName("android.hardware.usb.UsbAccessory");
            } else {
                Class.forName("com.android.future.usb.UsbManager");
                Class.forName("com.android.future.usb.UsbAccessory");
            }
        } catch (ClassNotFoundException e) {
            Log.d("ClassNotFound", e.toString());
            result = false;
        }

        return result;

    }
    
    public static boolean isPackageInstalled(Context context, String packageName) {
        
        PackageManager packageManager = context.getPackageManager();
        boolean result = true;
        
        try { 
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES); 
        } catch (NameNotFoundException e) { 
            result = false; 
        }
        
        return result;
    }
    
    /**
     * Starts an activity for the action with one string extra. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it. Any failure, including no matching activity, yields false.
     */
    public static boolean launchActivityWithExtra(
            Context context, 
            String action, 
            String key, 
            String value) {
        
        boolean result = true;
        
        try {
            Intent intent = new Intent(action);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            intent.putExtras(bundle);
        
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        
        return result;
    }
    
    /**
     * Returns null, not the package name, for a package that isn't installed.
     */
    public static String getAppLabel(Context context, String packageName) {
        
        String result;
               
        try {
            result = context
                    .getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES)
                    .loadLabel(context.getPackageManager()).toString();
        } catch (NameNotFoundException e) {
            result = null;
        } 
        
        return result;
        
    }
    
    public static boolean isRadarInstalled(Context context) {
        return AppUtils.isPackageInstalled(context, "com.ralroren.iradar");
    }
    
    /**
     * Null for a package that isn't installed.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        
        Drawable result;
                
        try {
            result = context
                    .getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES)
                    .loadIcon(context.getPackageManager());
        } catch (NameNotFoundException e) {
            result = null;
        } 
       
        return result;
        
    }
    
    public static void launchRadar(Context context) {
        AppUtils.launchPackage(context, "com.ralroren.iradar");
    }
    
    /**
     * True when the Maps add-on library is on the device's class path.
     */
    public static boolean hasGoogleMaps() {
        
        boolean result = true;
        
        try {
            Class.forName("com.google.android.maps.MapActivity");
        } catch (ClassNotFoundException e) {
            result = false;
        }

        return result;

    }
    
    /**
     * A failure to start the home screen is ignored.
     */
    public static void goHome(Context context) {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        
        try {
            context.startActivity(intent);
        } catch(Exception e) {
        }
        
    }
    
    /**
     * Does nothing for a package that isn't installed. The voice, contacts and dialer branches
     * call startActivity without a try, so a missing handler throws to the caller.
     */
    public static void launchPackage(Context context, String packageName) {
    
        if (!AppUtils.isPackageInstalled(context, packageName))
            return;
        
        Intent intent; 
        
        if (packageName.equals("com.google.android.voicesearch")) {
            
            // From API 14 on, voice search starts through the VOICE action instead of the
            // package's launcher entry.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                
                intent = new Intent("android.intent.action.VOICE");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                
            } else {
                
                // getLaunchIntentForPackage returns null for a package with no launcher activity.
                // The exception startActivity then throws is swallowed.
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        } else 
            
        if (packageName.equals("com.android.contacts")) {
     
            // Before Honeycomb, contacts opens through the people content URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("content://contacts/people/"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                
            } else {
                
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        } else
            
        if (packageName.equals("com.android.phone")) {
            
            // The phone package opens the dialer rather than its own launcher entry.
            intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
                    
        } else {
            
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }           
        }
        
    }
    
    /**
     * Null when the package isn't installed or has no launcher activity.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
    
        Intent intent = null;
        
        if (AppUtils.isPackageInstalled(context, packageName)) {        
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        
        return intent;
  
    }
    
    public static boolean hasNavigationApp(Context context) {
    
        Uri navigationUri = Uri.parse("google.navigation:q=");
        Intent intent = new Intent(Intent.ACTION_VIEW, navigationUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones
        // startActivity could pick for this intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        return list != null && list.size() > 0;
        
    }
    
    /**
     * "--" stands in for the version of a package that isn't installed.
     */
    public static String getVersionName(Context context, String packageName) {
    
        PackageInfo packageInfo = null;
        String result;
        
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        
        if ( packageInfo != null )
             result = packageInfo.versionName;
        else
            result = "--";
        
        return result;
           
    }
    
    public static boolean hasDeviceId(Context context) {
        
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getDeviceId() != null;
        
    }
    
    /**
     * A missing setting counts as disabled.
     */
    public static boolean isAdbEnabled(Context context) {
        
        boolean result;
        
        try {
            
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED) == 1)
                result = true;
            else
                result = false;
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
            result = false;
        }
        
        return result;
    }
    
    public static boolean startAction(Context context, String action) {
        
        boolean result = true;
        
        try {
            Intent intent = new Intent(action);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        
        return result;
        
    }
    
    /**
     * registerReceiver with a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
     * intent. A full battery counts as charging. A missing status, read as -1, does not.
     */
    public static Boolean isCharging(Context context) {
        
        Boolean result;
        
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || 
            status == BatteryManager.BATTERY_STATUS_FULL ) {
            result = true;
        } else {
            result = false;
        }
        
        return result;
        
    }
    
    /**
     * This is the raw EXTRA_LEVEL, not divided by EXTRA_SCALE: with a scale of 200, level 100
     * means half charged. Returns -1 when the extra is absent.
     */
    public static int getBatteryLevel(Context context) {
        
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        
        return level;
        
    }
}
