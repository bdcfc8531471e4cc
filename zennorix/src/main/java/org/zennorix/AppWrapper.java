/*
 * Launches a packaged application from an encrypted archive. A "mode=" argument picks the mode,
 * and an exclusive lock on a file in a per-mode temp directory keeps a second instance from
 * starting. That directory is then emptied except for the lock file, bin/data.bin is decrypted
 * into it, and the resulting zip is extracted there. Each extracted jar and the resources/conf/
 * folder are added to the system class loader by reflection. The chosen main class is then loaded
 * and its main method invoked, with a deployDir argument appended outside client mode.
 */
package org.zennorix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AppWrapper {
	private static final String MODE_ARG = "mode";
	private static final String DMCLIENT = "dmclient";
	private static final String MODE_DMLITE = "dm";
	private static final String DMLITE_ROOT_DIR = "dmlite";
	public static final String DEPLOY_ARG = "deployDir";
	
	public static void main(String[] args) throws Exception
	{
		String com = "com";
		String lorlelio = "lorlelio";
		String remainingLct = "elemental.ems.common.LCTApplication";
		String remainingClient = "elemental.presentation.client.gui.ElementalMainApp";
	
		String zipFileName = "bin/data.bin";
		String confDir = "resources/conf/";
		String deployDirName = "deploy";
	
		/* The system class loader must be a URLClassLoader so that URLs can be added to it */
		ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
		// The reflective addURL call further down only works on a URLClassLoader, and since Java 9
		// the system loader is not one, so such JVMs exit with status 1.
		if (!(systemClassLoader instanceof URLClassLoader)) {
			System.out.println("Not expected JVM Implementation");
			System.exit(1);
		}
		
		/* Get value of mode from the arguments */
		String appName = null;
		if (args != null) {
			// If several "mode=" arguments are given, the last one wins.
			for (String argument : args) {
				if (argument.startsWith(MODE_ARG + "=")) {
					appName = argument.substring(argument.indexOf("=")+1);
				}
			}
		}
		boolean isClient = false;
		// With no mode the launcher runs as the client in "dmclient"; "mode=dm" maps to directory
		// "dmlite"; any other value is used as the directory name unchanged.
		if (appName == null) {
			appName = DMCLIENT;
			isClient = true;
		} else if (appName.equals(MODE_DMLITE)) {
			appName = DMLITE_ROOT_DIR;
		}
		
		String systemTempDir = System.getProperty("java.io.tmpdir");
		// Adding the separator makes, for example, "/tmp" plus "dmclient" become "/tmp/dmclient".
		if (!systemTempDir.endsWith(File.separator)) {
			systemTempDir += File.separator;
		}
		String applTempDirName = systemTempDir+appName;
		File applTempDir = new File(applTempDirName);
		if (!applTempDir.exists()) {
			// mkdir creates only the last path level, so the system temp directory itself must
			// already exist.
			if (!applTempDir.mkdir()) {
				System.out.println("Cannot create temp directory");
				System.exit(1);
			}
		}

		String lockFileName = appName+".data";
		
		// lock file
		RandomAccessFile raFile = new RandomAccessFile(applTempDir+File.separator+lockFileName,"rw");
		// acquire channel
		FileChannel fChannel = raFile.getChannel();
		// acquire a lock
		FileLock lock = null;
		try {
			// tryLock returns null without blocking when another process holds the lock; the lock
			// is never released here, so it lasts as long as the JVM and covers the running
			// application.
			lock = fChannel.tryLock();
		} catch (IOException exc) {
			JOptionPane.showMessageDialog(null, "Cannot lock temporaty file", appName.toUpperCase()+" ERROR",JOptionPane.ERROR_MESSAGE);
			System.exit(2);
		}
		if (lock == null) {
			JOptionPane.showMessageDialog(null, "Another instance of the application is running", appName.toUpperCase()+" ERROR",JOptionPane.ERROR_MESSAGE);
			System.exit(2);
		}
		
		/* Clear the application temp directory, keeping the lock file */
		deleteAllContents(applTempDir, false, lockFileName);
		
		long before = System.currentTimeMillis();
		
		/* Decrypt data.bin */
		byte[] keyBytes = {0,0,0,0,0,0,0,0};
		SecretKey key = new SecretKeySpec(keyBytes, "DES");
		Cipher deCipher = Cipher.getInstance("DES");
		deCipher.init(Cipher.DECRYPT_MODE, key);
	
		// The path is relative, so the launcher must be started from the directory that contains
		// bin/.
		FileInputStream inEncr = new FileInputStream(zipFileName);
		String decryptedZipFileName = applTempDir+File.separator+"data.bin";
		FileOutputStream outDecr = new FileOutputStream(decryptedZipFileName);
		CipherOutputStream deOut = new CipherOutputStream(outDecr, deCipher);
		IOUtils.copy(inEncr, deOut);
		inEncr.close();
		deOut.flush();
		// close, not flush, makes the cipher process its final block and strip padding; without it
		// the zip would be truncated.
		deOut.close();
	long after = System.currentTimeMillis();
	System.out.println("Prepared in "+(after-before)+" msecs");
	before = after;
		
		/* Path of the "deploy" subfolder passed to the application */
		File deployDir = new File(applTempDir.getAbsolutePath()+File.separator+deployDirName);
		String fullDeployDirName = deployDir.getAbsolutePath();
		// A deploy path containing spaces is wrapped in single quotes before being passed on as
		// the deployDir value.
		if (fullDeployDirName.contains(" ")) {
			fullDeployDirName = "'"+fullDeployDirName+"'";
		}
		
		ZipFile zip = new ZipFile(decryptedZipFileName);
		Enumeration<? extends ZipEntry> entries = zip.entries();
		ArrayList<URL> urls = new ArrayList<URL>();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			
			if (entry.isDirectory()) {
				File tempDir = new File(applTempDirName+File.separator+entry.getName());
				tempDir.mkdirs();
				// Only the exact entry name "resources/conf/" goes on the class path, making its
				// files loadable as resources.
				if (entry.getName().equals(confDir)) {
					urls.add(tempDir.toURI().toURL());
				}
				continue;
			}
			InputStream in = zip.getInputStream(entry);
			// No parent folders are created here, so each directory entry must come before the
			// files inside it in the archive.
			File outFile = new File(applTempDirName+File.separator+entry.getName());
			FileOutputStream out = new FileOutputStream(outFile);
			IOUtils.copy(in, out);
			if (entry.getName().endsWith(".jar")) {
				URL url = outFile.toURI().toURL();
				urls.add(url);
			}
			in.close();
			out.close();
		}
		zip.close();
		
		Class<URLClassLoader> urlClassLoaderClass = URLClassLoader.class;
		Method addURLMethod = urlClassLoaderClass.getDeclaredMethod("addURL", new Class[] {URL.class});
		addURLMethod.setAccessible(true);
		
		// URLs are added in archive order, which becomes their class lookup order.
		for (URL url : urls) {
			addURLMethod.invoke(systemClassLoader, url);
		}
		
		/* Set some additional settings required for future application */
		String[] newArgs = args;
		if (!isClient) {
			newArgs = new String[args.length+1];
			for (int i = 0; i < args.length; i++) {
				newArgs[i] = args[i];
			}
			// For example, {"mode=dm"} becomes {"mode=dm", "deployDir=/tmp/dmlite/deploy"}.
			newArgs[newArgs.length-1] = DEPLOY_ARG+"="+fullDeployDirName;
		}

		/* Load main class for future application */
		Class<?> appClass = null;
		appClass = systemClassLoader.loadClass(com+"."+lorlelio+"."+(isClient? remainingClient : remainingLct));
		/* Get main method of loaded class */
		Class<String[]> stringArrayType = String[].class;
		Method mainMethod = appClass.getDeclaredMethod("main",stringArrayType);
		
long after2 = System.currentTimeMillis();
System.out.println("Ready in "+(after2-before)+" msecs");
		/* invoke main method of loaded class */
		mainMethod.invoke(null, (Object)newArgs);
	}
	
	/**
	 * With deleteDir true the whole directory is removed; otherwise each child except the one
	 * named lockFile is removed, and the first failure aborts with the failing name.
	 */
	private static void deleteAllContents(File dir, boolean deleteDir, String lockFile) throws Exception{
		if (deleteDir) {
			try {
				FileUtils.forceDelete(dir);
				return;
			} catch (IOException exc) {
				throw new Exception("Cannot delete "+dir.getAbsolutePath());
			}
		}
		for (File file : dir.listFiles()) {
			if (!deleteDir) {
				if (file.getName().equals(lockFile)) {
					continue;
				}
			}
			try {
				FileUtils.forceDelete(file);
			} catch (IOException exc) {
				throw new Exception("Cannot delete "+file.getName());
			}
		}
	}
	
}
