/*
 * Builds the empty-payload request that reads the automatic antenna detection settings. It decodes
 * the reply as a mode byte and a two-byte interval.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

/**
 * 读取天线接入状态自动检测 <br/>
 * 传送该协议为获取读写器天线自动接入的设置状态。如果读写器不支持，则返回一个无效命令。<br/>
 */
public class Frame_0010_0E extends BaseFrame {

	/**
	 * 创建读取天线自动检测设置帧
	 */
	public Frame_0010_0E() {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 14;// 8-15位
			this._Data_Len = 0;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0001_0E()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_0E(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Needs at least three data bytes: the unsigned mode at byte 0 and the interval at bytes 1 and
	 * 2, joined with "|".
	 */
	@Override
	public String GetReturnData() {
		String ret = "";

		ret += (this._Data[0] & 0xff) + "|";// 自动连接功能的模式

		byte[] intBuf = new byte[2];

		System.arraycopy(this._Data, 1, intBuf, 0, 2);

		// The mask turns the signed short into 0 to 65535, so a short of -1 prints 65535.
		ret += (Helper_Byte.byte2Short(intBuf) & 0xffff);// 时间间隔
		return ret;
	}
}
