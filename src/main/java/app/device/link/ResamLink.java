/*
 * Adapts the RESAM port to Link. open parses the settings string, initialises the port and sets
 * its timeout, then resets the device, waits 100 ms and configures it. A non-zero status at Init
 * or Reset fails open at once. read and write forward logged byte ranges, and close calls DeInit.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.RESAM;

import com.port.Link;
import com.util.Helper.Helper_String;

public class ResamLink extends Link{

	@Override
	public boolean open(String para) {
		int ret=-1;
		try {
			// "9600:O:8:1" gives baud 9600, parity 1, 8 data bits and 1 stop bit; a non-numeric
			// field throws and open returns false.
			String arry[] = para.split(":");
			int nBaudRate = Integer.parseInt(arry[0]);
			int nDataBit = Integer.parseInt(arry[2]);
			int nStopBit = Integer.parseInt(arry[3]);
			int nParity = 0;
			if(arry[1].equalsIgnoreCase("E")||arry[1].equalsIgnoreCase("EVEN"))
				nParity = 2;
			else if(arry[1].equalsIgnoreCase("O")||arry[1].equalsIgnoreCase("ODD"))
				nParity = 1;
			if(0!=RESAM.Init())
				return false;
			RESAM.SetTimeOut(1, 1);
			// Reset comes after Init and SetTimeOut and before Config.
			if(0!=RESAM.Reset())
				return false;
			// Config runs only after this 100 ms pause following the reset; an interrupt here
			// lands in the catch and fails open.
			Thread.sleep(100);
			ret=RESAM.Config(nBaudRate, nDataBit, nParity, nStopBit, 0);
		}catch (Exception e) {
			return false;
		}
		return (0==ret);
	}

	@Override
	public void close() {
		RESAM.DeInit();
	}

	@Override
	public int write(byte[] buf, int offset, int size) {
		Log.d("devlink","RESAM Send: "+Helper_String.Bytes2String(buf, offset, size));
		// Reports size on a zero SendData status and 0 on any other status.
		return (0==RESAM.SendData(buf, offset, size))?size:0;
	}

	@Override
	public int read(byte[] buf, int offset, int len) {
		int recvlen = RESAM.RecvData(buf, offset, len);
		// Only positive counts are logged; the raw RecvData value is returned.
		if(recvlen>0)Log.d("devlink","RESAM Recv: "+Helper_String.Bytes2String(buf, offset, recvlen));
		return recvlen;
	}

	@Override
	public void clear_input() {
		RESAM.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		RESAM.ClearSendCache();
	}

	@Override
	public byte[] xfer(byte[] txBuf, int offset, int size) {
		return null;
	}
	
}
