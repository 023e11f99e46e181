/*
 * Adapts the LaserIRDA port to the Link interface. open parses a settings string, initialises the
 * port, sets its timeout and configures it. read and write forward byte ranges to LaserIRDA and
 * log traffic with a "LaserIR" prefix, and close calls DeInit.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.LaserIRDA;

import com.port.Link;
import com.util.Helper.Helper_String;

public class LaserIrdaLink extends Link{

	@Override
	public boolean open(String para) {
		int ret=-1;
		try {
			// "115200:N:8:1" splits into baud 115200, parity text N, 8 data bits and 1 stop bit; N
			// matches neither parity branch, so parity stays 0.
			String arry[] = para.split(":");
			int nBaudRate = Integer.parseInt(arry[0]);
			int nDataBit = Integer.parseInt(arry[2]);
			int nStopBit = Integer.parseInt(arry[3]);
			int nParity = 0;
			if(arry[1].equalsIgnoreCase("E")||arry[1].equalsIgnoreCase("EVEN"))
				nParity = 2;
			else if(arry[1].equalsIgnoreCase("O")||arry[1].equalsIgnoreCase("ODD"))
				nParity = 1;
			// A non-zero Init status ends open with false before any configuration is applied.
			if(0!=LaserIRDA.Init())
				return false;
	        LaserIRDA.SetTimeOut(1, 0);
			ret=LaserIRDA.Config(nBaudRate, nDataBit, nParity, nStopBit, 0);
		}catch (Exception e) {
			return false;
		}
		// ret starts at -1, so open succeeds only when Config actually ran and returned 0.
		return (0==ret);
	}

	@Override
	public void close() {
		LaserIRDA.DeInit();
	}

	@Override
	public int write(byte[] buf, int offset, int size) {
		Log.d("devlink","LaserIR Send: "+Helper_String.Bytes2String(buf, offset, size));
		// The byte count is all or nothing: size when SendData returns 0, otherwise 0.
		return (0==LaserIRDA.SendData(buf, offset, size))?size:0;
	}

	@Override
	public int read(byte[] buf, int offset, int len) {
		int recvlen = LaserIRDA.RecvData(buf, offset, len);
		// Only a positive count is logged, and the RecvData result is returned unchanged,
		// including zero or negative values.
		if(recvlen>0)Log.d("devlink","LaserIR Recv: "+Helper_String.Bytes2String(buf, offset, recvlen));
		return recvlen;
	}

	@Override
	public void clear_input() {
		LaserIRDA.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		LaserIRDA.ClearSendCache();
	}

	@Override
	public byte[] xfer(byte[] txBuf, int offset, int size) {
		return null;
	}
	
}
