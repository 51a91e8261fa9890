/*
 * Rewrites a file in place, replacing every literal occurrence of one string with another. An
 * optional fourth argument, -xml, escapes XML special characters in the replacement first. The
 * whole file is read into memory before it is reopened for writing, because opening it for output
 * truncates it.
 */
package com.ibm.rer.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FindAndReplace {
	
	public void findAndReplace(File file, String find, String replace) throws IOException {
		// load file contents
		FileInputStream fis = null;
		ByteArrayOutputStream contents = new ByteArrayOutputStream();
		try {
			fis = new FileInputStream(file);
			byte[] b = new byte[1024];
			int num = fis.read(b);
			while (num != -1)
			{
				contents.write(b, 0, num);
				num = fis.read(b);
			}	
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		
		// replace contents
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Decoding and encoding both use the platform default charset, and String.replace
			// matches the text literally, not as a regex.
			fos.write(contents.toString().replace(find, replace).getBytes());
		} finally {
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		}
	}
	
	public void run(String[] args) {
		main(args);
	}
	
	public String encodeXMLChars(String input) {
		// The ampersand must be escaped first; otherwise "<" would become "&lt;" and then
		// "&amp;lt;".
		return input.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
	}
	
	public static void main(String args[]) {
		FindAndReplace far = new FindAndReplace();
		try {
			// With fewer than three arguments, indexing throws, and the catch below prints the
			// usage line.
			if (args.length > 3 && "-xml".equalsIgnoreCase(args[3])) {
				far.findAndReplace(new File(args[0]), args[1], far.encodeXMLChars(args[2]));
			} else {
				far.findAndReplace(new File(args[0]), args[1], args[2]);
			}
		} catch (Throwable t) {
			System.out.println("Usage: java com.ibm.rer.utils.FindAndReplace [file] [string to replace] [string to replace with] [-xml]");
			t.printStackTrace();
			// Only I/O failures are rethrown, as unchecked exceptions; other errors are printed
			// and the method returns normally.
			if (t instanceof IOException) {
				throw new UncheckedIOException((IOException) t);
			}
		}
	}

}
