// Stand-in for the de.jstacs library (see README).
package de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix;

import de.jstacs.algorithms.optimization.ConstantStartDistance;
import de.jstacs.algorithms.optimization.NegativeDifferentiableFunction;
import de.jstacs.algorithms.optimization.Optimizer;
import de.jstacs.algorithms.optimization.termination.SmallDifferenceOfFunctionEvaluationsCondition;
import de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior.DoesNothingLogPrior;
import de.jstacs.classifiers.performanceMeasures.NumericalPerformanceMeasureParameterSet;
import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.results.ResultSet;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;

import java.util.Arrays;

/**
 * One model per class, each a clone of the one given, and one log class weight per class.
 */
public class GenDisMixClassifier {
	private final GenDisMixClassifierParameterSet params;
	private final LearningPrinciple lp;
	private final DifferentiableStatisticalModel[] models;
	private double[] classWeights;

	/**
	 * prior is not kept, and the objective never has a prior term here, while Jstacs adds the
	 * given prior's log value.
	 */
	public GenDisMixClassifier(GenDisMixClassifierParameterSet params, DoesNothingLogPrior prior, LearningPrinciple lp, DifferentiableStatisticalModel... models) {
		this.params = params;
		this.lp = lp;
		this.models = Arrays.stream(models).map(DifferentiableStatisticalModel::clone).toArray(DifferentiableStatisticalModel[]::new);
		classWeights = new double[models.length];
	}

	/**
	 * One data set per class: the start the parameter set names, then the learning principle's
	 * objective maximised.
	 */
	public void train(DataSet... data) throws Exception {
		LogGenDisMixFunction fun = new LogGenDisMixFunction(params.threads, models, data, null, DoesNothingLogPrior.defaultInstance, LearningPrinciple.getBeta(lp), params.norm, params.freeParams);
		double[] p = fun.getParameters(params.kind);
		Optimizer.optimize(params.algorithm, new NegativeDifferentiableFunction(fun), p, new SmallDifferenceOfFunctionEvaluationsCondition(params.eps), params.lineEps, new ConstantStartDistance(params.startDistance), null);
		fun.setParams(p);
		classWeights = Arrays.copyOf(p, models.length);
	}

	public void setClassWeights(boolean add, double... weights) {
		for(int c = 0; c < weights.length; c++) {
			classWeights[c] = (add ? classWeights[c] : 0) + weights[c];
		}
	}

	private double logPosteriorOfClass0(Sequence seq) {
		double[] joint = new double[models.length];
		for(int c = 0; c < joint.length; c++) {
			joint[c] = classWeights[c] + models[c].getLogScoreFor(seq, 0);
		}
		return joint[0] - DifferentiableSequenceScore.logSum(joint);
	}

	/**
	 * The measures for the sequences of data[0], class 0 and the positives, against data[1], both
	 * scored by the log posterior of class 0.
	 */
	public ResultSet evaluate(NumericalPerformanceMeasureParameterSet measures, boolean exceptionIfNotComputable, DataSet... data) {
		// exceptionIfNotComputable is ignored here; in Jstacs it chooses between throwing and
		// skipping a measure that cannot be computed.
		double[][] s = new double[2][];
		for(int d = 0; d < 2; d++) {
			s[d] = new double[data[d].getNumberOfElements()];
			for(int i = 0; i < s[d].length; i++) {
				s[d][i] = logPosteriorOfClass0(data[d].getElementAt(i));
			}
		}
		return measures.evaluate(s[0], s[1]);
	}

	public StringBuffer toXML() {
		// Only class weights and parameter values are written, so unlike Jstacs's XML this text
		// cannot rebuild the classifier.
		StringBuffer xml = new StringBuffer("<GenDisMixClassifier>\n\t<classWeights>" + Arrays.toString(classWeights) + "</classWeights>\n");
		for(DifferentiableStatisticalModel m : models) {
			xml.append("\t<model>" + Arrays.toString(m.getCurrentParameterValues()) + "</model>\n");
		}
		return xml.append("</GenDisMixClassifier>\n");
	}

	public String toString() {
		StringBuilder s = new StringBuilder("GenDisMixClassifier (" + lp + "), class weights " + Arrays.toString(classWeights));
		for(int c = 0; c < models.length; c++) {
			s.append("\nclass " + c + ":\n" + models[c]);
		}
		return s.toString();
	}
}
