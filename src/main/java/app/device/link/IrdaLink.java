/*
 * Adapts the IRDA port to the Link interface. open parses a colon-separated settings string, then
 * initialises and configures the port, and only a zero Config status counts as success. write and
 * read pass byte ranges straight to IRDA and log them under the "devlink" tag, and close releases
 * the port with DeInit.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.IRDA;

import com.port.Link;
import com.util.Helper.Helper_String;

public class IrdaLink extends Link{

	@Override
	public boolean open(String para) {
		int ret=-1;
		try {
			// Fields come in the order baud, parity, data bits, stop bits, so "9600:E:8:1" gives
			// baud 9600, parity 2, 8 data bits and 1 stop bit; fewer than four fields throws and
			// makes open return false.
			String arry[] = para.split(":");
			int nBaudRate = Integer.parseInt(arry[0]);
			int nDataBit = Integer.parseInt(arry[2]);
			int nStopBit = Integer.parseInt(arry[3]);
			int nParity = 0;
			// Parity is 2 for E or EVEN and 1 for O or ODD; any other text keeps 0.
			if(arry[1].equalsIgnoreCase("E")||arry[1].equalsIgnoreCase("EVEN"))
				nParity = 2;
			else if(arry[1].equalsIgnoreCase("O")||arry[1].equalsIgnoreCase("ODD"))
				nParity = 1;
			if(0!=IRDA.Init())
				return false;
	        IRDA.SetTimeOut(1, 0);
			ret=IRDA.Config(nBaudRate, nDataBit, nParity, nStopBit, 0);
		}catch (Exception e) {
			return false;
		}
		return (0==ret);
	}

	@Override
	public void close() {
		IRDA.DeInit();
	}

	@Override
	public int write(byte[] buf, int offset, int size) {
		Log.d("devlink","IRDA Send: "+Helper_String.Bytes2String(buf, offset, size));
		// A zero SendData status reports the whole size as sent, and any other status reports 0,
		// so there is no partial count.
		return (0==IRDA.SendData(buf, offset, size))?size:0;
	}

	@Override
	public int read(byte[] buf, int offset, int len) {
		int recvlen = IRDA.RecvData(buf, offset, len);
		if(recvlen>0)
		{
			Log.d("devlink","IRDA Recv: "+Helper_String.Bytes2String(buf, offset, recvlen));
		}
		return recvlen;
	}

	@Override
	public void clear_input() {
		IRDA.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		IRDA.ClearSendCache();
	}

	@Override
	public byte[] xfer(byte[] txBuf, int offset, int size) {
		return null;
	}
	
}
