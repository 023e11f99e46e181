/*
 * Connects the Scanner decoder to Link through a thread that the constructor starts. Each
 * triggerScan(true) notifies that thread, which clears the buffer, runs one Decode outside the
 * lock, then copies the result into buffer under the lock. read drains buffer from readPos up to
 * writePos, and triggerScan(false) calls Scanner.Cancel instead. write does nothing and returns 0.
 */
package app.device.link;

import velvotor.device.utils.Scanner;

import com.port.Link;

import java.util.Arrays;

public class ScannerLink extends Link {

	/**
	 * Monitor shared by the decode thread, triggerScan and read; it guards buffer, readPos and
	 * writePos.
	 */
	Object lock = new Object();
	byte buffer[] = new byte[2048];
	/**
	 * read hands out bytes from readPos up to writePos, the end of the latest decoded data.
	 */
	int readPos = 0;
	int writePos = 0;
	
	public ScannerLink() {
		//启动线程获取数据
		Thread t = new Thread()  
        {  
            @Override  
            public void run() {
            	
        		while (true) {
        			synchronized (lock) {
    					try {
							// The thread decodes only after a notify from triggerScan; a notify
							// sent while it is not waiting wakes nothing.
							lock.wait();
						} catch (InterruptedException e) {
						}
						
    					// Clearing before the decode means a read made during the scan returns 0.
    					Arrays.fill(buffer, (byte)0);
    					readPos = 0;
    					writePos = 0;
    				}
        			
				        byte buf[] = new byte[1024];
					        // One byte less than buf's length is passed, so the last byte stays
					        // zero and the copy loop's buf[i + 1] check stays inside the array.
					        Scanner.Decode(5000, buf, 0, buf.length - 1);
				    
				    synchronized (lock) {
				    	writePos = 0;
	                    // copy decoded bytes up to the first double zero terminator
	                    for (int i = 0; i < buf.length - 1; i++) {
	                        // A lone zero byte is still copied; only two zeros in a row end the
	                        // copy, so bytes 41 00 42 00 00 give writePos 3.
	                        if (buf[i] == 0) {
	                            if (buf[i + 1] == 0) {
	                                break;
	                            }
	                        }
	                         
	                        buffer[writePos++] = buf[i];
	                    }
				    }
        		}
			
            }
        };
        t.start();
        
	}
	
	public void triggerScan(boolean trigger){
		synchronized (lock) {
			if(trigger){
				lock.notify();
			}else {
				Scanner.Cancel();
			}
		}
	}
	
	@Override
	public boolean open(String para) {
		try {
			Scanner.Init();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		try {
			// Any exception from DeInit is ignored.
			Scanner.DeInit();
		} catch (Exception e) {
		}
	}

	@Override
	public int write(byte[] buf, int offset, int size) {
		return 0;
	}

	@Override
	public int read(byte[] buf, int offset, int len) {
		if (buf == null) {
			return -1;
		}
		
		// Rejects a range that runs past buf; with length 8, offset 5 and len 4 the range ends at
		// 9, so read returns -2.
		if ((offset + len) > buf.length) {
			return -2;
		}
		
		synchronized (lock) {
			// Clamps the request to the unread bytes: with writePos 10, readPos 4 and len 20, it
			// copies 6.
			if (len > (writePos - readPos)) {
				len = writePos - readPos;
			}
			
			if (len > 0) {
				System.arraycopy(buffer, readPos, buf, offset, len);
				// Advancing readPos returns each decoded byte once; later reads return 0 until the
				// next scan completes.
				readPos += len;
			}
			return len;
		}
	}

	@Override
	public void clear_input() {
	}

	@Override
	public void clear_output() {
	}

	@Override
	public byte[] xfer(byte[] buf, int offset, int size) {
		return null;
	}

}
