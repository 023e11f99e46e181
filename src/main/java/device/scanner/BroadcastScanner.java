/*
 * Barcode scanner that drives a system scanner service through broadcast intents. open sends
 * settings broadcasts so the service delivers results as broadcasts with no end character, prefix
 * or suffix, then registers the receiver. decode broadcasts a start command and waits on lock
 * until the receiver stores the barcode, cancel wakes it, or the timeout passes, and then it
 * broadcasts a stop command. The caller and the receiver share data and decoding, and both only
 * change them while holding lock. close unregisters the receiver.
 */
package device.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lanletix.scanner.Scanner;
import com.util.Lock;

public class BroadcastScanner extends Scanner {
   
    private byte[] data = null;
    private boolean decoding = false;
    private Lock lock = new Lock();
    /**
     * Set by open(Context), and used by decode and close, so open(Context) must be called first.
     */
    Context context;
    @Override
    public boolean open(Context context) {
        if(context == null) {
            return false;
        }
        this.context = context;
        try {
            Intent action_barcode_broadcast = new Intent("com.android.service_settings");
            // These extras set the action and extra key that the service uses for results. The
            // receiver's filter and its getStringExtra lookup use the same two strings, so a
            // change here must be made there too.
            action_barcode_broadcast.putExtra("action_barcode_broadcast", "com.android.server.scannerservice.broadcast");
            action_barcode_broadcast.putExtra("key_barcode_broadcast", "scannerdata");
            this.context.sendBroadcast(action_barcode_broadcast);            
            Intent barcode_send_endchar = new Intent("com.android.scanner.service_settings");
            barcode_send_endchar.putExtra("endchar", "NONE");
            this.context.sendBroadcast(barcode_send_endchar);            
            Intent barcode_send_mode = new Intent("com.android.scanner.service_settings");
            barcode_send_mode.putExtra("barcode_send_mode", "BROADCAST");
            this.context.sendBroadcast(barcode_send_mode);       
            Intent prefix_suffix = new Intent("com.android.scanner.service_settings");
            prefix_suffix.putExtra("filter_prefix_suffix_blank", false);
            this.context.sendBroadcast(prefix_suffix);           
            Intent prefix = new Intent("com.android.scanner.service_settings");
            prefix.putExtra("prefix", "");
            this.context.sendBroadcast(prefix);            
            Intent Suffix = new Intent("com.android.scanner.service_settings");
            Suffix.putExtra("suffix", "");
            this.context.sendBroadcast(Suffix);
            
            Intent invisible = new Intent("com.android.scanner.service_settings");
            invisible.putExtra("filter_invisible_chars ", false);
            this.context.sendBroadcast(invisible);
            IntentFilter intentFilter = new IntentFilter(); 
            intentFilter.addAction("com.android.server.scannerservice.broadcast"); 
            // The receiver must be registered before any decode, or results go unseen and decode
            // only ends by timeout or cancel.
            this.context.registerReceiver(receiver, intentFilter);        
            return true;
        }
        catch (Exception e) {
            return false;
        }		
    }
    @Override
    public boolean open() {
        // Returns false because this scanner cannot work without a Context.
        return false;
    }


    @Override
    public void close() {
    	// Any exception from unregistering is swallowed, including one from a null context, so
    	// close can be called before open or more than once.
    	try {
             context.unregisterReceiver(receiver);
    	}
    	catch (Exception e) {
		}
    }


    @Override
    public boolean support(String str) {
        return false;
    }


    @Override
    public boolean setSupport(String str, boolean st) {
        return false;
    }

    @Override
    public byte[] decode(int timeout) {
        synchronized (lock) {
            // Only one decode runs at a time, and a caller arriving during a wait gets null at
            // once.
            if (decoding) {
            	return null;
            }
            decoding = true;
            data = null;
            try {
                Intent start_scan = new Intent("com.eastaeon.floatingbutton.KEY_DOWN");
                start_scan.putExtra("command", "startScanOneTimes");
                context.sendBroadcast(start_scan);
            }
            catch (Exception e) {
            	decoding = false;
            	return null;
			}
            try{
                // wait releases lock so that the receiver and cancel can get in. A timeout of 0
                // waits until notified.
                lock.wait(timeout);
            }
            catch(InterruptedException x){}
            decoding = false;
            try {
               Intent stop_scan = new Intent("com.eastaeon.floatingbutton.KEY_DOWN");
               stop_scan.putExtra("command", "stopScan");
               context.sendBroadcast(stop_scan); 
            }
            catch (Exception e) {
            	// If the stop broadcast fails, null is returned even when a barcode did arrive.
            	decoding = false;
            	return null;
            }
            return data;
        }
        
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            decoding = false;
            lock.notifyAll();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {          
                  @Override 
                  public void onReceive(Context context, Intent intent) { 
                 
                	  if("com.android.server.scannerservice.broadcast".equals(intent.getAction())) {
                		  try {
                			  String barcodeStr = intent.getStringExtra("scannerdata"); 
                			  synchronized (lock) {
              					decoding = false;
            					// Stored even when no decode is waiting, but the next decode
            					// clears data before it starts, so a late value is never returned.
            					// A missing extra makes getBytes throw, and the catch logs it and
            					// notifies no one.
            					data = barcodeStr.getBytes();
            					lock.notifyAll();
              				}
                		  }catch(Exception e) {
                			  Log.d("HYH820", "Scanner data Parse error: " + e.toString());
                		  }
                	  }
                  }          
     
   }; 
	/**
	 * Does nothing, because the scanner service handles illumination itself.
	 */
	@Override
	public void setIllumination(int level) {
		
	}
}
