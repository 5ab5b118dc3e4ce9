// Stand-in for the host framework's ModelService: only its module.
package com.top_logic.util.model;

import com.top_logic.basic.module.BasicRuntimeModule;

public class ModelService {
	public static final class Module extends BasicRuntimeModule<ModelService> {
		public static final Module INSTANCE = new Module();
	}
}
