/*
 * Tests RNAcompIn on a small table and profile file, both rewritten into a temporary folder before
 * each test, and once on the example data. The profile file holds one record of five rows per
 * sequence: the set A records first, then the set B ones. output and examples are static so that
 * TrainersTest can reuse them.
 */
package ZalnoNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.annotation.ReferenceSequenceAnnotation;
import de.jstacs.data.sequences.annotation.SplitSequenceAnnotationParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RNAcompInTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private RNAcompIn in;

	public interface Job {
		void run() throws Exception;
	}

	/**
	 * What the job prints to System.out.
	 */
	public static String output(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			job.run();
		} finally {
			// Restored in finally, so a job that throws does not leave later tests printing into
			// the buffer.
			System.setOut(out);
		}
		return buffer.toString();
	}

	/**
	 * The folder two levels above the working folder (target), with the example inputs of
	 * examples.py in it.
	 */
	public static File examples() throws Exception {
		File dir = new File("").getAbsoluteFile().getParentFile().getParentFile();
		// The example inputs are generated only when no data folder exists; examples.py runs with
		// dir as both its working folder and its argument, and must exit with 0.
		if(!new File(dir, "data").exists()) {
			assertEquals(0, new ProcessBuilder("python3", "../examples.py", dir.getPath()).directory(dir).inheritIO().start().waitFor());
		}
		return dir;
	}

	/**
	 * Two set A rows and one set B row between them; profile value = record / 10 + row / 100 +
	 * position / 1000, but -0.5 at the first position of the first record.
	 */
	@Before
	public void load() throws Exception {
		File table = tmp.newFile(), profiles = tmp.newFile();
		Files.writeString(table.toPath(), "set\tseq\tid\tc0\tc1\nSetA\tACGU\ta1\t1.5\tNaN\nSetB\tGGCC\tb1\tNaN\t2.0\nSetA\tUUAAC\ta2\t0.5\t-1\n");
		StringBuilder s = new StringBuilder();
		// Sequence lengths in profile order, ACGU, UUAAC, then GGCC, so each record has as many
		// columns as its sequence has letters.
		int[] lengths = {4, 5, 4};
		for(int r = 0; r < 3; r++) {
			s.append(">\n");
			for(int i = 0; i < 5; i++) {
				s.append("row" + i);
				for(int d = 0; d < lengths[r]; d++) {
					// r + i + d is 0 only at record 0, row 0, position 0; that -0.5 is the value
					// the clipping test watches.
					s.append("\t" + (r + i + d == 0 ? -0.5 : r / 10.0 + i / 100.0 + d / 1000.0));
				}
				s.append("\n");
			}
		}
		Files.writeString(profiles.toPath(), s);
		in = new RNAcompIn(table.getPath(), profiles.getPath());
	}

	@Test
	public void mainPrintsTheLengthsHeldByAtLeast250Sequences() throws Exception {
		File data = new File(examples(), "data/RNA compete data");
		RNAcompIn ex = new RNAcompIn(data + "/norm_data.txt", data + "/profiles.txt");
		// Expected count: set A sequences of length 38 whose column 1 signal is not NaN.
		long n = IntStream.range(0, ex.getSeqsA().size()).filter(i -> ex.getSeqsA().get(i).length() == 38 && !Double.isNaN(ex.getSignalsA().get(i)[1])).count();
		assertEquals("creating DataSet\n" + n + "\n", output(() -> RNAcompIn.main(new String[0])));
	}

	@Test
	public void loadsRowsAndProfilesSplitIntoSetsAAndBByCount() {
		assertArrayEquals(new String[]{"c0", "c1"}, in.getHeader());
		assertEquals(Arrays.asList("ACGU", "UUAAC"), in.getSeqsA());
		assertEquals(Arrays.asList("b1"), in.getIdB());
		assertTrue(Double.isNaN(in.getSignalsB().get(0)[0]));
		assertEquals(-1, in.getSignalsA().get(1)[1], 0);
		assertEquals(25, in.getProfilesA().get(1).length);
		// Row i, position d of a profile sits at i * length + d, so row 4, position 4 of the
		// 5-long UUAAC is index 24.
		assertEquals(0.1 + 0.04 + 0.004, in.getProfilesA().get(1)[4 * 5 + 4], 1e-12);
		assertEquals(0.2 + 0.03 + 0.001, in.getProfilesB().get(0)[3 * 4 + 1], 1e-12);
	}

	@Test
	public void dataSetKeepsRowsWithAValueAndClipsProfilesOnlyWithAdd() throws Exception {
		// Column 1 with a lowercase set letter: a1 has NaN there and is dropped, leaving only
		// UUAAC.
		DataSet data = in.createDataSetperColumn('a', 1, false);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		data.save(saved, '>', new SplitSequenceAnnotationParser(":", ";"));
		assertEquals(">peak:15;signal:-1.0\nUUAAC\n", saved.toString());
		// Without add, the negative first value stays.
		assertEquals(-0.5, in.getProfilesA().get(0)[0], 0);

		data = in.createDataSetperColumn('A', 0, true);
		assertEquals(2, data.getNumberOfElements());
		assertTrue(data.getElementAt(0).getAnnotation()[2] instanceof ReferenceSequenceAnnotation);
		// After the call with add true the same value reads 0, so the stored profile itself was
		// changed.
		assertEquals(0, in.getProfilesA().get(0)[0], 0);
	}

	@Test
	public void emitLeavesOutNaNRowsWithTheirProfiles() throws Exception {
		in.EmitDataSetperColumn(tmp.getRoot().getPath(), 'a', 1);
		assertEquals(">peak:15;signal:-1.0\nUUAAC\n", Files.readString(tmp.getRoot().toPath().resolve("trainseqs/1.fa")));
		String profile = Files.readString(tmp.getRoot().toPath().resolve("trainprofiles/1.fa"));
		// UUAAC's profile comes out as one space-separated line, row 0 first; the long decimals
		// come from adding the double terms.
		assertTrue(profile.startsWith(">\n0.1 0.101 0.10200000000000001 0.10300000000000001 0.10400000000000001 0.11 "));
		assertEquals(2, profile.split("\n").length);

		in.EmitDataSetperColumn(tmp.getRoot().getPath(), 'b', 1);
		assertEquals(">peak:12;signal:2.0\nGGCC\n", Files.readString(tmp.getRoot().toPath().resolve("testseqs/1.fa")));
		// GGCC's 5 rows of 4 positions give 20 values.
		assertEquals(20, Files.readString(tmp.getRoot().toPath().resolve("testprofiles/1.fa")).split("\n")[1].split(" ").length);
	}
}
