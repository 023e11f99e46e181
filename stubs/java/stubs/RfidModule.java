package stubs;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the RFID module on the far side of its serial endpoint (a Unix domain socket that
 * the native stand-ins connect to: $PDA_STUB_DIR/rfid, $PDA_STUB_DIR/channel0, or a fixed device
 * path). It answers the frames of the module's protocol from its own state: a Set stores what it
 * was sent and the matching Get answers it in the Get frame's layout; inventories answer the
 * request and then upload each tag that passes the request's match, with the fields it asked for;
 * write, lock and kill change the tags, and a wrong password is refused.
 */
public class RfidModule implements AutoCloseable {

    /** A tag in the field. Banks: 0 reserved (kill, access password), 1 EPC, 2 TID, 3 user. */
    public static class Tag {
        public final int kind;           // 0 ISO 18000-6C, 1 ISO 18000-6B, 2 GB
        public final byte[][] bank = new byte[4][];
        public final Set<Integer> locked = new HashSet<Integer>();
        public boolean killed = false;
        public int sensor = 0;           // 7 RF Micron, 8 EM, 12 CAB
        public byte[] sensorData = new byte[0];
        public int g2v2Key = -1;
        public boolean gjb = false;       // a GB tag that answers GJB requests (option 0xF0)

        Tag(int kind, String epc, String tid, String user, String killPassword, String accessPassword) {
            this.kind = kind;
            bank[0] = Helper_String.hexStringToBytes(killPassword + accessPassword);
            bank[1] = new byte[0];
            bank[2] = Helper_String.hexStringToBytes(tid);
            bank[3] = Helper_String.hexStringToBytes(user);
            setEpc(Helper_String.hexStringToBytes(epc));
        }

        void setEpc(byte[] epc) {
            int words = epc.length / 2;
            // 6C: CRC and PC words ahead of the EPC; GB: a length word; 6B: the UID alone
            byte[] head = kind == 0 ? new byte[]{0, 0, (byte) (words << 3), 0}
                    : kind == 2 ? new byte[]{(byte) words, 0} : new byte[0];
            bank[1] = concat(head, epc);
        }

        public String epc() {
            return Helper_String.Bytes2String(epcBytes());
        }

        byte[] epcBytes() {
            byte[] b = bank[1];
            if (kind == 0) {
                return Arrays.copyOfRange(b, 4, Math.min(b.length, 4 + 2 * ((b[2] & 0xFF) >> 3)));
            }
            if (kind == 2) {
                return Arrays.copyOfRange(b, 2, Math.min(b.length, 2 + 2 * (b[0] & 0xFF)));
            }
            return b;
        }

        byte[] pc() {
            return kind == 0 ? Arrays.copyOfRange(bank[1], 2, 4) : kind == 2 ? Arrays.copyOfRange(bank[1], 0, 2) : new byte[2];
        }

        byte[] accessPassword() {
            return Arrays.copyOfRange(bank[0], 4, 8);
        }

        byte[] killPassword() {
            return Arrays.copyOfRange(bank[0], 0, 4);
        }
    }

    private final Path path;
    private final ServerSocketChannel server;
    private final Object writeLock = new Object();
    private SocketChannel client;
    public final List<Tag> tags = new ArrayList<Tag>();
    private final Map<Integer, byte[]> settings = new HashMap<Integer, byte[]>();
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int upgradeNext = 0;
    private int upgradeResult = -1;
    private byte[] request = new byte[0];
    /** An HF module: its baud rate frame takes the HF codes (6 to 10 and 13). */
    public boolean hf = false;

    public RfidModule(Path endpoint) throws IOException {
        path = endpoint;
        Files.createDirectories(path.getParent());
        Files.deleteIfExists(path);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        defaults();
        Thread thread = new Thread(this::serve, "rfid-module");
        thread.setDaemon(true);
        thread.start();
    }

    /** A module at an endpoint in $PDA_STUB_DIR. */
    public RfidModule(String endpoint) throws IOException {
        this(PsamCard.stubDir().resolve(endpoint));
    }

    private void defaults() {
        String user = "00010002000300040005000600070008";
        tags.add(new Tag(0, "E20000000000000000001111", "E28011002000000000001111", user, "00000000", "00000000"));
        tags.add(new Tag(0, "E20000000000000000002222", "E28011002000000000002222", user, "87654321", "12345678"));
        Tag micron = new Tag(0, "E20000000000000000003333", "E28011002000000000003333",
                user + "12343E8834FA19C8", "00000000", "00000000");
        micron.sensor = 7;
        micron.sensorData = Helper_String.hexStringToBytes("005005DC"); // RSSI 80, temperature code 1500
        tags.add(micron);
        Tag em = new Tag(0, "E20000000000000000004444", "E28011002000000000004444", user, "00000000", "00000000");
        em.sensor = 8;
        em.sensorData = Helper_String.hexStringToBytes("0064");          // 100 quarter degrees
        tags.add(em);
        Tag cab = new Tag(0, "E20000000000000000005555", "E28011002000000000005555", user, "00000000", "00000000");
        cab.sensor = 12;
        cab.sensorData = Helper_String.hexStringToBytes("022B0000");     // wire code 555, no offset
        tags.add(cab);
        Tag g2v2 = new Tag(0, "E20000000000000000006666", "E28011002000000000006666", user, "00000000", "00000000");
        g2v2.g2v2Key = 1;
        tags.add(g2v2);
        tags.add(new Tag(1, "E004000011112222", "", "0102030405060708090A0B0C0D0E0F10", "00000000", "00000000"));
        tags.add(new Tag(2, "E20000000000000000007777", "E28011002000000000007777", user, "11112222", "A1B2C3D4"));
        Tag gjb = new Tag(2, "E20000000000000000008888", "E28011002000000000008888", user, "33334444", "00000000");
        gjb.gjb = true;
        tags.add(gjb);
        settings.put(key(0x10, 0x02), new byte[]{1, 20, 2, 20, 3, 20, 4, 20});
        settings.put(key(0x10, 0x04), new byte[]{3});
        settings.put(key(0x01, 0x03), new byte[]{4});
        settings.put(key(0x01, 0x06), new byte[]{0x00, 0x1A, 0x2B, 0x3C, 0x4D, 0x5E});
    }

    private static int key(int cls, int mid) {
        return (cls << 8) | (mid & 0xFF);
    }

    // ---- connection ----

    private void serve() {
        while (server.isOpen()) {
            try {
                SocketChannel c = server.accept();
                synchronized (writeLock) {
                    client = c;
                }
                read(c);
            } catch (IOException e) {
                // closed; the reader reconnects or the module is closed
            }
        }
    }

    private void read(SocketChannel c) throws IOException {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        ByteBuffer in = ByteBuffer.allocate(4096);
        while (c.read(in) > 0) {
            pending.write(in.array(), 0, in.position());
            in.clear();
            byte[] bytes = pending.toByteArray();
            int start = 0;
            while (bytes.length - start >= 7) {
                if (bytes[start] != (byte) 0xAA) {
                    start++;
                    continue;
                }
                int length = 7 + Helper_Protocol.U16BytesToInt(bytes, start + 3);
                if (bytes.length - start < length) {
                    break;
                }
                BaseFrame frame = new BaseFrame(Arrays.copyOfRange(bytes, start, start + length));
                start += length;
                if (frame.CheckCRC()) {
                    handle(frame);
                }
            }
            pending.reset();
            pending.write(bytes, start, bytes.length - start);
        }
    }

    private void send(String cls, byte mid, boolean upload, byte[] data) {
        BaseFrame frame = new BaseFrame();
        frame._CW = new ControlWord(mid, cls, upload ? "1" : "0", "0");
        frame._Data = data;
        frame._Data_Len = data.length;
        byte[] bytes = frame.GetByteData(false);
        synchronized (writeLock) {
            try {
                ByteBuffer out = ByteBuffer.wrap(bytes);
                while (out.hasRemaining()) {
                    client.write(out);
                }
            } catch (IOException e) {
                // the reader went away
            }
        }
    }

    // ---- requests ----

    private void handle(BaseFrame frame) {
        String cls = frame._CW._CW_8_11;
        int mid = frame._CW._CW_MID & 0xFF;
        byte[] d = frame._Data;
        byte[] reply;
        try {
            reply = answer(Integer.parseInt(cls, 16), mid, d, frame);
        } catch (RuntimeException e) {
            reply = new byte[]{1};
        }
        if (reply != null) {
            send(cls, frame._CW._CW_MID, false, reply);
        }
    }

    private byte[] code(int code) {
        return new byte[]{(byte) code};
    }

    /** The reply's data area; null for none. Inventories send their uploads after it. */
    protected byte[] answer(int cls, int mid, byte[] d, BaseFrame frame) {
        request = d;
        switch (key(cls, mid)) {
            // stored settings: Set, then the Get partner's layout
            case 0x0102: return store(key(1, 0x03), d, hf ? d[0] >= 6 && d[0] <= 10 || d[0] == 13 : d[0] >= 0 && d[0] <= 6);
            case 0x0103: return settings.get(key(1, 0x03));
            case 0x0113: return store(key(1, 0x06), d, d.length == 6);
            case 0x0106: return settings.get(key(1, 0x06));
            case 0x0110: return store(key(1, 0x11), d, d.length == 8);
            case 0x0111: return settings.getOrDefault(key(1, 0x11), new byte[8]);
            case 0x0114: return store(key(1, 0x14), d, d[0] == 0 || d[0] == 1);
            case 0x0115: return store(key(1, 0x16), new byte[]{d[0], d.length > 1 ? d[1] : 0}, true);
            case 0x0116: return settings.getOrDefault(key(1, 0x16), new byte[2]);
            case 0x0107: return store(key(1, 0x08), network(d), true);
            case 0x0108: return settings.getOrDefault(key(1, 0x08), new byte[9]);
            case 0x1001: return store(key(0x10, 0x02), power(d), d.length % 2 == 0 && d.length > 0);
            case 0x1002: return settings.get(key(0x10, 0x02));
            case 0x1003: return store(key(0x10, 0x04), d, true);
            case 0x1004: return settings.get(key(0x10, 0x04));
            case 0x1005: return store(key(0x10, 0x06), concat(new byte[]{d[0], 0, 0},
                    Arrays.copyOfRange(d, Math.min(d.length, 4), d.length)), true);
            case 0x1006: return settings.getOrDefault(key(0x10, 0x06), new byte[3]);
            case 0x1015: return store(key(0x10, 0x16), concat(new byte[]{0, d[0]},
                    Arrays.copyOfRange(d, Math.min(d.length, 4), d.length)), true);
            case 0x1016: return settings.getOrDefault(key(0x10, 0x16), new byte[2]);
            case 0x1009: return store(key(0x10, 0x0A), tagUpdate(d), true);
            case 0x100A: return settings.getOrDefault(key(0x10, 0x0A), new byte[3]);
            case 0x100B: return store(key(0x10, 0x0C), baseband(d), true);
            case 0x100C: return settings.getOrDefault(key(0x10, 0x0C), new byte[4]);
            case 0x100D: return store(key(0x10, 0x0E), new byte[]{d[0], d.length > 3 ? d[2] : 0, d.length > 3 ? d[3] : 0}, true);
            case 0x100E: return settings.getOrDefault(key(0x10, 0x0E), new byte[3]);
            case 0x10E0: return store(key(0x10, 0xE1), d, d.length % 5 == 0);
            case 0x10E1: return settings.getOrDefault(key(0x10, 0xE1), new byte[0]);
            case 0x1015C: return store(key(0x101, 0x5D), d, true);
            case 0x1015D: return settings.getOrDefault(key(0x101, 0x5D), new byte[0]);
            case 0x10100: return store(key(0x101, 0x00), d, d.length == 2);
            case 0x10101: return store(key(0x101, 0x02), new byte[]{d.length > 1 ? d[1] : 0}, true);
            case 0x10102: return settings.getOrDefault(key(0x101, 0x02), new byte[1]);
            // what the module reports of itself
            case 0x0101: return new byte[]{0, 2, 1, 7};
            case 0x10133: return "CL06-000123".getBytes();
            case 0x10105: return new byte[]{1, 0, 1, 0, 0, 100, 0, (byte) 200, 1, 44, 1, (byte) 144};
            case 0x1000: return property();
            case 0x010F: return new byte[0];
            case 0x10001: return upgrade(d);
            case 0x10FF: return code(0);
            // tags
            case 0x1010: return inventory(d, 0, frame._CW._CW_MID);
            case 0x1011: return write(d, 0x11);
            case 0x1012: return lock(d, 0x12);
            case 0x1013: return kill(d, 0x13);
            case 0x1040: return inventory(d, 1, frame._CW._CW_MID);
            case 0x1041: return write6B(d);
            case 0x1042: return lock6B(d);
            case 0x1043: return lockState6B(d);
            case 0x1050: return inventory(d, 2, frame._CW._CW_MID);
            case 0x1051: return write(d, 0x51);
            case 0x1052: return lock(d, 0x52);
            case 0x1053: return kill(d, 0x53);
            // HF
            case 0x0100: return concat(new byte[]{0, 1, 2, 3, 0, 11}, "CL06-HF".getBytes());
            case 0x1080: return halted ? code(4) : concat(proximityUid, new byte[]{sak});
            case 0x1081: halted = true; return code(0);
            case 0x1082: halted = false; return code(0);
            case 0x1083: return halted ? code(2) : new byte[]{0x05, 0x78, (byte) 0x80, 0x70, 0x02};
            case 0x1084: return code(0);
            case 0x1085: return halted ? code(3) : PsamCard.answer(Arrays.copyOfRange(d, 2, 2 + Helper_Protocol.U16BytesToInt(d, 0)));
            case 0x1086: return code(0);
            case 0x1090: case 0x1091: case 0x1092: return mifare(mid, d);
            case 0x10A0: return concat(new byte[]{1}, vicinityUid);
            case 0x10A1: return readVicinity(d);
            case 0x10A2: return writeVicinity(d);
            case 0x10A3: return lockVicinity(d);
            case 0x10A4: return vicinityState();
            default: return code(1);
        }
    }

    // ---- HF cards: one ISO 15693 card and one ISO 14443A Mifare Classic 1K card ----

    private final byte[] vicinityUid = Helper_String.hexStringToBytes("E004010012345678");
    private final byte[][] vicinityBlocks = new byte[28][4];
    private final Set<Integer> vicinityLocked = new HashSet<Integer>();
    private final byte[] proximityUid = {0x11, 0x22, 0x33, 0x44};
    private final byte sak = 0x08;
    private final byte[][] mifareBlocks = new byte[64][16];
    private boolean halted = false;

    {
        for (int sector = 0; sector < 16; sector++) {
            byte[] trailer = mifareBlocks[sector * 4 + 3];
            Arrays.fill(trailer, (byte) 0xFF);
            System.arraycopy(new byte[]{(byte) 0xFF, 0x07, (byte) 0x80, 0x69}, 0, trailer, 6, 4);
        }
        System.arraycopy(proximityUid, 0, mifareBlocks[0], 0, 4);
        for (int i = 0; i < vicinityBlocks.length; i++) {
            vicinityBlocks[i] = new byte[]{(byte) i, (byte) i, (byte) i, (byte) i};
        }
    }

    /** Flags, then an optional "1, address", then the block. */
    private static int vicinityBlock(byte[] d) {
        return d.length == 2 ? d[1] & 0xFF : d.length >= 4 ? d[3] & 0xFF : -1;
    }

    private byte[] readVicinity(byte[] d) {
        int block = vicinityBlock(d);
        return block < 0 || block >= vicinityBlocks.length ? code(2) : concat(code(0), vicinityBlocks[block]);
    }

    /**
     * Flags, U16 length, an optional flag byte and address, the block, then the data. The length
     * counts the data and the two address bytes, so with 4-byte blocks it is 6 when addressed.
     */
    private byte[] writeVicinity(byte[] d) {
        int length = Helper_Protocol.U16BytesToInt(d, 1);
        boolean addressed = length == 2 + 4;
        int block = d[addressed ? 5 : 3] & 0xFF;
        byte[] data = Arrays.copyOfRange(d, addressed ? 6 : 4, d.length);
        if (block >= vicinityBlocks.length || data.length != 4) {
            return code(2);
        }
        if (vicinityLocked.contains(block)) {
            return code(3);
        }
        vicinityBlocks[block] = data;
        return code(0);
    }

    private byte[] lockVicinity(byte[] d) {
        if (d.length < 3 || (d[2] & 0xFF) >= vicinityBlocks.length) {
            return code(2);
        }
        vicinityLocked.add(d[2] & 0xFF);
        return code(0);
    }

    /** One character a block: '1' locked, '0' not. */
    private byte[] vicinityState() {
        StringBuilder state = new StringBuilder();
        for (int i = 0; i < vicinityBlocks.length; i++) {
            state.append(vicinityLocked.contains(i) ? '1' : '0');
        }
        return state.toString().getBytes();
    }

    /** SN, SAK, key type (0x60 A, 0x61 B), 6-byte key, sector, block, then data or command. */
    private byte[] mifare(int mid, byte[] d) {
        if (d.length < 14 + (mid == 0x90 ? 0 : 5) || !Arrays.equals(Arrays.copyOfRange(d, 0, 4), proximityUid) || halted) {
            return code(3);
        }
        int sector = d[12] & 0xFF;
        int block = d[13] & 0xFF;
        if (sector >= 16 || block >= 4) {
            return code(3);
        }
        // Only the key is compared: the access bits at bytes 6 to 9 of the trailer are never read.
        // Once key A or key B matches, every read, write and value operation is allowed, trailer
        // blocks included, whereas a MIFARE Classic card grants each operation by those bits.
        byte[] trailer = mifareBlocks[sector * 4 + 3];
        int keyAt = (d[5] & 0xFF) == 0x61 ? 10 : 0;
        if (!Arrays.equals(Arrays.copyOfRange(d, 6, 12), Arrays.copyOfRange(trailer, keyAt, keyAt + 6))) {
            return code(2);
        }
        byte[] memory = mifareBlocks[sector * 4 + block];
        if (mid == 0x90) {
            // A sector trailer is returned as stored, with key A included. A MIFARE Classic card
            // never lets key A be read and gives zeros in its place.
            return memory.clone();
        }
        if (sector == 0 && block == 0) {
            return code(3);
        }
        if (mid == 0x91) {
            if (d.length != 30) {
                return code(3);
            }
            System.arraycopy(d, 14, memory, 0, 16);
            return code(0);
        }
        // Only the first four bytes are read and written, as a little-endian value. A MIFARE
        // Classic value block also holds an inverted copy, a second plain copy and address bytes,
        // and the card refuses to increment or decrement a block not in that format. Here any
        // block other than block 0 of sector 0 can be changed, and the copies are never updated.
        int value = (memory[0] & 0xFF) | (memory[1] & 0xFF) << 8 | (memory[2] & 0xFF) << 16 | memory[3] << 24;
        int operand = (d[15] & 0xFF) | (d[16] & 0xFF) << 8 | (d[17] & 0xFF) << 16 | d[18] << 24;
        switch (d[14] & 0xFF) {
            case 0xC1: value += operand; break;
            case 0xC0: value -= operand; break;
            case 0xC2: break;
            default: return code(3);
        }
        memory[0] = (byte) value;
        memory[1] = (byte) (value >> 8);
        memory[2] = (byte) (value >> 16);
        memory[3] = (byte) (value >> 24);
        return code(0);
    }

    private byte[] store(int key, byte[] value, boolean valid) {
        if (!valid || request.length == 0) {
            return code(1);
        }
        settings.put(key, value);
        return code(0);
    }

    /**
     * Frame_0001_07's fields into Frame_0001_08's: mode, port (field 3), server address (2),
     * upload interval (1).
     */
    private byte[] network(byte[] d) {
        byte[] get = settings.getOrDefault(key(1, 0x08), new byte[9]).clone();
        get[0] = d[0];
        for (int i = 1; i < d.length; ) {
            int id = d[i];
            int size = id == 2 ? 4 : 2;
            System.arraycopy(d, i + 1, get, id == 3 ? 1 : id == 2 ? 3 : 7, size);
            i += 1 + size;
        }
        return get;
    }

    /** Antenna and power pairs into the four antennas' table. */
    private byte[] power(byte[] d) {
        byte[] table = settings.get(key(0x10, 0x02)).clone();
        for (int i = 0; i + 1 < d.length; i += 2) {
            table[2 * ((d[i] - 1) & 3) + 1] = d[i + 1];
        }
        return table;
    }

    private byte[] tagUpdate(byte[] d) {
        byte[] get = settings.getOrDefault(key(0x10, 0x0A), new byte[3]).clone();
        for (int i = 0; i < d.length; ) {
            if (d[i] == 1) {
                System.arraycopy(d, i + 1, get, 0, 2);
                i += 3;
            } else {
                get[2] = d[i + 1];
                i += 2;
            }
        }
        return get;
    }

    private byte[] baseband(byte[] d) {
        byte[] get = settings.getOrDefault(key(0x10, 0x0C), new byte[4]).clone();
        for (int i = 0; i + 1 < d.length; i += 2) {
            get[(d[i] - 1) & 3] = d[i + 1];
        }
        return get;
    }

    /** First and last antenna, inventory time, the antennas in order, then their powers. */
    private byte[] property() {
        byte[] power = settings.get(key(0x10, 0x02));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(4);
        out.write(10);
        out.writeBytes(new byte[]{0, 4, 1, 2, 3, 4, 0, (byte) (power.length / 2)});
        for (int i = 1; i < power.length; i += 2) {
            out.write(power[i]);
        }
        return out.toByteArray();
    }

    /** Upgrade chunks: U32 index, U16 length, bytes; index -1 ends the image. */
    private synchronized byte[] upgrade(byte[] d) {
        int index = Helper_Protocol.ReverseU32BytesToInt(d, 0);
        int length = Helper_Protocol.U16BytesToInt(d, 4);
        int result = 0;
        if (index == -1) {
            result = image.size() > 0 ? 0 : 1;
            upgradeResult = result;
        } else if (length == 0 && index == 0) {
            image.reset();
            upgradeNext = 0;
        } else if (index == upgradeNext) {
            image.write(d, 6, length);
            upgradeNext++;
        } else if (index != upgradeNext - 1) {
            result = 1;
        }
        return concat(Arrays.copyOfRange(d, 0, 4), new byte[]{(byte) result});
    }

    /** The image that the last upgrade delivered, or null before an upgrade ended well. */
    public synchronized byte[] upgradedImage() {
        return upgradeResult == 0 ? image.toByteArray() : null;
    }

    // ---- request parameters ----

    /** "id, value" parameters from offset; id 1 carries a U16 length, the others fixed sizes. */
    private static Map<Integer, byte[]> params(byte[] d, int offset, Map<Integer, Integer> sizes) {
        Map<Integer, byte[]> params = new LinkedHashMap<Integer, byte[]>();
        for (int i = offset; i < d.length; ) {
            int id = d[i] & 0xFF;
            int size;
            if (id == 1 && !sizes.containsKey(1)) {
                size = Helper_Protocol.U16BytesToInt(d, i + 1);
                i += 2;
            } else if (sizes.containsKey(id)) {
                size = sizes.get(id);
            } else {
                throw new IllegalArgumentException("parameter " + id);
            }
            params.put(id, Arrays.copyOfRange(d, i + 1, i + 1 + size));
            i += 1 + size;
        }
        return params;
    }

    private static Map<Integer, Integer> sizes(int... idAndSize) {
        Map<Integer, Integer> sizes = new HashMap<Integer, Integer>();
        for (int i = 0; i < idAndSize.length; i += 2) {
            sizes.put(idAndSize[i], idAndSize[i + 1]);
        }
        return sizes;
    }

    private static final Map<Integer, Integer> READ_6C = sizes(2, 2, 3, 3, 4, 3, 5, 4, 7, 1, 8, 1, 9, 3, 12, 1, 13, 11, 16, 1);
    private static final Map<Integer, Integer> READ_GB = sizes(2, 2, 3, 4, 5, 4, 0xF0, 1);
    private static final Map<Integer, Integer> READ_6B = sizes(1, 2);
    private static final Map<Integer, Integer> ACCESS = sizes(2, 4, 0xF0, 1);

    /** The bank that a code names: 6C 0..3; GB 0x00 and 0x20 TID, 0x10 EPC, 0x30 on user. */
    private static int bankIndex(int kind, int code) {
        if (kind != 2) {
            return code & 3;
        }
        return code == 0x10 ? 1 : code >= 0x30 ? 3 : 2;
    }

    /** A match: bank code, U16 bit address, bit length, pattern. */
    private static boolean matches(Tag tag, byte[] match) {
        if (match == null) {
            return true;
        }
        byte[] bank = tag.bank[bankIndex(tag.kind, match[0] & 0xFF)];
        int address = Helper_Protocol.U16BytesToInt(match, 1);
        int bits = match[3] & 0xFF;
        for (int i = 0; i < bits; i++) {
            int b = address + i;
            if (b / 8 >= bank.length || 4 + i / 8 >= match.length) {
                return false;
            }
            if (((bank[b / 8] >> (7 - b % 8)) & 1) != ((match[4 + i / 8] >> (7 - i % 8)) & 1)) {
                return false;
            }
        }
        return true;
    }

    private static byte[] words(byte[] bank, int startWord, int count) {
        int from = Math.min(bank.length, startWord * 2);
        return Arrays.copyOfRange(bank, from, Math.min(bank.length, from + count * 2));
    }

    private static void field(ByteArrayOutputStream out, int id, byte[] value) {
        out.write(id);
        out.writeBytes(Helper_Protocol.ReverseIntToU16Bytes(value.length));
        out.writeBytes(value);
    }

    private Tag firstMatch(int kind, Map<Integer, byte[]> options) {
        for (Tag tag : tags) {
            if (tag.kind == kind && !tag.killed && tag.gjb == options.containsKey(0xF0) && matches(tag, options.get(1))) {
                return tag;
            }
        }
        return null;
    }

    /** Answers an inventory of the given kind, then uploads each tag that passes. */
    private byte[] inventory(byte[] d, int kind, byte mid) {
        Map<Integer, byte[]> params;
        try {
            params = kind == 1 ? (d[2] != 0 ? params(d, 3, READ_6B) : new HashMap<Integer, byte[]>())
                    : params(d, 2, kind == 0 ? READ_6C : READ_GB);
        } catch (RuntimeException e) {
            return code(1);
        }
        List<byte[]> uploads = new ArrayList<byte[]>();
        for (Tag tag : tags) {
            if (tag.kind != kind || tag.killed || tag.gjb != params.containsKey(0xF0)
                    || (kind != 1 && !matches(tag, params.get(1)))) {
                continue;
            }
            byte[] g2v2 = params.get(13);
            if (g2v2 != null && tag.g2v2Key != (g2v2[0] & 0xFF)) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] epc = tag.epcBytes();
            out.writeBytes(Helper_Protocol.ReverseIntToU16Bytes(epc.length));
            out.writeBytes(epc);
            out.writeBytes(tag.pc());
            out.write(d[0]);
            for (Map.Entry<Integer, byte[]> p : params.entrySet()) {
                byte[] v = p.getValue();
                int id = p.getKey();
                if (kind == 1 && id == 1) {
                    field(out, 3, Arrays.copyOfRange(tag.bank[3], v[0], Math.min(tag.bank[3].length, v[0] + v[1])));
                } else if (id == 2) {
                    field(out, 2, words(tag.bank[2], 0, v[1]));
                } else if (id == 3 || id == 4 || id == 9) {
                    int bank = id == 3 ? 3 : id == 4 ? 0 : 1;
                    int at = kind == 2 ? 1 : 0;    // GB names the bank first
                    if (kind == 2) {
                        bank = bankIndex(2, v[0] & 0xFF);
                    }
                    field(out, id, words(tag.bank[bank], Helper_Protocol.U16BytesToInt(v, at), v[at + 2] & 0xFF));
                } else if (id == tag.sensor) {
                    field(out, id, id == 7 ? concat(tag.sensorData, words(tag.bank[3], 8, 4)) : tag.sensorData);
                }
            }
            uploads.add(out.toByteArray());
        }
        byte uploadMid = (byte) (kind == 0 ? 0x00 : kind == 1 ? 0x20 : 0x30);
        new Thread(() -> {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            for (byte[] upload : uploads) {
                send("0010", uploadMid, true, upload);
            }
        }).start();
        return code(0);
    }

    /** 6C (0x11) and GB (0x51) writes: antenna, bank, U16 word, U16 byte length, data, options. */
    private byte[] write(byte[] d, int mid) {
        int kind = mid == 0x11 ? 0 : 2;
        int bank = bankIndex(kind, d[1] & 0xFF);
        int word = Helper_Protocol.U16BytesToInt(d, 2);
        int length = Helper_Protocol.U16BytesToInt(d, 4);
        byte[] data = Arrays.copyOfRange(d, 6, 6 + length);
        Map<Integer, byte[]> options;
        try {
            options = params(d, 6 + length, ACCESS);
        } catch (RuntimeException e) {
            return code(2);
        }
        Tag tag = firstMatch(kind, options);
        if (tag == null) {
            return code(kind == 0 ? 10 : 12);
        }
        int denied = denied(tag, options.get(2), bank == 0 ? 1 : bank + 1);
        if (denied != 0) {
            return code(denied);
        }
        if (bank == 2 || word * 2 + length > (bank == 1 ? 66 : tag.bank[bank].length)) {
            return code(6);
        }
        byte[] memory = Arrays.copyOf(tag.bank[bank], Math.max(tag.bank[bank].length, word * 2 + length));
        System.arraycopy(data, 0, memory, word * 2, length);
        tag.bank[bank] = memory;
        if (bank == 1) {
            tag.setEpc(tag.epcBytes());
        }
        return code(0);
    }

    /**
     * 0 where the access password lets the operation through; a tag with a password refuses a
     * wrong one, and a locked area refuses any write without the right one.
     */
    private static int denied(Tag tag, byte[] password, int area) {
        boolean hasPassword = !Arrays.equals(tag.accessPassword(), new byte[4]);
        boolean right = password != null && Arrays.equals(password, tag.accessPassword());
        if (hasPassword && !right) {
            return 8;
        }
        // For a 6C tag with a zero access password, a locked area refuses every write here. A Gen2
        // tag with a zero access password enters the secured state without one, so a bank locked
        // as writable only when secured still takes the write there.
        if (tag.locked.contains(area) && !(hasPassword && right)) {
            return 7;
        }
        return 0;
    }

    /** Locks: antenna, area (0 kill, 1 access, 2 EPC, 3 TID, 4 user), action (0 unlock), options. */
    private byte[] lock(byte[] d, int mid) {
        int kind = mid == 0x12 ? 0 : 2;
        Map<Integer, byte[]> options;
        try {
            options = params(d, 3, ACCESS);
        } catch (RuntimeException e) {
            return code(2);
        }
        Tag tag = firstMatch(kind, options);
        if (tag == null) {
            return code(kind == 0 ? 10 : 12);
        }
        boolean hasPassword = !Arrays.equals(tag.accessPassword(), new byte[4]);
        if (hasPassword && !Arrays.equals(options.get(2), tag.accessPassword())) {
            return code(8);
        }
        int area = kind == 2 ? bankIndex(2, d[1] & 0xFF) + 1 : d[1];
        if (d[2] == 0) {
            tag.locked.remove(area);
        } else {
            tag.locked.add(area);
        }
        return code(0);
    }

    /** Kills: antenna, kill password, options. A zero kill password can't kill. */
    private byte[] kill(byte[] d, int mid) {
        int kind = mid == 0x13 ? 0 : 2;
        byte[] password = Arrays.copyOfRange(d, 1, 5);
        Map<Integer, byte[]> options;
        try {
            options = params(d, 5, ACCESS);
        } catch (RuntimeException e) {
            return code(2);
        }
        Tag tag = firstMatch(kind, options);
        if (tag == null) {
            return code(kind == 0 ? 7 : 9);
        }
        if (Arrays.equals(tag.killPassword(), new byte[4]) || !Arrays.equals(password, tag.killPassword())) {
            return code(5);
        }
        tag.killed = true;
        return code(0);
    }

    private Tag tag6B(byte[] uid) {
        for (Tag tag : tags) {
            if (tag.kind == 1 && Arrays.equals(tag.bank[1], uid)) {
                return tag;
            }
        }
        return null;
    }

    /** 6B write: antenna, UID, start byte, U16 word count, data; locked bytes refuse. */
    private byte[] write6B(byte[] d) {
        Tag tag = tag6B(Arrays.copyOfRange(d, 1, 9));
        int start = d[9] & 0xFF;
        byte[] data = Arrays.copyOfRange(d, 12, d.length);
        if (tag == null) {
            return code(3);
        }
        if (start + data.length > tag.bank[3].length) {
            return code(2);
        }
        for (int i = start; i < start + data.length; i++) {
            if (tag.locked.contains(i)) {
                return code(2);
            }
        }
        System.arraycopy(data, 0, tag.bank[3], start, data.length);
        return code(0);
    }

    private byte[] lock6B(byte[] d) {
        Tag tag = tag6B(Arrays.copyOfRange(d, 1, 9));
        if (tag == null) {
            return code(1);
        }
        tag.locked.add(d[9] & 0xFF);
        return code(0);
    }

    /** Result, address, then 0 for a locked byte and 1 for an unlocked one. */
    private byte[] lockState6B(byte[] d) {
        Tag tag = tag6B(Arrays.copyOfRange(d, 1, 9));
        if (tag == null) {
            return code(1);
        }
        return new byte[]{0, d[9], (byte) (tag.locked.contains(d[9] & 0xFF) ? 0 : 1)};
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (writeLock) {
            if (client != null) {
                client.close();
            }
        }
        Files.deleteIfExists(path);
    }
}
