// Stand-in for the de.jstacs library (see README).
package de.jstacs.data;

import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.data.sequences.ArbitrarySequence;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.data.sequences.annotation.SequenceAnnotationParser;
import de.jstacs.io.SparseStringExtractor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Random;

public class DataSet {
	private final Sequence[] seqs;

	public DataSet(String annotation, Collection<Sequence> seqs) throws WrongAlphabetException, EmptyDataSetException {
		if(seqs.isEmpty()) {
			throw new EmptyDataSetException();
		}
		this.seqs = seqs.toArray(new Sequence[0]);
	}

	/**
	 * One continuous sequence per line of the extractor, its values split by delim.
	 */
	public DataSet(AlphabetContainer con, SparseStringExtractor se, String delim) throws Exception {
		ArrayList<Sequence> seqs = new ArrayList<Sequence>();
		for(String line : se) {
			seqs.add(new ArbitrarySequence(con, Arrays.stream(line.split(delim)).mapToDouble(Double::parseDouble).toArray()));
		}
		this.seqs = seqs.toArray(new Sequence[0]);
	}

	public int getNumberOfElements() {
		return seqs.length;
	}

	public Sequence getElementAt(int i) {
		return seqs[i];
	}

	/**
	 * The length all sequences share, 0 if they differ.
	 */
	public int getElementLength() {
		for(Sequence seq : seqs) {
			if(seq.getLength() != seqs[0].getLength()) {
				return 0;
			}
		}
		return seqs[0].getLength();
	}

	public void save(OutputStream stream, char commentChar, SequenceAnnotationParser parser) throws IOException {
		PrintWriter out = new PrintWriter(stream);
		for(Sequence seq : seqs) {
			out.println(commentChar + parser.toComment(seq.getAnnotation()));
			out.println(seq);
		}
		out.close();
	}

	/**
	 * n sequences drawn at random with replacement.
	 */
	public DataSet subSampling(int n) throws Exception {
		Random r = new Random();
		ArrayList<Sequence> sample = new ArrayList<Sequence>();
		for(int i = 0; i < n; i++) {
			sample.add(seqs[r.nextInt(seqs.length)]);
		}
		return new DataSet(null, sample);
	}

	/**
	 * Each sequence cut to the segments [starts[k], starts[k] + lengths[k]), joined in order.
	 */
	public DataSet getCompositeDataSet(int[] starts, int[] lengths) throws Exception {
		// The result always gets a continuous alphabet here, while Jstacs keeps the alphabet of
		// the cut sequences.
		AlphabetContainer con = new AlphabetContainer(new ContinuousAlphabet());
		ArrayList<Sequence> composite = new ArrayList<Sequence>();
		for(Sequence seq : seqs) {
			double[] vals = new double[Arrays.stream(lengths).sum()];
			for(int k = 0, pos = 0; k < starts.length; k++) {
				for(int j = 0; j < lengths[k]; j++) {
					vals[pos++] = seq.continuousVal(starts[k] + j);
				}
			}
			composite.add(new ArbitrarySequence(con, vals));
		}
		return new DataSet(null, composite);
	}

	/**
	 * No check that the alphabets agree here; Jstacs refuses sets with differing alphabets.
	 */
	public static DataSet union(DataSet... sets) throws Exception {
		ArrayList<Sequence> all = new ArrayList<Sequence>();
		for(DataSet set : sets) {
			all.addAll(Arrays.asList(set.seqs));
		}
		return new DataSet(null, all);
	}
}
