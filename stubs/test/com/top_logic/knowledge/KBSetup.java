// Stand-in for the host framework's knowledge base setup: the vector index uses no knowledge base,
// so the test runs as it is.
package test.com.top_logic.knowledge;

import junit.framework.Test;

public class KBSetup {
	public static Test getSingleKBTest(Test test) {
		return test;
	}
}
