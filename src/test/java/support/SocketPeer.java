/*
 * Plays the far end of a module's socket and manages the state files in stubDir. The constructor
 * binds a non-blocking server at a path. client() accepts pending connections and keeps the
 * newest, and send and receive go through it. Static helpers read and write the small ASCII state
 * files that the tests assert on. close releases both channels and deletes the socket file, so a
 * later peer can bind the same name.
 */
package support;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * The far end of a module's endpoint: a Unix domain socket that the stand-in libraries connect
 * to. The newest connection is the one it talks to.
 */
public class SocketPeer implements AutoCloseable {
    private final Path path;
    private final ServerSocketChannel server;
    /**
     * The newest accepted connection. It stays null until someone connects.
     */
    private SocketChannel client;

    public SocketPeer(Path path) throws IOException {
        this.path = path;
        Files.createDirectories(path.getParent());
        // Binding fails if a file already sits at the path, so any leftover socket file is removed
        // first.
        Files.deleteIfExists(path);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        // With non-blocking mode, accept returns null when nobody is waiting, which lets client()
        // drain without blocking.
        server.configureBlocking(false);
    }

    /** An endpoint in $PDA_STUB_DIR. */
    public static SocketPeer endpoint(String name) throws IOException {
        // The socket is named after the module inside stubDir, for example rfid or scanner.
        return new SocketPeer(stubDir().resolve(name));
    }

    public static Path stubDir() {
        return stubs.PsamCard.stubDir();
    }

    /** A state file of the stand-ins, trimmed; null when absent. */
    public static String state(String name) throws IOException {
        Path file = stubDir().resolve(name);
        // Trimming drops surrounding whitespace and newlines, so a value written as "1\n" compares
        // equal to "1".
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.US_ASCII).trim() : null;
    }

    public static void setState(String name, String value) throws IOException {
        Files.createDirectories(stubDir());
        // The directory is created first, so state can be seeded before anything else has made it.
        Files.write(stubDir().resolve(name), value.getBytes(StandardCharsets.US_ASCII));
    }

    private SocketChannel client() throws IOException {
        SocketChannel newer;
        // Accepts every pending connection and keeps the last, so a reconnect replaces the older
        // client.
        while ((newer = server.accept()) != null) {
            newer.configureBlocking(false);
            client = newer;
        }
        return client;
    }

    public boolean connected() throws IOException {
        return client() != null;
    }

    public void send(byte[] bytes) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // A non-blocking write may take only part of the buffer, so it repeats until all bytes are
        // written.
        while (buffer.hasRemaining()) {
            client().write(buffer);
        }
    }

    /** Up to count bytes, waiting at most timeoutMs for them. */
    public byte[] receive(int count, long timeoutMs) throws IOException, InterruptedException {
        ByteBuffer buffer = ByteBuffer.allocate(count);
        long end = System.currentTimeMillis() + timeoutMs;
        while (buffer.hasRemaining() && System.currentTimeMillis() < end) {
            SocketChannel c = client();
            // Sleeps 5 ms whenever there is no client yet or nothing to read. The connection may
            // therefore come after receive has started waiting.
            if (c == null || c.read(buffer) <= 0) {
                Thread.sleep(5);
            }
        }
        // On timeout it returns only the bytes read so far, which may be fewer than count.
        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    @Override
    public void close() throws IOException {
        if (client != null) {
            client.close();
        }
        server.close();
        // Deleting the socket file makes the endpoint disappear, which is how Type4Test sees UHF
        // support go away.
        Files.deleteIfExists(path);
    }
}
