import java.io.PrintWriter;

import com.ibm.rer.installtools.cognos.CreateCognosSilentResponseFile;

/**
 * Example caller: does the install tool's part, handing its five arguments (platform, feature
 * code, response-file path, install folder, shortcut folder) and a log on standard error to
 * CreateCognosSilentResponseFile.run.
 */
public class WriteResponseFile {

	public static void main(String[] args) {
		PrintWriter pwLog = new PrintWriter(System.err, true);
		new CreateCognosSilentResponseFile().run(args, pwLog);
	}
}
