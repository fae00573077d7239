/*
 * Trains a two-class classifier on gzipped tab-separated continuous rows and prints its AUC-ROC
 * and AUC-PR on a test pair. It takes six arguments in this order: training foreground and
 * background, test foreground and background, a LearningPrinciple name and a thread count. Each
 * class is scored by a ShiftedMixtureDiffSM built over the full row length around a shorter
 * Gaussian network. That network spans three bins, and one bin is a fifth of the row length. The
 * trained classifier is written as XML next to the first input.
 */
package projects.plantdream;

import de.jstacs.classifiers.differentiableSequenceScoreBased.OptimizableFunction;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifier;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifierParameterSet;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.LearningPrinciple;
import de.jstacs.classifiers.performanceMeasures.AucPR;
import de.jstacs.classifiers.performanceMeasures.AucROC;
import de.jstacs.classifiers.performanceMeasures.NumericalPerformanceMeasureParameterSet;
import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.io.FileManager;
import de.jstacs.io.SparseStringExtractor;
import de.jstacs.results.ResultSet;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;
import de.jstacs.sequenceScores.statisticalModels.differentiable.continuous.GaussianNetwork;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class TrainSupervisedShift{
	
	
	public static void main(String[] args) throws Exception{
		//load data
		AlphabetContainer ca = new AlphabetContainer(new ContinuousAlphabet());
		
		DataSet fg = new DataSet(ca, new SparseStringExtractor(new InputStreamReader(new GZIPInputStream(new FileInputStream(args[0]))),'>',"",null), "\t");
		
		DataSet bg = new DataSet(ca, new SparseStringExtractor(new InputStreamReader(new GZIPInputStream(new FileInputStream(args[1]))),'>',"",null), "\t");
		
		
		LearningPrinciple lp = LearningPrinciple.valueOf(args[4]);
		
		int threads = Integer.parseInt(args[5]);
		
		int num = 5;
		int lenInBins = 3;
		// Integer division: a 52-column row gives binWidth 10, so the wrapped network covers 30
		// columns. Rows shorter than 5 columns give binWidth 0 and an empty network.
		int binWidth = fg.getElementLength()/num;
		int[][] structure = new int[binWidth*lenInBins][0];
		
		GaussianNetwork gn = new GaussianNetwork(structure);
		
		// This one instance is passed for both classes on the classifier line below.
		ShiftedMixtureDiffSM shift = new ShiftedMixtureDiffSM(fg.getElementLength(), gn, binWidth);
		// The classifier length is the full row length, not the 30-column window of the example
		// above.
		GenDisMixClassifierParameterSet params = new GenDisMixClassifierParameterSet(ca, fg.getElementLength(), (byte) 20, 1e-6, 1e-6, 1e-4, false, OptimizableFunction.KindOfParameter.PLUGIN, true,threads);
		GenDisMixClassifier cl = new GenDisMixClassifier(params,null,lp,new DifferentiableStatisticalModel[]{shift,shift});
		cl.train(fg, bg);
		
		
		// This is the same file name that TrainSupervised builds, so running both programs on the
		// same input and principle overwrites the earlier XML.
		FileManager.writeFile(args[0]+"_"+lp.toString()+".xml", cl.toXML());
		
		//test data
		fg = new DataSet(ca, new SparseStringExtractor(new InputStreamReader(new GZIPInputStream(new FileInputStream(args[2]))),'>',"",null), "\t");
		
		bg = new DataSet(ca, new SparseStringExtractor(new InputStreamReader(new GZIPInputStream(new FileInputStream(args[3]))),'>',"",null), "\t");
		NumericalPerformanceMeasureParameterSet perf = new NumericalPerformanceMeasureParameterSet(new AucROC(),new AucPR());
		// Passing true makes evaluate throw if either measure cannot be computed.
		ResultSet rs = cl.evaluate(perf, true, fg, bg);
		System.out.println(rs);
	}
	
	
}
