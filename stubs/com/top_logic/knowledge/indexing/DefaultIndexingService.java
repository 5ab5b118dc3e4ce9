// Stand-in for the host framework's DefaultIndexingService: only its module.
package com.top_logic.knowledge.indexing;

import com.top_logic.basic.module.BasicRuntimeModule;

public class DefaultIndexingService {
	public static final class Module extends BasicRuntimeModule<DefaultIndexingService> {
		public static final Module INSTANCE = new Module();
	}
}
