package util;

import app.database.RestoreException;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Reads and writes the text of a backup or migration file. The file is the SHA-256 digest of the
 * text in hex, a line break, then the text itself, so a damaged file is found on reading.
 */
public final class FileIO {
    private FileIO() {
    }

    public static void writeToFile(FileDescriptor descriptor, String text) throws IOException, GeneralSecurityException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        FileOutputStream out = new FileOutputStream(descriptor);
        out.write((hex(digest(data)) + "\n").getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.flush();
    }

    /**
     * Reads the stream to its end without closing it. A file without the digest line, or whose
     * text does not match its digest, throws RestoreException.
     */
    public static String readText(InputStream in) throws IOException, RestoreException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int count;
        while ((count = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, count);
        }
        byte[] file = buffer.toByteArray();
        int lineEnd = 0;
        while (lineEnd < file.length && file[lineEnd] != '\n') {
            lineEnd++;
        }
        if (lineEnd == file.length) {
            throw new RestoreException("backup file corrupted");
        }
        byte[] data = Arrays.copyOfRange(file, lineEnd + 1, file.length);
        String expected = new String(file, 0, lineEnd, StandardCharsets.US_ASCII);
        try {
            if (!expected.equals(hex(digest(data)))) {
                throw new RestoreException("backup file corrupted");
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] digest(byte[] data) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
