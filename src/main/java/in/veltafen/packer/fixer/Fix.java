/*
 * Copies a texture packer pack file line by line to an output file at fixed paths. Each line that
 * contains "tiles1", except the exact line "tiles1.png", is replaced by "tiles1_" plus a running
 * counter.
 */
package in.veltafen.packer.fixer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;

public class Fix {
	public static void main(String[] args) throws Exception {
		String fileName = "/Users/devuser/Android/LIBGDX/examples/Jumper/Code/JumperTutorialAndroid/assets/data/packer/tiles1 packfile";
		BufferedReader br = new BufferedReader(new FileReader(fileName));
		StringWriter sw = new StringWriter(5000);
		BufferedWriter bw = new BufferedWriter(new FileWriter(
				"/Users/devuser/Android/LIBGDX/examples/Jumper/Pack.out"));

		String line, prefix = "tiles1_";
		int index = 0;
		while (true) {
			if ((line = br.readLine()) == null) {
				break;
			}
			// The counter counts only replaced lines, so the third matching line becomes
			// "tiles1_2". Keeping the image line unchanged preserves the reference to the atlas
			// image.
			if (line.indexOf("tiles1") != -1 && !line.equals("tiles1.png")) {
				line = prefix + index;
				index++;
			}
			bw.write(line);
			bw.newLine();
		}
		br.close();

		bw.flush();
		bw.close();

		System.out.println(sw.toString());
	}
}
