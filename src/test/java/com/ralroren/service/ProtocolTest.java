package com.ralroren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralroren.Host;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Accessory;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private Host host;
    private ServiceEnvironment env;
    private final List<DeviceEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        host = new Host(RuntimeEnvironment.getApplication());
        env = new ServiceEnvironment(host.app);
        env.getDispatcher().addHandler(new CallbackHandler() {
            @Override
            public void onResult(DispatchMessage message) {
                events.add(message.callback);
            }
        });
    }

    @Test
    public void aWrongHandshakeAnswerIsAProtocolError() throws Exception {
        Accessory accessory = new Accessory();
        accessory.wrongAnswer = true;
        // link retries until the app's socket on 1234 listens, so it runs on its own thread while
        // the protocol below opens.
        new Thread(() -> {
            try {
                accessory.link(5000);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        JoyrideProtocol protocol = new JoyrideProtocol(new SocketTransport(1234, 5000), env);
        try {
            assertTrue(protocol.startAuth());
            // With wrongAnswer set, the standin answers check + 1, which the app must reject.
            assertTrue(host.pumpUntil(5000, () -> events.contains(DeviceEvent.PROTOCOL_ERROR)));
            // The extra 300 ms gives any late ready event or answer time to arrive before the
            // asserts below.
            host.pump(300);
            assertFalse(events.contains(DeviceEvent.PROTOCOL_READY));
            assertFalse(accessory.received(Accessory.C_AUTH_ANSWER));
        } finally {
            protocol.stop();
            accessory.detach();
        }
    }

    /** Records each frame the app writes; reads block until the test feeds bytes. */
    static final class RecordingTransport extends Transport {
        final List<Integer> commands = new ArrayList<>();
        final LinkedBlockingQueue<Integer> input = new LinkedBlockingQueue<>();

        @Override
        int write(byte[] buffer, int length) {
            Packet frame = new Packet();
            for (int i = 0; i < length; i++)
                frame.writeByte(buffer[i] & 0xff, false);
            // The protocol writes on its own thread while the test counts, so both sides hold the
            // list's lock.
            synchronized (commands) {
                commands.add(frame.readByte(0));
            }
            return 1;
        }

        @Override
        int read() {
            try {
                return input.take();
            } catch (InterruptedException e) {
                return -1;
            }
        }

        @Override
        public boolean open(Context context) {
            return true;
        }

        @Override
        public boolean close() {
            return true;
        }

        int count(CommandType type) {
            synchronized (commands) {
                int n = 0;
                for (int command : commands)
                    if (command == type.ordinal())
                        n++;
                return n;
            }
        }
    }

    /**
     * Builds an ACK or NACK frame as the accessory sends it and hands it in as an already
     * validated frame. The fields are escaped, and finish comes before the unescaped stop byte.
     */
    private static DispatchMessage control(AckStatus status) {
        Packet frame = new Packet();
        frame.writeByte(Packet.CHR_STARTBYTE, false);
        frame.writeByte(NotifyType.CONTROL.ordinal(), true);
        frame.writeByte(status.ordinal(), true);
        frame.finish();
        frame.writeByte(Packet.CHR_STOPBYTE, false);
        DispatchMessage message = new DispatchMessage();
        message.callback = DeviceEvent.VALID_FRAME;
        message.payload = frame;
        return message;
    }

    @Test
    public void aNackedCommandIsResentAtOnceAndAnAckEndsIt() {
        RecordingTransport transport = new RecordingTransport();
        JoyrideProtocol protocol = new JoyrideProtocol(transport, env);
        try {
            assertTrue(protocol.startAuth());
            // The first request must be counted before the NACK, or the NACK could answer nothing.
            assertTrue(host.pumpUntil(2000, () -> transport.count(CommandType.C_AUTH_REQUEST) == 1));
            // A NACK resends before the 500 ms retry delay would.
            protocol.onFrameReceived(control(AckStatus.NACK));
            // 300 ms is shorter than the 500 ms retry delay, so a second request inside it comes
            // from the NACK.
            assertTrue(host.pumpUntil(300, () -> transport.count(CommandType.C_AUTH_REQUEST) == 2));
            protocol.onFrameReceived(control(AckStatus.ACK));
            // 1500 ms spans three retry delays. A count still at 2 shows the ACK ended the
            // retries.
            host.pump(1500);
            assertEquals(2, transport.count(CommandType.C_AUTH_REQUEST));
        } finally {
            protocol.stop();
        }
    }
}
