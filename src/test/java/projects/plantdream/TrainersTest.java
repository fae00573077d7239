/*
 * Runs the four training programs end to end on the example files and checks that the AUC-ROC and
 * AUC-PR they print exceed a bound. It also calls private static helpers of TrainUnsupervised and
 * TrainUnsupervised2 through reflection, on tiny data sets built from text.
 */
package projects.plantdream;

import static ZalnoNex.RNAcompInTest.examples;
import static ZalnoNex.RNAcompInTest.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.io.SparseStringExtractor;
import de.jstacs.sequenceScores.statisticalModels.differentiable.continuous.GaussianNetwork;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TrainersTest {
	private static DataSet rows(String text) throws Exception {
		// Each text line becomes one continuous sequence, its values split at tabs.
		return new DataSet(new AlphabetContainer(new ContinuousAlphabet()), new SparseStringExtractor(new StringReader(text), '>', "", null), "\t");
	}

	private static Object call(Class<?> program, String name, Object... args) throws Exception {
		for(Method m : program.getDeclaredMethods()) {
			// The first declared method with the name is taken whatever its access, so overloads
			// are ambiguous; the null receiver means it must be static.
			if(m.getName().equals(name)) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Runs a trainer on the example files with the prefix and checks that both areas are printed
	 * and lie above the bound; returns the whole output.
	 */
	private static String areasAbove(double bound, String prefix, String suffix, Main main, String... more) throws Exception {
		String[] args = new String[4 + more.length];
		String[] names = {"train_fg", "train_bg", "test_fg", "test_bg"};
		for(int i = 0; i < 4; i++) {
			// Prefix "shift_" with suffix ".tsv.gz" gives shift_train_fg.tsv.gz and so on, inside
			// the example folder.
			args[i] = new File(examples(), prefix + names[i] + suffix).getPath();
		}
		System.arraycopy(more, 0, args, 4, more.length);
		String out = output(() -> main.main(args));
		for(String area : new String[]{"AUC-ROC", "AUC-PR"}) {
			Matcher m = Pattern.compile(area + ": (\\S+)").matcher(out);
			// Only the first match of each label is read; the whole output becomes the failure
			// message.
			assertTrue(out, m.find() && Double.parseDouble(m.group(1)) > bound);
		}
		return out;
	}

	interface Main {
		void main(String[] args) throws Exception;
	}

	@Test
	public void trainSupervisedWritesTheClassifierAndSeparatesTheShiftedForeground() throws Exception {
		areasAbove(0.8, "", ".tsv.gz", TrainSupervised::main, "MCL", "2");
		// The classifier file is the first argument's path followed by an underscore, the learning
		// principle and .xml.
		assertTrue(new File(examples(), "train_fg.tsv.gz_MCL.xml").length() > 0);
	}

	@Test
	public void trainSupervisedShiftFindsTheStretchAtEachOffset() throws Exception {
		areasAbove(0.7, "shift_", ".tsv.gz", TrainSupervisedShift::main, "ML", "2");
		assertTrue(new File(examples(), "shift_train_fg.tsv.gz_ML.xml").length() > 0);
	}

	@Test
	public void offsetsStopWhereTheWindowNoLongerFits() {
		// 103 with binWidth 20 and a window of 60: offsets 0, 20 and 40, then 120 parameters inside
		assertEquals(3 + 120, new ShiftedMixtureDiffSM(103, new GaussianNetwork(new int[60][0]), 20).getNumberOfParameters());
	}

	@Test
	public void trainUnsupervisedFitsTheMixture() throws Exception {
		String out = areasAbove(0.5, "unsup_", ".txt", TrainUnsupervised::main);
		assertTrue(out, out.startsWith("15\n15\n"));
		Matcher m = Pattern.compile("mixture probabilities: .*").matcher(out);
		assertTrue(m.find());
		String before = m.group();
		assertTrue(m.find());
		// The first two such lines must differ, so the printed probabilities changed between the
		// two prints.
		assertNotEquals(before, m.group());
	}

	@Test
	public void thresholdIsTheSmallestOfTheLargestOnePercent() throws Exception {
		StringBuilder s = new StringBuilder();
		for(int i = 0; i < 200; i++) {
			// 77 and 200 share no factor, so the 200 values are 0 to 199, each once; the largest
			// 1% are 199 and 198, the smaller being 198.
			s.append((i * 77) % 200 + "\n");
		}
		// The result comes back boxed, so 198.0 is compared as a Double.
		assertEquals(198.0, call(TrainUnsupervised.class, "getThreshold", rows(s.toString()), 0));
	}

	@Test
	public void trainUnsupervised2ScoresTheTestPair() throws Exception {
		areasAbove(0.5, "unsup_", ".txt", TrainUnsupervised2::main);
	}

	@Test
	public void estimVarsLeavesOutMinus1000() throws Exception {
		// Column 0 without -1000 is 1 and 3: mean 2, squared deviations 1 and 1, divided by their
		// count gives 1; column 1 is constant, so 0.
		double[] vars = (double[]) call(TrainUnsupervised2.class, "estimVars", rows("1\t5\n-1000\t5\n3\t5\n"));
		assertEquals(1, vars[0], 0);
		assertEquals(0, vars[1], 0);
	}
}
