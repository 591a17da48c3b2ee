package com.ralroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.ralroren.service.ServiceEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The reporter's task against a server that answers as it is told: null leaves the request unanswered. */
@RunWith(RobolectricTestRunner.class)
public class ThreatReporterTest {
    /**
     * One host per test: the application, its pump and its record of started activities all come
     * from here.
     */
    private final Host host = new Host(RuntimeEnvironment.getApplication());
    private final List<Object> told = new ArrayList<>();
    /**
     * The listener records each status argument the reporter gives, so tests can wait for names
     * such as REJECTED or REPORTED.
     */
    private final ThreatReporter reporter = new ThreatReporter(new ServiceEnvironment(host.app), (o, arg) -> told.add(arg));
    private ServerSocket server;
    /**
     * Volatile because the server thread counts connections while the test thread reads the count.
     */
    private volatile int connections;

    @Before
    public void online() {
        // The reporter starts first, so it receives the Wi-Fi broadcast below and begins every
        // test online.
        reporter.start(host.app);
        NetworkInfo online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, online));
        host.pump(50);
    }

    @After
    public void stop() throws Exception {
        reporter.stop(host.app);
        System.clearProperty("com.ralroren.reportServer");
        // Closing the socket makes accept() throw, which ends the server thread through its catch.
        server.close();
    }

    private void serve(String... answers) throws Exception {
        // Port 0 takes any free port, and binding to loopback keeps the server local to the test.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // The reporter sends its reports to the address in this property.
        System.setProperty("com.ralroren.reportServer", "http://127.0.0.1:" + server.getLocalPort());
        java.util.LinkedList<String> next = new java.util.LinkedList<>(Arrays.asList(answers));
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    connections++;
                    // Answers are used in order, one per connection; once they run out, poll()
                    // gives null.
                    String answer = next.poll();
                    // The connection is counted but never read or closed, so the client waits
                    // until its own timeout.
                    if (answer == null)
                        continue;
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // Reads only the header lines, up to the blank line; the request body is left
                    // unread.
                    for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) { }
                    OutputStream out = client.getOutputStream();
                    // The length is a character count, so it matches the byte count only for ASCII
                    // answers.
                    out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + answer.length() + "\r\n\r\n" + answer).getBytes());
                    client.close();
                }
            } catch (Exception closed) {
            }
        }).start();
    }

    @Test
    public void anErrorAnswerIsRejectedAndNotSentAgain() throws Exception {
        serve("{\"error\":[3,\"bad report\"]}");
        reporter.reportLocation(44.4268, 26.1025);
        assertTrue(host.pumpUntil(5000, () -> told.contains("REJECTED")));
        // Extra time to allow a retry, if there were one; the count must stay at 1.
        host.pump(200);
        assertEquals(1, connections);
    }

    @Test
    public void aServerThatDoesNotAnswerIsTriedAgainTenSecondsLater() throws Exception {
        serve(null, "true");
        reporter.reportLocation(44.4268, 26.1025);
        // The reporter gives up on the silent server after 3 s, then waits on a timer of the main
        // looper, whose clock is moved on a second at a time.
        long asked = SystemClock.uptimeMillis();
        // The first connection is the one that is left unanswered.
        assertTrue(host.pumpUntil(8000, () -> connections == 1));
        // The 3 s timeout has now passed without an answer.
        host.pump(3500);
        assertTrue(told.contains("PENDING_INTERNET_ON") && !told.contains("REPORTED"));
        long jumped = 0;
        // Moves the clock ahead a second at a time, for at most 15 s, until the retry connects.
        while (connections < 2 && jumped < 15000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            jumped += 1000;
            host.pump(20);
        }
        // The retry must come no sooner than 10 s after the report was asked for.
        assertTrue(SystemClock.uptimeMillis() - asked >= 10000);
        assertTrue(host.pumpUntil(5000, () -> told.contains("REPORTED")));
        assertEquals(2, connections);
    }
}
