/*
 * Adapts the UHF command API to one serial RFID reader. Each command builds a request frame, sends
 * it on the shared SerialRfidReader in connection and waits for a reply frame of the same class,
 * then returns that reply's text. Tag commands first pass through checkPowerState, which can
 * refuse the command or reopen the link on the other power rail. A thread started in the
 * constructor runs a loopback TCP server that cuts incoming bytes into frames, relays each one
 * over the same connection and writes the reply back. OpenConnect must run before any command, and
 * CloseConnect stops the link and cuts both rails.
 */
package app.rfid.uhf.cl06x;

import app.rfid.reader.SerialRfidReader;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_01;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_02;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_03;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_06;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_07;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_08;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_0F;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_10;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_11;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_13;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_14;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_15;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_16;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_00;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_01;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_02;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_03;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_04;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_05;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_06;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_09;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0A;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0B;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0C;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0D;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0E;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_10;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_11;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_12;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_13;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_15;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_16;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_40;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_41;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_42;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_43;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_50;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_51;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_52;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_53;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_E0;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_E1;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_FF;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0100_01;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_00;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_01;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_02;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_05;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_33;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_5C;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_5D;
import com.lanletix.rfid.IAsynchronousMessage;
import com.lanletix.rfid.uhf.UHF;
import com.port.Adapt;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * Command methods return the reply's GetReturnData text, or the literal "Failed to get!" when no
 * reply arrives or anything throws inside their try, so a caller cannot tell a timeout from an
 * exception.
 */
public class Cl06UhfReader extends UHF {
    /**
     * Starts the relay thread as soon as the object exists, before any OpenConnect. Field
     * initializers run before this body, so tcpServerTask is already assigned even though it is
     * declared further down. Until a connection is open, relayed frames fail inside
     * forwardRawFrame and the client gets no reply.
     */
    public Cl06UhfReader() {
        new Thread(tcpServerTask).start();
    }

    /**
     * Shared by every command method and by the relay thread. Each OpenConnect replaces it and
     * CloseConnect sets it to null, so a command racing a reconnect may find it null and fall back
     * to its default text.
     */
    public SerialRfidReader connection = null;
    /**
     * Set true only by OpenConnect(listener), and this turns on automatic rail switching in
     * checkPowerState. OpenConnect(boolean, listener) clears it so that a rail the caller chose is
     * kept.
     */
    private boolean useBackupPower = false;
    /**
     * Charge level that bounds rail choice. OpenConnect(listener) picks BackupPower only at 15 or
     * more, and checkPowerState moves to it only above 30 (twice this value) and back to UHF below
     * 15. The gap between 15 and 30 stops a level near the limit from flipping rails on every
     * command.
     */
    private int backupSocThreshold = 15;
    /**
     * Highest power reading checkPowerState allows while on the UHF rail for device types 1, 3 and
     * 8. A higher reading makes tag commands return a "99|" error text instead of running.
     */
    private int maxPowerDbm = 25;
    /**
     * Holds the rail name last passed to enable, either "UHF" or "BackupPower". checkPowerState
     * compares it to choose the switch direction and to decide whether the power cap applies.
     */
    private String currentPowerSource = "UHF";//默认使用高频电源
    /**
     * Makes the relay thread leave its loops when true. Only finalize sets it, and the thread
     * checks it before each accept and before each read.
     */
    private boolean stopped = false;
    /**
     * Relay loop: it binds a server socket and serves one client at a time. When a client leaves,
     * it goes back to accept; a failure outside the per-client code closes the server, and the
     * outer loop binds a new one.
     */
    private Runnable tcpServerTask = new Runnable() {
        @Override
        public void run() {
            Thread.currentThread().setName("TCP Server");
            Log.d("CL06DX", "start tcp server runnable");
            // Each outer pass first sleeps 100 ms, so a failed bind is retried at that pace rather
            // than in a tight spin.
            while (true) {
                if (Thread.interrupted()) break;
                if (stopped) break;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ServerSocket server = null;
                Socket socket = null;
                InputStream is = null;
                OutputStream os = null;
                // Fixed port and backlog. If the port is already in use the bind throws, and the
                // continue below retries after the next 100 ms sleep.
                int port = 9090;
                int backlog = 10;

                try {
                    // Bound to the loopback address, so only connections from the same device
                    // reach it.
                    server = new ServerSocket(port, backlog, InetAddress.getLoopbackAddress());
                    Log.d("CL06DX", "start tcp server success :" + port);
                } catch (Exception e) {
                    continue;
                }
                try {
                    // Clients are served one after another. A second client waits in the backlog
                    // until the current one disconnects or fails.
                    while (true) {
                        if (Thread.interrupted() || stopped) {
                            server.close();
                            break;
                        }
                        try {
                            // accept blocks with no timeout set on the server, so the stop and
                            // interrupt checks above run only between clients.
                            socket = server.accept();
                            Log.d("CL06DX", "tcp accept: " + socket.toString());
                            // The 1000 ms read timeout makes the single-byte read below throw
                            // SocketTimeoutException while the client is idle. The loop then
                            // returns to the stop checks.
                            socket.setSoTimeout(1000);
                            socket.setTcpNoDelay(true);
                            socket.setKeepAlive(true);
                            is = socket.getInputStream();
                            os = socket.getOutputStream();
                        } catch (Exception e) {
                            continue;
                        }
                        // Allocated per client, so a partial frame from one client never carries
                        // over to the next one.
                        byte[] buffer = new byte[1024];
                        int have = 0; // bytes of a frame not yet complete, kept from earlier reads
                        while (true) {
                            if (Thread.interrupted()) {
                                try {
                                    if (socket != null) {
                                        socket.close();
                                        socket = null;
                                    }
                                } catch (Exception e) {
                                }
                                break;
                            }
                            if (stopped) {
                                try {
                                    if (socket != null) {
                                        socket.close();
                                        socket = null;
                                    }
                                } catch (Exception e) {
                                }
                                break;
                            }
                            // When nothing is waiting, a 10 ms nap comes before the blocking read.
                            // Any exception here, such as an interrupt during the sleep, ends this
                            // client.
                            try {
                                if(is.available() <= 0){
                                    Thread.sleep(10);
                                }
                            } catch (Exception e1) {
                                break;
                            }
                            try {
                                // Blocks for the first new byte, up to the 1000 ms timeout, and
                                // stores it right after the kept bytes. A result of -1 means the
                                // client closed its side.
                                int read = is.read();
                                if (read == -1) {
                                    Log.d("CL06DX", "tcp closed");
                                    try {
                                        if (socket != null) {
                                            socket.close();
                                            socket = null;
                                        }
                                        break;
                                    } catch (Exception e) {
                                    }
                                    break;
                                }
                                buffer[have] = (byte) read;
                            } catch (SocketTimeoutException ee) {
                                // A timeout with no data is normal idling. The loop keeps the same
                                // client and keeps have unchanged.
                                continue;
                            } catch (Exception e1) {
                                try {
                                    Log.d("CL06DX", "tcp exception: " + e1.toString());
                                    if (socket != null) {
                                        socket.close();
                                        socket = null;
                                    }
                                    break;
                                } catch (Exception e) {
                                }
                                break;
                            }
                            try {
                                // The pause lets the rest of a frame arrive, so the bulk read
                                // below usually gets the whole frame at once. An interrupt here
                                // ends this client.
                                Thread.sleep(10);
                            } catch (InterruptedException ex) {
                                break;
                            }
                            try {
                                // Appends whatever is already available after the single byte,
                                // limited to the free space. read_length counts the kept bytes,
                                // the single byte and the bulk bytes: with have 3 and 9 bytes
                                // available, it is 3 + 9 + 1 = 13.
                                int read_length = have + is.read(buffer, have + 1, Math.min(is.available(), buffer.length - have - 1)) + 1;
                                // have is cleared before the start-byte check. A buffer that does
                                // not begin with 0xAA is therefore dropped whole, and the next
                                // read starts again at index 0.
                                have = 0;
                                if (buffer[0] != (byte) 0xaa) continue;
                                int frame_length;
                                // A frame is 7 bytes of framing plus a big-endian length in bytes
                                // 3 and 4. With bytes 3–4 equal to 00 05 the frame is 12 bytes, so
                                // from 20 buffered bytes one frame is cut off and 8 remain, and
                                // those loop again if they hold a whole frame. Fewer than 7 bytes,
                                // or a declared frame longer than what is buffered, ends the loop
                                // and waits for more data.
                                while (read_length >= 7 && (frame_length = 7 + (((buffer[3] & 0xff) << 8) | (buffer[4] & 0xff))) <= read_length) {
                                    byte[] bytes = new byte[frame_length];
                                    System.arraycopy(buffer, 0, bytes, 0, bytes.length);
                                    read_length -= frame_length;
                                    // Shifts the remaining bytes to the front, so the next frame
                                    // again starts at index 0, where the start byte and length
                                    // bytes are read.
                                    System.arraycopy(buffer, frame_length, buffer, 0, read_length);
                                    Log.d("CL06DX", "Recv: " + Helper_String.Bytes2String(bytes));
                                    // Each frame is relayed to the serial reader synchronously.
                                    // The client gets the reply bytes, or nothing when the frame
                                    // is rejected or no reply comes back.
                                    byte[] recv = forwardRawFrame(bytes);
                                    if (recv != null) {
                                        os.write(recv);
                                        Log.d("CL06DX", "Back: " + Helper_String.Bytes2String(recv));
                                    } else {
                                        Log.d("CL06DX", "Back: nothing");
                                    }
                                }
                                // An incomplete trailing frame is kept, so the next read appends
                                // to it.
                                have = read_length;
                            } catch (Exception e1) {
                                // Any failure in reading, relaying or writing back ends this
                                // client. The socket is then closed and the server returns to
                                // accept.
                                break;
                            }
                        }
                        try {
                            if (socket != null) socket.close();
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    // An error outside the per-client handling closes the server. The outer loop
                    // then sleeps 100 ms and binds a new one.
                    try {
                        if (server != null) {
                            server.close();
                            server = null;
                        }
                    } catch (Exception ee) {
                    }
                }
            }
            Log.d("CL06DX", "finish tcp server runnable");
        }
    };

    /**
     * Runs before tag commands. It returns an error text to hand straight back to the caller, or
     * null to go ahead. As a side effect it may close and reopen the serial link on the other
     * rail, which includes the 800 ms pause in OpenConnect.
     */
    private String checkPowerState() {
        int type = Adapt.getDeviceType();
        // The power cap is checked only for these device types and only while on the UHF rail.
        if (type == 1 || type == 3 || type == 8) {
            if (currentPowerSource.equals("UHF")) {
                try {
                    // Sends a GetPower request before the real command. Only replies containing
                    // "&" are parsed; the "Failed to get!" default contains none, so a missing
                    // reply skips the cap.
                    String power = GetPower();
                    if (power.contains("&")) {
                        // Characters 2 and 3 of the reply are parsed as a number. If they read
                        // "30", then 30 is above 25 and the command is refused. A parse failure is
                        // printed and ignored, and the command runs.
                        int nowpower = Integer.parseInt(power.substring(2, 4));
                        if (nowpower > maxPowerDbm) {
                            return "99|Cant using power over " + maxPowerDbm + " dBm when using Main Battery";
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }

        if (useBackupPower && Adapt.getPropertiesInstance().support("BackupPower")) {
            boolean switchSource;
            if (currentPowerSource.equals("UHF")) {
                // While on UHF, the link moves to the backup rail only once its charge is above
                // twice the threshold, which is 30 with the default 15.
                switchSource = Adapt.getPowermanagerInstance().getBackupPowerSOC() > backupSocThreshold * 2;
            } else {
                // While on the backup rail, the link falls back to UHF once the charge drops below
                // the threshold.
                switchSource = Adapt.getPowermanagerInstance().getBackupPowerSOC() < backupSocThreshold;
            }
            if (switchSource) {
                // The listener is saved before CloseConnect nulls the connection.
                // OpenConnect(listener) then picks the rail from the current charge, so the same
                // thresholds decide where it lands, and it sets useBackupPower again.
                IAsynchronousMessage listener = connection.listener;
                CloseConnect();
                OpenConnect(listener);
            }
        }

        return null;
    }

    /**
     * Sends an upgrade frame carrying index and data, then waits for the matching reply, up to
     * three tries. It stops at the first non-empty return text. It returns "" when all three tries
     * go unanswered or come back empty, and UpdateSoft treats that as a timeout.
     */
    private String sendFrameWithRetry(int index, byte[] data) {
        String ret = "";
        Frame_0100_01 frame = new Frame_0100_01(index, data);
        Frame_0100_01 recv;
        for (int i = 0; i < 3; i++) {
            connection.sendFrame(frame);
            recv = connection.waitForFrame(Frame_0100_01.class);
            if (recv != null) {
                ret = recv.GetReturnData();
            }
            if (!ret.equals("")) break;
        }
        return ret;
    }

    /**
     * Sends Frame_0001_0F and waits for its reply, ignoring both the result and any exception.
     * UpdateSoft calls it last on its normal path, whether or not the final check passed.
     */
    private void sendUpgradeEnd() {
        try {
            Frame_0001_0F exit = new Frame_0001_0F();
            connection.sendFrame(exit);
            connection.waitForFrame(Frame_0001_0F.class);
        } catch (Exception e) {
        }
    }

    /**
     * Parses the client's bytes as a BaseFrame and returns null without sending when the parsed
     * frame has no _CRC. Otherwise it sends the frame and waits for the response that matches the
     * request's _CW_8_11 and _CW_MID fields, then returns that response's GetByteData(false). A
     * null connection, a missing response or any other exception gives null, which the relay loop
     * logs as "Back: nothing".
     */
    private byte[] forwardRawFrame(byte[] data) {
        try {
            BaseFrame bf = new BaseFrame(data);
            if (bf._CRC == null) {
                return null;
            }
            connection.sendFrame(bf);
            return connection.receiveResponse(bf._CW._CW_8_11, bf._CW._CW_MID).GetByteData(false);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets stopped after the superclass finalizer, so the relay thread leaves its loops at its
     * next check once this object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        stopped = true;
    }

    /**
     * Opens with an automatic rail choice: BackupPower when the device supports it and its charge
     * is at least backupSocThreshold, otherwise UHF. For example, a charge of 10 with the default
     * 15 gives UHF. If enabling the rail fails or throws, it returns false before touching the
     * existing connection.
     */
    @Override
    public boolean OpenConnect(IAsynchronousMessage listener) {
        String powerName = "BackupPower";
        if (!Adapt.getPropertiesInstance().support(powerName)) {
            powerName = "UHF";
        } else {
            if (Adapt.getPowermanagerInstance().getBackupPowerSOC() < backupSocThreshold) {
                powerName = "UHF";
            }
        }
        try {
            boolean b = Adapt.getPowermanagerInstance().enable(powerName);
            if (!b) {
                Log.e("CL06DX", "Opend power faild! : " + powerName);
                return false;
            }
        } catch (Exception e) {
            Log.e("CL06DX", "Open power exception: " + e);
            return false;
        }
        boolean ret = false;
        try {
            // The earlier connection is stopped first, so only one SerialRfidReader is active. The
            // listener is attached before start, so it is in place from the first frame.
            if (connection != null) {
                connection.stop();
                connection = null;
            }
            connection = new SerialRfidReader("UHF");
            connection.listener = listener;
            ret = connection.start();
        } catch (Exception e) {
            Log.e("CL06DX", "Open Connet Exception: " + e);
            ret = false;
        }
        try {
            // Waits 800 ms before returning what start reported, even when start failed.
            Thread.sleep(800);
        } catch (Exception e) {
        }
        // Turns on automatic switching and records the rail, even if start returned false. Later
        // tag commands therefore still run checkPowerState against this rail.
        this.useBackupPower = true;
        this.currentPowerSource = powerName;
        return ret;
    }

    /**
     * Opens on the rail the caller chose, with no support or charge check. The result of enable
     * alone decides whether it goes on; a failure returns false with the old connection left in
     * place.
     */
    @Override
    public boolean OpenConnect(boolean useBackup, IAsynchronousMessage listener) {
        String powerName = "UHF";
        if (useBackup) {
            powerName = "BackupPower";
        }
        try {
            boolean b = Adapt.getPowermanagerInstance().enable(powerName);
            if (!b) {
                Log.e("CL06DX", "Opend power faild! : " + powerName);
                return false;
            }
        } catch (Exception e) {
            Log.e("CL06DX", "Open power exception: " + e);
            return false;
        }


        boolean ret = false;
        try {
            if (connection != null) {
                connection.stop();
                connection = null;
            }
            connection = new SerialRfidReader("UHF");
            connection.listener = listener;
            ret = connection.start();
        } catch (Exception e) {
            Log.e("CL06DX", "Open Connet Exception: " + e);
            ret = false;
        }
        try {
            Thread.sleep(800);
        } catch (Exception e) {
        }
        // Turns off automatic switching, so checkPowerState keeps this rail. Only its power cap
        // check still applies.
        this.useBackupPower = false;
        this.currentPowerSource = powerName;
        return ret;
    }

    /**
     * Stops and drops the serial link, disables both rails whichever one was on, then waits 50 ms.
     * Errors while stopping are logged, and errors in power control are ignored. checkPowerState
     * calls this directly before reopening.
     */
    @Override
    public void CloseConnect() {
        try {
            if (connection != null) {
                connection.stop();
                connection = null;
            }
        } catch (Exception e) {
            Log.e("CL06DX", "CloseConnect Exception: " + e);
        }
        try {
            Adapt.getPowermanagerInstance().disable("UHF");
            Adapt.getPowermanagerInstance().disable("BackupPower");
            Thread.sleep(50);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the listener on the current connection only. With no connection the assignment
     * throws and false is returned, and the next OpenConnect installs its own listener anyway.
     */
    @Override
    public boolean setAsynchronousMessage(IAsynchronousMessage listener) {
        try {
            connection.listener = listener;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends Frame_0010_FF. If the reply text does not start with "0", including when no reply came
     * and the default text remains, it sends once more and keeps the second result. It skips
     * checkPowerState, so it runs in any power state. With no connection it returns the default
     * text.
     */
    @Override
    public String Stop() {
        String strRet = "Failed to get!";
        try {
            if (connection != null) {
                Frame_0010_FF stop = new Frame_0010_FF();
                connection.sendFrame(stop);
                Frame_0010_FF frame = connection.waitForFrame(Frame_0010_FF.class);
                if (frame != null) {
                    strRet = frame.GetReturnData();
                }
                if (!strRet.startsWith("0")) { //如果没读成功
                    connection.sendFrame(stop);
                    frame = connection.waitForFrame(Frame_0010_FF.class);
                    if (frame != null) {
                        strRet = frame.GetReturnData();
                    }
                }
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * checkPowerState runs outside the try, so its error text is returned as is, and anything it
     * throws reaches the caller. This command also tests for a null connection explicitly; the
     * other tag commands reach the same default text through the caught exception.
     */
    @Override
    public String Read_EPC(String passwordAndArea) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            if (connection != null) {
                Frame_0010_10 read = new Frame_0010_10(passwordAndArea);
                connection.sendFrame(read);
                Frame_0010_10 frame = connection.waitForFrame(Frame_0010_10.class);
                if (frame != null) {
                    strRet = frame.GetReturnData();
                }
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Same pattern as Read_EPC with Frame_0010_11. The input string goes to the frame constructor
     * unparsed, so its format is whatever that frame accepts.
     */
    @Override
    public String WriteEPC(String passwordAndNewEPC) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_11 write = new Frame_0010_11(passwordAndNewEPC);
            connection.sendFrame(write);
            Frame_0010_11 frame = connection.waitForFrame(Frame_0010_11.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Lock request through Frame_0010_12 after the power check. Like the other tag commands, it
     * uses the default wait rather than the 1200 passed by the configuration getters.
     */
    @Override
    public String LockEPC(String passwordAndEPC) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_12 lock = new Frame_0010_12(passwordAndEPC);
            connection.sendFrame(lock);
            Frame_0010_12 frame = connection.waitForFrame(Frame_0010_12.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Destroy request through Frame_0010_13, with the same power check and the same default text
     * when no reply arrives.
     */
    @Override
    public String DestroyEPC(String passwordAndEPC) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_13 destroy = new Frame_0010_13(passwordAndEPC);
            connection.sendFrame(destroy);
            Frame_0010_13 frame = connection.waitForFrame(Frame_0010_13.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * The 6B group (Get6B, Write6B, Lock6B, GetLock6B) uses Frame_0010_40 to Frame_0010_43, one
     * frame class per command. Each runs checkPowerState first.
     */
    @Override
    public String Get6B(String AddressAndCount) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_40 read = new Frame_0010_40(AddressAndCount);
            connection.sendFrame(read);
            Frame_0010_40 frame = connection.waitForFrame(Frame_0010_40.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes through Frame_0010_41. A power-state error text is returned before anything is sent.
     */
    @Override
    public String Write6B(String AddressAndNewData) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_41 write = new Frame_0010_41(AddressAndNewData);
            connection.sendFrame(write);
            Frame_0010_41 frame = connection.waitForFrame(Frame_0010_41.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Locks through Frame_0010_42. The reply is matched by frame class only, so it relies on one
     * command being in flight at a time.
     */
    @Override
    public String Lock6B(String Address) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_42 lock = new Frame_0010_42(Address);
            connection.sendFrame(lock);
            Frame_0010_42 frame = connection.waitForFrame(Frame_0010_42.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Queries the lock state through Frame_0010_43, after the same power check as the other 6B
     * commands.
     */
    @Override
    public String GetLock6B(String Address) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_43 read = new Frame_0010_43(Address);
            connection.sendFrame(read);
            Frame_0010_43 frame = connection.waitForFrame(Frame_0010_43.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * The GB group (GetGB, WriteGB, LockGB, DestroyGB) maps to Frame_0010_50 through
     * Frame_0010_53. Each passes its string straight to the frame constructor.
     */
    @Override
    public String GetGB(String bank_address_count) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_50 read = new Frame_0010_50(bank_address_count);
            connection.sendFrame(read);
            Frame_0010_50 frame = connection.waitForFrame(Frame_0010_50.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes through Frame_0010_51, after the power check.
     */
    @Override
    public String WriteGB(String bank_address_count_data) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_51 write = new Frame_0010_51(bank_address_count_data);
            connection.sendFrame(write);
            Frame_0010_51 frame = connection.waitForFrame(Frame_0010_51.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Locks through Frame_0010_52, after the power check.
     */
    @Override
    public String LockGB(String bank_lock) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_52 lock = new Frame_0010_52(bank_lock);
            connection.sendFrame(lock);
            Frame_0010_52 frame = connection.waitForFrame(Frame_0010_52.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Sends the password in Frame_0010_53, after the power check.
     */
    @Override
    public String DestroyGB(String password) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {
            Frame_0010_53 kill = new Frame_0010_53(password);
            connection.sendFrame(kill);
            Frame_0010_53 frame = connection.waitForFrame(Frame_0010_53.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads the power setting with Frame_0010_02, passing 1200 as the wait. It does not call
     * checkPowerState, because checkPowerState calls this method and would recurse. The returned
     * text is what checkPowerState parses for the cap.
     */
    @Override
    public String GetPower() {
        String strRet = "Failed to get!";
        try {
            Frame_0010_02 read = new Frame_0010_02();
            connection.sendFrame(read);
            Frame_0010_02 frame = connection.waitForFrame(Frame_0010_02.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Sends the new power setting without checkPowerState, so values above maxPowerDbm are
     * accepted here. The cap is enforced only when a later tag command reads the power back.
     */
    @Override
    public String SetPower(String antennaPowers) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_01 set = new Frame_0010_01(antennaPowers);
            connection.sendFrame(set);
            Frame_0010_01 frame = connection.waitForFrame(Frame_0010_01.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Configuration getters such as this one (Frame_0010_0C) pass 1200 as the wait and skip
     * checkPowerState. The matching setters use the default wait.
     */
    @Override
    public String GetBaseBand() {
        String strRet = "Failed to get!";
        try {
            Frame_0010_0C read = new Frame_0010_0C();
            connection.sendFrame(read);
            Frame_0010_0C frame = connection.waitForFrame(Frame_0010_0C.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes the setting read by GetBaseBand. Writes use Frame_0010_0B, while reads use
     * Frame_0010_0C.
     */
    @Override
    public String SetBaseBand(String band) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_0B set = new Frame_0010_0B(band);
            connection.sendFrame(set);
            Frame_0010_0B frame = connection.waitForFrame(Frame_0010_0B.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads with Frame_0010_E1 and the 1200 wait. SetBaseBandX writes through the paired
     * Frame_0010_E0.
     */
    @Override
    public String GetBaseBandX() {
        String strRet = "Failed to get!";
        try {
            Frame_0010_E1 read = new Frame_0010_E1();
            connection.sendFrame(read);
            Frame_0010_E1 frame = connection.waitForFrame(Frame_0010_E1.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Sends typedValues through Frame_0010_E0, using the default wait.
     */
    @Override
    public String SetBaseBandX(String typedValues) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_E0 set = new Frame_0010_E0(typedValues);
            connection.sendFrame(set);
            Frame_0010_E0 frame = connection.waitForFrame(Frame_0010_E0.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads the reader properties with Frame_0010_00 and the 1200 wait, without any power check.
     */
    @Override
    public String GetReaderProperty() {
        String strRet = "Failed to get!";
        try {
            Frame_0010_00 read = new Frame_0010_00();
            connection.sendFrame(read);
            Frame_0010_00 frame = connection.waitForFrame(Frame_0010_00.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads with Frame_0010_04. SetFrequency writes through Frame_0010_03.
     */
    @Override
    public String GetFrequency() {
        String strRet = "Failed to get!";
        try {
            Frame_0010_04 read = new Frame_0010_04();
            connection.sendFrame(read);
            Frame_0010_04 frame = connection.waitForFrame(Frame_0010_04.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes through Frame_0010_03 with the default wait. The reply text is returned unchecked.
     */
    @Override
    public String SetFrequency(String rfid_frequency) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_03 set = new Frame_0010_03(rfid_frequency);
            connection.sendFrame(set);
            Frame_0010_03 frame = connection.waitForFrame(Frame_0010_03.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads with Frame_0010_06 and the 1200 wait. SetReaderWorkFrequency writes through
     * Frame_0010_05.
     */
    @Override
    public String GetReaderWorkFrequency() {
        String strRet = "Failed to get!";
        try {
            Frame_0010_06 read = new Frame_0010_06();
            connection.sendFrame(read);
            Frame_0010_06 frame = connection.waitForFrame(Frame_0010_06.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Unlike most setters, this one also passes 1200 as the wait for its Frame_0010_05 reply.
     */
    @Override
    public String SetReaderWorkFrequency(String modeAndChannels) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_05 set = new Frame_0010_05(modeAndChannels);
            connection.sendFrame(set);
            Frame_0010_05 frame = connection.waitForFrame(Frame_0010_05.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * The index is passed into the Frame_0010_16 request, so the reply covers only that entry.
     */
    @Override
    public String GetReaderScanFrequency(int index) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_16 read = new Frame_0010_16(index);
            connection.sendFrame(read);
            Frame_0010_16 frame = connection.waitForFrame(Frame_0010_16.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes through Frame_0010_15 with the default wait.
     */
    @Override
    public String SetReaderScanFrequency(String RFID_frequency) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_15 set = new Frame_0010_15(RFID_frequency);
            connection.sendFrame(set);
            Frame_0010_15 frame = connection.waitForFrame(Frame_0010_15.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes through Frame_0010_09. GetTagUpdateParam reads the setting back through
     * Frame_0010_0A.
     */
    @Override
    public String SetTagUpdateParam(String tagUpdateParams) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_09 set = new Frame_0010_09(tagUpdateParams);
            connection.sendFrame(set);
            Frame_0010_09 frame = connection.waitForFrame(Frame_0010_09.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads through Frame_0010_0A with the 1200 wait.
     */
    @Override
    public String GetTagUpdateParam() {
        String strRet = "Failed to get!";
        try {
            Frame_0010_0A read = new Frame_0010_0A();
            connection.sendFrame(read);
            Frame_0010_0A frame = connection.waitForFrame(Frame_0010_0A.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes through Frame_0010_0D. The getter below reads through Frame_0010_0E.
     */
    @Override
    public String SetReaderAutoSleepParam(String toSleep_isSleep) {
        String strRet = "Failed to get!";
        try {
            Frame_0010_0D set = new Frame_0010_0D(toSleep_isSleep);
            connection.sendFrame(set);
            Frame_0010_0D frame = connection.waitForFrame(Frame_0010_0D.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * This getter uses the default wait rather than 1200, unlike the other configuration getters.
     */
    @Override
    public String GetReaderAutoSleepParam() {
        String strRet = "Failed to get!";
        try {
            Frame_0010_0E read = new Frame_0010_0E();
            connection.sendFrame(read);
            Frame_0010_0E frame = connection.waitForFrame(Frame_0010_0E.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes port parameters through Frame_0001_15. The getter reads them through Frame_0001_16.
     */
    @Override
    public String SetReaderRS485PortParam(String portParams) {
        String strRet = "Failed to get!";
        try {
            Frame_0001_15 set = new Frame_0001_15(portParams);
            connection.sendFrame(set);
            Frame_0001_15 frame = connection.waitForFrame(Frame_0001_15.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads through Frame_0001_16 with the 1200 wait.
     */
    @Override
    public String GetReaderRS485PortParam() {
        String strRet = "Failed to get!";
        try {
            Frame_0001_16 read = new Frame_0001_16();
            connection.sendFrame(read);
            Frame_0001_16 frame = connection.waitForFrame(Frame_0001_16.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Sends the baud rate through Frame_0001_02. The reply is the only confirmation returned.
     */
    @Override
    public String SetReaderSerialPortParam(String baudRate) {
        String strRet = "Failed to get!";
        try {
            Frame_0001_02 set = new Frame_0001_02(baudRate);
            connection.sendFrame(set);
            Frame_0001_02 frame = connection.waitForFrame(Frame_0001_02.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads through Frame_0001_03 with the 1200 wait.
     */
    @Override
    public String GetReaderSerialPortParam() {
        String strRet = "Failed to get!";
        try {

            Frame_0001_03 read = new Frame_0001_03();
            connection.sendFrame(read);
            Frame_0001_03 frame = connection.waitForFrame(Frame_0001_03.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes through Frame_0001_13. GetReaderMacParam reads through Frame_0001_06, not a
     * neighbouring frame number.
     */
    @Override
    public String SetReaderMacParam(String macAddress) {
        String strRet = "Failed to get!";
        try {

            Frame_0001_13 set = new Frame_0001_13(macAddress);
            connection.sendFrame(set);
            Frame_0001_13 frame = connection.waitForFrame(Frame_0001_13.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads through Frame_0001_06 with the 1200 wait.
     */
    @Override
    public String GetReaderMacParam() {
        String strRet = "Failed to get!";
        try {

            Frame_0001_06 read = new Frame_0001_06();
            connection.sendFrame(read);
            Frame_0001_06 frame = connection.waitForFrame(Frame_0001_06.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Sends the utc string through Frame_0001_10. GetReaderUTC reads through Frame_0001_11.
     */
    @Override
    public String SetReaderUTC(String utc) {
        String strRet = "Failed to get!";
        try {

            Frame_0001_10 set = new Frame_0001_10(utc);
            connection.sendFrame(set);
            Frame_0001_10 frame = connection.waitForFrame(Frame_0001_10.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads through Frame_0001_11 with the 1200 wait.
     */
    @Override
    public String GetReaderUTC() {
        String strRet = "Failed to get!";
        try {

            Frame_0001_11 read = new Frame_0001_11();
            connection.sendFrame(read);
            Frame_0001_11 frame = connection.waitForFrame(Frame_0001_11.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Writes through Frame_0001_07. The getter reads through Frame_0001_08.
     */
    @Override
    public String SetReaderServerOrClient(String modeAndServer) {
        String strRet = "Failed to get!";
        try {

            Frame_0001_07 set = new Frame_0001_07(modeAndServer);
            connection.sendFrame(set);
            Frame_0001_07 frame = connection.waitForFrame(Frame_0001_07.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads through Frame_0001_08 with the 1200 wait.
     */
    @Override
    public String GetReaderServerOrClient() {
        String strRet = "Failed to get!";
        try {

            Frame_0001_08 read = new Frame_0001_08();
            connection.sendFrame(read);
            Frame_0001_08 frame = connection.waitForFrame(Frame_0001_08.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Passes the enabled_disabled text to Frame_0001_14 unchanged and returns the reply text.
     */
    @Override
    public String SetRF(String enabled_disabled) {
        String strRet = "Failed to get!";
        try {

            Frame_0001_14 rf = new Frame_0001_14(enabled_disabled);
            connection.sendFrame(rf);
            Frame_0001_14 frame = connection.waitForFrame(Frame_0001_14.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads through Frame_0001_01 with the 1200 wait.
     */
    @Override
    public String GetReaderBaseBandSoftVersion() {
        String strRet = "Failed to get!";
        try {

            Frame_0001_01 read = new Frame_0001_01();
            connection.sendFrame(read);
            Frame_0001_01 frame = connection.waitForFrame(Frame_0001_01.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads through Frame_0101_33 with the 1200 wait. Failures return the default text.
     */
    @Override
    public String GetReaderBaseBandSoftSerialNo() {
        String strRet = "Failed to get!";
        try {
            Frame_0101_33 read = new Frame_0101_33();
            connection.sendFrame(read);
            Frame_0101_33 frame = connection.waitForFrame(Frame_0101_33.class, 1200);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {

        }
        return strRet;
    }

    /**
     * The only Frame_0101 command that runs checkPowerState first, so it can be refused or trigger
     * a rail switch.
     */
    @Override
    public String Set_0101_00(byte key, byte value) {
        String sc = checkPowerState();
        if (sc != null) return sc;
        String strRet = "Failed to get!";
        try {

            Frame_0101_00 request = new Frame_0101_00(key, value);
            connection.sendFrame(request);
            Frame_0101_00 frame = connection.waitForFrame(Frame_0101_00.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Inverts the flag into the frame byte: enabled sends 0x00 and disabled sends 0x01. Only
     * runtime exceptions are caught, and that covers a null connection.
     */
    @Override
    protected String Set_0101_01(byte key, boolean enabled) {
        String strRet = "Failed to get!";
        byte value = (byte) 0x00;
        if (enabled) {
            value = (byte) 0x00;
        } else {
            value = (byte) 0x01;
        }
        try {

            Frame_0101_01 request = new Frame_0101_01(key, value);
            connection.sendFrame(request);
            Frame_0101_01 frame = connection.waitForFrame(Frame_0101_01.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (RuntimeException e) {
            strRet = "Failed to get!";
        }
        return strRet;
    }

    /**
     * Reads through Frame_0101_02 with the default wait. Only runtime exceptions are caught.
     */
    @Override
    protected String Get_0101_02() {
        String strRet = "Failed to get!";
        try {

            Frame_0101_02 request = new Frame_0101_02();
            connection.sendFrame(request);
            Frame_0101_02 frame = connection.waitForFrame(Frame_0101_02.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (RuntimeException e) {
            strRet = "Failed to get!";
        }
        return strRet;
    }

    /**
     * Sends Stop after the request whether or not a reply came, and discards Stop's result. The
     * returned text comes from Frame_0101_05 alone.
     */
    @Override
    public String Get_0101_05() {
        String strRet = "Failed to get!";
        try {

            Frame_0101_05 request = new Frame_0101_05();
            connection.sendFrame(request);
            Frame_0101_05 frame = connection.waitForFrame(Frame_0101_05.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
            Stop();
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Passes readerInfo to Frame_0101_5C unchanged. Only runtime exceptions are caught.
     */
    @Override
    protected String Set_0101_5C(String readerInfo) {
        String strRet = "Failed to get!";
        try {

            Frame_0101_5C request = new Frame_0101_5C(readerInfo);
            connection.sendFrame(request);
            Frame_0101_5C frame = connection.waitForFrame(Frame_0101_5C.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (RuntimeException e) {
            strRet = "Failed to get!";
        }
        return strRet;
    }

    /**
     * Reads through Frame_0101_5D with the default wait, and returns the default text on any
     * exception.
     */
    @Override
    protected String Get_0101_5D() {
        String strRet = "Failed to get!";
        try {

            Frame_0101_5D request = new Frame_0101_5D();
            connection.sendFrame(request);
            Frame_0101_5D frame = connection.waitForFrame(Frame_0101_5D.class);
            if (frame != null) {
                strRet = frame.GetReturnData();
            }
        } catch (Exception e) {
        }
        return strRet;
    }

    /**
     * Reads the whole file, then streams it to the reader as 256-byte upgrade frames through
     * sendFrameWithRetry. Returns true only when the closing frame's reply ends in "0". An empty
     * file returns false, and a file of 100 MiB or more throws and returns false.
     */
    @Override
    public boolean UpdateSoft(String Path) {
        boolean flag = false;
        try {
            FileInputStream fin = new FileInputStream(Path);
            int length = fin.available();
            byte[] buffer = new byte[length];
            int readLength = fin.read(buffer);
            fin.close();
            Log.d("CL06DX", "Upgrade file length:" + readLength);
            if (readLength <= 0) return flag;
            if (buffer.length >= 100 * 1024 * 1024)
                throw new Exception("File Max not more than 100M!");
            int len = buffer.length;//总长度
            int chunkSize = 256;//每次传输数据大小
            byte[] chunk = new byte[chunkSize];
            //求出要分多少次传输
            int count;
            // The chunk count is the length divided by 256, rounded up. A 1000-byte file gives 3
            // full chunks plus 232 bytes, so count is 4.
            if (len % chunkSize == 0) {
                count = len / chunkSize;
            } else {
                count = len / chunkSize + 1;
            }

            String strRet;
            // An empty frame with index 0 opens the transfer, and its reply text must end in "0".
            // Anything else, including no reply, aborts as a timeout.
            strRet = sendFrameWithRetry(0, new byte[0]);
            if (strRet.endsWith("0")) {
                for (int i = 0, start = 0; i < count; i++, start += chunkSize) {
                    // Full chunks reuse one 256-byte array. Only the last partial chunk gets a
                    // smaller array, so no bytes from the previous chunk are sent: for 1000 bytes
                    // the last chunk is 232 bytes from offset 768.
                    if ((start + chunkSize) <= len) {
                        System.arraycopy(buffer, start, chunk, 0, chunk.length);
                    } else {
                        chunk = new byte[len - start];
                        System.arraycopy(buffer, start, chunk, 0, chunk.length);
                    }
                    // Chunks are numbered from 0, the same index the opening frame used. An empty
                    // text aborts as a timeout and a text ending in "1" as a rejection; any other
                    // reply continues.
                    strRet = sendFrameWithRetry(i, chunk);
                    if (strRet == null || strRet.equals("")) {
                        throw new Exception("Upgrade file timeout!");
                    } else if (strRet.endsWith("1")) {
                        throw new Exception("Failed to return to reader!");
                    }
                }
            } else {
                throw new Exception("Upgrade file timeout!");
            }
            //发送数据传输完毕！
            strRet = sendFrameWithRetry(-1, new byte[0]);
            // The closing frame above uses index -1 with no data. sendUpgradeEnd follows whatever
            // this check gives, but an exception anywhere earlier skips it and returns false.
            if (strRet.endsWith("0")) {
                Log.d("CL06DX", "Upgrade success!");
                flag = true;
            } else {
                Log.d("CL06DX", "Check failed!");
            }
            sendUpgradeEnd();
        } catch (Exception e) {
            Log.d("CL06DX", "Upgrade Exception:" + e.getMessage());
        }
        return flag;
    }

    /**
     * Builds a frame from a hex string: 0xAA, then the decoded bytes, then CRC16_8005 computed
     * over the decoded bytes only, not over 0xAA. The reply is matched by _CW_8_11 and _CW_MID, as
     * in forwardRawFrame. Any failure, including no reply, returns an empty string rather than
     * "Failed to get!".
     */
    @Override
    public String SendCustomCommand(String command) {
        String str = "";
        try {
            ArrayList<Byte> arr = new ArrayList<>();
            arr.add((byte) 0xAA);
            byte[] body = Helper_String.hexStringToBytes(command);
            arr.addAll(Helper_String.BytesToArraylist(body));
            arr.addAll(Helper_String.BytesToArraylist(Helper_Protocol.CRC16_8005(body, body.length)));
            BaseFrame request = new BaseFrame(Helper_String.ArraylisttoBytes(arr));
            connection.sendFrame(request);
            BaseFrame frame = connection.receiveResponse(request._CW._CW_8_11, request._CW._CW_MID);
            str = frame.GetReturnData();
        } catch (Exception ignored) {
        }
        return str;
    }
}
