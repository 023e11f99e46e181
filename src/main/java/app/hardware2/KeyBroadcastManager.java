/*
 * Turns key broadcasts into key events, mapping the RFID key to code 12 and the scan key to code
 * 11, and filters them before they reach the base class. register must be called with a context
 * before any events arrive. Both handlers share lastKeyTime and keyPressed, which drop repeated
 * downs and presses that come too soon after a release.
 */
package app.hardware2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.port.KeyManager;

public class KeyBroadcastManager extends KeyManager {
	Context   context;
    /**
     * Starts at construction time, so a press within 200 ms of creating the manager is also
     * ignored.
     */
    long 	  lastKeyTime  = System.currentTimeMillis();
    boolean   keyPressed   = false;
    
    BroadcastReceiver keyReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("HwDebug", "Action:" + intent.getAction());
            switch (intent.getAction()) {
                case "com.eastaeon.rfidkey.KEY_DOWN":
                    handleKeyDown(12);
                    break;
                case "com.eastaeon.rfidkey.KEY_UP":
                    handleKeyUp(12);
                    break;
                case "com.eastaeon.scankey.KEY_DOWN":
                    handleKeyDown(11);
                    break;
                case "com.eastaeon.scankey.KEY_UP":
                    handleKeyUp(11);
                    break;
                case "com.eastaeon.floatingbutton.KEY_DOWN":
                    // floating button events are received but not handled
                    break;
                case "com.eastaeon.floatingbutton.KEY_UP":
                    break;
            }
        }
    };
    
    public KeyBroadcastManager() {
    	running = false;
    }
    
    public void register(Context context) {
    	this.context = context;    	
    	// Any failure while registering is swallowed, and the manager then receives no keys.
    	try {
    		IntentFilter intentFilter = new IntentFilter();
        	intentFilter.addAction("com.eastaeon.rfidkey.KEY_DOWN");
        	intentFilter.addAction("com.eastaeon.rfidkey.KEY_UP");
        	intentFilter.addAction("com.eastaeon.scankey.KEY_DOWN");
        	intentFilter.addAction("com.eastaeon.scankey.KEY_UP");
        	intentFilter.addAction("com.eastaeon.floatingbutton.KEY_DOWN");
        	intentFilter.addAction("com.eastaeon.floatingbutton.KEY_UP");
            // The key broadcasts come from another app, which newer platforms allow only when
            // the receiver is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(keyReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(keyReceiver, intentFilter);
            }
    	} catch(Exception e) {
    		return;
    	}
    }
    
    @Override
    protected int getKey() {
    	return -1;
    }
    
	@Override
	protected boolean handleKeyDown(int key) {
		// ignore presses within 200 ms of the last release
		long currentTime = System.currentTimeMillis();
		// Example: a release at 50 ms sets lastKeyTime; a press at 200 ms is 150 ms later and is
		// dropped, while one at 260 ms passes.
		if ((currentTime - lastKeyTime < 200)) {
			return false;
		}
		
		// A second down with no up in between is dropped, so the base class sees at most one down
		// per press.
		if (keyPressed) {
			return false;
		}
		
		keyPressed = true;
		return super.handleKeyDown(key);
	}

	@Override
	protected boolean handleKeyUp(int key) {
		// The release time is stamped even when no press was accepted, so a stray up also restarts
		// the 200 ms window.
		lastKeyTime = System.currentTimeMillis();
		if (keyPressed) {
			keyPressed = false;
			return super.handleKeyUp(key);
		}
		return false;
	}
}
