package com.ralroren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps internetGate in step with connectivity: the gate's stop flag set means online.
 */
final class NetworkStateReceiver extends BroadcastReceiver {
    
    final ThreatReporter reporter;
    
    NetworkStateReceiver(ThreatReporter reporter) {
        this.reporter = reporter;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        
        NetworkInfo networkInfo = 
                (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

        
        // Acts only when connectivity differs from the gate, so a repeated broadcast of the same
        // state logs and notifies nothing.
        if (reporter.internetGate.isStopRequested() != networkInfo.isConnected()) {
        
            reporter.log("NetworkStatusChanged \n" + networkInfo.toString());
            
            if (networkInfo.isConnected()) {
                
                // Setting the flag is what lets ReportTask leave its wait for internet and take
                // reports.
                reporter.internetGate.requestStop();
                
                reporter.log("Internet On");
                
            } else {
                
                reporter.internetGate.clearStop();
                reporter.log("Internet Off");
                
            }
            
            reporter.notifyListeners((networkInfo.isConnected() ? "INTERNET_ON " : "INTERNET_OFF"));
        }
    }
}
