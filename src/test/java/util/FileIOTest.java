/*
 * Checks that text written with FileIO.writeToFile through a file descriptor reads back unchanged
 * with readText. It also checks that readText throws RestoreException for the same bytes with one
 * bit flipped, and for the plain UTF-8 text alone.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.database.RestoreException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class FileIOTest {

    @Test
    public void readsBackWhatWasWrittenAndRefusesADamagedFile() throws Exception {
        File file = File.createTempFile("backup", ".mbak");
        file.deleteOnExit();
        // The é takes two bytes in UTF-8, so the round trip also covers multi-byte characters.
        String text = "{\"records\":[{\"note\":\"Café\"}]}";
        try (FileOutputStream out = new FileOutputStream(file)) {
            FileIO.writeToFile(out.getFD(), text);
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(text, FileIO.readText(new ByteArrayInputStream(bytes)));

        bytes[bytes.length - 3] ^= 1;
        assertThrows(RestoreException.class, () -> FileIO.readText(new ByteArrayInputStream(bytes)));
        byte[] withoutDigest = text.getBytes(StandardCharsets.UTF_8);
        assertThrows(RestoreException.class, () -> FileIO.readText(new ByteArrayInputStream(withoutDigest)));
    }
}
