/*
 * Builds and parses the reader's command frames, laid out as a 0xAA head byte, a two-byte control
 * word, an optional serial MAC byte, a two-byte data length, the data area and a two-byte CRC.
 * Subclasses set _CW, _Data and _Data_Len in their constructors and call GetByteData to get the
 * bytes to send. Responses go through the byte[] constructor, after which CheckCRC verifies the
 * checksum and GetReturnData turns _Data into text. In both directions the CRC is taken over the
 * bytes between the head and the checksum.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 *  协议基类(所有协议类均从本类继承而来)
 */
public class BaseFrame
{
    /**
     * 帧头（0xAA）
     */
    public final byte _Head = (byte) 0xAA;
    /**
     * 协议控制字
     */
    public ControlWord _CW = null;
    /**
     * 串口MAC地址(控制权为)
     */
    public byte _Serial_Mac = 0;
    /**
     * 整型[2个字节]
     * 数据区长度
     */
    public int _Data_Len = 0;
    /**
     * 数据区
     */
    public byte[] _Data = null;
    /**
     * 整型[2个字节]：16位。
     * 校验和
     */
    public byte[] _CRC = null;
    /**
     * 校验数据块
     */
    public byte[] _CRCData = null;
    /**
     * 帧数据
     */
    public byte[] _FreamData = null;
    /**
     * 错误码和错误信息字典
     */
    public static HashMap<Integer, String> ERROR_DICTIONARY = new HashMap<Integer, String>() {
        {
            put(0, "The type of error");
            put(1, "CRC check error");
            put(2, "Error of MID");
            put(3, "Other errors protocol control word");
            put(4, "The current state unable to execute the command");
            put(5, "Instruction queue is full");
            put(6, "Incomplete message parameters");
            put(7, "The frame length exceed the limit");
            put(8, "Other errors");
        }
    };

    //#region 内部处理
    /**
     * 是否错误的命令返回
     */
    private boolean _IsErrorCommandResponse = false;
    //#endregion
    /**
     * 构造函数（初始化成员属性）
     */
    public BaseFrame()
    {

    }

    /**
     * 构造函数（解析命令返回的帧数据）
     *
     * @param bytes 帧数据
     */
    public BaseFrame(byte[] bytes)
    {
        // Any exception, such as a frame shorter than its length field claims, is caught and
        // logged; fields set before the failure keep their values and later ones stay null.
        try
        {
            _FreamData = bytes;

            // Skips the head byte and the two trailing CRC bytes, so in a 10-byte frame bytes 1 to
            // 7 are checked.
            _CRCData = new byte[bytes.length - 3];
            System.arraycopy(bytes, 1, _CRCData, 0, _CRCData.length);

            // 控制字
            byte[] tempByte = new byte[2];
            System.arraycopy(bytes, 1, tempByte, 0, 2);
            _CW = new ControlWord(tempByte);

            int startIndex = 3;
            // Bit 13 flags a serial MAC byte after the control word, which shifts the length field
            // and every later field by one byte.
            if (_CW._CW_13.equals("1"))
            {
                // 返回字有串口字节MAC
                _Serial_Mac = bytes[3];
                startIndex = 4;
            }

            // 数据区长度
            tempByte = new byte[2];
            System.arraycopy(bytes, startIndex, tempByte, 0, 2);

            // Passed through Reverse before conversion; GetByteData writes this field with
            // ReverseIntToU16Bytes.
            Helper_Protocol.Reverse(tempByte);
            _Data_Len = Helper_Protocol.U16BytesToInt(tempByte, 0);

            // Example without MAC and with length 3: the length is at bytes 3 and 4, the data at 5
            // to 7 and the CRC at 8 and 9.
            startIndex += 2;

            _Data = new byte[_Data_Len];
            System.arraycopy(bytes, startIndex, _Data, 0, _Data.length);
            startIndex += _Data.length;

            // 校验和
            _CRC = new byte[2];
            System.arraycopy(bytes, startIndex, _CRC, 0, 2);
        }
        catch (Exception ex)
        {
            Log.d("Debug", "Unpack the failure!");
        }
    }

    /**
     * 获取发送的命令帧的Byte[]数据.
     *
     * @param isUseSerialMac 串口是否使用了MAC
     * @return 发送的命令帧的byte数据；计算校验和出错时为不含校验和的帧数据.
     */
    public byte[] GetByteData(boolean isUseSerialMac)
    {
        // Stays null if building fails before the body is copied, for example when _CW is null or
        // the data overflows the 1024-byte buffer.
        byte[] tempByte = null;
        try
        {
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            int index = 0;
            // 帧头
            buffer.put(_Head);
            index++;
            // 控制字
            buffer.put(_CW.GetBytes());
            index += 2;
            // 串口MAC地址(使用串口MAC时增加1个字节)
            if (isUseSerialMac)
            {
                // Written only because of the argument, whatever the control word's MAC bits say.
                buffer.put(_Serial_Mac);
                index++;
            }
            // 数据区长度
            byte[] dataLenByte = Helper_Protocol.ReverseIntToU16Bytes(_Data_Len);
            buffer.put(dataLenByte);
            index += 2;
            // 数据区
            if (_Data != null)
            {
                buffer.put(_Data);
                index += _Data.length;
            }

            // Example with no MAC and one data byte: 6 bytes so far, a CRC over the last 5 of
            // them, then an 8-byte frame.
            byte[] frameDataByte = new byte[index];
            System.arraycopy(buffer.array(), 0, frameDataByte, 0, frameDataByte.length);
            // Set before the CRC step, so a CRC failure still returns the frame without its
            // checksum.
            tempByte = frameDataByte;

            // 校验和
            _CRCData = new byte[frameDataByte.length - 1];
            System.arraycopy(frameDataByte, 1, _CRCData, 0, _CRCData.length);

            _CRC = Helper_Protocol.CRC16_8005(_CRCData, _CRCData.length);
            buffer.put(_CRC);
            index += 2;
            byte[] fullFrame = new byte[index];
            System.arraycopy(buffer.array(), 0, fullFrame, 0, fullFrame.length);
            tempByte = fullFrame;
        }
        catch (Exception ex)
        {
            Log.d("Debug", "Composite frame failure!" + ex.getMessage());
        }

        return tempByte;
    }

    /**
     * 验证校验和
     *
     * @return 是否校验正确.
     */
    public boolean CheckCRC()
    {
        boolean result = false;
        // False when no frame was parsed or built, or when parsing failed before these were set.
        if (_CRCData == null || _CRC == null)
        {
            return false;
        }
        try
        {
            byte[] crcByte = Helper_Protocol.CRC16_8005(_CRCData, _CRCData.length);
            if (Helper_Protocol.EqualsByteArray(crcByte, _CRC))
            {
                result = true;
            }
        }
        catch (Exception ex)
        {
            Log.d("Debug", "CheckCRC error! " + ex.getMessage());
        }
        return result;
    }

    /**
     * 获取设备返回的数据
     *
     * @return 设备返回的数据
     */
    public String GetReturnData()
    {
        String strData = "";
        try
        {
            strData = Helper_String.PrintHexString(_Data);
        }
        catch (Exception e)
        {

        }
        return strData;
    }

    /**
     * 获取扩展元参数
     *
     * @param optParam 形如“id,hex&id,hex”的参数串
     * @return 参数字典，解析失败时为null
     */
    protected HashMap<Byte, byte[]> GetOptionalParam(String optParam)
    {
        HashMap<Byte, byte[]> optionalParam = new HashMap<Byte, byte[]>();
        try
        {
            String[] arrayOpt = optParam.split("\\&");
            for (int i = 0; i < arrayOpt.length; i++)
            {
                String[] arrayTag = arrayOpt[i].split(",");
                if (arrayTag.length == 2)
                {
                    // Only the low 8 bits are kept, so "255" becomes 0xFF and "256" becomes 0.
                    byte fieldID = (byte) (Short.parseShort(arrayTag[0]) & 0xFF);
                    byte[] tagParam = Helper_String.hexStringToBytes(arrayTag[1]);
                    optionalParam.put(fieldID, tagParam);
                }
            }
        }
        catch (Exception ex)
        {
            // One bad entry, or a null input, discards everything parsed so far and gives null;
            // entries without exactly one comma are skipped instead.
            return null;
        }

        return optionalParam;
    }
}
