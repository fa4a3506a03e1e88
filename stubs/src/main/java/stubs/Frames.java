// Stand-in bank's wire: a frame is 8 ASCII digits (the UTF-8 byte length of the XML), then the XML.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class Frames {
    private Frames() {}

    public static byte[] frame(String xml) {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        return (String.format("%08d", body.length) + xml).getBytes(StandardCharsets.UTF_8);
    }

    public static String read(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] head = new byte[8];
        data.readFully(head);
        byte[] body = new byte[Integer.parseInt(new String(head, StandardCharsets.US_ASCII))];
        data.readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Sends one framed request on a new connection and returns the reply's bare XML. */
    public static String exchange(String host, int port, byte[] framedRequest, int timeoutSeconds) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
            socket.setSoTimeout(timeoutSeconds * 1000);
            OutputStream out = socket.getOutputStream();
            out.write(framedRequest);
            out.flush();
            return read(socket.getInputStream());
        }
    }
}
