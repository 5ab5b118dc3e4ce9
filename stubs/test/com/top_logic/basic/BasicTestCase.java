// Stand-in for the host framework's base test case.
package test.com.top_logic.basic;

import junit.framework.TestCase;

public abstract class BasicTestCase extends TestCase {
	public BasicTestCase(String name) {
		super(name);
	}
}
