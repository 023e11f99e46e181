/*
 * Builds the empty-payload request that reads the shutter settings. It decodes the reply as a
 * two-byte value and a one-byte value joined by "|".
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

/**
 * 读取读写器快门状态 <br/>
 * 传送该协议为读取读写器设置的快门值，如果读写器不支持，则返回一个无效命令。 <br/>
 */
public class Frame_0010_0A extends BaseFrame {

	/**
	 * 创建读取快门状态帧
	 */
	public Frame_0010_0A() {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 10;// 8-15位
			this._Data_Len = 0;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0010_0A()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_0A(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Needs at least three data bytes. The first two go through Helper_Byte.byte2Short, so the
	 * first value can print negative, and byte 2 prints signed, as in "200|20".
	 */
	@Override
	public String GetReturnData() {

		byte[] startBuf = new byte[2];

		System.arraycopy(this._Data, 0, startBuf, 0, 2);

		String ret = Helper_Byte.byte2Short(startBuf) + "|";
		ret += this._Data[2];
		return ret;
	}
}
