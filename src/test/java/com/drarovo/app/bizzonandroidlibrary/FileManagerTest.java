/*
 * Exercises FileManager's static path helpers on a JUnit temporary folder under Robolectric:
 * creating nested folders, copying, moving, listing, existence checks and recursive delete, then
 * the false or null results for wrong kinds of path and missing paths.
 */
package com.drarovo.app.bizzonandroidlibrary;

import static com.drarovo.app.bizzonandroidlibrary.FileManager.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void filesAreCreatedCopiedMovedListedAndDeleted() throws Exception {
		String root = tmp.getRoot() + "/a", dir = root + "/b/c";
		// Creating an existing folder again still reports true.
		assertTrue(createFolder(dir) && createFolder(dir));
		Files.write(Paths.get(dir, "x"), "new".getBytes());
		Files.write(Paths.get(root, "y"), "old text".getBytes());
		// The copy replaces the longer target entirely, so the moved file reads exactly "new".
		assertTrue(copyFile(dir + "/x", root + "/y"));
		assertTrue(moveFile(root + "/y", root + "/b/z"));
		assertEquals("new", new String(Files.readAllBytes(Paths.get(root, "b/z"))));
		// Sorted because listing order isn't fixed; both the subfolder and the file appear.
		assertEquals("[c, z]", java.util.Arrays.toString(java.util.stream.Stream.of(folderListing(root + "/b")).sorted().toArray()));
		assertEquals(1, getFilesInFolder(dir).length);
		assertTrue(fileExists(root + "/b/z") && folderExists(dir) && !folderExists(root + "/b/z"));
		assertTrue(deleteFileAndFolder(root));
		assertFalse(fileExists(root));
	}

	@Test
	public void wrongKindsOrMissingPathsFail() throws Exception {
		String file = tmp.newFile("f").getPath(), none = tmp.getRoot() + "/none";
		// Every call here must give false: a folder over an existing file, and moving, deleting or
		// checking a missing path.
		assertFalse(createFolder(file) || moveFile(none, file + "2") || deleteFileAndFolder(none) || fileExists(none));
		// A file or a missing folder gives null, not an empty array.
		assertNull(folderListing(file));
		assertNull(getFilesInFolder(none));
	}
}
