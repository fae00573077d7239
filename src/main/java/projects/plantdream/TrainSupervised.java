/*
 * Trains a two-class classifier on tab-separated continuous feature rows and prints its test
 * AUC-ROC and AUC-PR. The arguments are, in order: the gzipped training foreground and background
 * files, the gzipped test foreground and background files, a LearningPrinciple name and a thread
 * count. Both classes use one Gaussian network with no parent edges. The trained classifier is
 * written as XML next to the first input before the test pair is read and scored.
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

public class TrainSupervised{
	
	
	public static void main(String[] args) throws Exception{
		//load data
		AlphabetContainer ca = new AlphabetContainer(new ContinuousAlphabet());
		
		// Lines starting with '>' are skipped and each remaining line is one tab-separated row of
		// numbers. The row length of this set fixes the model length, so all four files need rows
		// of that length.
		DataSet fg = new DataSet(ca, new SparseStringExtractor(new InputStreamReader(new GZIPInputStream(new FileInputStream(args[0]))),'>',"",null), "\t");
		
		DataSet bg = new DataSet(ca, new SparseStringExtractor(new InputStreamReader(new GZIPInputStream(new FileInputStream(args[1]))),'>',"",null), "\t");
		
		
		// The name must match a LearningPrinciple constant exactly, such as ML or MCL, or valueOf
		// throws IllegalArgumentException.
		LearningPrinciple lp = LearningPrinciple.valueOf(args[4]);
		
		int threads = Integer.parseInt(args[5]);
		
		// One empty parent array per column, so every column is modelled as an independent
		// Gaussian.
		int[][] structure = new int[fg.getElementLength()][0];
		
		GaussianNetwork nw = new GaussianNetwork(structure);
		
		// PLUGIN starts the numerical optimization from plug-in estimates of the models rather
		// than from zeros.
		GenDisMixClassifierParameterSet params = new GenDisMixClassifierParameterSet(ca, fg.getElementLength(), (byte) 20, 1e-6, 1e-6, 1e-4, false, OptimizableFunction.KindOfParameter.PLUGIN, true,threads);
		GenDisMixClassifier cl = new GenDisMixClassifier(params,null,lp,new DifferentiableStatisticalModel[]{nw,nw});
		cl.train(fg, bg);
		
		
		// For example, train.tsv.gz trained with MCL is saved as train.tsv.gz_MCL.xml.
		FileManager.writeFile(args[0]+"_"+lp.toString()+".xml", cl.toXML());
		
		//test data
		fg = new DataSet(ca, new SparseStringExtractor(new InputStreamReader(new GZIPInputStream(new FileInputStream(args[2]))),'>',"",null), "\t");
		
		bg = new DataSet(ca, new SparseStringExtractor(new InputStreamReader(new GZIPInputStream(new FileInputStream(args[3]))),'>',"",null), "\t");
		NumericalPerformanceMeasureParameterSet perf = new NumericalPerformanceMeasureParameterSet(new AucROC(),new AucPR());
		// Passing true makes evaluate throw if either measure cannot be computed, rather than
		// leaving it out.
		ResultSet rs = cl.evaluate(perf, true, fg, bg);
		System.out.println(rs);
	}
	
	
}
