/*
 * Loads one table of sequences with per-experiment signal columns and one file of five-row
 * position profiles, then builds annotated data sets for a chosen signal column and writes them
 * out as sequence and profile files. Rows are split into set A and set B, kept in index-aligned
 * lists of sequences, ids, signals and profiles. createDataSetperColumn records which rows lack a
 * value in that column, and EmitProfiles reuses that record, so the two must run for the same set
 * and column in that order.
 */
package ZalnoNex;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.WrongAlphabetException;
import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.data.alphabets.GenericComplementableDiscreteAlphabet;
import de.jstacs.data.sequences.ArbitrarySequence;
import de.jstacs.data.sequences.ByteSequence;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.data.sequences.WrongSequenceTypeException;
import de.jstacs.data.sequences.annotation.ReferenceSequenceAnnotation;
import de.jstacs.data.sequences.annotation.SequenceAnnotation;
import de.jstacs.data.sequences.annotation.SequenceAnnotationParser;
import de.jstacs.data.sequences.annotation.SplitSequenceAnnotationParser;
import de.jstacs.results.CategoricalResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedList;

public class RNAcompIn {
	/**
	 * Names of the signal columns, taken from the table's header after its first three fields.
	 */
	private String[] header;
	/**
	 * The A and B lists below are index-aligned: entry i of seqs, id, signals and profiles all
	 * describe the same row.
	 */
	private ArrayList<String> seqsA;
	private ArrayList<String> seqsB;
	private ArrayList<String> idA;
	private ArrayList<String> idB;
	private ArrayList<double[]> signalsA;
	private ArrayList<double[]> signalsB;
	private ArrayList<double[]> profilesA;
	private ArrayList<double[]> profilesB;
	/**
	 * Row indices skipped by the last createDataSetperColumn call because their signal in that
	 * column was NaN.
	 */
	private ArrayList<Integer> missingseqs;
	
	
	
	public RNAcompIn(String rnacomppath,String profilespath) {
		// Must run first: readProfiles sizes each profile from the sequence lengths read here.
		readRNAcomp(rnacomppath);
		readProfiles(profilespath);
	}

	

	/**
	 * Each profile record is a ">" line followed by five tab-separated rows whose first field is
	 * skipped; the rows are packed one after another into an array of 5*L values for a sequence of
	 * length L. Records are matched to sequences by order, all of set A first and then set B.
	 */
	private void readProfiles(String profilespath) {
		profilesA = new ArrayList<double[]>();
		profilesB = new ArrayList<double[]>();
		try (BufferedReader reader = new BufferedReader(new FileReader(profilespath))) {
			String line;
			String[] split;
			// Starts at -1 so the first ">" line moves it to index 0.
			int counter = -1;
			int seqlength;
			while((line = reader.readLine())!=null) {
				if(line.startsWith(">")){
					counter++;
				}else{
					// Indices past the end of set A continue into set B; with 3 A rows, counter 4
					// maps to seqsB entry 1.
					if(counter<seqsA.size()){
						seqlength = seqsA.get(counter).length();
					} else {
						seqlength = seqsB.get(counter-seqsA.size()).length();
					}
					split = line.split("\\t");
					double[] profile = new double[seqlength*5];
					
					for(int i=1;i<split.length;i++){
						profile[i-1] = Double.valueOf(split[i]);
					}
					String[] split2;
					String line2;
					for(int i=1;i<5;i++){
						line2 = reader.readLine();
						split2 = line2.split("\\t");
						for(int d=1;d<split2.length;d++){
							// Row i starts at offset L*i, so for L=10 the third row (i=2) fills
							// positions 20 to 29.
							profile[seqlength*i + (d-1)] = Double.valueOf(split2[d]);
						}
					}
					if(counter<seqsA.size()){
						profilesA.add(profile);
					}else{
						profilesB.add(profile);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}



	/**
	 * The first line is the header; each later line has a set label, the sequence, an id, then one
	 * signal value per header column.
	 */
	private void readRNAcomp(String rnacomppath) {
		try (BufferedReader reader = new BufferedReader(new FileReader(rnacomppath))) {
			String line;
			String[] split = reader.readLine().split("\\t");
			header = new String[split.length-3];
			for(int i=0;i<split.length-3;i++){
				header[i] = split[i+3];
			}
			seqsA = new ArrayList<String>();
			seqsB = new ArrayList<String>();
			idA = new ArrayList<String>();
			idB = new ArrayList<String>();
			signalsA = new ArrayList<double[]>();
			signalsB = new ArrayList<double[]>();
			while((line = reader.readLine())!=null){
				split = line.split("\\t");
				double[] signals = new double[split.length-3];
				for(int i=0;i<split.length-3;i++) {
					// Double.valueOf accepts the text "NaN", which later marks a row as missing
					// for that column.
					signals[i] = Double.valueOf(split[i+3]);
				}
				// Any label other than exactly "SetA" puts the row in set B.
				if(split[0].equals("SetA")){
					seqsA.add(split[1]);
					idA.add(split[2]);
					signalsA.add(signals);
				}else{
					seqsB.add(split[1]);
					idB.add(split[2]);
					signalsB.add(signals);
				}
			}
			
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

	}
	
	
	
	
	public DataSet createDataSetperColumn(char set, int column,boolean add) throws Exception{
		// The valid range comes from the first set A row, so it assumes every row has as many
		// signals as that one.
		if(column<0 || column>=signalsA.get(0).length) {
			System.out.println("undefined column selected");
			System.exit(1);
		}
		ArrayList<String> seqs = null;
		ArrayList<double[]> signals = null;
		ArrayList<double[]> profiles = null;
		
		if(set=='a' || set=='A'){
			seqs = this.seqsA;
			signals = this.signalsA;
			profiles = this.profilesA;
		} else if(set=='b' || set=='B') {
			seqs=this.seqsB;
			signals=this.signalsB;
			profiles = this.profilesB;
		} else {
			System.exit(1);
		}
		LinkedList<Sequence> seqs1 = new LinkedList<Sequence>();
		System.out.println("creating DataSet");
		  String[] symbols = new String[] { "A", "U", "C", "G"};
		  // Each entry is the index of the complementary symbol, pairing A with U and C with G.
		  int[] equalcodes = new int[] { 1,0,3,2 };
		  AlphabetContainer alphc = new AlphabetContainer(new GenericComplementableDiscreteAlphabet(true, symbols,equalcodes));
		  // Reset on every call, so it only reflects the set and column of the most recent call.
		  missingseqs = new ArrayList<Integer>();
		  for(int i=0;i<seqs.size();i++){
			  // Rows whose signal is NaN are left out, so the data set can be shorter than the
			  // list and its indices no longer match the lists.
			  if(!Double.isNaN(signals.get(i)[column])){
				  seqs1.add(this.constructSeq(seqs.get(i), profiles.get(i), signals.get(i)[column], alphc,add));
			  }else{
				  missingseqs.add(i);
			  }
		  } 
		  return new DataSet("Set"+set,seqs1);
	}
	
	
	/**
	 * With add set, a third annotation holds the profile as a continuous reference sequence.
	 */
	private Sequence constructSeq(String seq,double[] profile,double weight,AlphabetContainer alphc,boolean add) throws WrongAlphabetException, WrongSequenceTypeException{
		// insert a comma after every character except the last one
		String spacedSeq = seq.replaceAll(".(?!$)", "$0,");
		SequenceAnnotation[] anno = null;
		if(add){
			anno = new SequenceAnnotation[3];
			// With a profile of 5*L values this is (L+5L)/2 = 3L, e.g. 30 for a sequence of length
			// 10.
			anno[0] = new SequenceAnnotation("peak", Integer.toString((seq.length()+profile.length)/2));
			anno[1] = new SequenceAnnotation("signal",Double.toString(weight));
			anno[2] = new ReferenceSequenceAnnotation("profiles",buildProfileSeqs(profile) , new CategoricalResult("",""," stub"));
		} else{
			anno = new SequenceAnnotation[2];
			anno[0] = new SequenceAnnotation("peak", Integer.toString((seq.length()+profile.length)/2));
			anno[1] = new SequenceAnnotation("signal",Double.toString(weight));
		}
		 
		
		
		return new ByteSequence(alphc,anno,spacedSeq,",");
	}
	
	/**
	 * Negative values are set to 0 in the array passed in, which is the stored profile, so the
	 * change persists in the profile lists.
	 */
	private Sequence buildProfileSeqs(double[] profile) throws WrongAlphabetException, WrongSequenceTypeException{
		for(int i=0;i<profile.length;i++){
			if(profile[i]<0)profile[i]=0;
		}
		return new ArbitrarySequence(new AlphabetContainer(new ContinuousAlphabet(0.0,1.0,false)),profile);
	}
	
	
	/**
	 * Only the lowercase letter 'a' writes to the training folders; any other letter writes to the
	 * test folders. Each file is named after the column number.
	 */
	public void EmitDataSetperColumn(String outdir,char set, int column){
		try {
			// Annotations are written as key:value pairs separated by ";".
			SequenceAnnotationParser pars = new SplitSequenceAnnotationParser(":",";");
			DataSet data  = this.createDataSetperColumn(set, column,false);
			File temp;
			if(set=='a'){
				temp = new File(outdir + "/trainseqs");
				temp.mkdirs();
				data.save(new FileOutputStream(temp.getAbsolutePath() + "/" + column + ".fa"),'>',pars);
			} else {
				temp = new File(outdir + "/testseqs");
				temp.mkdirs();
				data.save(new FileOutputStream(temp.getAbsolutePath() + "/" + column + ".fa"),'>',pars);
			}
			// Runs after the data set is built so missingseqs matches this column.
			this.EmitProfiles(outdir, set, column);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void EmitProfiles(String outdir, char set,int column){
		try {
			BufferedWriter bw = null;
			ArrayList<double[]> profile = null;
			if(set=='a'){
				File temp = new File(outdir+"/trainprofiles");
				temp.mkdirs();
				bw = new BufferedWriter(new FileWriter(temp.getAbsolutePath() + "/" + column + ".fa"));
				profile = profilesA;
			}else{
				File temp = new File(outdir+"/testprofiles");
				temp.mkdirs();
				bw = new BufferedWriter(new FileWriter(temp.getAbsolutePath() + "/" + column + ".fa"));
				profile  = profilesB;
			}
			// Skipping the missing indices keeps the profile records in the same order and count
			// as the saved sequences.
			for(int i=0;i<profile.size();i++){
				if(!missingseqs.contains(i)){
					bw.write(">");
					bw.newLine();
					double[] prof = profile.get(i);
					
					// Values go on one line separated by single spaces, with none after the last.
					for(int d=0;d<prof.length;d++){
						if(d==(prof.length-1)){
							bw.write(String.valueOf(prof[d]));
						}else{
							bw.write(String.valueOf(prof[d])+" ");
						}
					}
					bw.newLine();
				}
			}
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * Writes the length of each set A sequence, then each set B sequence, one per line, to two
	 * files.
	 */
	private void emitLengths(){
		try {
			BufferedWriter bw1 = new BufferedWriter(new FileWriter("H:/aktuell/Master Praxis/lengths1.txt"));
			BufferedWriter bw2 = new BufferedWriter(new FileWriter("H:/aktuell/Master Praxis/lengths2.txt"));
			int current;
			for(int i=0;i<seqsA.size();i++){
				current = seqsA.get(i).length();
				bw1.write(Integer.toString(current));
				bw1.newLine();
			}
			bw1.flush();
			bw1.close();
			
			for(int i=0;i<seqsB.size();i++){
				current = seqsB.get(i).length();
				bw2.write(Integer.toString(current));
				bw2.newLine();
			}
			bw2.flush();
			bw2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	  public void splitDataSetSeqLengths() {
		    try {
		      LinkedList<Integer> possiblelengths=new LinkedList<Integer>();
		      // Uses column 1 of set A, with profile annotations attached.
		      DataSet data1complete=createDataSetperColumn('a', 1, true);
		      for(int i=0;i<data1complete.getNumberOfElements();i++){
		    	  int length=data1complete.getElementAt(i).getLength();
		    	  // Keeps each distinct length once, in order of first appearance.
		    	  if(!possiblelengths.contains(length)){
		    		  possiblelengths.add(length);
		    	  }
		      }
		      
		      LinkedList<DataSet> datasets=new LinkedList<DataSet>();
		      for(int i=0;i<possiblelengths.size();i++){
		    	  int currlength=possiblelengths.get(i);
		    	  LinkedList<Sequence> currseqs = new LinkedList<Sequence>();
		    	  for(int d=0;d<data1complete.getNumberOfElements();d++){
		    		  Sequence seq = data1complete.getElementAt(d);
		    		  if(seq.getLength()==currlength){
		    			  currseqs.add(seq);
		    		  }
		    	  }
		    	  datasets.add(new DataSet(null,currseqs));
		      }
		      // Walks backwards so removing an entry does not shift the indices still to be
		      // visited; groups under 250 sequences are dropped and the sizes of the others are
		      // printed, last group first.
		      for(int i=datasets.size()-1;i>=0;i--){
		    	  if(datasets.get(i).getNumberOfElements()<250){
		    		  datasets.remove(i);
		    	  }else{
		    		  System.out.println(datasets.get(i).getNumberOfElements());
		    	  }
		      }
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		  }


	public String[] getHeader() {
		return header;
	}



	/**
	 * Getters return the internal lists themselves, so changes made by callers alter this object's
	 * state.
	 */
	public ArrayList<String> getSeqsA() {
		return seqsA;
	}



	public ArrayList<String> getSeqsB() {
		return seqsB;
	}



	public ArrayList<String> getIdA() {
		return idA;
	}



	public ArrayList<String> getIdB() {
		return idB;
	}



	public ArrayList<double[]> getSignalsA() {
		return signalsA;
	}



	public ArrayList<double[]> getSignalsB() {
		return signalsB;
	}



	public ArrayList<double[]> getProfilesA() {
		return profilesA;
	}



	public ArrayList<double[]> getProfilesB() {
		return profilesB;
	}


	public static void main(String[] args) throws Exception {
		// Resolves to the grandparent of the current working directory.
		String dir = new File("").getAbsoluteFile().getParentFile().getParent();
		RNAcompIn test1 = new RNAcompIn(dir + "/data/RNA compete data/norm_data.txt", dir + "/data/RNA compete data/profiles.txt");

		test1.splitDataSetSeqLengths();

	}

}
