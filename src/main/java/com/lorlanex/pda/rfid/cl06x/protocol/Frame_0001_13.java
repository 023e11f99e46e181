/*
 * Builds the request that writes a MAC address to the reader and decodes the reader's one-byte
 * status reply. The string constructor fills the control word, _Data and _Data_Len for sending.
 * The byte[] constructor hands a received frame to BaseFrame, and GetReturnData then maps the
 * first data byte through DIC_RESPONSE_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * MAC地址设置 <br/>
 * 传送该协议为向读写器写入一个MAC地址数值，此数值存储在读写器中；如果读写器不支持，则返回一个MAC参数错误。 <br/>
 * MAC地址长度为6字节。<br/>
 */
public class Frame_0001_13 extends BaseFrame {
	private final static boolean String = false;
	/**
	 * 返回值状态码对应表
	 */
	public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
		{
			// Keys are the raw status byte; each text keeps the numeric code before the "|".
			put(0, "0|Configuration is successful");
			put(1, "1|Device MAC parameter error");
		}
	};

	/**
	 * 创建空帧
	 */
	public Frame_0001_13() {
	}

	/**
	 * 通过MAC地址构造控制字帧<br/>
	 * parameter example: 00-11-22-33-44-55
	 * 
	 * 
	 * @param parameter
	 *            MAC地址，使用-作为分隔符
	 */
	public Frame_0001_13(String parameter) {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0001";// 4-7位
			this._CW._CW_MID = 19;// 8-15位
			ByteBuffer bb = ByteBuffer.allocate(256);
			int length = 0;
			// "00-11-22-33-44-55" splits into six tokens, so six hex-decoded bytes go into the
			// buffer and length ends at 6.
			String[] byteArray = parameter.split("-");
			for (int i = 0; i < byteArray.length; i++) {
				bb.put(Helper_String.hexStringToBytes(byteArray[i]));
				length += 1;
			}
			this._Data = new byte[length];

			System.arraycopy(bb.array(), 0, this._Data, 0, this._Data.length);// 复制数据

			this._Data_Len = this._Data.length;// 数据长度，占2字节长度
		} catch (Exception ex) {
			// Any failure here is only logged, so _Data stays unset on this frame.
			Log.d("Debug", "Frame_0001_13()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0001_13(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Status 0 gives "0|Configuration is successful"; a code missing from the table returns null.
	 */
	@Override
	public String GetReturnData() {
		byte state = this._Data[0];
		return Frame_0001_13.DIC_RESPONSE_CODE.get((int) state);
	}
}
