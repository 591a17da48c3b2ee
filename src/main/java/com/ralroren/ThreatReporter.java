package com.ralroren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ralroren.debug.DebugSession;
import com.ralroren.util.FallbackQueue;
import com.ralroren.util.WaitGate;
import com.ralroren.service.DeviceEvent;
import com.ralroren.service.LogCategory;
import com.ralroren.service.ServiceEnvironment;
import com.ralroren.settings.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues location reports and sends them from a background task while online. Observers get
 * progress as string messages.
 */
public final class ThreatReporter extends Observable {
    
    WaitGate internetGate;
    WaitGate retryGate;
    ReportTask reportTask;
    FallbackQueue threatQueue;
    
    /**
     * Static, so every instance reports under the id loaded by the most recent start(). Until
     * start() runs it is null, and requests carry aid=null.
     */
    private static String deviceId;
    
    private ServiceEnvironment logHub;
    
    private BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);
    
    public ThreatReporter(
            ServiceEnvironment environment, 
            Observer receiver) {
        
        addObserver(receiver);
        internetGate = new WaitGate();
        retryGate = new WaitGate();
        reportTask = new ReportTask(this);
        // The queue is made once and kept across stop and start; only its contents are cleared.
        threatQueue = new FallbackQueue(30);
        logHub = environment;
        
    }
    
    /**
     * Reads the whole body with the platform's default charset and ends every line with "\n". The
     * stream is closed either way.
     */
    private static String readStream(InputStream stream) {
        
        BufferedReader in = new BufferedReader(new InputStreamReader(stream));
        String line = "";
        StringBuilder sb = new StringBuilder();
        
        try {
            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A reply cut off midway is no reply.
            return null;
        } finally {
            
            try {
                stream.close();
            } catch (IOException e) {
        
                e.printStackTrace();
            }
        }
        
        return sb.toString();
        
    }
    
    /**
     * setChanged must come first; without it Observable.notifyObservers sends nothing. Observers
     * run on the calling thread.
     */
    void notifyListeners(String message) {
        
        setChanged();        
        notifyObservers(message);
        
    }
    
    /**
     * Runs on the task's thread, with connect and read timeouts of 3000 ms each. A transport
     * failure, a non-200 status, a missing body or an unreadable body all yield EXCEPTION, which
     * ReportTask retries.
     */
    ReportResult sendReport(String report) {
        
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
        HttpConnectionParams.setSoTimeout(httpParameters, 3000);
        
        boolean succeeded = true;
        ReportResult reportResult;
        HttpClient client = new DefaultHttpClient(httpParameters);
        
        HttpGet request = null;
        try {
            // A report that is not a valid URI fails here and becomes EXCEPTION, so it is retried
            // like a network failure.
            request = new HttpGet(report);
        } catch (IllegalArgumentException e) {
            
            log("ThreatTask : IllegalArgumentException = " + e.getLocalizedMessage());
            succeeded = false;
        }
                
        HttpResponse response = null;
        
        if (succeeded)
        {
            try
            {
                response = client.execute(request);
            }
            catch (IllegalArgumentException e)
            {
                log("ThreatTask : IllegalArgumentException = " + e.getLocalizedMessage());
                succeeded = false;
            }
            catch (ClientProtocolException e)
            {
                log("ThreatTask : ClientProtocolException = " + e.getLocalizedMessage());
                succeeded = false;
            }
            catch (IOException e)
            {
                log("ThreatTask : IOException = " + e.getLocalizedMessage());
                succeeded = false;
            }
        }
        
        if (succeeded)
        {
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            {
                log("reportThreat :  client.execute - error 200");
                reportResult = ReportResult.EXCEPTION;
            }
            else
            {
                HttpEntity entity = response.getEntity();
    
                if (entity != null)
                {

                    InputStream content;
                    
                    try {
                        content = entity.getContent();
                        String body = readStream(content);
                        content.close();

                        
        
                        log("ReportThreat : Result = " + body);
       
                        
                        reportResult = parseResponse(body);
                    } catch (IOException e) {
                        log ("ReportThreat : InputStream IOException = " + e.getLocalizedMessage());
                        reportResult = ReportResult.EXCEPTION;
                    } catch (IllegalStateException e) {
                        log ("ReportThreat : InputStream IllegalStateException = " + e.getLocalizedMessage());
                        reportResult = ReportResult.EXCEPTION;
                    }
                    
                }
                else
                {
                    log("ThreatTask :  entity == NULL ");
                    reportResult = ReportResult.EXCEPTION;
                }
       
            }
        }
        else
            reportResult = ReportResult.EXCEPTION;
        
        // Each call builds its own client. Shutting its connection manager down releases the
        // connection whatever the outcome.
        client.getConnectionManager().shutdown();
        return reportResult;
        
    }
    
    /**
     * A null body is EXCEPTION. "error" is checked before "true", so a body holding both is ERROR.
     * Any other body without "true" is FALSE.
     */
    private static ReportResult parseResponse(String text) {
        
        ReportResult result;
        
        if (text == null)
            result = ReportResult.EXCEPTION;
        else
        if (text.contains("error")) {
             
            try {
                JSONObject json = new JSONObject(text);
                
                JSONArray errorArray = json.getJSONArray("error");
                
                errorArray.getInt(0);
                errorArray.getString(1);
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            result = ReportResult.ERROR;
        } else
        if (text.contains("true"))
            result = ReportResult.TRUE;
        else
            result = ReportResult.FALSE;
        
        return result;
    }
    
    /**
     * Sent only while a debug session is on, though callers build the message either way.
     */
    final void log(String message) {
        if (DebugSession.isEnabled())
            logHub
                .getDispatcher()
                .sendDescription(LogCategory.THREAT, DeviceEvent.DEBUG, message);
    }
    
    /**
     * Builds one request for the current time in GMT and puts it at the front of the queue.
     * Latitude and longitude fill both the start and end pairs. Casting to float and formatting
     * with %f gives six decimals: 48.5 becomes "48.500000".
     */
    public final void reportLocation(double latitude, double longitude) {
        
        long time= System.currentTimeMillis();
        Date resultdate = new Date(time);
               
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                
        // The system property is the report server's address setting; the address here is its default.
        // The numbers are written with a decimal point whatever the phone's language.
        String reportRequest = String.format(Locale.US, "%s/ReportGET?aid=%s&ti=%s&lats=%f&lons=%f&late=%f&lone=%f&p=%d&h=%d&s=%d&tp=%d&q1=%d&q2=%d", 
                System.getProperty("com.ralroren.reportServer", "http://203.0.113.10"),
                deviceId, 
                sdf.format(resultdate), 
                (float)latitude, 
                (float)longitude, 
                (float)latitude,    
                (float)longitude,  
                0, 
                0, 
                1,
                64, 
                1, 
                0
                );
        
        log("LivePoliceThreat : \n" + reportRequest);
        
        // Tells observers whether the report can go now or waits for the internet.
        notifyListeners(internetGate.isStopRequested() ? "PENDING_INTERNET_ON" : "PENDING_INTERNET_OFF");

        try {
            // If the queue refuses the report with IllegalStateException, it is dropped after
            // logging.
            threatQueue.putFirst(reportRequest);
        } catch (IllegalStateException e) {
            
            log("LivePolice :  addFirst IllegalStateException" + e.getLocalizedMessage());
            
        }
    }
    
    public final void start(Context context) {
        
        // A task runs only once and stop() finished the old gates, so each start gets new ones.
        internetGate = new WaitGate();
        retryGate = new WaitGate();
        reportTask = new ReportTask(this);
        // deviceId must be set before the task or any reportLocation uses it.
        deviceId = AppSettings.load(context).getInstanceId();
        
        // Registered before the task starts, so connectivity changes flip internetGate while the
        // task runs.
        context.registerReceiver(
                networkReceiver, 
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        
        // THREAD_POOL_EXECUTOR runs the loop beside other AsyncTasks; on the serial executor this
        // never-ending loop would hold the others back.
        reportTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
        
    }
    
    /**
     * Unregisters first so no broadcast changes internetGate after it is finished. Queued reports
     * are discarded, not kept for the next start. cancel(true) interrupts a task blocked in
     * take().
     */
    public final void stop(Context context) {
        
        context.unregisterReceiver(networkReceiver);
        
        reportTask.cancel(true);
        
        threatQueue.clear();
                
        internetGate.markFinished();
        retryGate.markFinished();
        
    }
    
}
