package com.ralroren;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.Comparator;

/**
 * Orders package names by the label each app shows. Both labels are looked up again on every
 * comparison.
 */
final class AppLabelComparator implements Comparator<String> {
    
    private PackageManager packageManager;
    
    public AppLabelComparator(Context context) {
        packageManager = context.getPackageManager();
    }
    
    private String getLabel(String packageName) {
        String result;
        
        try {
            result = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES)
                    .loadLabel(packageManager).toString();
        } catch (NameNotFoundException e) {
            // A package gone meanwhile sorts by its name.
            result = packageName;
        }
        
        return result;
    }
    
    @Override
    public final int compare(String packageName1, String packageName2) {
        
        int result;
        
        // A null on either side compares equal to anything.
        if (packageName1 != null && packageName2 != null) {
        
          String label1 = getLabel(packageName1);
          String label2 = getLabel(packageName2);
          
          // This is case-sensitive, so "Zoom" sorts before "alarm" because 'Z' is 90 and 'a' is
          // 97. Equal labels return 0 whatever the package names are.
          result = label1.compareTo(label2);
        } else {
          result = 0;
        }
          
        return result;
    }

}
