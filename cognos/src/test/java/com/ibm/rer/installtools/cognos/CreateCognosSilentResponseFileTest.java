/*
 * Exercises CreateCognosSilentResponseFile.run end to end: each test writes a response file into a
 * JUnit temporary folder and checks the lines read back. The write helper fixes the argument order
 * as platform, feature, file path, install folder, shortcut folder and discards the log. Tests
 * that set the default locale rely on restoreLocale to reset it afterwards.
 */
package com.ibm.rer.installtools.cognos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CreateCognosSilentResponseFileTest {

	/**
	 * JUnit creates a new instance for each test method, so this holds the default locale as it
	 * was before the current test changed it.
	 */
	private final Locale savedLocale = Locale.getDefault();

	@TempDir
	Path dir;

	@AfterEach
	public void restoreLocale() {
		Locale.setDefault(savedLocale);
	}

	/**
	 * Runs the job as the install tool does and returns the response file's lines.
	 */
	private List<String> write(String os, String feature) throws IOException {
		// Every call uses the same path, so a test that calls write twice relies on run replacing
		// the earlier file.
		Path file = dir.resolve("response.ini");
		new CreateCognosSilentResponseFile().run(new String[] { os, feature, file.toString(), "/opt/cognos", "Menu" },
				new PrintWriter(new StringWriter()));
		return Files.readAllLines(file);
	}

	@Test
	public void writesWholeFileForWindowsReportal() throws IOException {
		Locale.setDefault(Locale.FRANCE);
		// With a French default locale only FR is 1. The install path is built through
		// File.getPath, so the check holds with either separator. The shortcut folder gains an IBM
		// Cognos 8 subfolder.
		assertEquals(List.of("[Dialog1]", "Title=Welcome to the Installation Wizard", "DE=0", "EN=0", "FR=1", "JA=0", "ES=0",
				"NL=0", "SV=0", "FI=0", "IT=0", "PT_BR=0", "KO=0", "ZH_CN=0", "ZH_TW=0",
				"[Dialog2]", "Title=License Agreement", "ACCEPTED=y",
				"[Dialog3]", "Title=Installation Location", "APPDIR=" + new File("/opt/cognos").getPath(), "BACKUP=0",
				"[Dialog6]", "Title=Shortcut Folder", "APPFOLDER=Menu" + File.separator + "IBM Cognos 8", "ALLUSERS_FLAG=1",
				"[Component List]", "CRNSRVR_APP=1", "CRNSRVR_APPLICATION_TIER=1", "CRNSRVR_GATEWAY=1",
				"CRNSRVR_CONTENT_MANAGER=1", "CRNSRVR_CONTENT_DATABASE=0",
				"[Install Conditions]", "RebootSystem=0"), write("Windows", "reportal"));
	}

	@Test
	public void leavesWindowsSectionsOutOnOtherPlatforms() throws IOException {
		List<String> lines = write("aix", "datamgr");
		assertFalse(lines.contains("[Dialog6]"));
		// On aix the component list is the last section and holds exactly the three data manager
		// flags, with no designer flag.
		assertEquals(List.of("[Component List]", "DS_APP=1", "DS_ENGINE_APP=1", "DS_NETWORK_APP=1"),
				lines.subList(lines.indexOf("[Component List]"), lines.size()));
	}

	@Test
	public void setsDesignerFlagByDataManagerVariantOnWindows() throws IOException {
		assertTrue(write("windows", "datamgr").contains("DS_DESIGNER_APP=1"));
		assertTrue(write("windows", "datamgr_svr").contains("DS_DESIGNER_APP=0"));
	}

	@Test
	public void splitsChineseFlagsByCountry() throws IOException {
		// Both locales share the language zh, so only the country can decide which of the two
		// Chinese flags is set.
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		List<String> lines = write("aix", "reportal");
		assertTrue(lines.containsAll(List.of("ZH_CN=0", "ZH_TW=1")));
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		lines = write("aix", "reportal");
		assertTrue(lines.containsAll(List.of("ZH_CN=1", "ZH_TW=0")));
	}

	@Test
	public void leavesComponentListEmptyForUnknownFeature() throws IOException {
		// The capitalised Reportal is expected to match no feature, leaving the bare component
		// list header as the last line.
		List<String> lines = write("aix", "Reportal");
		assertEquals("[Component List]", lines.get(lines.size() - 1));
	}

	@Test
	public void logsAndThrowsFailureToWrite() {
		StringWriter log = new StringWriter();
		// The missing folder is never created, so opening the file fails. The test expects the
		// exception name in the log, an UncheckedIOException from run, and no file left behind.
		String missing = dir.resolve("missing").resolve("response.ini").toString();
		assertThrows(UncheckedIOException.class, () -> new CreateCognosSilentResponseFile()
				.run(new String[] { "windows", "reportal", missing, "/opt/cognos", "Menu" }, new PrintWriter(log, true)));
		assertTrue(log.toString().contains("FileNotFoundException"));
		assertFalse(new File(missing).exists());
	}
}
