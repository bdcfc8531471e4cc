/*
 * Builds a two-level registry of folders and keys and checks that getKey searches the whole
 * subtree below a folder. It returns null for an unknown name and throws for a repeated add or a
 * null name.
 */
package com.lorlelio.ems.client.uicomponents.registry;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class RegistryTest {

	@Test
	void keysAreFoundAnywhereBelowTheirFolder() throws Exception {
		IcomRegistryKeyFolder root = new IcomRegistryKeyFolder("root", "", null);
		IcomRegistryKeyFolder graphs = new IcomRegistryKeyFolder("graphs", "", null);
		IcomRegistryKey window = new IcomRegistryKey("window", "", null, 1000);
		root.add(graphs);
		graphs.add(window);
		assertSame(window, root.getKey("window"));
		assertSame(graphs, root.getKey("graphs"));
		assertNull(root.getKey("missing"));
		assertThrows(Exception.class, () -> graphs.add(window));
		assertThrows(Exception.class, () -> root.getKey(null));
	}
}
