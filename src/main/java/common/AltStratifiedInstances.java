/*
 * Assigns each row of a dataset to a cross-validation fold by the distinct values of one
 * attribute, and builds train and test sets from those folds. stratify fills a map from fold
 * number to row positions, and testCV and trainCV read it back, passing the result through the
 * optional Remove filter. The copy constructors and copyInstances carry the fold map, the
 * stratifying index and the filter into each new dataset, so fold subsets keep the same folds.
 */
package common;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.Remove;

public class AltStratifiedInstances extends Instances {
	private static final long serialVersionUID = 8532311874163058715L;
	// mapping of instances
	private Integer attributeIndexByWhichToStratify;	
	/**
	 * Holds row positions, not row objects, so reordering rows after stratify changes which rows
	 * each fold names.
	 */
	private Map<Integer, Set<Integer> > map_fold_number_to_instances = new TreeMap<Integer, Set<Integer> >();
	/**
	 * Applied to every train and test set when set, for example to drop the stratifying attribute.
	 */
	private Remove removeFilter;
	
	public AltStratifiedInstances(Reader reader) throws IOException {
		super(reader);
 
	}

	public AltStratifiedInstances(Instances dataset) {
		super(dataset);
		
		// test for StratifiedInstances
		transferAltStratifiedInstancesVariables(dataset);
		
	}

	/**
	 * Only acts when the source is an AltStratifiedInstances; any other Instances leaves these
	 * fields unchanged.
	 */
	private void transferAltStratifiedInstancesVariables(Instances dataset) {
		if(dataset instanceof AltStratifiedInstances) {
			try {
				AltStratifiedInstances ds = (AltStratifiedInstances) dataset;
				// The map is shared by reference, so a fold added through one dataset shows in
				// every copy.
				this.map_fold_number_to_instances = ds.map_fold_number_to_instances;
				this.attributeIndexByWhichToStratify = ds.attributeIndexByWhichToStratify;
				if(ds.removeFilter!=null) this.removeFilter = ds.removeFilter;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	public AltStratifiedInstances(Instances dataset, int capacity) {
		super(dataset, capacity);
		transferAltStratifiedInstancesVariables(dataset);

	}


	public AltStratifiedInstances(Instances source, int first, int toCopy) {
		super(source, first, toCopy);
		transferAltStratifiedInstancesVariables(source);
	}

	public AltStratifiedInstances(String name, ArrayList<Attribute> attInfo, int capacity) {
		super(name, attInfo, capacity);
	}

	public boolean isStratifiedByFeature() {
		return attributeIndexByWhichToStratify!=null;
	}
	
	public int getAttributeIndexByWhichToStratify() {
		return attributeIndexByWhichToStratify;
	}
	
	/**
	 * Gives each distinct value a fold number in order of first appearance: values a, b, a, c give
	 * folds 0, 1, 0, 2. Positions are added to any sets already in the map.
	 */
	public void stratify(int attributeIndex) {
		Attribute attribute = attribute(attributeIndex);
		// Only the first call records the index; later calls build folds for another attribute
		// without changing it.
		if(attributeIndexByWhichToStratify == null) attributeIndexByWhichToStratify = attributeIndex;

		Map<String, Integer> map_attribute_key_to_fold_number = new HashMap<String, Integer>();
		for (int index = 0; index < this.numInstances(); index++) {
			Instance instance = this.get(index);
			double value = instance.value(attributeIndex);
			String key=null;
			if(attribute.isString())
				key = attribute.value((int)value);
			else 
				key =  String.valueOf(value);
			// The current map size is the next free number, so the numbers run from 0 with no
			// gaps.
			if( !map_attribute_key_to_fold_number.containsKey(key) ) {
				map_attribute_key_to_fold_number.put(key, map_attribute_key_to_fold_number.size() );
			}
			Integer foldNumber = map_attribute_key_to_fold_number.get(key);
			// fill up the map of distributed instances
			if( map_fold_number_to_instances==null) map_fold_number_to_instances = new TreeMap<Integer, Set<Integer>>();
			if( !map_fold_number_to_instances.containsKey(foldNumber) ) {
				map_fold_number_to_instances.put(foldNumber, new HashSet<Integer>() );
			}
			Set<Integer> indexList = map_fold_number_to_instances.get(foldNumber);
			indexList.add(index);
		}
		
	}



	/**
	 * The second argument is ignored. Rows keep their original order.
	 */
	public Instances  testCV(int foldNumber, int noop) {
		Set<Integer> instanceIndices = map_fold_number_to_instances.get(foldNumber);
		AltStratifiedInstances test = new AltStratifiedInstances(this, instanceIndices.size() );
		for (int index = 0; index < numInstances(); index++) {
			if (instanceIndices.contains(index)) {
				test.add(this.instance(index) );
			}
		}
		// The result passes through removeFilter when one is set. A filtering failure is thrown.
		try {
			// remove stratifying attribute
			return this.removeFilter != null ? Filter.useFilter(test,this.removeFilter) : test;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}	
	
	/**
	 * The Random is ignored, so the split is the same on every call.
	 */
	public Instances trainCV(int foldNumber, int testFold, Random random) {
		return trainCV(foldNumber, testFold);
	}
	
	/**
	 * foldNumber is ignored; testFold picks the rows to leave out. The capacity is only the
	 * initial size.
	 */
	public Instances trainCV(int foldNumber, int testFold) {
		Set<Integer> instanceIndices = map_fold_number_to_instances.get(testFold);
		AltStratifiedInstances train = new AltStratifiedInstances(this, instanceIndices.size() );
		for (int index = 0; index < numInstances(); index++) {
			if (!instanceIndices.contains(index)) {
				train.add(this.instance(index) );
			}
		}
		try {
			// remove stratifying attribute
			return this.removeFilter != null ? Filter.useFilter(train,this.removeFilter) : train;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	protected void copyInstances(int from, Instances dest, int num) {
		for (int i = 0; i < num; i++) {
			dest.add(this.instance(from + i));
		}
		// The state is transferred after the rows are added, so dest ends with this dataset's
		// folds, index and filter.
		if(dest instanceof AltStratifiedInstances) ((AltStratifiedInstances) dest).transferAltStratifiedInstancesVariables(this);
	}

	/**
	 * Counts the fold keys, so it is 0 before stratify runs.
	 */
	public int getNumberFolds() {
		return map_fold_number_to_instances.keySet().size();
	}

	/**
	 * Sets the index without building any folds.
	 */
	public void set_fold_attribute_index(int index) {
		attributeIndexByWhichToStratify = index;		
	}

	public void set_remove_filter(Remove removeFilter) {
		this.removeFilter = removeFilter;
	}

	public Remove getRemoveFilter() {
		return removeFilter;
	}

	@Override
	public void sort(Attribute att) {
		super.sort(att);
	}

	@Override
	public void sort(int attIndex) {
		super.sort(attIndex);
	}

	@Override
	public void sort(Comparator<? super Instance> c) {
		super.sort(c);
	}

	@Override
	protected void sortBasedOnNominalAttribute(int attIndex) {
		super.sortBasedOnNominalAttribute(attIndex);
	}

	@Override
	public void stableSort(Attribute att) {
		super.stableSort(att);
	}

	@Override
	public void stableSort(int attIndex) {
		super.stableSort(attIndex);
	}

}
