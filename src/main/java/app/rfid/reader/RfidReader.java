/*
 * Assembles reader frames from bytes a subclass writes into the shared ring buffer and routes
 * them. receiveLoop, on its own thread, waits on bufferLock for data, finds a 0xAA start byte,
 * sizes the frame from its header and pulls it out whole. Frames passing the CRC check either
 * become the single pending responseFrame, taken by waitForFrame or receiveResponse under
 * responseLock, or go to dispatchFrame, which hands tag records to the listener. Producers must
 * write under bufferLock and notify it, and stopping needs running set to false plus a notify.
 */
package app.rfid.reader;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lanletix.rfid.EPCModel;
import com.lanletix.rfid.IAsynchronousMessage;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;
import com.util.Helper.Helper_ThreadPool;

/**
 * 抽象RFID读卡器基类，实现共通功能
 */
public abstract class RfidReader {
    /**
     * Holds 1 MiB; producers must check free space first, because RingBuffer.write drops a chunk
     * that does not fit.
     */
    public RingBuffer ringBuffer = new RingBuffer(1024 * 1024);  // 环形缓冲区，用于暂存数据帧
    public byte[] buffer = new byte[1024];                      // 固定缓存，用于存放接收的数据
    /**
     * Counts only dispatched asynchronous frames, not responses or frames failing CRC.
     */
    public long frameCount = 0;                                 // 接收的帧数
    /**
     * Guards ringBuffer; receiveLoop waits on it and a producer must notify it after writing.
     */
    public Object bufferLock = new Object();                    // 缓存器同步锁对象
    /**
     * Holds at most one unconsumed response; a newer one overwrites it, and a consumer sets it
     * back to null.
     */
    public BaseFrame responseFrame = null;                      // 用于同步的响应数据包
    public Object responseLock = new Object();                  // 同步锁对象
    /**
     * Checked once per loop pass; clearing it stops receiveLoop only after a notify on bufferLock
     * wakes a blocked wait.
     */
    public boolean running = true;                              // 标志接收线程是否运行
    public IAsynchronousMessage listener = null;                // 接收异步标签数据的监听对象
    /**
     * When true, frames carry a 6-byte header and are kept only if their _Serial_Mac equals
     * serialMac.
     */
    private boolean macEnabled = false;
    private Byte serialMac = 0;

    //region Receive
    //启动接收线程
    public void startReceiveThread() {
        Helper_ThreadPool.ThreadPool_StartSingle(new Runnable() {
            @Override
            public void run() {
                receiveLoop();
            }
        });
    }

    public void receiveLoop() {
        while (running) {
            byte[] frameBytes = null;
            synchronized (bufferLock) {
                try {
                    // 数据量不足以拼包，等待新数据
                    if (ringBuffer.getCount() < 7) {
                        bufferLock.wait();
                        continue;
                    }
                    // 起始字节不符，丢弃无效字节
                    if ((ringBuffer.peek(0) & 0xFF) != 0xAA) {
                        ringBuffer.skip(1);
                        continue;
                    }
                    // 读取固定长度字段
                    int headerLen = 5;
                    if(macEnabled){
                        headerLen = 6; 
                    }
                    byte[] header = new byte[headerLen];
                    // RingBuffer.read copies without consuming, so the header stays in place and
                    // the full frame is later read from the same 0xAA; a wait for more data
                    // rereads it on the next pass.
                    ringBuffer.read(header, 0, header.length);
                    // 解析数据长度（头部最后2字节）
                    int lenData = Helper_Protocol.U16BytesToInt(header, headerLen - 2);
                    // 校验数据长度是否合法
                    if (lenData < 0 || lenData > 1024) {
                        // 长度字段异常，丢弃一个字节重置
                        ringBuffer.skip(1);
                        Log.d("Debug", "数据长度错误！");
                        continue;
                    }
                    // 完整帧长度 = 头部固定字段 + 数据体 + 2字节CRC
                    int frameLen = header.length + lenData + 2;
                    // 缓冲区中数据不足以形成完整帧
                    if (ringBuffer.getCount() < frameLen) {
                        bufferLock.wait();  // 等待后续数据追加
                        continue;
                    }
                    // 读取完整数据帧
                    frameBytes = new byte[frameLen];
                    ringBuffer.read(frameBytes, 0, frameBytes.length);
                    ringBuffer.skip(frameBytes.length);  // 处理完后跳过该帧
                } catch (Exception ex) {
                    // 捕获异常并记录（不中断循环）
                    Log.d("Debug", "处理接收到的数据异常：" + ex.getMessage());
                }
            }
            // 解析并校验帧
            if (frameBytes != null) {
                // Parsing and dispatch run outside bufferLock so the producer can keep appending
                // meanwhile.
                BaseFrame frame = new BaseFrame(frameBytes);
                if (frame.CheckCRC()) {
                    if (macEnabled && frame._Serial_Mac != serialMac) {
                        continue; // Mac不匹配则丢弃
                    }
                    // A _CW_12 of "0" routes the frame to the response slot; every other value
                    // counts as asynchronous data.
                    if (frame._CW._CW_12.equals("0")) {
                        // _CW_12 为 0：作为响应帧保存，等待被取用
                        Log.d("Debug", "Recive：" + Helper_String.PrintHexString(frame.GetByteData(macEnabled)));
                        synchronized (responseLock) {
                            // notify wakes a single thread waiting in waitForFrame or
                            // receiveResponse.
                            responseFrame = frame;
                            responseLock.notify();
                        }
                    } else {
                        // 其余帧作为异步数据帧分发处理
                        Log.d("Debug", "Recive：" + Helper_String.PrintHexString(frame.GetByteData(macEnabled)));
                        dispatchFrame(frame);
                        // 接收帧数增加
                        frameCount++;
                    }
                } else {
                    Log.d("Debug", "CRC异常");  // CRC校验失败，丢弃帧
                }
            }
        }
    }
    /**
     * 根据帧的控制字分发异步数据帧
     */
    public void dispatchFrame(BaseFrame frame) {
        // 标签数据（类型0）
        if (frame._CW._CW_MID == (byte) 0x00 && frame._CW._CW_8_11.equals("0010")) {
            // Dispatch keys on MID with command class "0010": MIDs 0x00, 0x20 and 0x30 build
            // EPCModel variants 0, 1 and 2 from the data. listener must be non-null before such
            // frames arrive, or the exception leaves receiveLoop.
            EPCModel epcModel = new EPCModel(frame._Data, 0);
            Log.d("EPC", "接收到：EPC：" + epcModel._EPC);
            listener.OutPutEPC(epcModel);
        }
        // 标签数据（类型1）
        else if (frame._CW._CW_MID == (byte) 0x20 && frame._CW._CW_8_11.equals("0010")) {
            EPCModel epcModel = new EPCModel(frame._Data, 1);
            listener.OutPutEPC(epcModel);
        }
        else if (frame._CW._CW_MID == (byte) 0x01 && frame._CW._CW_8_11.equals("0010")) {
            // 不处理
        }
        else if (frame._CW._CW_MID == (byte) 0x12 && frame._CW._CW_8_11.equals("0001")) {
            // 不处理
        }
        // 标签数据（类型2）
        else if (frame._CW._CW_MID == (byte) 0x30 && frame._CW._CW_8_11.equals("0010")) {
            EPCModel epcModel = new EPCModel(frame._Data, 2);
            Log.d("EPC", "接收到：EPC：" + epcModel._EPC);
            listener.OutPutEPC(epcModel);
        }


    }
    //endregion  
    /**
     * 等待并解析指定类型和命令的数据帧（并且赋值给返回类型对象）
     */
    public <T extends BaseFrame> T waitForFrame(Class<T> frameType, int timeoutMs) {
        // Negative timeouts become 3000 ms; a timeout of 0 to 2 ms divides to wait(0), which
        // blocks until some notify.
        if (timeoutMs < 0) timeoutMs = 3000;
        try {
            T defaultFrame = null;
            String className = frameType.getName();
            String commandType = "";
            byte mid = -1;
            // 从类名中解析命令类型和MID（以"_"分隔的第2、3段）
            try {
                // The class name, package included, is split on "_": e.g. a name ending
                // Frame_0010_20 gives command type "0010" and the MID as the first byte parsed
                // from "20". If parsing fails, "" and -1 remain.
                String[] parts = className.split("_");
                commandType = parts[1];
                mid = Helper_String.hexStringToBytes(parts[2])[0];
            } catch (Exception ex) {
            }
            // frameType needs an accessible no-argument constructor; otherwise newInstance throws
            // and the catch returns null.
            defaultFrame = frameType.newInstance();
            synchronized (responseLock) {
                // A response already waiting is checked once, without waiting. On a mismatch it is
                // discarded and the wait for the real reply begins.
                BaseFrame tmp = null;
                // 第一次快速检查 
                if (responseFrame == null) {
                    // 分段等待（3次）
                    for (int i = 0; i < 3; i++) {
                        // Three waits of timeoutMs / 3 each, e.g. 3000 gives three 1000 ms waits;
                        // a mismatched frame is dropped and uses up one of the three waits.
                        responseLock.wait(timeoutMs / 3);
                        if (responseFrame != null) {
                            if (commandType.equals(responseFrame._CW._CW_8_11) &&
                                    mid == responseFrame._CW._CW_MID) {
                                tmp = responseFrame;
                                responseFrame = null;
                                break;
                            } else {
                                responseFrame = null; // 不匹配则丢弃
                            }
                        }
                    }
                } else {
                    // 直接检查第一个帧
                    if (commandType.equals(responseFrame._CW._CW_8_11) &&
                            mid == responseFrame._CW._CW_MID) {
                        tmp = responseFrame;
                        responseFrame = null; // 立即清理
                    } else {
                        responseFrame = null; // 不匹配则丢弃
                        return waitForFrame(frameType, timeoutMs);
                    }
                }
                if (tmp == null) return null;
                // The received field references are copied into the new frameType instance, so the
                // caller gets its own subclass type over the same data.
                defaultFrame._CW = tmp._CW;
                defaultFrame._Serial_Mac = tmp._Serial_Mac;
                defaultFrame._Data_Len = tmp._Data_Len;
                defaultFrame._Data = tmp._Data;
                defaultFrame._CRC = tmp._CRC;
                return defaultFrame;
            }
        } catch (Exception ex) {
            Log.d("Debug", "Receive data exception:" + ex.getMessage());
            return null;
        }
    }

    /**
     * 等待并解析指定类型和命令的数据帧（默认超时3000ms）
     */
    public <T extends BaseFrame> T waitForFrame(Class<T> frameType) {
        return waitForFrame(frameType, 3000);
    }

    /**
     * 接收指定命令类型的响应数据包
     *
     * @param commandType 命令类型（8~11位 命令类）
     * @param mid         命令ID（MID）
     * @param timeoutMs   超时时间：默认3000ms
     * @return 接收到的数据包，如果未接收到返回null
     */
    public BaseFrame receiveResponse(String commandType, byte mid, int timeoutMs) {
        // Negative timeouts become 3000 ms; matching works as in waitForFrame but against the
        // explicit commandType and mid.
        if (timeoutMs < 0) timeoutMs = 3000;
        try {
            BaseFrame defaultFrame = null;
            synchronized (responseLock) {
                // 第一次快速检查
                if (responseFrame == null) {
                    // 分段等待（3次）
                    for (int i = 0; i < 3; i++) {
                        // Each of the three waits lasts timeoutMs / 3; a wrong reply is discarded
                        // and the next wait starts.
                        responseLock.wait(timeoutMs / 3);
                        if (responseFrame != null) {
                            if (commandType.equals(responseFrame._CW._CW_8_11) &&
                                    mid == responseFrame._CW._CW_MID) {
                                defaultFrame = responseFrame;
                                responseFrame = null;
                                break;
                            } else responseFrame = null; // 不匹配则丢弃

                        }
                    }
                } else {
                    // 直接检查第一个帧
                    if (commandType.equals(responseFrame._CW._CW_8_11) &&
                            mid == responseFrame._CW._CW_MID) {
                        defaultFrame = responseFrame;
                    }
                    // A waiting response is consumed whether or not it matches; on a mismatch the
                    // wait for the real reply begins.
                    responseFrame = null; // 立即清理
                    if (defaultFrame == null) return receiveResponse(commandType, mid, timeoutMs);
                }
                if (defaultFrame == null) return null;
                // The match is rebuilt from GetByteData(false) into a new BaseFrame, so the caller
                // gets an object separate from the one receiveLoop stored.
                BaseFrame re = new BaseFrame(defaultFrame.GetByteData(false));
                return re;
            }
        } catch (Exception ex) {
            Log.d("Debug", "Receive data exception:" + ex.getMessage());
            return null;
        }
    }

    /**
     * 接收指定命令类型的响应数据包
     *
     * @param commandType 命令类型（8~11位 命令类）
     * @param mid         命令ID（MID）
     * @return 接收到的数据包，如果未接收到返回null
     */
    public BaseFrame receiveResponse(String commandType, byte mid) {
        return receiveResponse(commandType, mid, 3000);
    }

}
