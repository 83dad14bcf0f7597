package common;

import weka.classifiers.meta.multisearch.DefaultSearch;

/**
 * The search algorithm ClassifierSearch hands to MultiSearch.
 */
public class DefaultSearchExt extends DefaultSearch {

	private static final long serialVersionUID = 4620512178911307529L;

}
