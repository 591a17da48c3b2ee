package com.ralroren;

import android.os.AsyncTask;

/**
 * Background loop that sends queued reports one at a time while online. Results reach observers
 * through publishProgress, which AsyncTask delivers on the main thread.
 */
final class ReportTask extends AsyncTask<Void, String, Void> {

    final ThreatReporter reporter;
    
    ReportTask(ThreatReporter reporter) {
        this.reporter = reporter;
    }
    
    @Override
    protected Void doInBackground(Void... param) {
        return reportLoop();
    }
    
    @Override
    protected void onProgressUpdate(String ... messages) {
        // Only the first message of each update is passed on; each publishProgress call here sends
        // one.
        reporter.notifyListeners(messages[0]);
    }
    
    private Void reportLoop() {
     
        reporter.log("ThreatTask Started");
     
        while (!isCancelled()) {
            
            // While offline the task blocks on the gate, then re-checks from the top, including
            // cancellation.
            if (!reporter.internetGate.isStopRequested()) {
                
                // Wait for internet to be active
                reporter.log("ThreatTask :  Waiting for Internet");
                
                reporter.internetGate.waitFor(false, 0);
                
                continue;
            }
            
            // Dequeue an event
            reporter.log("ThreatTask : Waiting for threats");
            
            String threat;
            
            try {
                // stop() cancels with interruption, which ends a blocked take. The loop then sees
                // isCancelled and exits.
                threat = (String) reporter.threatQueue.take();
            } catch (InterruptedException e) {
              
                reporter.log("ThreatTask :  takeFirst InterruptedException" + e.getLocalizedMessage());
                
                continue;
            }
            
            // Five attempts in all. If the device goes offline after a failure, the report is put
            // back at the front only while attempts remain. Once taken again it starts over from
            // five. For example, a second failure while offline leaves 3 and requeues it, but the
            // fifth failure drops it.
            int retryAmount = 5;
            
            while (retryAmount != 0 && (!isCancelled())) {
                
                // Send the event through HTTP
                reporter.log("ThreatTask : reporting threat");
                
                ReportResult result = reporter.sendReport(threat);
                
                if (result == ReportResult.EXCEPTION) {
                    
                    reporter.log("ThreatTask :  threat report error");
                    
                    // If stopped, finish
                    if (isCancelled()) {
                        
                        retryAmount = 0;
                        
                        continue;
                    }
                    
                    // Count the number of occurrences of the exception
                    retryAmount--;
                    
                    // If internet is no longer on, requeue the event for later
                    // (while retries remain) and finish
                    if (!reporter.internetGate.isStopRequested()) {
                        
                        if (retryAmount != 0) {
                            
                            reporter.log("ThreatTask :  Put back in queue for later transmitting");
                            
                            try {
                                reporter.threatQueue.putFirst(threat);
                            } catch (IllegalStateException e) {
                                
                                reporter.log("ThreatTask :  addFirst IllegalStateException" + e.getLocalizedMessage());
                                
                            }
                        }
                        
                        retryAmount = 0;
                    }
                    
                    // If maximum number of retries has yet to reach limit, re-attempt
                    // after the retry interval
                    if (retryAmount != 0) {
                        
                        reporter.log("ThreatTask :  Waiting for re-transmission");
                        
                        // Pauses on retryGate for the 10000 retry interval between attempts.
                        reporter.retryGate.waitFor(true, 10000);
                        
                        reporter.log("ThreatTask :  Waiting Done");
                        continue;
                        
                    } else {
                        
                        // No retries left, give up on this event
                        reporter.log("ThreatTask :  re-transmission fails");
                        
                        continue;
                    }
                    
                } else if (result == ReportResult.TRUE) {
                    
                    reporter.log("ThreatTask :  threat reported");
                    
                    publishProgress("REPORTED");
                    retryAmount = 0;
                    
                    continue;
                }
                
                // FALSE and ERROR both end here: the server answered, so the report is not
                // retried.
                reporter.log("ThreatTask :  threat rejected");
                
                publishProgress("REJECTED");
                
                retryAmount = 0;

            }
        }
        
        reporter.log("ThreatTask Stopped");

        return null;
    }
    
};
