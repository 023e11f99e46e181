/*
 * Builds the request that sets the reader's frequency points and decodes its status reply. The
 * string constructor writes a mode byte and can add a point list: a flag byte 1, a two-byte point
 * count from Helper_Protocol.ReverseIntToU16Bytes, and one byte per channel index. GetReturnData
 * maps the first reply byte through DIC_RESPONSE_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 频点设置 <br/>
 * 传送该协议为设置读写器频点；如果读写器不支持，则返回一个无效命令； <br/>
 */
public class Frame_0010_05 extends BaseFrame {
	/**
	 * 返回值状态码对应表
	 */
	public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
		{
			put(0, "0|Configuration is successful");
			put(1, "1|Channel number is not in the current band");
			put(2, "2|Invalid frequency points");
			put(3, "3|Other parameters error");
			put(4, "4|Save failed");
		}
	};

	/**
	 * 创建空帧
	 */
	public Frame_0010_05() {
	}

	/**
	 * 通过参数组装数据，构造帧
	 * 
	 * parameter example:
	 * 0|3,6,9,10,15,40,2,4,5
	 * 
	 * 
	 * @param parameter
	 *            参数，随机/顺序功能|信道索引号,信道索引号,信道索引号
	 */
	public Frame_0010_05(String parameter) {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 5;// 8-15位
			ByteBuffer bb = ByteBuffer.allocate(256);
			int length = 0;

			// "0|3,6,9" produces 00, 01, the two count bytes for 3, then 03 06 09, so length ends
			// at 7.
			String[] dataArray = parameter.split("\\|");
			bb.put(Byte.parseByte(dataArray[0]));// 随机/顺序功能
			length += 1;
			// Only an input with exactly two "|"-separated parts sends a list; with one part, or
			// three or more, only the mode byte is sent.
			if (dataArray.length == 2) {
				String[] curPoints = dataArray[1].split(",");// 当前频点列表
				if (curPoints.length > 0) {
					bb.put((byte) 1);
					bb.put(Helper_Protocol.ReverseIntToU16Bytes(curPoints.length));// 当前的频点数量
					// The 3 counts the flag byte plus a two-byte count. ReverseIntToU16Bytes must
					// return exactly two bytes for _Data to match what was put in the buffer.
					length += 3;
				}
				for (int i = 0; i < curPoints.length; i++) {
					// Each index must fit -128 to 127, or parseByte throws and the exception is
					// only logged.
					bb.put(Byte.parseByte(curPoints[i]));
					length += 1;
				}
			}
			this._Data = new byte[length];
			System.arraycopy(bb.array(), 0, this._Data, 0, this._Data.length);// 复制数据

			this._Data_Len = this._Data.length;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0010_05()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_05(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Codes 0 to 4 map to text; any other value returns null.
	 */
	@Override
	public String GetReturnData() {
		byte state = this._Data[0];
		return Frame_0010_05.DIC_RESPONSE_CODE.get((int) state);
	}
}
