/*
 * Tool that builds the launcher's bin/data.bin from the stand-ins of the applications it launches: it packs their
 * jar and the files of resources/conf/ into a zip, and encrypts the zip with the cipher and key that
 * org.zennorix.AppWrapper decrypts bin/data.bin with (the encoding of that file's format).
 * Usage: DataBinBuilder <applications jar> <conf folder> <data.bin to write>
 */
package org.zennorix.standin;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class DataBinBuilder {
	private static final String CONF_DIR = "resources/conf/";

	public static void main(String[] args) throws Exception
	{
		File jar = new File(args[0]);
		File[] confFiles = new File(args[1]).listFiles();
		File dataBin = new File(args[2]);
		dataBin.getAbsoluteFile().getParentFile().mkdirs();
		Arrays.sort(confFiles);

		byte[] keyBytes = {0,0,0,0,0,0,0,0};
		Cipher enCipher = Cipher.getInstance("DES");
		enCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));

		/* The launcher adds resources/conf/ to the class path when it meets that folder's own entry */
		try (ZipOutputStream zip = new ZipOutputStream(new CipherOutputStream(new FileOutputStream(dataBin), enCipher))) {
			zip.putNextEntry(new ZipEntry(CONF_DIR));
			for (File file : confFiles) {
				zip.putNextEntry(new ZipEntry(CONF_DIR + file.getName()));
				Files.copy(file.toPath(), zip);
			}
			zip.putNextEntry(new ZipEntry(jar.getName()));
			Files.copy(jar.toPath(), zip);
		}
		System.out.println("Wrote " + dataBin);
	}
}
