/*
 * Adapts the RS485 port to Link. open parses a colon-separated settings string and runs Init,
 * SetTimeOut and Config, and it succeeds only when Config returns 0. write and read forward byte
 * ranges with "devlink" logging, and close calls DeInit.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.RS485;

import com.port.Link;
import com.util.Helper.Helper_String;

public class Rs485Link extends Link {

	@Override
	public boolean open(String para) {
		int ret = -1;
		try {
			// "4800:N:8:1" gives baud 4800, parity 0 (N matches no branch), 8 data bits and 1 stop
			// bit; a non-numeric field throws and open returns false.
			String arry[] = para.split(":");
			int nBaudRate = Integer.parseInt(arry[0]);
			int nDataBit = Integer.parseInt(arry[2]);
			int nStopBit = Integer.parseInt(arry[3]);
			int nParity = 0;
			if (arry[1].equalsIgnoreCase("E") || arry[1].equalsIgnoreCase("EVEN"))
				nParity = 2;
			else if (arry[1].equalsIgnoreCase("O") || arry[1].equalsIgnoreCase("ODD"))
				nParity = 1;
			// A non-zero Init status returns false before any settings are applied.
			if (0 != RS485.Init())
				return false;
	        RS485.SetTimeOut(1, 1);
			ret = RS485.Config(nBaudRate, nDataBit, nParity, nStopBit, 0);
		} catch (Exception e) {
			return false;
		}
		return (0 == ret);
	}

	@Override
	public void close() {
		RS485.DeInit();
	}

	@Override
	public int write(byte[] buf, int offset, int size) {
		Log.d("devlink","RS485 Send: "+Helper_String.Bytes2String(buf, offset, size));
		// Returns size when SendData reports 0 and returns 0 for any other status.
		return (0==RS485.SendData(buf, offset, size))?size:0;
	}

	@Override
	public int read(byte[] buf, int offset, int len) {
		int recvlen = RS485.RecvData(buf, offset, len);
		// Logs positive counts only and returns RecvData's result as is.
		if(recvlen>0)Log.d("devlink","RS485 Recv: "+Helper_String.Bytes2String(buf, offset, recvlen));
		return recvlen;
	}

	@Override
	public void clear_input() {
		RS485.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		RS485.ClearSendCache();
	}

	@Override
	public byte[] xfer(byte[] txBuf, int offset, int size) {
		return null;
	}

}
