/*
 * Holds the helpers the device tests share. start fixes the model and serial that Adapt reads, and
 * stateNumber reads a numeric state file. KeyRecorder collects listener events under its own lock
 * so that test threads can wait on them. pressKey writes a native key code to the key state, then
 * clears it, and asserts one down and one up event.
 */
package support;

import static org.junit.Assert.assertEquals;

import com.port.KeyManager;

import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the device that Adapt finds, and records what reaches the app's key listener.
 */
public class Devices {

    /** To be called before the first Adapt call of the JVM. */
    public static void start(String model, String serial) {
        // Robolectric's Build.MODEL and the ro.serialno property together are what the tests vary
        // to get each device type.
        ShadowBuild.setModel(model);
        ShadowSystemProperties.override("ro.serialno", serial);
    }

    public static long stateNumber(String name) throws Exception {
        String value = SocketPeer.state(name);
        // A missing file counts as 0. Long.decode reads both "0x100" and "256", so the state may
        // be written in hex or decimal.
        return value == null ? 0 : Long.decode(value);
    }

    /**
     * Listener callbacks and the waiting test thread touch the list, so every access holds the
     * recorder's lock.
     */
    public static class KeyRecorder implements KeyManager.KeyListener {
        private final List<String> events = new ArrayList<String>();

        @Override
        public synchronized void onKeyDown(int key) {
            events.add("down " + key);
        }

        @Override
        public synchronized void onKeyUp(int key) {
            events.add("up " + key);
        }

        public synchronized String events() {
            return events.toString();
        }

        /** Waits until count events came, up to two seconds. */
        public String await(int count) throws InterruptedException {
            // 200 rounds of 10 ms make the two-second limit. It returns whatever arrived, so a
            // caller's assert shows the events that did come.
            for (int i = 0; i < 200; i++) {
                synchronized (this) {
                    if (events.size() >= count) {
                        break;
                    }
                }
                Thread.sleep(10);
            }
            return events();
        }
    }

    /** The device reports nativeCode held down, then released; the listener gets one of each. */
    public static void pressKey(KeyManager keys, String nativeCode, int expected) throws Exception {
        // The key state is cleared before the listener is attached, so a code left over from an
        // earlier press cannot produce events.
        SocketPeer.setState("key", "0");
        KeyRecorder recorder = new KeyRecorder();
        keys.setKeyListener(recorder);
        SocketPeer.setState("key", nativeCode);
        // Waiting for the down event before clearing the state makes sure the held code was seen,
        // so the next write reads as a release.
        recorder.await(1);
        SocketPeer.setState("key", "0");
        // The result is an exact list, so an extra or repeated event also fails.
        assertEquals("[down " + expected + ", up " + expected + "]", recorder.await(2));
    }
}
