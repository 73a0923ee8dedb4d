/*
 * Checks how InputStreamDownload picks the document out of a zip archive and turns it into an HTTP
 * response. A small helper builds archives in memory from alternating entry names and contents, so
 * each case can state its archive inline.
 */
package br.support.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.support.exceptions.DevException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

class InputStreamDownloadTest {

	private static byte[] zip(String... nomesEConteudos) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// Arguments must come in name and content pairs: index i is the entry name and i + 1
			// its content.
			for (int i = 0; i < nomesEConteudos.length; i += 2) {
				zip.putNextEntry(new ZipEntry(nomesEConteudos[i]));
				zip.write(nomesEConteudos[i + 1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	@Test
	void buildPulaAssinaturaERespondeODocumento() throws Exception {
		// The .p7s entry is skipped, and the content type comes from the extension of the
		// remaining doc.txt.
		InputStreamDownload download = InputStreamDownload.build(zip("doc.txt.p7s", "assinatura", "doc.txt", "conteúdo"));
		assertEquals("text/plain", download.getContentType());
		ResponseEntity<InputStreamResource> response = download.toResponse();
		assertEquals(MediaType.TEXT_PLAIN, response.getHeaders().getContentType());
		assertEquals("conteúdo", new String(response.getBody().getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		// An unknown extension falls back to application/pdf.
		assertEquals("application/pdf", InputStreamDownload.build(zip("laudo.sem-extensao", "x")).getContentType());
		assertNull(InputStreamDownload.build(zip()));
		// An empty archive, or one holding only a signature, yields null, while null input throws.
		assertNull(InputStreamDownload.build(zip("so.p7s", "x")));
		assertThrows(DevException.class, () -> InputStreamDownload.build(null));
		assertEquals("application/pdf", InputStreamDownload.buildPdf(new ByteArrayInputStream(new byte[0])).getContentType());
	}

}
