/*
 * Tests the packfile fixer: it writes an input at the fixed path that Fix.main reads, runs it with
 * no arguments and compares the output file line by line. Region lines named after the image are
 * expected to get the suffixes _0, _1 and _2 in order, while the blank line, the image file name
 * and the format line are copied unchanged.
 */
package in.veltafen.packer.fixer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class FixTest {

	@Test
	public void numbersTheTileRegionsAndKeepsTheImageName() throws Exception {
		File in = new File("/Users/devuser/Android/LIBGDX/examples/Jumper/Code/JumperTutorialAndroid/assets/data/packer/tiles1 packfile");
		File out = new File("/Users/devuser/Android/LIBGDX/examples/Jumper/Pack.out");
		// mkdirs lets the write succeed where the directory does not exist yet.
		in.getParentFile().mkdirs();
		Files.write(in.toPath(), Arrays.asList("", "tiles1.png", "format: RGBA8888", "tiles1", "  xy: 0, 0",
				"tiles1", "  xy: 32, 0", "tiles1 extra"), StandardCharsets.UTF_8);
		try {
			Fix.main(new String[0]);
			// A line that only begins with the region name is expected to be replaced whole:
			// "tiles1 extra" becomes "tiles1_2".
			assertEquals(Arrays.asList("", "tiles1.png", "format: RGBA8888", "tiles1_0", "  xy: 0, 0",
					"tiles1_1", "  xy: 32, 0", "tiles1_2"), Files.readAllLines(out.toPath()));
		} finally {
			// Both files are deleted even after a failed assertion, so the next run writes its
			// input from scratch.
			in.delete();
			out.delete();
		}
	}
}
