package stubs;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for a PSAM card in its slot, behind the endpoint that the native stand-ins connect to
 * ($PDA_STUB_DIR/pesam for the velvotor PESAM line, $PDA_STUB_DIR/psam for the bridge's slot).
 * Connecting powers the card, which sends its ATR (the last historical byte names the slot that
 * the state file psam-select chose), then answers each APDU with a response computed from it:
 * GET CHALLENGE gives random bytes of the asked length, SELECT knows the master file 3F00, and
 * anything else gets the status word for what it doesn't know.
 */
public class PsamCard implements AutoCloseable {
    private final Path path;
    private final ServerSocketChannel server;
    private final Thread thread;
    private static final SecureRandom random = new SecureRandom();

    public PsamCard(String endpoint) throws IOException {
        path = stubDir().resolve(endpoint);
        Files.createDirectories(path.getParent());
        Files.deleteIfExists(path);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        thread = new Thread(this::serve, "psam-card");
        thread.setDaemon(true);
        thread.start();
    }

    public static Path stubDir() {
        String dir = System.getenv("PDA_STUB_DIR");
        return Paths.get(dir == null || dir.isEmpty() ? "/tmp/pda-stub" : dir);
    }

    /** The ATR of the card in the given slot. */
    public static byte[] atr(int slot) {
        return new byte[]{0x3B, 0x03, 'P', 'S', (byte) ('1' + slot)};
    }

    private int selectedSlot() {
        try {
            String text = new String(Files.readAllBytes(stubDir().resolve("psam-select")), StandardCharsets.US_ASCII);
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void serve() {
        while (server.isOpen()) {
            try (SocketChannel card = server.accept()) {
                card.write(ByteBuffer.wrap(atr(selectedSlot())));
                ByteBuffer in = ByteBuffer.allocate(512);
                while (card.read(in) > 0) {
                    byte[] apdu = Arrays.copyOf(in.array(), in.position());
                    in.clear();
                    card.write(ByteBuffer.wrap(answer(apdu)));
                }
            } catch (IOException e) {
                // the slot was closed or powered off; wait for the next power-up
            }
        }
    }

    /**
     * Only the class byte, the instruction and, for SELECT, the first two data bytes are read; P1,
     * P2 and Lc are never checked. An ISO 7816-4 card takes P1 and P2 as the selection mode and Lc
     * as the data length, but here a SELECT whose data starts 3F 00 succeeds with any of them.
     */
    static byte[] answer(byte[] apdu) {
        if (apdu.length < 4) {
            return new byte[]{0x67, 0x00};
        }
        if (apdu[0] != 0x00) {
            return new byte[]{0x6E, 0x00};
        }
        switch (apdu[1] & 0xFF) {
            case 0x84: {
                int length = apdu.length > 4 ? apdu[4] & 0xFF : 8;
                byte[] reply = new byte[length + 2];
                byte[] challenge = new byte[length];
                random.nextBytes(challenge);
                System.arraycopy(challenge, 0, reply, 0, length);
                reply[length] = (byte) 0x90;
                return reply;
            }
            case 0xA4: {
                boolean master = apdu.length >= 7 && apdu[5] == 0x3F && apdu[6] == 0x00;
                return master ? new byte[]{(byte) 0x90, 0x00} : new byte[]{0x6A, (byte) 0x82};
            }
            default:
                return new byte[]{0x6D, 0x00};
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        Files.deleteIfExists(path);
    }
}
