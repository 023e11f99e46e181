/*
 * Stores bytes in a fixed array used as a circle: count bytes start at readPos and writePos is
 * where the next byte goes, both wrapping to index 0 at the end. write appends only if the whole
 * chunk fits, read and peek copy without consuming, and skip consumes; callers synchronize
 * externally.
 */
package app.rfid.reader;

import lombok.SneakyThrows;

/**
 * 环形缓冲区类，用于高效存储接收到的串口数据
 */
public class RingBuffer {
    private byte[] data = null;      // 缓冲区存储数据的字节数组
    private int count = 0;                 // 当前缓冲区中的数据量
    private int readPos = 0;               // 当前读取位置指针
    private int writePos = 0;              // 当前写入位置指针

    public RingBuffer(int size) {
        setCount(0);                   // 初始化数据量
        setReadPos(0);                 // 初始化读指针为0
        setWritePos(0);                // 初始化写指针为0
        setData(new byte[size]);            // 创建指定大小的缓冲区
    }

    // 设置数据数组
    public void setData(byte[] data) {
        this.data = data;
    }

    // 获取当前数据量
    public int getCount() {
        return count;
    }

    // 设置数据量
    public void setCount(int count) {
        this.count = count;
    }

    // 设置读取位置
    public void setReadPos(int readPos) {
        this.readPos = readPos;
    }

    // 设置写入位置
    public void setWritePos(int writePos) {
        this.writePos = writePos;
    }

    // 查看缓冲区第n个位置的数据（不移动读取指针）
    @SneakyThrows
    public byte peek(int n) {
        // Offset n is taken from readPos and wrapped once; e.g. size 1024, readPos 1020, n 6 reads
        // index 2. @SneakyThrows lets the checked exception escape undeclared.
        if (n < count) {
            if ((readPos + n) < data.length) {
                return data[readPos + n];
            } else {
                return data[readPos + n - data.length];
            }
        } else {
            throw new Exception("Ring buffer is unusual, index overflow");
        }
    }

    // 跳过指定数量的数据（跳过n个数据）
    public void skip(int n) {
        // Skipping all held bytes or more empties the buffer and moves both positions back to 0.
        if (n >= count) {
            setCount(0);
            setReadPos(0);
            setWritePos(0);
        } else {
            if ((readPos + n) >= data.length) {
                setReadPos(readPos + n - data.length);
            } else {
                setReadPos(readPos + n);
            }
            count = count - n;
        }
    }

    // 写入数据到环形缓冲区
    public void write(byte[] source, int start, int length) {
        // If the chunk is larger than the free space, nothing is written and no error is reported.
        if ((data.length - count) >= length) {
            if ((writePos + length) < data.length) {
                // 数据可以连续写入
                System.arraycopy(source, start, data, writePos, length);
                writePos += length;
                count += length;
            } else {
                // 数据需要分块写入（因为缓冲区末尾可能没有足够空间）
                int wrapped = writePos + length - data.length;  // 计算会超出缓冲区末尾的数据量
                int toEnd = length - wrapped;                       // 计算可以写入缓冲区末尾的数据量
                System.arraycopy(source, start, data, writePos, toEnd);
                writePos = 0;
                start += toEnd;
                count += toEnd;
                if (wrapped != 0) {
                    // 写入超出部分到缓冲区开头
                    System.arraycopy(source, start, data, writePos, wrapped);
                }
                writePos += wrapped;
                count += wrapped;
            }
        }
    }

    // 从环形缓冲区读取数据（不移动读取指针）
    @SneakyThrows
    public void read(byte[] buffer, int offset, int length) {
        try {
            // readPos is left unchanged; the caller must skip the same length to consume the
            // bytes.
            if (length <= count) {
                if ((readPos + length) < data.length) {
                    // 数据可以连续读取
                    System.arraycopy(data, readPos, buffer, offset, length);
                } else {
                    // 数据需要分块读取（因为缓冲区末尾可能没有足够空间）
                    int wrapped = readPos + length - data.length;  // 计算会超出缓冲区末尾的数据量
                    int toEnd = length - wrapped;                      // 计算可以从缓冲区末尾读取的数据量
                    System.arraycopy(data, readPos, buffer, offset, toEnd);
                    offset += toEnd;
                    if (wrapped != 0) {
                        // 从缓冲区开头读取剩余数据
                        System.arraycopy(data, 0, buffer, offset, wrapped);
                    }
                }
            } else {
                throw new Exception("Ring buffer is unusual, read length is greater than the length of the data");
            }
        } catch (Exception ex) {
            throw ex;
        }
    }
}
