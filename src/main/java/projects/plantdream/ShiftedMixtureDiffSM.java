/*
 * Scores a sequence as the log-sum-exp, over offsets, of the log offset weight plus the inner
 * model's log score of the window there. One shared inner model thus explains a signal that may
 * sit at any offset. getCurrentParameterValues and setParameters both walk the offset weights
 * first and hand the rest to the inner model, so they must keep that order in step.
 */
package projects.plantdream;

import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;

import java.util.Arrays;

/**
 * Models sequences of a given length by one inner model placed at the offsets 0, binWidth,
 * 2 * binWidth, ... as long as its window still fits. The parameters are one weight per offset
 * (softmax, equal at the start), then the inner model's, which all offsets share.
 */
public class ShiftedMixtureDiffSM extends DifferentiableStatisticalModel{
	
	private int length;
	private DifferentiableStatisticalModel inner;
	private int[] offsets;
	private double[] weights;
	
	public ShiftedMixtureDiffSM(int length, DifferentiableStatisticalModel inner, int binWidth){
		this.length = length;
		this.inner = inner;
		// 103 with binWidth 20 and an inner length of 60 gives the offsets 0, 20 and 40.
		offsets = new int[(length-inner.getLength())/binWidth+1];
		for(int i=0;i<offsets.length;i++){
			offsets[i] = i*binWidth;
		}
		weights = new double[offsets.length];
	}

	public int getLength(){
		return length;
	}

	public double getLogScoreFor(Sequence seq, int start){
		double[] s = new double[offsets.length];
		for(int i=0;i<offsets.length;i++){
			// Log softmax weight plus window score; with three weights all 0, each offset adds
			// -log 3, about -1.099.
			s[i] = weights[i] - logSum(weights) + inner.getLogScoreFor(seq, start+offsets[i]);
		}
		return logSum(s);
	}

	public int getNumberOfParameters(){
		return weights.length + inner.getNumberOfParameters();
	}

	public double[] getCurrentParameterValues(){
		double[] p = inner.getCurrentParameterValues();
		double[] res = Arrays.copyOf(weights, weights.length+p.length);
		System.arraycopy(p, 0, res, weights.length, p.length);
		return res;
	}

	public void setParameters(double[] params, int start){
		System.arraycopy(params, start, weights, 0, weights.length);
		// The inner model reads its parameters from just past the offset weights.
		inner.setParameters(params, start+weights.length);
	}

	/**
	 * Fits the inner model to the windows of data[index] at all offsets, each window with its
	 * sequence's weight, and makes the offset weights equal.
	 */
	public void initializeFunction(int index, boolean freeParams, DataSet[] data, double[][] weights) throws Exception{
		DataSet[] windows = new DataSet[offsets.length];
		for(int i=0;i<offsets.length;i++){
			windows[i] = data[index].getCompositeDataSet(new int[]{offsets[i]}, new int[]{inner.getLength()});
		}
		double[][] w = null;
		if(weights != null && weights[index] != null){
			// The union holds the windows offset by offset, so window i belongs to sequence i % n.
			int n = weights[index].length;
			w = new double[1][n*offsets.length];
			for(int i=0;i<w[0].length;i++){
				// With n = 2 sequences weighted u and v and three offsets, w[0] becomes u, v, u,
				// v, u, v.
				w[0][i] = weights[index][i%n];
			}
		}
		// Index 0, because the pooled windows are the only data set handed on; w stays null when
		// no weights were given.
		inner.initializeFunction(0, freeParams, new DataSet[]{DataSet.union(windows)}, w);
		// The "this." is needed because the parameter named weights hides the field.
		Arrays.fill(this.weights, 0);
	}

	public ShiftedMixtureDiffSM clone(){
		ShiftedMixtureDiffSM c = (ShiftedMixtureDiffSM) super.clone();
		// inner and weights are copied so that clones train apart; offsets is only written in the
		// constructor and stays shared.
		c.inner = inner.clone();
		c.weights = weights.clone();
		return c;
	}

	public String toString(){
		// Prints each offset's softmax probability, not the raw parameter.
		return "offset weights: " + Arrays.toString(Arrays.stream(weights).map(w -> Math.exp(w-logSum(weights))).toArray()) + "\n" + inner;
	}
}
