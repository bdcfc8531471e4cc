/*
 * Stand-in for the system class loader of the older JVMs that the launcher org.zennorix.AppWrapper was written
 * for: there it was a URLClassLoader, to which the launcher adds the jars and resources/conf/ it unpacks from
 * bin/data.bin. From JDK 9 on it is not, so the launcher is started with
 * -Djava.system.class.loader=org.zennorix.standin.SystemClassLoader, and with
 * --add-opens java.base/java.net=ALL-UNNAMED for its reflective call of URLClassLoader.addURL.
 */
package org.zennorix.standin;

import java.net.URL;
import java.net.URLClassLoader;

public class SystemClassLoader extends URLClassLoader {

	/* Called by the JVM with its built-in application class loader, which goes on loading the class path */
	public SystemClassLoader(ClassLoader parent) {
		super(new URL[0], parent);
	}
}
