/*
 * Fits a two-component Gaussian mixture to unlabelled rows, uses its components as the two classes
 * of a classifier, and prints AUCs on labelled test data. The training foreground and background
 * (args 0 and 1) are cut to 15 selected columns, pooled and subsampled to 10%. The mixture
 * components start from a split at the top-1% thresholds of two columns and are then refined by
 * likelihood optimization. The component with the smaller mixture weight becomes the foreground
 * class, and the log mixture weights become the class weights. The test files (args 2 and 3) go
 * through the same column selection before evaluation.
 */
package projects.plantdream;

import de.jstacs.algorithms.optimization.ConstantStartDistance;
import de.jstacs.algorithms.optimization.NegativeDifferentiableFunction;
import de.jstacs.algorithms.optimization.Optimizer;
import de.jstacs.algorithms.optimization.StartDistanceForecaster;
import de.jstacs.algorithms.optimization.termination.SmallDifferenceOfFunctionEvaluationsCondition;
import de.jstacs.algorithms.optimization.termination.TerminationCondition;
import de.jstacs.classifiers.differentiableSequenceScoreBased.OptimizableFunction;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifier;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifierParameterSet;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.LearningPrinciple;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.LogGenDisMixFunction;
import de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior.DoesNothingLogPrior;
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
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;
import de.jstacs.sequenceScores.statisticalModels.differentiable.continuous.ConstantDiffSM;
import de.jstacs.sequenceScores.statisticalModels.differentiable.mixture.MixtureDiffSM;
import de.jstacs.utils.SafeOutputStream;

import java.util.Arrays;
import java.util.LinkedList;

public class TrainUnsupervised{
	
	
	
	
	public static void main(String[] args) throws Exception{
		//load data
		
		//Continuous
		AlphabetContainer ca = new AlphabetContainer(new ContinuousAlphabet());
		
		DataSet fg = new DataSet(ca, new SparseStringExtractor(args[0],'>'), "\t");
		DataSet bg = new DataSet(ca, new SparseStringExtractor(args[1],'>'), "\t");
		
		// Draws a random sample from bg of its own size, and the sample replaces bg.
		bg = bg.subSampling(bg.getNumberOfElements());
		// Each start pairs with the length at the same index, giving columns 0, 11 and 22 alone,
		// then 2-3, 13-14, 24-25, 9-10, 20-21 and 31-32. That makes 1+1+1+6*2 = 15 composite
		// columns, in this order.
		int[] starts = new int[]{
						0,
						11,
						22,
						2,
						13,
						24,
						9,
						20,
						31
		};
		int[] lengths = new int[]{
				1,
				1,
				1,
				2,
				2,
				2,
				2,
				2,
				2
		};
		
		fg = fg.getCompositeDataSet(starts, lengths);
		bg = bg.getCompositeDataSet(starts, lengths);
		// Both lines print 15 when the rows reach at least column 32.
		System.out.println(fg.getElementLength());
		System.out.println(bg.getElementLength());
		DataSet all = DataSet.union(fg,bg);
		// The cast truncates, so 20000 pooled rows give 2000.
		all = all.subSampling((int)(all.getNumberOfElements()*0.1d));
		
		int[][] structure = new int[fg.getElementLength()][0];

		// There is one variance per composite column, so this array must stay at 15 entries and in
		// step with starts and lengths.
		double[] vars = new double[]{
				1,
				1,
				1,
				100,
				100,
				3,
				3,
				100,
				100,
				2,
				2,
				1,
				1,
				2,
				2
				
		};
		// Columns 11 and 1 are composite indices. Composite column 11 is original column 20 (first
		// of the 20-21 block), and composite column 1 is original column 11.
		MixtureDiffSM mix = init(structure,all, 11, 1, vars);
		// Constant score over the same length, used only as the second class of the objective
		// below.
		ConstantDiffSM unif = new ConstantDiffSM(ca, fg.getElementLength());
		
		System.out.println(mix);
		double[] w = new double[all.getNumberOfElements()];
		Arrays.fill(w, 1d);
		DifferentiableSequenceScore[] score = new DifferentiableSequenceScore[]{mix,unif};
		// Class 0 is every pooled row with weight 1, scored by the mixture, and class 1 is one
		// random row scored by the constant model. With ML weighting and no prior the objective is
		// a likelihood, so optimizing it mainly fits the mixture to the pooled rows. The function
		// uses 4 threads.
		LogGenDisMixFunction fun = new LogGenDisMixFunction(4, score, new DataSet[]{all,all.subSampling(1)}, new double[][]{w, new double[]{1}},DoesNothingLogPrior.defaultInstance, LearningPrinciple.getBeta(LearningPrinciple.ML), true,false);
		// Called before reading the parameters, so p starts from the models as init set them up.
		fun.reset(score);
		// The optimizer minimizes, so the log-likelihood is negated.
		NegativeDifferentiableFunction neg = new NegativeDifferentiableFunction(fun);
		double[] p = fun.getParameters(OptimizableFunction.KindOfParameter.LAST);
		TerminationCondition cond = new SmallDifferenceOfFunctionEvaluationsCondition(1E-6);
		StartDistanceForecaster start = new ConstantStartDistance(1E-4);
		
		// Uses optimizer code 20 and stops once successive function values differ by less than
		// 1E-6, with tolerance 1E-6 and start distance 1E-4. p is updated in place.
		Optimizer.optimize((byte)20, neg, p, cond, 1E-6, start,SafeOutputStream.getSafeOutputStream(System.out));
		// Writes the optimized vector back into the mixture and the constant model.
		fun.setParams(p);
		
		
		
		System.out.println(mix);

		double[] mixp = mix.getAPrioriMixtureProbabilities();
		DifferentiableStatisticalModel[] models = mix.getDifferentiableStatisticalModels();
		// The rarer component moves to index 0, which is the foreground class because evaluate
		// gets the test foreground first. For example, weights 0.8 and 0.2 become 0.2 and 0.8.
		if(mixp[0]>mixp[1]){
			DifferentiableStatisticalModel temp = models[0];
			models[0] = models[1];
			models[1] = temp;
			double tmp = mixp[0];
			mixp[0] = mixp[1];
			mixp[1] =tmp;
		}
		
		// With ZEROS and no train call, the classifier keeps the fitted components exactly as they
		// are.
		GenDisMixClassifierParameterSet params = new GenDisMixClassifierParameterSet(ca, fg.getElementLength(), (byte) 20, 1e-6, 1e-6, 1e-4, false, OptimizableFunction.KindOfParameter.ZEROS, true,4);
		GenDisMixClassifier cl = new GenDisMixClassifier(params,null,LearningPrinciple.MCL,models);
		// Each class weight is the log of its component's mixture weight.
		cl.setClassWeights(false, Math.log(mixp[0]),Math.log(mixp[1]));
		System.out.println(cl);
		
		fg = new DataSet(ca, new SparseStringExtractor(args[2],'>'), "\t");
		bg = new DataSet(ca, new SparseStringExtractor(args[3],'>'), "\t");
		
		// Test rows must be cut to the same 15 columns, because the models expect composite rows.
		fg = fg.getCompositeDataSet(starts, lengths);
		bg = bg.getCompositeDataSet(starts, lengths);
		
		NumericalPerformanceMeasureParameterSet perf = new NumericalPerformanceMeasureParameterSet(new AucROC(),new AucPR());
		ResultSet rs = cl.evaluate(perf, true, fg, bg);
		System.out.println(rs);
		
	}
	
	/**
	 * Returns the smallest of the largest floor(n/100) values of one column, roughly its 99th
	 * percentile. temp takes the first floor(n/100) values and is sorted once full. After that it
	 * stays ascending: each larger value is inserted at its place and the smallest is dropped.
	 * With fewer than 100 rows temp is empty, and reading temp[0] throws.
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
				// Example: temp [2,5,9] and val 6 give binarySearch -3, so idx becomes 2, the copy
				// moves 5 into slot 0, and 6 goes into slot 1, giving [5,6,9]. Since val exceeds
				// temp[0], idx is at least 1.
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
	 * Splits the rows at the two column thresholds and fits one fixed-variance network per group.
	 * The result seeds a two-component mixture.
	 */
	private static MixtureDiffSM init(int[][] structure, DataSet set, int column1, int column2, double[]vars) throws EmptyDataSetException, WrongAlphabetException, Exception{
		double t1 = getThreshold(set, column1);
		double t2 = getThreshold(set, column2);
		
		LinkedList<Sequence> pos = new LinkedList<Sequence>();
		LinkedList<Sequence> neg = new LinkedList<Sequence>();
		
		// Rows above either threshold go to the first component, all others to the second.
		for(int i = 0; i < set.getNumberOfElements(); i++){
			// The comparisons are strict, so a value equal to its threshold does not count as
			// above it.
			if(set.getElementAt(i).continuousVal(column1)>t1 || set.getElementAt(i).continuousVal(column2)>t2){
				pos.add(set.getElementAt(i));
			} else{
				neg.add(set.getElementAt(i));
			}
		}
		
		// Both components use the same fixed variances. Each one is fitted from its own group as
		// class 0 with no weights.
		GaussianNetworkFixedVar n1 = new GaussianNetworkFixedVar(structure, vars);
		n1.initializeFunction(0, false, new DataSet[]{new DataSet("",pos)}, null);
		GaussianNetworkFixedVar n2 = new GaussianNetworkFixedVar(structure, vars);
		n2.initializeFunction(0, false, new DataSet[]{new DataSet("",neg)}, null);
		return new MixtureDiffSM(1, true, n1, n2);
	}
	
	
}
