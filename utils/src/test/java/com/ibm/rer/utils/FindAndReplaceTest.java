/*
 * Tests FindAndReplace against a file in a JUnit temporary folder: plain replacement, XML escaping
 * of the replacement under the -xml flag, and the usage text that main prints for a bad call.
 */
package com.ibm.rer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FindAndReplaceTest {

	@TempDir
	Path dir;

	private Path file(String contents) throws IOException {
		return Files.writeString(dir.resolve("notes.txt"), contents);
	}

	@Test
	public void replacesEveryOccurrence() throws IOException {
		// Matches on both lines and the back-to-back pair in foofoo must all be replaced.
		Path file = file("foo, foo\nfoofoo bar");
		new FindAndReplace().run(new String[] { file.toString(), "foo", "baz" });
		assertEquals("baz, baz\nbazbaz bar", Files.readString(file));
	}

	@Test
	public void escapesXmlCharactersWithXmlFlag() throws IOException {
		Path file = file("<a v=\"@\"/>");
		new FindAndReplace().run(new String[] { file.toString(), "@", "&<>'\"", "-xml" });
		// The ampersand becomes &amp; once, so the entities that the escaping adds are not escaped
		// again.
		assertEquals("<a v=\"&amp;&lt;&gt;&apos;&quot;\"/>", Files.readString(file));
	}

	@Test
	public void printsUsageAndLeavesFileOnBadCall() throws IOException {
		Path file = file("foo");
		PrintStream savedOut = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// Only two arguments are given, one short of file, search text and replacement.
			FindAndReplace.main(new String[] { file.toString(), "foo" });
		} finally {
			// Restored in finally so that a failing call cannot leave later tests printing into
			// the buffer.
			System.setOut(savedOut);
		}
		assertTrue(out.toString().startsWith("Usage: java com.ibm.rer.utils.FindAndReplace [file]"));
		assertEquals("foo", Files.readString(file));
	}
}
