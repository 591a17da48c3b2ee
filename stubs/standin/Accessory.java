/*
 * Stand-in for the accessory (the button with the LED), a device that can't be had here. It plays
 * the accessory's side over the ADB sockets: it connects to the presence detector on
 * 127.0.0.1:1235 and keeps that link alive with a byte a second (the detector reads one each 500 ms and gives up after 2.5 s), and to the protocol socket on
 * 127.0.0.1:1234. It answers the app's authentication challenge with a value computed through the
 * project's own BitScrambler, ACKs every command, answers the voltage, push-status and
 * firmware-info requests, and answers a rapid-charge request with DCP ready, then drops both
 * links as its port switches to charging. Typed commands (one a
 * line on standard input) send the rest:
 *   single | double | triple | long     a press of that kind (pressed, then released with the count)
 *   ready                               long-press ready
 *   voltage N                           a voltage reading (raw units of 0.0355 V)
 *   dcp                                 the accessory's rapid-charge request
 *   drop | detach                       both links closed (the drop into rapid charge, or a detach)
 *   attach                              both links opened again
 *   quit
 * Run by hand, it prints each LED colour the app sets. Run it beside the app:
 * java -cp target/classes standin.Accessory
 */
package standin;

import com.ralroren.service.Packet;
import com.ralroren.util.BitScrambler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class Accessory {
    // Command codes the app writes (CommandType order) and notify codes it reads (NotifyType order).
    public static final int C_CONTROL = 0, C_AUTH_REQUEST = 1, C_AUTH_ANSWER = 2, C_SET_LED = 3, C_GET_PUSH_STATUS = 4,
            C_GET_VOLTAGE = 5, C_GET_FIRMWARE_INFO = 6, C_DCP_REQUEST = 9;
    static final int N_CONTROL = 0, N_AUTH_ANSWER = 1, N_PUSH = 2, N_VOLTAGE = 3, N_FIRMWARE_INFO = 4, N_DCP_READY = 5,
            N_LONG_PRESS_READY = 6, N_PUSH_REQUEST_DCP = 7;
    static final int ACK = 1;
    // The key the app scrambles its two random halves with.
    static final long MASTER_KEY = 1341567356700664775L;

    public final List<Integer> commands = new ArrayList<Integer>();
    public volatile int voltage = 380;
    public volatile int ledColor;
    public volatile boolean authenticated;
    public String firmwareName = "JOYRIDE", firmwareVersion = "1.0.7";
    public boolean wrongAnswer;
    /** Run by hand, it prints each LED colour it is set to. */
    boolean printing;

    private Socket detector, link;
    private OutputStream out;
    private long mask;
    private int counter;
    private volatile boolean open;

    /** Connects both links, retrying for up to timeoutMs while the app is not yet listening. */
    public synchronized void attach(long timeoutMs) throws IOException, InterruptedException {
        detector = connect(1235, timeoutMs);
        open = true;
        final Socket heartbeat = detector;
        new Thread(() -> {
            try {
                while (open && heartbeat == detector) {
                    heartbeat.getOutputStream().write(1);
                    Thread.sleep(1000);
                }
            } catch (Exception ignored) {
            }
        }, "accessory-heartbeat").start();
        link(timeoutMs);
    }

    /** Connects only the protocol socket. */
    public synchronized void link(long timeoutMs) throws IOException, InterruptedException {
        link = connect(1234, timeoutMs);
        out = link.getOutputStream();
        final InputStream in = link.getInputStream();
        new Thread(() -> readFrames(in), "accessory-reader").start();
    }

    /** Closes both links, as a detach or the drop into rapid charge does. */
    public synchronized void detach() throws IOException {
        open = false;
        authenticated = false;
        if (link != null)
            link.close();
        if (detector != null)
            detector.close();
    }

    private static Socket connect(int port, long timeoutMs) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (IOException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
                Thread.sleep(100);
            }
        }
    }

    private void readFrames(InputStream in) {
        Packet frame = new Packet();
        boolean inFrame = false, escaped = false;
        try {
            for (int b; (b = in.read()) != -1; ) {
                if (!inFrame) {
                    if (b == 0xAA) {
                        frame.reset();
                        frame.writeByte(b, false);
                        inFrame = true;
                    }
                    continue;
                }
                frame.writeByte(b, false);
                if (escaped)
                    escaped = false;
                else if (b == 0xBB)
                    escaped = true;
                else if (b == 0x55) {
                    inFrame = false;
                    if (frame.isCrcValid())
                        onCommand(frame);
                }
            }
        } catch (IOException ignored) {
        }
        if (printing && open)
            System.out.println("the app closed the link");
    }

    private void onCommand(Packet frame) throws IOException {
        int command = frame.readByte(0);
        synchronized (commands) {
            commands.add(command);
        }
        if (command == C_CONTROL)
            return;
        send(N_CONTROL, ACK);
        switch (command) {
        case C_AUTH_REQUEST: {
            // key = keyB:keyA, each half a random value scrambled with the master key; the answer
            // must unscramble, with the random halves as key, to the check value.
            long key = frame.readInt(1) & 0xffffffffL | (long) frame.readInt(5) << 32;
            int randA = BitScrambler.unscramble((int) key, MASTER_KEY);
            int randB = BitScrambler.unscramble((int) (key >>> 32), MASTER_KEY);
            mask = (long) randB << 32 | randA & 0xffffffffL;
            int check = frame.readInt(9);
            counter = new Random().nextInt();
            int answer = BitScrambler.scramble(wrongAnswer ? check + 1 : check, mask);
            send(N_AUTH_ANSWER, bytes(answer, 4), bytes(counter, 4));
            break;
        }
        case C_AUTH_ANSWER:
            authenticated = frame.readInt(1) == BitScrambler.scramble(counter, mask);
            break;
        case C_SET_LED:
            ledColor = 0xff000000 | (frame.readByte(1) & 0xff) << 16 | (frame.readByte(2) & 0xff) << 8 | frame.readByte(3) & 0xff;
            if (printing)
                System.out.println(String.format("LED #%06X", ledColor & 0xffffff));
            break;
        case C_GET_VOLTAGE:
            sendVoltage(voltage);
            break;
        case C_GET_PUSH_STATUS:
            sendPush(0);
            break;
        case C_GET_FIRMWARE_INFO:
            send(N_FIRMWARE_INFO, (firmwareName + "\0" + firmwareVersion + "\0").getBytes());
            break;
        case C_DCP_REQUEST:
            // Ready, then the accessory switches its port to charging, which drops both links.
            send(N_DCP_READY);
            new Thread(() -> {
                try {
                    Thread.sleep(500);
                    detach();
                    if (printing)
                        System.out.println("dropped into rapid charge (attach brings it back)");
                } catch (Exception ignored) {
                }
            }).start();
            break;
        default:
            break;
        }
    }

    /** A press of count presses, as the button sends it: pressed, then released with the count; 0xFE is a long press. */
    public void sendPush(int count) throws IOException {
        send(N_PUSH, new byte[] {1, 0}, bytes(0, 4), bytes(0, 4));
        send(N_PUSH, new byte[] {0, 0}, bytes(0, 4), bytes(count, 4));
    }

    public void sendVoltage(int raw) throws IOException {
        voltage = raw;
        // raw voltage, press window, flags, buffer size
        send(N_VOLTAGE, bytes(raw, 2), bytes(0, 2), bytes(0, 4), bytes(0x200, 2));
    }

    public void sendLongPressReady() throws IOException {
        send(N_LONG_PRESS_READY);
    }

    public void sendDcpRequest() throws IOException {
        send(N_PUSH_REQUEST_DCP);
    }

    public boolean received(int command) {
        synchronized (commands) {
            return commands.contains(command);
        }
    }

    private static byte[] bytes(int value, int count) {
        byte[] b = new byte[count];
        for (int i = 0; i < count; i++)
            b[i] = (byte) (value >> (8 * i));
        return b;
    }

    private void send(int notify, int word) throws IOException {
        send(notify, new byte[] {(byte) word});
    }

    private synchronized void send(int notify, byte[]... fields) throws IOException {
        Packet packet = new Packet();
        packet.writeByte(Packet.CHR_STARTBYTE, false);
        packet.writeByte(notify, true);
        for (byte[] field : fields)
            for (byte b : field)
                packet.writeByte(b & 0xff, true);
        packet.finish();
        packet.writeByte(Packet.CHR_STOPBYTE, false);
        out.write(packet.getBuffer(), 0, packet.getLength());
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        Accessory accessory = new Accessory();
        accessory.printing = true;
        accessory.attach(600000);
        System.out.println("attached");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] word = line.trim().split("\\s+");
            try {
                switch (word[0]) {
                case "single": accessory.sendPush(1); break;
                case "double": accessory.sendPush(2); break;
                case "triple": accessory.sendPush(3); break;
                case "long": accessory.sendPush(0xFE); break;
                case "ready": accessory.sendLongPressReady(); break;
                case "voltage": accessory.sendVoltage(Integer.parseInt(word[1])); break;
                case "dcp": accessory.sendDcpRequest(); break;
                case "drop": case "detach": accessory.detach(); break;
                case "attach": accessory.attach(600000); break;
                case "quit": accessory.detach(); return;
                default: System.out.println("unknown command: " + line); continue;
                }
                System.out.println("sent " + line.trim());
            } catch (IOException e) {
                System.out.println("not sent, the link is down: " + e.getMessage());
            }
        }
    }
}
