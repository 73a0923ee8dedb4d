/*
 * Wraps a stream and its content type for sending as an HTTP download. build takes zip bytes and
 * yields the first entry that is neither a directory nor a .p7s file; buildPdf wraps an existing
 * stream as PDF; toResponse turns either into a 200 response.
 */
package br.support.framework;

import br.support.exceptions.DevException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

@Getter
@AllArgsConstructor
public class InputStreamDownload {

    private final InputStream inputStream;
    private final String contentType;

    public static InputStreamDownload buildPdf(InputStream inputStream) {
        return new InputStreamDownload(inputStream, "application/pdf");
    }

    public static InputStreamDownload build(byte[] bytes) {
        try {
            //extrair o primeiro arquivo do zip e ignorar as assinaturas (.p7s)
            ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bytes));
            // The returned ZipInputStream sits at the chosen entry, so reading it yields only that
            // entry's bytes, and it must stay open until the response is written.
            ZipEntry zipEntry = zis.getNextEntry();
            while (zipEntry != null) {
                if (!zipEntry.isDirectory() && !zipEntry.getName().endsWith(".p7s")) {
                    return new InputStreamDownload(zis, getContentType(zipEntry));
                }
                zipEntry = zis.getNextEntry();
            }
        } catch (Exception e) {
            throw DevException.build(e);
        }
        // Reached when the archive holds nothing but directories and signatures, so callers get
        // null.
        return null;
    }

    private static String getContentType(ZipEntry zipEntry) {
        String name = zipEntry.getName();
        if (name == null) return "application/pdf";
        // Guessed from the extension; a name that cannot be guessed falls back to application/pdf.
        String s = URLConnection.guessContentTypeFromName(name);
        if (s != null) {
            return s;
        } else {
            if (name.endsWith(".pdf")) {
                return "application/pdf";
            }
            return "application/pdf";
        }
    }

    /**
     * parseMediaType throws on a malformed contentType.
     */
    public ResponseEntity<InputStreamResource> toResponse() {
        return ResponseEntity.ok()
                .contentType(MediaType.parseMediaType(contentType))
                .body(new InputStreamResource(inputStream));
    }

}
