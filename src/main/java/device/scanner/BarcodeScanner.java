/*
 * Barcode scanner backed by the native BarCodeReader library. The constructor loads the native
 * libraries, and open(Context) opens the reader, registers this object for decode and error
 * callbacks and sets its parameters. decode starts a scan, then waits on lock until
 * onDecodeComplete stores a result, cancel wakes it, or the timeout passes. The decoding thread
 * and the callback thread share data and decoding, and both only touch them while holding lock.
 */
package device.scanner;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lanletix.scanner.Scanner;
import com.util.Lock;
import com.zebra.adc.decoder.BarCodeReader;

public class BarcodeScanner extends Scanner implements
		BarCodeReader.DecodeCallback, BarCodeReader.ErrorCallback {
	/**
	 * Null until open(Context) succeeds and again after close, and decode returns null while it is
	 * null.
	 */
	private BarCodeReader reader = null;
	private byte[] data = null;
	private boolean decoding = false;
	private Lock lock = new Lock();
	public BarcodeScanner(){
		loadLibraries();
	}
	/**
	 * Chooses the reader library by SDK level: 19 and up, exactly 18, or older. A library that
	 * cannot be loaded throws UnsatisfiedLinkError out of the constructor.
	 */
	void loadLibraries() {
		System.loadLibrary("IAL");
		System.loadLibrary("SDL");
		if (Build.VERSION.SDK_INT >= 19) {
			System.loadLibrary("barcodereader44");
		} else if (Build.VERSION.SDK_INT >= 18) {
			System.loadLibrary("barcodereader43");
		} else {
			System.loadLibrary("barcodereader");
		}
	}

	@Override
	public boolean open(Context context) {
		if (context == null) {
			return false;
		}
		try {
			// The open overload that takes a Context is used from SDK 18 on, matching the library
			// chosen in loadLibraries.
			if (Build.VERSION.SDK_INT >= 18) {
				reader = BarCodeReader.open(1, context);
			} else {
				reader = BarCodeReader.open(1);
			}
			Thread.sleep(150);
			if (reader == null) {
				return false;
			}
			reader.setDecodeCallback(this);
			reader.setErrorCallback(this);
			reader.setParameter(765, 0);
			reader.setParameter(687, 4);
			reader.setParameter(22, 0);
			// 255 / 24 gives 10, the highest level setIllumination passes on.
			setIllumination(255);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * Returns true without opening a reader, so decode keeps returning null until open(Context)
	 * has run.
	 */
	@Override
	public boolean open() {
		return true;
	}


	@Override
	public void close() {
		if (reader != null) {
			reader.release();
			reader = null;
		}
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public boolean support(String str) {
		return false;
	}

	@Override
	public boolean setSupport(String str, boolean st) {
		return false;
	}

	@Override
	public byte[] decode(int timeout) {
		if (reader == null) {
			return null;
		}
		synchronized (lock) {
			// Only one decode runs at a time. A second caller can take the lock while the first is
			// waiting and gets null at once.
			if (decoding) {
				return null;
			}
			decoding = true;
			data = null;
			try {
				reader.startDecode();
			} catch (Exception e) {
				decoding = false;
				return null;
			}
			try {
				// wait releases lock so that the callback and cancel can get in. A timeout of 0
				// waits until notified.
				lock.wait(timeout);
			} catch (InterruptedException e) {
			}
			try {
				reader.stopDecode();
			} catch (Exception e) {
			}
			// data is still null here if the wait timed out or was cancelled before a result came.
			decoding = false;
			return data;
		}
	}

	@Override
	public void cancel() {
		synchronized (lock) {
			decoding = false;
			lock.notifyAll();
		}
	}

	@Override
	public void onDecodeComplete(int symbol, int length, byte[] data,
                                 BarCodeReader reader) {
		Log.d("Scanner", "开始回调事件.");
		try {
			if (length > 0) {
				this.reader.stopDecode();
				// Symbol 105 keeps the data as it is, while symbol 153 has its segments joined
				// below.
				if (symbol == 105) {
				} else if (symbol == 153) {
					// 多段数据：[?][段数]，每段前有3字节头，第3字节为段长，逐段拼接
					int idx = 0;
					int nTotalSize = 0;
					// Worked example: [u, 2, h, h, 3, 'A', 'B', 'C', h, h, 2, '1', '2'] becomes
					// "ABC12" followed by a 0 terminator. newdata is as long as the input, and
					// since headers take up input bytes, the terminator fits.
					byte nUList = data[idx++];
					byte nCount = data[idx++];
					byte[] newdata = new byte[data.length];
					for (int i = 0; i < nCount; ++i) {
						idx++;
						idx++;
						int nSize = data[idx++] & 0xff;
						System.arraycopy(data, idx, newdata, nTotalSize, nSize);
						idx += nSize;
						nTotalSize += nSize;
					}
					newdata[nTotalSize] = 0;
					data = newdata;
				}
				synchronized (lock) {
					// A result is stored only while a decode is waiting, so one that arrives after
					// a timeout or cancel is dropped.
					if (decoding) {
						int nNum = 0;
						// Copies the bytes before the first zero, which drops the terminator and
						// any padding; if there is no zero, the whole array is copied.
						for (; nNum < data.length ; ++nNum)
						{
							if (0 == data[nNum])
							{
								break;
							}
						}
						this.data = new byte[nNum];
						System.arraycopy(data, 0, this.data, 0, nNum);
						lock.notifyAll();
					}
				}
			} else {
				// Lengths of zero or less are only logged, and any waiting decode goes on until it
				// times out or is cancelled.
				if (length == -1) {
					Log.e("Scanner", "DECODE_STATUS_CANCELED！");
				} else if (length == -2) {
					Log.e("Scanner", "DECODE_STATUS_ERROR！");
				} else if (length == 0) {
					Log.e("Scanner", "DECODE_STATUS_TIMEOUT！");
				} else {
					Log.e("Scanner", "unknow status！");
				}
			}
		} catch (Exception e) {
			Log.e("Scanner", "解析数据发生异常！");
		}
	}

	@Override
	public void onError(int error, BarCodeReader reader) {
	}

	@Override
	public void onEvent(int event, int info, byte[] data, BarCodeReader reader) {
	}

	@Override
	protected void finalize() {
		close();
	}

	@Override
	public void setIllumination(int leve) {
		try {
			// Divides the level by 24 to get a value from 0 to 10. For example, 120 gives 5, while
			// 264 and above, or results below 0, give 0. Before open the reader is null, and the
			// exception that follows is swallowed, so the call has no effect.
			int on = leve / 24;
			if (on > 10) {
				on = 0;
			}
			if (on < 0) {
				on = 0;
			}
			reader.setParameter(764, on);
		} catch (Exception e) {
		}
	}
}
