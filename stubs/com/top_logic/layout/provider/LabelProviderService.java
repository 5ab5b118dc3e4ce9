// Stand-in for the host framework's LabelProviderService: only its module.
package com.top_logic.layout.provider;

import com.top_logic.basic.module.BasicRuntimeModule;

public class LabelProviderService {
	public static final class Module extends BasicRuntimeModule<LabelProviderService> {
		public static final Module INSTANCE = new Module();
	}
}
