/*
 * Adapts the RS232 port to Link. open parses a colon-separated settings string and runs Init,
 * SetTimeOut and Config, and it succeeds only when Config returns 0. write and read forward byte
 * ranges with "devlink" logging, and close calls DeInit.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.RS232;

import com.port.Link;
import com.util.Helper.Helper_String;

public class Rs232Link extends Link {

	@Override
	public boolean open(String para) {
		int ret = -1;
		try {
			// "38400:O:7:2" gives baud 38400, parity 1, 7 data bits and 2 stop bits; fewer than
			// four fields throws and makes open return false.
			String arry[] = para.split(":");
			int nBaudRate = Integer.parseInt(arry[0]);
			int nDataBit = Integer.parseInt(arry[2]);
			int nStopBit = Integer.parseInt(arry[3]);
			int nParity = 0;
			// Parity codes: E or EVEN gives 2, O or ODD gives 1, and anything else gives 0.
			if (arry[1].equalsIgnoreCase("E") || arry[1].equalsIgnoreCase("EVEN"))
				nParity = 2;
			else if (arry[1].equalsIgnoreCase("O") || arry[1].equalsIgnoreCase("ODD"))
				nParity = 1;
			if (0 != RS232.Init())
				return false;
	        RS232.SetTimeOut(1, 1);
			ret = RS232.Config(nBaudRate, nDataBit, nParity, nStopBit, 0);
		} catch (Exception e) {
			return false;
		}
		return (0 == ret);
	}

	@Override
	public void close() {
		RS232.DeInit();
	}

	@Override
	public int write(byte[] buf, int offset, int size) {
		Log.d("devlink","RS232 Send: "+Helper_String.Bytes2String(buf, offset, size));
		// Returns size when SendData reports 0 and returns 0 for any other status.
		return (0==RS232.SendData(buf, offset, size))?size:0;
	}

	@Override
	public int read(byte[] buf, int offset, int len) {
		int recvlen = RS232.RecvData(buf, offset, len);
		// Logs positive counts only and returns RecvData's result as is.
		if(recvlen>0)Log.d("devlink","RS232 Recv: "+Helper_String.Bytes2String(buf, offset, recvlen));
		return recvlen;
	}

	@Override
	public void clear_input() {
		RS232.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		RS232.ClearSendCache();
	}

	@Override
	public byte[] xfer(byte[] txBuf, int offset, int size) {
		return null;
	}

}
