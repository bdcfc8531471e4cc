/*
 * Starts AppWrapper as a separate java process in a fresh temporary working directory and reads
 * its combined output. The tests check which application it launches and with what arguments, that
 * a second instance is refused while one runs, and that it exits with status 1 without
 * bin/data.bin or without the class loader flags. Every started process is kept in a list and
 * killed after each test, and each test is bounded by a 60 second timeout running on a separate
 * thread.
 */
package org.zennorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.zennorix.standin.SystemClassLoader;

/**
 * Starts the launcher as the README does: a child JVM with the stand-in system class loader, in a working directory
 * that holds bin/data.bin as stubs/launcher builds it, and with its own temporary folder.
 * The launched applications are windows, so these tests run under Xvfb like the README's test command.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class AppWrapperTest {
	/**
	 * Relative to the directory the tests run in, pointing at the stubs/launcher build output.
	 */
	private static final Path DATA_BIN = Paths.get("../stubs/launcher/target/bin/data.bin");
	/**
	 * The last test shows that without these flags the launcher exits, reporting an unexpected JVM
	 * implementation.
	 */
	private static final List<String> README_FLAGS = List.of(
		"-Djava.system.class.loader=" + SystemClassLoader.class.getName(),
		"--add-opens", "java.base/java.net=ALL-UNNAMED");

	/**
	 * A fresh directory per test that serves as both the child's working directory and its
	 * java.io.tmpdir, so the expected paths below are built from it.
	 */
	@TempDir
	Path workDir;
	private final List<Process> started = new ArrayList<>();

	@AfterEach
	void stopLaunched() throws Exception {
		for (Process process : started) {
			// Killing and then waiting means the child no longer runs in workDir when the
			// temporary directory is removed.
			process.destroyForcibly().waitFor();
		}
	}

	@Test
	void launchesTheClientWithItsArguments() throws Exception {
		installDataBin();
		// Reading stops at the first line starting with "conf ", leaving the process running; "two
		// words" arrives as a single argument because the command is a list, not a shell string.
		String out = readUntil(launch(README_FLAGS, "one", "two words"), "conf ");
		// The conf line expects this URI to end with a slash before "resources/conf".
		String tempDir = workDir.resolve("dmclient").toFile().toURI().toString();
		assertTrue(out.contains("ElementalMainApp launched with [one, two words]"), out);
		assertTrue(out.contains("loaded from " + tempDir), out);
		assertTrue(out.contains("conf " + tempDir + "resources/conf/standin.properties: {configuration="), out);
	}

	@Test
	void modeDmLaunchesTheLctApplicationWithItsDeployDir() throws Exception {
		installDataBin();
		// With mode=dm, the arguments gain a deployDir under workDir/dmlite/deploy, given as a
		// plain path rather than a URI.
		String out = readUntil(launch(README_FLAGS, "mode=dm", "x"), "conf ");
		String deployDir = workDir.resolve("dmlite").resolve("deploy").toString();
		assertTrue(out.contains("LCTApplication launched with [mode=dm, x, deployDir=" + deployDir + "]"), out);
	}

	@Test
	void refusesASecondInstanceWhileTheFirstRuns() throws Exception {
		installDataBin();
		// The first instance is read up to its conf line, so it is running before the second
		// starts.
		readUntil(launch(README_FLAGS), "conf ");
		Process second = launch(README_FLAGS);
		/* the refusal is a modal message dialog: look for it in the second launcher's main thread */
		String threads = "";
		// Up to 40 tries, half a second apart (about 20 seconds), each taking a thread dump of the
		// second process with the running JDK's jcmd, until a thread is inside
		// JOptionPane.showMessageDialog.
		for (int i = 0; i < 40 && !threads.contains("JOptionPane.showMessageDialog"); i++) {
			Thread.sleep(500);
			threads = run(Paths.get(System.getProperty("java.home"), "bin", "jcmd").toString(),
				String.valueOf(second.pid()), "Thread.print");
		}
		assertTrue(threads.contains("JOptionPane.showMessageDialog"), threads);
		// The second process is still alive while its dialog is open; stopLaunched kills it.
		assertTrue(second.isAlive());
	}

	@Test
	void stopsWithoutDataBinOrWithoutAUrlSystemClassLoader() throws Exception {
		Process noDataBin = launch(README_FLAGS);
		// Reading the whole output returns only at the end of the stream, so this waits for the
		// child to exit on its own.
		String out = IOUtils.toString(noDataBin.getInputStream(), "UTF-8");
		assertEquals(1, noDataBin.waitFor());
		assertTrue(out.contains("java.io.FileNotFoundException: bin/data.bin"), out);

		installDataBin();
		// With no flags, the JVM keeps its default system class loader, and the launcher exits
		// with status 1.
		Process plainJvm = launch(List.of());
		out = IOUtils.toString(plainJvm.getInputStream(), "UTF-8");
		assertEquals(1, plainJvm.waitFor());
		assertTrue(out.contains("Not expected JVM Implementation"), out);
	}

	private void installDataBin() throws Exception {
		Files.createDirectories(workDir.resolve("bin"));
		Files.copy(DATA_BIN, workDir.resolve("bin").resolve("data.bin"));
	}

	/**
	 * The classpath is built from the code source locations of AppWrapper, IOUtils and
	 * SystemClassLoader, each prefixed with the path separator, the first of which substring(1)
	 * drops. The child runs the same java binary as the tests, with tmpdir set to workDir, the
	 * given flags before the main class and args after it.
	 */
	private Process launch(List<String> flags, String... args) throws Exception {
		StringBuilder classPath = new StringBuilder();
		for (Class<?> onPath : new Class<?>[] {AppWrapper.class, IOUtils.class, SystemClassLoader.class}) {
			classPath.append(File.pathSeparator).append(Paths.get(onPath.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		List<String> command = new ArrayList<>();
		command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
		command.add("-Djava.io.tmpdir=" + workDir);
		command.addAll(flags);
		command.addAll(List.of("-cp", classPath.substring(1), AppWrapper.class.getName()));
		command.addAll(List.of(args));
		// Merging stderr into stdout lets one reader see exception traces and prints alike; the
		// process is recorded before returning, so stopLaunched kills it even if the test fails.
		Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true).start();
		started.add(process);
		return process;
	}

	/**
	 * Returns every line read so far, including the matching one; if the stream ends first, the
	 * AssertionError carries what was printed. If no such line comes and the child never exits,
	 * this blocks until the test timeout.
	 */
	private static String readUntil(Process process, String linePrefix) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		StringBuilder out = new StringBuilder();
		for (String line; (line = reader.readLine()) != null; ) {
			out.append(line).append('\n');
			if (line.startsWith(linePrefix)) {
				return out.toString();
			}
		}
		throw new AssertionError("the launcher ended before '" + linePrefix + "':\n" + out);
	}

	/**
	 * The output is read to its end before waitFor, so the 10 second wait bounds only the exit
	 * after the stream closes.
	 */
	private static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = IOUtils.toString(process.getInputStream(), "UTF-8");
		process.waitFor(10, TimeUnit.SECONDS);
		return out;
	}
}
