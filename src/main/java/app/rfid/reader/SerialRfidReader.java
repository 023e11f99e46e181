package app.rfid.reader;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.port.Adapt;
import com.port.Link;
import com.util.Helper.Helper_String;
import com.util.Helper.Helper_ThreadPool;

public class SerialRfidReader extends RfidReader{
    private Link link = null;

    /**
     * Enables the switch, then opens at 115200 baud, no parity, 8 data bits, 1 stop bit. Failures
     * are only logged. If no link was obtained or it did not open, start returns false.
     */
    public SerialRfidReader(String portName) {
        try {
            Adapt.getSwitchmanagerInstance().enable(portName);
            link = Adapt.getLinkmanagerInstance().getLink(portName);
            if (!link.open("115200:N:8:1")) link = null;
        } catch (Exception ex) {
            Log.d("Debug", "Serial port initialization exception:" + ex.getMessage());
        }
    }

    //region Start
    public Boolean start() {
        try {
            if (link != null) {
                // Both the serial thread and the parse loop run while running is true. stop clears
                // it.
                running = true;
                startSerialReader();
                startReceiveThread();
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }
    //endregion

    //region Stop
    public void stop() {
        running = false;
        // 唤醒可能等待接收数据的线程，避免其阻塞
        synchronized (bufferLock) {
            // Wakes the parse loop and the serial thread's space wait so they can see running is
            // false.
            bufferLock.notifyAll();
        }
        if (link != null) {
            link.close();
            link = null;
        }
    }
    //endregion

    public boolean sendFrame(BaseFrame frame) {
        byte[] data = frame.GetByteData(false);
        // Clearing before writing keeps a leftover response from being matched to this command.
        responseFrame = null; // 清理残余
        String sData = Helper_String.Bytes2String(data);
        if (data != null) {
            try {
                link.write(data);
                Log.d("Debug", "Send:" + sData);
                return true;
            } catch (Exception ex) {
                return false;
            }
        } else {
            Log.d("Debug", "Send data frame empty");
            return false;
        }
    }
    //region Thread

    public void startSerialReader() {
        Helper_ThreadPool.ThreadPool_StartSingle(new Runnable() {
            @Override
            public void run() {
                Log.d("Debug", "---The receiving thread has been started---");
                int lengthReadyToRead = 1; // 初始为非0以避免首次直接sleep
                // 循环持续运行，直到外部条件（如 running 标志）被设置为 false
                while (running) {
                    try {
                        // 若没有数据待读取，短暂休眠以减少 CPU 占用
                        if (lengthReadyToRead <= 0) {
                            Thread.sleep(5);
                        }
                        // 从串口读取数据，返回实际读取的字节数
                        lengthReadyToRead = link.read(buffer, 0, buffer.length);

                        // 若读取到数据，则将其写入环形缓冲区（用于后续拼包处理）
                        if (lengthReadyToRead > 0) {
                            synchronized (bufferLock) {
                                // 若缓冲区空间不足，等待解析线程取走数据
                                while (running && (lengthReadyToRead + ringBuffer.getCount()) > (1024 * 1024)) {
                                    // Waits up to 10 s per round, releasing bufferLock so the
                                    // parse loop can consume. The limit equals RingBuffer's 1 MiB
                                    // capacity, so the write below has room unless stop ended the
                                    // wait (then RingBuffer.write writes nothing).
                                    bufferLock.wait(10000);
                                }
                                // 将数据按实际读取长度写入环形缓冲区
                                ringBuffer.write(buffer, 0, lengthReadyToRead);
                                // Wakes the parse loop if it is waiting for more bytes.
                                bufferLock.notify();  // 通知等待的解析线程
                            }
                        }
                    } catch (Exception ex) {
                        try {
                            // After any failure, including a read error, the thread pauses 5 s
                            // before reading again.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                        }
                        Log.d("Debug", "StartReceive()：" + ex.getMessage());
                    }
                }
                // 循环结束后，记录线程退出信息
                Log.d("Debug", "The receiving thread is over...");
            }
        });
    }
    //endregion

}
