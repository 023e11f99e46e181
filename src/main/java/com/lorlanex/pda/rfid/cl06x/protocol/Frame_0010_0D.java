/*
 * Builds the request that configures automatic antenna detection and decodes its status reply. The
 * string constructor parses "mode" or "mode|a,interval" into _Data. The interval is packed as two
 * bytes through Helper_Byte.short2Byte. GetReturnData maps the first reply byte through
 * DIC_RESPONSE_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 天线接入状态自动检测 <br/>
 * 传送该协议为设置天线自动接入、驻波触发事件和反射功率触发事件等；如果读写器不支持，则返回一个无效命令。<br/>
 */
public class Frame_0010_0D extends BaseFrame {
	private final static boolean String = false;
	/**
	 * 返回值状态码对应表
	 */
	public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
		{
			put(0, "0|Configuration is successful");
			put(1, "1|Model parameter error");
			put(2, "2|Other parameters error");
			put(3, "3|Save failed");
		}
	};

	/**
	 * 创建空帧
	 */
	public Frame_0010_0D() {
	}

	/**
	 * 通过参数组装数据，构造帧 <br/>
	 * <pre>
	 * parameter example: 0|1,31   <br/>
	 * |左边为自动连接功能的模式，|右边为逗号分隔的两个参数；只传|左边的值时不设置|右边的参数。
	 * </pre>
	 * 
	 * @param parameter
	 *            参数
	 */
	public Frame_0010_0D(String parameter) {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 13;// 8-15位
			ByteBuffer bb = ByteBuffer.allocate(256);
			int length = 0;

			// "0|1,31" produces 00, 01 and the two bytes for 31, so length ends at 4; a bare "0"
			// sends only the mode byte.
			String[] dataArray = parameter.split("\\|");

			bb.put((byte) Integer.parseInt(dataArray[0]));// 自动连接功能的模式
			length += 1;
			if (dataArray.length >= 2) {
				// The part after "|" needs two comma-separated numbers; otherwise the exception is
				// only logged and _Data stays unset.
				String[] dataOption = dataArray[1].split(",");
				bb.put((byte) Integer.parseInt(dataOption[0]));
				length += 1;
				// The short cast keeps the low 16 bits, so values above 32767 wrap. The added 2
				// requires short2Byte to return exactly two bytes.
				bb.put(Helper_Byte.short2Byte((short) Integer
						.parseInt(dataOption[1])));// 时间间隔，占2字节
				length += 2;
			}
			this._Data = new byte[length];
			System.arraycopy(bb.array(), 0, this._Data, 0, this._Data.length);// 复制数据

			this._Data_Len = this._Data.length;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0010_0D()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_0D(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Codes 0 to 3 map to text; any other value returns null.
	 */
	@Override
	public String GetReturnData() {
		byte state = this._Data[0];
		return Frame_0010_0D.DIC_RESPONSE_CODE.get((int) state);
	}
}
