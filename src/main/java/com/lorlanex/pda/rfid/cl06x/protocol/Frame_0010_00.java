/*
 * Builds the request for the reader's antenna and power port parameters and turns the reply into a
 * "|"-separated string. The reply layout is three single bytes, a two-byte count followed by that
 * many antenna bytes, then a two-byte count followed by that many power bytes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

/**
 * 读取端口参数 <br/>
 * 传送该协议为读取读写器端口参数，主要为识别端口和功率端口<br/>
 * 如果读写器不支持，则返回一个无效命令。<br/>
 */
public class Frame_0010_00 extends BaseFrame {

	/**
	 * 创建读取端口参数帧
	 */
	public Frame_0010_00() {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 0;// 8-15位
			this._Data_Len = 0;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0010_00()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_00(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Bytes print signed. If both counts read as 2, the result looks like "1|4|10|1,2|30,30"; a
	 * zero count leaves that section empty, as in "1|4|10||30".
	 */
	@Override
	public String GetReturnData() {
		String ret = "";

		ret += this._Data[0] + "|";// 起始天线端口

		ret += this._Data[1] + "|";// 结束天线端口

		ret += this._Data[2] + "|";// 盘存时间

		byte[] countBuf = new byte[2];// 天线端口盘存顺序

		System.arraycopy(this._Data, 3, countBuf, 0, 2);

		// The count's byte order is whatever Helper_Byte.byte2Short uses; index 5 is where the
		// listed port bytes begin.
		short num = Helper_Byte.byte2Short(countBuf);

		int index = 5;

		for (int k = 0; k < num; k++) {
			ret += this._Data[index++] + ",";
		}

		if (ret.endsWith(",")) {
			ret = ret.substring(0, ret.length() - 1);
		}

		ret += "|";

		// countBuf is reused for the second count, which starts right after the last antenna byte.
		System.arraycopy(this._Data, index, countBuf, 0, 2);// 功率端口

		num = Helper_Byte.byte2Short(countBuf);// 长度

		index += 2;

		for (int k = 0; k < num; k++) {

			ret += this._Data[index++] + ",";
		}

		if (ret.endsWith(",")) {
			ret = ret.substring(0, ret.length() - 1);
		}

		return ret;
	}
}
