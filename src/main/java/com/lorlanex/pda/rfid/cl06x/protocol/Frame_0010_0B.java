/*
 * Builds the request that writes the reader's baseband parameters and decodes its status reply.
 * The string constructor packs each "index,value" entry into two bytes of _Data. GetReturnData
 * maps the first reply byte through DIC_RESPONSE_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 基带参数设置 <br/>
 * 传送该协议为设置读写器的基带参数；如果读写器不支持，则返回一个无效命令。<br/>
 */
public class Frame_0010_0B extends BaseFrame {
	private final static boolean String = false;
	/**
	 * 返回值状态码对应表
	 */
	public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
		{
			put(0, "0|Configuration is successful");
			put(1, "1|Device does not support the baseband rate");
			put(2, "2|Q value parameter error");
			put(3, "3|The Session parameter error");
			put(4, "4|Inventory parameter error");
			put(5, "5|Other parameters error");
			put(6, "6|Save failed");
		}
	};

	/**
	 * 创建空帧
	 */
	public Frame_0010_0B() {
	}

	/**
	 * 通过参数组装数据，构造帧 <br/>
	 * 使用逗号分隔参数索引和参数值，使用&符号分隔每个参数<br/>
	 * 
	 * @param parameter
	 *            参数
	 */
	public Frame_0010_0B(String parameter) {
		try {
			this._CW = new ControlWord();
			this._CW._CW_8_11 = "0010";// 4-7位
			this._CW._CW_MID = 11;// 8-15位
			ByteBuffer bb = ByteBuffer.allocate(256);
			int length = 0;

			// "1,3&2,4" becomes 01 03 02 04, so length ends at 4. Each entry always adds two
			// bytes, so 128 entries fill the 256-byte buffer.
			String[] parametersArray = parameter.split("\\&");
			for (String parameterValue : parametersArray) {
				// An entry without a comma throws when reading valueArray[1]; the exception is
				// only logged and _Data stays unset.
				String[] valueArray = parameterValue.split(",");
				// The casts keep the low 8 bits, so 200 is sent as 0xC8 instead of being rejected
				// as parseByte would do.
				bb.put((byte) Integer.parseInt(valueArray[0]));// 参数索引
				length += 1;
				bb.put((byte) Integer.parseInt(valueArray[1]));// 参数值
				length += 1;
			}

			this._Data = new byte[length];

			System.arraycopy(bb.array(), 0, this._Data, 0, this._Data.length);// 复制数据

			this._Data_Len = this._Data.length;// 数据长度，占2字节长度
		} catch (Exception ex) {
			Log.d("Debug", "Frame_0010_0B()," + "Error！" + ex.getMessage());
		}
	}

	/**
	 * 接收数据，构造该对象
	 * 
	 * @param bytes
	 */
	public Frame_0010_0B(byte[] bytes) {
		super(bytes);
	}

	/**
	 * Codes 0 to 6 map to text; any other value returns null.
	 */
	@Override
	public String GetReturnData() {
		byte state = this._Data[0];
		return Frame_0010_0B.DIC_RESPONSE_CODE.get((int) state);
	}
}
