/*
 * Builds an unsupervised two-class classifier with no optimization step and prints AUC-ROC and
 * AUC-PR on labelled test data. The training foreground and background (args 0 and 1) are pooled.
 * The foreground class is a three-component Gaussian mixture, seeded from quadrants formed by the
 * top-1% thresholds of two columns. The background class is a Gaussian network whose variances are
 * fixed to per-column estimates from the pooled rows. The test files (args 2 and 3) are used
 * without column selection, so their rows must have the training length.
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
import de.jstacs.data.EmptyDataSetException;
import de.jstacs.data.WrongAlphabetException;
import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.io.SparseStringExtractor;
import de.jstacs.results.ResultSet;
import de.jstacs.sequenceScores.statisticalModels.differentiable.continuous.GaussianNetwork;
import de.jstacs.sequenceScores.statisticalModels.differentiable.mixture.MixtureDiffSM;

import java.util.Arrays;
import java.util.LinkedList;

public class TrainUnsupervised2{

	public static void main(String[] args) throws Exception{
		//load data
		AlphabetContainer ca = new AlphabetContainer(new ContinuousAlphabet());
		
		DataSet fg = new DataSet(ca, new SparseStringExtractor(args[0],'>'), "\t");
		DataSet bg = new DataSet(ca, new SparseStringExtractor(args[1],'>'), "\t");
		DataSet all = DataSet.union(fg,bg);
		
		int[][] structure = new int[fg.getElementLength()][0];
		// The variances come from the pooled rows, skipping entries equal to -1000.
		double[] vars = estimVars(all);
		
		// Columns 11 and 1 here are raw row columns, since no column selection is applied in this
		// program.
		MixtureDiffSM mix = init(structure, all, 11, 1);
		// The background model: fixed variances, means fitted to all training data.
		GaussianNetworkFixedVar nw = new GaussianNetworkFixedVar(structure, vars);
		nw.initializeFunction(0, false, new DataSet[]{all}, null);
		
		// ZEROS, and train is never called: the classifier uses the fitted models as they are.
		GenDisMixClassifierParameterSet params = new GenDisMixClassifierParameterSet(ca, fg.getElementLength(), (byte) 20, 1e-6, 1e-6, 1e-4, false, OptimizableFunction.KindOfParameter.ZEROS, true,4);
		// Class 0, scored against the test foreground, is the mixture, and class 1 is the
		// background network.
		GenDisMixClassifier cl = new GenDisMixClassifier(params,null,LearningPrinciple.MCL,mix,nw);
		System.out.println(cl);
		
		fg = new DataSet(ca, new SparseStringExtractor(args[2],'>'), "\t");
		bg = new DataSet(ca, new SparseStringExtractor(args[3],'>'), "\t");
		
		NumericalPerformanceMeasureParameterSet perf = new NumericalPerformanceMeasureParameterSet(new AucROC(),new AucPR());
		ResultSet rs = cl.evaluate(perf, true, fg, bg);
		System.out.println(rs);
	}
	
	
	/**
	 * Keeps the largest floor(n/100) values of one column in ascending order and returns the
	 * smallest of them, about the 99th percentile. It needs at least 100 rows, or temp is empty
	 * and reading temp[0] throws.
	 */
	private static double getThreshold(DataSet all, int column){
		double[] temp = new double[(int)(all.getNumberOfElements()*0.01)];
		Arrays.fill(temp, Double.NEGATIVE_INFINITY);
		for(int i = 0; i < all.getNumberOfElements(); i++){
			double val =  all.getElementAt(i).continuousVal(column);
			
			if(i==temp.length){
				Arrays.sort(temp);
			}
			
			if(i<temp.length){
				temp[i] = val;
			} else if(val>temp[0]){
				// Example with an equal value: temp [1,4,7] and val 4 give idx 1, so nothing is
				// copied and temp[0] becomes 4, giving [4,4,7]. Order is kept and 1 is dropped.
				int idx = Arrays.binarySearch(temp, val);
				if(idx<0){
					idx = -idx-1;
				}
				try{
					System.arraycopy(temp, 1, temp, 0, idx-1);
				} catch(ArrayIndexOutOfBoundsException e){
					System.out.println(temp.length+" "+idx);
					System.out.println(temp[0]+" "+val);
				}
				temp[idx-1] = val;
			}
		}
		
		double t = temp[0];
		System.out.println("threshold: "+t);
		return t;
	}
	
	/**
	 * Computes each column's variance as the mean of squares minus the squared mean, over entries
	 * other than -1000. For example, 1, 3 and -1000 give n=2, mean 2, mean of squares 5 and
	 * variance 1. A column holding only -1000 gives n=0 and NaN.
	 */
	private static double[] estimVars(DataSet dat){
		double[] n = new double[dat.getElementLength()];
		double[] mu = new double[dat.getElementLength()];
		double[] lambda = new double[dat.getElementLength()];
		
		
		for(int i=0;i<dat.getNumberOfElements();i++){
			Sequence seq = dat.getElementAt(i);
			for(int j=0;j<seq.getLength();j++){
				double val = seq.continuousVal(j);
				if(val!=-1000){
					mu[j] +=val;
					lambda[j] += val*val;
					n[j]++; 
				}
			}
		}
		
		for(int i=0; i< mu.length; i++){
			mu[i]=mu[i]/n[i];
			lambda[i]=lambda[i]/n[i];
			// The third printed value is the mean of squares, printed before the squared mean is
			// subtracted.
			System.out.println(i+" "+mu[i]+" "+lambda[i]+" "+n[i]);
			lambda[i] -= mu[i]*mu[i];
		}
		
		return lambda;
	}

	
	/**
	 * Sorts each row into a quadrant by whether each of the two columns is above its threshold.
	 * Three of the quadrants seed the mixture components.
	 */
	private static MixtureDiffSM init(int[][] structure, DataSet all, int col1, int col2) throws EmptyDataSetException, WrongAlphabetException, Exception{
		double t1 = getThreshold(all, col1);
		double t2 = getThreshold(all, col2);
	
		LinkedList<Sequence> pos1 = new LinkedList<Sequence>();
		LinkedList<Sequence> neg1 = new LinkedList<Sequence>();
		
		LinkedList<Sequence> pos2 = new LinkedList<Sequence>();
		LinkedList<Sequence> neg2 = new LinkedList<Sequence>();
		
		for(int i = 0; i < all.getNumberOfElements(); i++){
			double val1 =  all.getElementAt(i).continuousVal(col1);
			double val2 =  all.getElementAt(i).continuousVal(col2);
			
			// The comparison is strict, so a value equal to its threshold counts as below.
			if(val1>t1){
				if(val2>t2){
					pos1.add(all.getElementAt(i));
				} else{
					pos2.add(all.getElementAt(i));
				} 
			} else{
				if(val2>t2){
					neg2.add(all.getElementAt(i));
				} else{
					neg1.add(all.getElementAt(i));
				}
			}
		}
		
		// These components are plain GaussianNetworks, each fitted to its own quadrant, rather
		// than using the fixed variances of the background model.
		GaussianNetwork n1 = new GaussianNetwork(structure);
		n1.initializeFunction(0, false, new DataSet[]{new DataSet("",pos1)}, null);
		GaussianNetwork n2 = new GaussianNetwork(structure);
		n2.initializeFunction(0, false, new DataSet[]{new DataSet("",pos2)}, null);
		GaussianNetwork n4 = new GaussianNetwork(structure);
		n4.initializeFunction(0, false, new DataSet[]{new DataSet("",neg2)}, null);
		// The components, in order, hold rows with both columns above, only col1 above, and only
		// col2 above.
		return new MixtureDiffSM(1, true, n1,n2,n4);
	}
	
	
}
