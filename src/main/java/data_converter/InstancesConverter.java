package data_converter;

import ami.MultiSearchInputParameter;
import ami.dataset.DependentVariable;
import ami.dataset.WekaDataSource;

import com.google.common.base.Joiner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import weka.core.Instances;
import weka.core.converters.CSVLoader;

/**
*
* all the logic related to the conversion of weka data sources to instances,
* for weka algorithms
*
*/
public 	class InstancesConverter {
	
	/**
	*   accepts either a weka data source, or a instances object
	*
	*   @param   multi_search_input_parameter   input parameter containing weka data source or instances object
	*   @return   instances
	*/
	public static Instances  convert_to_instances(MultiSearchInputParameter multi_search_input_parameter) throws Exception {
		// Ready-made instances take precedence, and the data source is read only when they are
		// absent.
		Instances instances = multi_search_input_parameter.get_instances();
		if (instances == null) {
			WekaDataSource weka_data_source = multi_search_input_parameter.get_weka_data_source();
	
			return convert_to_instances(weka_data_source);
		}
	
		
		return instances;
	}
	
	public static  Instances convert_to_instances(WekaDataSource weka_data_source) throws FileNotFoundException, Exception, IOException {
		String file_path = weka_data_source.get_file_path();
		File file = new File(file_path);
		FileInputStream file_stream = new FileInputStream(file);
	
		List<Integer> nominal_attrs = new ArrayList<Integer>();
	
		for (DependentVariable dep_var : weka_data_source.get_features()) {
			if (dep_var.is_nominal()) {
				int index = dep_var.get_index();
				// CSVLoader's list is 1-based: a nominal feature at index 2 becomes 3.
				nominal_attrs.add(index + 1);
			}
		}
	
		// A comma-separated list such as "3,5".
		String nominal_attr_str = Joiner.on(",").join(nominal_attrs);
	
		CSVLoader loader = new CSVLoader();
		loader.setNominalAttributes(nominal_attr_str);
		loader.setFieldSeparator("\t");
		loader.setSource(file_stream);
	
		try {
			return loader.getDataSet();
		} finally {
			file_stream.close();
		}
	}

}
