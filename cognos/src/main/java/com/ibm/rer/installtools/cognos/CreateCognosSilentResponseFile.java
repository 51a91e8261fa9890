package com.ibm.rer.installtools.cognos;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Locale;

/**
 * Writes a silent-install response file whose sections depend on the platform and on one feature
 * code.
 */
public class CreateCognosSilentResponseFile {

	private static final String FEATURE_REPORTAL = "reportal";

	private static final String FEATURE_FRAMEMGR = "framemgr";

	private static final String FEATURE_DATAMGR = "datamgr";

	private static final String FEATURE_DATAMGR_SERVER = "datamgr_svr";

	private static final String FEATURE_LANGPACK = "langpack";

	/**
	 * Create the silent response file
	 * 
	 * @param args array holding platform (windows, aix, etc...), the code of the component to install, the configuration location, 
	 * 					the installation location and the shortcut folder
	 * @param pwLog log writer
	 * @throws UncheckedIOException if the response file cannot be written
	 * 
	 */
	public void run(String[] args, PrintWriter pwLog) {
		// Lowercased so "Windows" or "WINDOWS" still matches the indexOf checks; args needs at
		// least five entries.
		String os = args[0].toLowerCase();
		String features = args[1];
		File configFile = new File(args[2]);
		File installDir = new File(args[3]);
		String shortcutFolder = args[4];

		writeSilentResponseFile(os, features, configFile, installDir, shortcutFolder, pwLog);
	}

	/**
	 * Create the silent configuration file.
	 * 
	 * @param os platform (windows, aix, etc...)
	 * @param features the code of the component to install
	 * @param configFile configuration location 
	 * @param installDir installation location
	 * @param shortcutFolder shortcut folder (used on Windows only)
	 * @param pwLog log writer
	 * 
	 */
	private void writeSilentResponseFile(String os, String features, File configFile, File installDir, String shortcutFolder,
			PrintWriter pwLog) {
		// Any existing file at configFile is overwritten.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(configFile))) {

			/**
			 * Set the language
			 */
			Locale locale = Locale.getDefault();
			// At most one language flag below is 1; a language not listed leaves every flag at 0.
			String currentLocale = locale.getLanguage();
			String currentCountry = locale.getCountry();
			out.write("[Dialog1]");
			out.newLine();
			out.write("Title=Welcome to the Installation Wizard");
			out.newLine();
			out.write("DE=" + ("de".equals(currentLocale) ? "1" : "0")); //DE
			out.newLine();
			out.write("EN=" + ("en".equals(currentLocale) ? "1" : "0")); //EN
			out.newLine();
			out.write("FR=" + ("fr".equals(currentLocale) ? "1" : "0")); //FR
			out.newLine();
			out.write("JA=" + ("ja".equals(currentLocale) ? "1" : "0")); //JA
			out.newLine();
			out.write("ES=" + ("es".equals(currentLocale) ? "1" : "0")); //ES
			out.newLine();
			out.write("NL=" + ("nl".equals(currentLocale) ? "1" : "0")); //NL
			out.newLine();
			out.write("SV=" + ("sv".equals(currentLocale) ? "1" : "0")); //SV
			out.newLine();
			out.write("FI=" + ("fi".equals(currentLocale) ? "1" : "0")); //FI
			out.newLine();
			out.write("IT=" + ("it".equals(currentLocale) ? "1" : "0")); //IT
			out.newLine();
			// Any Portuguese locale, pt_PT included, turns on PT_BR.
			out.write("PT_BR=" + ("pt".equals(currentLocale) ? "1" : "0")); //PT_BR
			out.newLine();
			out.write("KO=" + ("ko".equals(currentLocale) ? "1" : "0")); //KO
			out.newLine();
			// Chinese is split by country: only zh_TW selects ZH_TW, while zh_CN, zh_HK or a bare
			// zh all select ZH_CN, so the two flags are never both 1.
			out.write("ZH_CN=" + (("zh".equals(currentLocale) && !"TW".equals(currentCountry)) ? "1" : "0")); //ZH_CN
			out.newLine();
			out.write("ZH_TW=" + (("zh".equals(currentLocale) && "TW".equals(currentCountry)) ? "1" : "0")); //ZH_TW
			out.newLine();

			/**
			 * Set the license agreement
			 */
			out.write("[Dialog2]");
			out.newLine();
			out.write("Title=License Agreement");
			out.newLine();
			out.write("ACCEPTED=y");
			out.newLine();

			/**
			 * Set the installation directory
			 */
			out.write("[Dialog3]");
			out.newLine();
			out.write("Title=Installation Location");
			out.newLine();
			out.write("APPDIR=" + installDir.getPath());
			out.newLine();
			out.write("BACKUP=0");
			out.newLine();

			/**
			 * Set the shortcut folder (only on Windows)
			 */
			if (os.indexOf("windows") > -1) {
				out.write("[Dialog6]");
				out.newLine();
				out.write("Title=Shortcut Folder");
				out.newLine();
				// For example, shortcutFolder "C:\Menu" gives APPFOLDER=C:\Menu\IBM Cognos 8.
				out.write("APPFOLDER=" + shortcutFolder + File.separator + "IBM Cognos 8");
				out.newLine();
				out.write("ALLUSERS_FLAG=1");
				out.newLine();
			}

			/**
			 * Set the features to install
			 */
			out.write("[Component List]");
			out.newLine();
			// Feature codes match exactly and case-sensitively; an unknown code leaves the
			// Component List section with no entries.
			if (features.equals(FEATURE_REPORTAL)) {
				out.write("CRNSRVR_APP=1");
				out.newLine();
				out.write("CRNSRVR_APPLICATION_TIER=1");
				out.newLine();
				out.write("CRNSRVR_GATEWAY=1");
				out.newLine();
				out.write("CRNSRVR_CONTENT_MANAGER=1");
				out.newLine();
				out.write("CRNSRVR_CONTENT_DATABASE=0");
				out.newLine();
			} else if (features.equals(FEATURE_FRAMEMGR)) {
				out.write("C8BIMODEL_APP=1");
				out.newLine();
				out.write("C8BIMODEL_APPLICATION_VERC=1");
				out.newLine();
				out.write("MAP_VERC=1");
				out.newLine();
			} else if (features.equals(FEATURE_DATAMGR)) {
				out.write("DS_APP=1");
				out.newLine();
				out.write("DS_ENGINE_APP=1");
				out.newLine();
				if (os.indexOf("windows") > -1) {
					out.write("DS_DESIGNER_APP=1");
					out.newLine();
				}
				out.write("DS_NETWORK_APP=1");
				out.newLine();
			} else if (features.equals(FEATURE_DATAMGR_SERVER)) {
				out.write("DS_APP=1");
				out.newLine();
				out.write("DS_ENGINE_APP=1");
				out.newLine();
				// The server variant writes the designer flag explicitly as 0 on Windows and omits
				// it elsewhere, like datamgr.
				if (os.indexOf("windows") > -1) {
					out.write("DS_DESIGNER_APP=0");
					out.newLine();
				}
				out.write("DS_NETWORK_APP=1");
				out.newLine();
			} else if (features.equals(FEATURE_LANGPACK)) {
				out.write("LP_APP=1");
				out.newLine();
				out.write("LP_FONTS=0");
				out.newLine();
				out.write("ANDALEWTJ_GATE=0");
				out.newLine();
				out.write("ANDALEWTK_GATE=0");
				out.newLine();
			}

			if (os.indexOf("windows") > -1) {
				out.write("[Install Conditions]");
				out.newLine();
				out.write("RebootSystem=0");
				out.newLine();
			}
		} catch (IOException ex) {
			// An IOException is logged and rethrown, so the caller knows the file is missing or
			// incomplete.
			ex.printStackTrace(pwLog);
			throw new UncheckedIOException(ex);
		}
	}
}
