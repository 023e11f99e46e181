/*
 * Link over the native SecurityUnit library. open parses the port settings, initialises the unit
 * and configures it, and close deinitialises it. Writes, reads and cache clears go straight to the
 * library, and xfer returns null.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.SecurityUnit;

import com.port.Link;
import com.util.Helper.Helper_String;

/**
 * 安全单元(SecurityUnit)通信接口类
 */
public class SecurityUnitLink extends Link {

	// 参数格式: 端口:校验位:波特率:停止位
	@Override
	public boolean open(String paras) {
		try {
			// For example, "3:E:115200:1" gives port 3, parity 2, baud rate 115200 and stop bit 1,
			// and parity text such as "N" leaves parity at 0. A missing field or a non-numeric
			// value throws, and the catch turns that into false.
			String[] values = paras.split(":");
			int port = Integer.parseInt(values[0]);
			int baudrate = Integer.parseInt(values[2]);
			int stopBit = Integer.parseInt(values[3]);
			int parity = 0;
			if (values[1].equalsIgnoreCase("E")
					|| values[1].equalsIgnoreCase("EVEN")) {
				parity = 2;
			} else if (values[1].equalsIgnoreCase("O")
					|| values[1].equalsIgnoreCase("ODD")) {
				parity = 1;
			}
			
			// Init must succeed before the timeout and Config calls. If Config fails, DeInit runs
			// so that a failed open does not leave the unit initialised.
			int ret = SecurityUnit.Init();
			if(ret != 0) {
				return false;
			}
			SecurityUnit.SetTimeOut(1, 1);
			ret = SecurityUnit.Config(port, baudrate, parity, stopBit, 0);
			if (ret == 0) {
				return true;
			}
			SecurityUnit.DeInit();
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@Override
	public void close() {
		SecurityUnit.DeInit();
	}

	@Override
	public int write(byte[] wbuff, int offset, int length) {
		Log.d("lorlanex", "SU Send: "
						+ Helper_String.Bytes2String(wbuff, offset, length));
		// Reports all or nothing: the full length when the library returns status 0, and 0 for any
		// other status.
		int rel = SecurityUnit.SendData(wbuff, offset, length);
		if(rel == 0)
		{
			return length;
		}
		return 0;
	}

	@Override
	public int read(byte[] rbuff, int offset, int length) {
		// Passes the library's result through unchanged, and only logs the bytes when the count is
		// positive.
		int rel = SecurityUnit.RecvData(rbuff, offset, length);
		if(rel > 0) {
			Log.d("lorlanex", "SU Recv: "
					+ Helper_String.Bytes2String(rbuff, offset,
							rel));
		}
		return rel;
	}

	@Override
	public byte[] xfer(byte[] data, int offset, int length) {
		return null;
	}

	@Override
	public void clear_input() {
		SecurityUnit.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		SecurityUnit.ClearSendCache();
	}
}
