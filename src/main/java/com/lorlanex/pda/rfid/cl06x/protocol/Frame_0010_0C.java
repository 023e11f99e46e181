/*
 * Builds the empty-payload request that reads antenna connection status, and reports the reply's
 * first four data bytes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * 读取天线接入状态 <br/>
 * 传送该协议为获取读写器天线接入状态；如果读写器不支持，则返回一个无效命令。<br/>
 */
public class Frame_0010_0C extends BaseFrame {

	/**
	 * 创建读取天线接入状态帧
	 */
	public Frame_0010_0C() {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 12;// 8-15位
			this._Data_Len = 0;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0001_0C()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_0C(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Each byte prints unsigned and joins with "|", as in "1|0|0|1"; a reply shorter than four
	 * data bytes throws.
	 */
	@Override
	public String GetReturnData() {
		String ret = "";

		ret += (this._Data[0] & 0xff) + "|";
		ret += (this._Data[1] & 0xff) + "|";
		ret += (this._Data[2] & 0xff) + "|";
		ret += (this._Data[3] & 0xff);

		return ret;
	}
}
