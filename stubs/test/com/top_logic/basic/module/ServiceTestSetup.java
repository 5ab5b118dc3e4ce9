// Stand-in for the host framework's service setup: the vector index uses none of the services, so
// the test runs as it is.
package test.com.top_logic.basic.module;

import com.top_logic.basic.module.BasicRuntimeModule;

import junit.framework.Test;

public class ServiceTestSetup {
	public static Test createSetup(Test test, BasicRuntimeModule<?>... modules) {
		return test;
	}
}
