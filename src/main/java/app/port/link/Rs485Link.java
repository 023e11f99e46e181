/*
 * RS485 serial link over the PESAM native helpers. open parses the port settings and configures
 * the port; write, read and the two cache clears call PESAM directly, and close calls DeInit.
 */
package app.port.link;

import android.util.Log;

import velvotor.device.utils.PESAM;

import com.port.Link;
import com.util.Helper.Helper_String;

public class Rs485Link extends Link {

	public Rs485Link(){
		super();
	}
	
	@Override
	public boolean open(String connectionString) {
		// Parity stays 0 for any value other than E, EVEN, O or ODD, for example "N".
		int baud = 0;
		int parity = 0;
		int databits = 8;
		int stopbits = 1;
		
		try {
			// 格式：波特率:校验位:数据位:停止位
			String[] parts = connectionString.split(":");
			baud = Integer.parseInt(parts[0]);
			databits = Integer.parseInt(parts[2]);
			stopbits = Integer.parseInt(parts[3]);
			
			if(parts[1].equalsIgnoreCase("E") || parts[1].equalsIgnoreCase("EVEN")){
				parity = 2;
			}else if(parts[1].equalsIgnoreCase("O") || parts[1].equalsIgnoreCase("ODD")){
				parity = 1;
			}

			// Init must succeed before the timeout and port settings are applied; the result of
			// Config is not checked.
			if(PESAM.Init() != 0){
				return false;
			}

			PESAM.SetTimeOut(1, 1);
			
			PESAM.Config(baud, databits, parity, stopbits, 1);

		} catch (Exception  e) {
			return false;
		}

		return true;
	}

	@Override
	public void close() {
		PESAM.DeInit();
	}

	@Override
	public int write(byte[] out, int off, int len) {
		Log.d("devlink", "RS485 Send: "+Helper_String.Bytes2String(out, off, len));
			// Returns 0 when SendData reports a nonzero status and the full length otherwise.
			if(0 != PESAM.SendData(out,off, len)){
				return 0;
			}
					
	    	 return len;
	}
	
	@Override
	public int read(byte[] inBuffer, int off, int len) {
			// Whatever RecvData returns is passed back unchanged; only a positive count is logged.
			int ret = PESAM.RecvData(inBuffer,off, len);
			if(ret > 0){
				Log.d("devlink", "RS485 Recv: "+Helper_String.Bytes2String(inBuffer, off, ret));
			}
			return ret;
	}
	
	@Override
	public byte[] xfer(byte[] msg, int off, int len) {
		// Always returns null, so exchanges must go through write and then read.
		return null;
	}

	@Override
	public void clear_input() {
	    PESAM.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		 PESAM.ClearSendCache();
	}

}
