/*
 * Turns a polled key reading into press and release events. The constructor starts a daemon thread
 * that calls getKey every 50 ms and compares the result with the last key seen. Each change goes
 * through handleKeyDown and handleKeyUp to whatever listener setKeyListener last stored. Clearing
 * running ends the loop after its current sleep, and an interrupt ends it at once.
 */
package com.port;

/**
 * Polls the device's key on a thread of its own while running is true and hands each press and
 * release to the app's listener.
 */
public abstract class KeyManager {

    public interface KeyListener {
        void onKeyDown(int key);

        void onKeyUp(int key);
    }

    protected volatile boolean running = true;
    private volatile KeyListener listener = null;

    public KeyManager() {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                int held = 0;
                while (running) {
                    int key = getKey();
                    key = key > 0 ? key : 0;
                    // A change from key 3 straight to key 5 reports onKeyUp(3) and then
                    // onKeyDown(5), while an unchanged reading reports nothing.
                    if (key != held) {
                        if (held > 0) {
                            handleKeyUp(held);
                        }
                        if (key > 0) {
                            handleKeyDown(key);
                        }
                        // held moves on even when no listener is set, so a change seen without a
                        // listener is never reported later.
                        held = key;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        poller.setDaemon(true);
        poller.start();
    }

    public void setKeyListener(KeyListener listener) {
        this.listener = listener;
    }

    /** The key held down, above 0; 0 or less for none. */
    protected abstract int getKey();

    protected boolean handleKeyDown(int key) {
        KeyListener l = listener;
        if (l == null) {
            return false;
        }
        l.onKeyDown(key);
        return true;
    }

    protected boolean handleKeyUp(int key) {
        KeyListener l = listener;
        if (l == null) {
            return false;
        }
        l.onKeyUp(key);
        return true;
    }
}
