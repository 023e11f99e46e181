/*
 * Declares the reader contract as an abstract class. Connection handling, tag commands, reader
 * parameters, hardware control and upgrade are all left to subclasses, and nearly every command
 * takes and returns a string. The one concrete method, GetReturnData, turns such a returned string
 * into an int by reading the field before the first "|". TagGJB builds "|", "&" and "," delimited
 * command strings, passes them to GetGB, WriteGB, LockGB or DestroyGB, and hands each reply
 * straight to GetReturnData, so that parser decides whether its callers see a count or -1.
 */
package com.lanletix.rfid.uhf;

import com.lanletix.rfid.IAsynchronousMessage;

/**
 * A concrete reader must implement every abstract member before it can be instantiated. TagGJB
 * receives such an instance through its constructor and calls only the GB commands plus
 * GetReturnData on it.
 */
public abstract class UHF
{
	//打开连接
	public abstract  boolean OpenConnect(IAsynchronousMessage Msg);
	
	/********************                   打开连接相关方法   **********************/
	public abstract  boolean OpenConnect(boolean TCPConnect,IAsynchronousMessage Msg);
	/**
	 * Returns nothing, so a caller has no result to check after closing.
	 */
	public abstract void CloseConnect();
	
	/**
	 * Takes the same listener type as both OpenConnect overloads, so a listener can be supplied
	 * either when connecting or through this call. Its boolean result comes from the
	 * implementation.
	 */
	public abstract boolean setAsynchronousMessage(IAsynchronousMessage msg);
	
	/********************    标签相关方法            **********************/
	public abstract String Stop();
	/**
	 * The EPC commands follow the same string-in, string-out shape as the GB commands further
	 * down. The layout of sendData is set entirely by the implementation.
	 */
	public abstract String Read_EPC(String sendData);
	public abstract String WriteEPC(String sendData);
	public abstract String LockEPC(String sendData);
	public abstract String DestroyEPC(String sendData);
	/****************************************************************************
    ** 6B读标签
    ******************************************************************************/
	public abstract String Get6B(String sendData);
	/****************************************************************************
    ** 6B写标签
    ******************************************************************************/
	public abstract String Write6B(String sendData);
    /****************************************************************************
    ** 6B锁EPC
    ******************************************************************************/
    public abstract String Lock6B(String sendData);
    
    /****************************************************************************
    ** 获取6b锁定状态
    ******************************************************************************/
    public abstract String GetLock6B(String sendData);
    
    /**
     * ****************************GJB标签相关*******************************************
     */
    public abstract String GetGB(String sendData);
    /**
     * TagGJB passes each reply from WriteGB, LockGB and DestroyGB, as it does GetGB's, to
     * GetReturnData. For those callers a reply counts as a result only if it begins with a decimal
     * integer before any "|"; anything else reaches them as -1.
     */
    public abstract String WriteGB(String sendData);
    public abstract String LockGB(String sendData);
    public abstract String DestroyGB(String sendData);

	/**
	 * Unlike SetPower, which takes a sendData string, this getter takes no input.
	 */
	public abstract String GetPower();
	
	/****************************************************************************
    ** 设置射频功率
    ******************************************************************************/
	public abstract String SetPower(String sendData);
	/**********************************************************************************
     *                       阅读器参数操作
     **********************************************************************************/
    public abstract String GetBaseBand();
    

    /****************************************************************************
    ** 设置基带参数
    ******************************************************************************/
    public abstract String SetBaseBand(String value);
    
    /****************************************************************************
    ** 获取基带参数
    ******************************************************************************/
    public abstract String GetBaseBandX();
    /****************************************************************************
    ** 设置基带参数
    ******************************************************************************/
    public abstract String SetBaseBandX(String value);
    
    /**
     * Takes no input and returns the reader's answer as a raw string for the caller to parse.
     */
    public abstract String GetReaderProperty();
    
    /****************************************************************************
    ** 获取工频
    ******************************************************************************/
    public abstract String GetFrequency();
    
    /****************************************************************************
    ** 设置工频
    ******************************************************************************/
    public abstract String SetFrequency(String value);
    
    /****************************************************************************
    ** 设置工作频率
    ******************************************************************************/
    public abstract String SetReaderWorkFrequency(String value);
    
    /****************************************************************************
    ** 获取工作频率
    ******************************************************************************/
    public abstract String GetReaderWorkFrequency();

    /**
     * The only getter here that takes an argument, the int NoSend. What it changes is decided by
     * the implementation.
     */
    public abstract String GetReaderScanFrequency(int NoSend);
    
    /****************************************************************************
    ** 设置读取时的参数
    ******************************************************************************/
    public abstract String SetReaderScanFrequency(String value);

    /**
     * Setter paired with GetTagUpdateParam below; the value string is passed through unparsed at
     * this level.
     */
    public abstract String SetTagUpdateParam(String value);
    
    /**
     * Counterpart of SetTagUpdateParam, returning a raw string.
     */
    public abstract String GetTagUpdateParam();
    
    
    
    /****************************************************************************
    ** 设置读取器自动进入休眠状态参数
    ******************************************************************************/
    public abstract String SetReaderAutoSleepParam(String value);
    
    /****************************************************************************
    ** 获取读取器自动进入休眠状态参数
    ******************************************************************************/
    public abstract String GetReaderAutoSleepParam();
    
    /*(RS485)*/
    
    /****************************************************************************
    ** 设置RS485串口参数
    ******************************************************************************/
    public abstract String SetReaderRS485PortParam(String value);
    
    /****************************************************************************
    ** 获取RS485串口参数
    ******************************************************************************/
    public abstract String GetReaderRS485PortParam();
    
    /*(RS232)*/
    
    /****************************************************************************
    ** 设置RS232串口参数
    ******************************************************************************/
    public abstract String SetReaderSerialPortParam(String value);
    
    /****************************************************************************
    ** 获取RS232串口参数
    ******************************************************************************/
    public abstract String GetReaderSerialPortParam();
    
    
    /**
     * Set/Get pair with the same string-in, string-out shape as the other reader parameter pairs.
     */
    public abstract String SetReaderMacParam(String value);
    public abstract String GetReaderMacParam();
    
    
    /****************************************************************************
    ** 设置时间参数
    ******************************************************************************/
    public abstract String SetReaderUTC(String value);
    
    /**
     * Counterpart of SetReaderUTC above; it takes no input.
     */
    public abstract String GetReaderUTC();
    
    /****************************************************************************
    ** 设置工作模式
    ******************************************************************************/
    public abstract String SetReaderServerOrClient(String value);
    /**
     * Counterpart of SetReaderServerOrClient above.
     */
    public abstract String GetReaderServerOrClient();
    
    /****************************************************************************
    ** 设置RF
    ******************************************************************************/
    public abstract String SetRF(String value);
    /**********************************************************************************
     *                       阅读器软件操作
     **********************************************************************************/
    
    /****************************************************************************
     ** 获取读取器基带Soft版本号
     ******************************************************************************/
     public abstract String GetReaderBaseBandSoftVersion();
     
     /****************************************************************************
     ** 获取读取器基带Soft序列号
     ******************************************************************************/
     public abstract  String GetReaderBaseBandSoftSerialNo();
     
     
     /**********************************************************************************
      *                       硬件设备操作
      **********************************************************************************/
     /****************************************************************************
     ** 设置蜂鸣器
     ******************************************************************************/
     public abstract String Set_0101_00(byte Open_1, byte NumberTime_1_16);
     
     /****************************************************************************
      ** 设置继电器切换打开关闭？
      ******************************************************************************/
     abstract protected String Set_0101_01(byte number, boolean value);
     
     /****************************************************************************
      ** 获取继电器状态？
      ******************************************************************************/
     abstract protected String Get_0101_02();
     
     /****************************************************************************
      ** 获取I2c四路数字输入状态和四路模拟输入适量？
      ******************************************************************************/
     abstract public String Get_0101_05();
     
     /****************************************************************************
      ** 设置发送命令？
      ******************************************************************************/
     abstract protected String Set_0101_5C(String SendData);
     
     /**
      * Declared protected, like Set_0101_5C, so only subclasses and classes in this package can
      * call it.
      */
     abstract protected String Get_0101_5D();
     
     /**********************************************************************************
      *                       升级基带操作
      **********************************************************************************/
     /****************************************************************************
      ** 升级设备
      ******************************************************************************/
     public abstract boolean UpdateSoft(String fileName);

     /**
 	 * 发送自定义指令
 	 */
 	public abstract String SendCustomCommand(String sCustomContent);


     /**
	 *    解析返回数据中第一个字段的个数，失败返回 -1
	 * */
	public int GetReturnData(String sReturn)
	{
		// Starts at -1 so that every failure path below returns the same value.
		int nReturn = -1;
		try
		{
			// split takes a regular expression, so the pipe must be escaped; an unescaped "|"
			// would split between every character. For example, "3|abc" gives ["3", "abc"], and a
			// reply with no "|" gives one element holding the whole string.
			String[] sDataArray = sReturn.split("\\|");
			// Only the first field is read, and any later fields are ignored. "0|x" yields 0, and
			// "-2|x" yields -2, so negative counts pass through unchanged. A field with spaces,
			// hex digits or a value beyond int range throws NumberFormatException.
			nReturn = Integer.parseInt(sDataArray[0]);
		}
		catch (Exception localException)
		{
			// Catches every exception, so a null reply, a non-numeric or empty first field, and an
			// overflowing number all collapse to -1. A reply that really starts with "-1" looks
			// the same to the caller.
			nReturn = -1;
		}
		// The caller gets either the parsed leading integer or -1, never an exception.
		return nReturn;
	}
}
