// Stand-in for the host framework's TupleFactory: only its Pair.
package com.top_logic.basic.col;

public class TupleFactory {
	public static class Pair<A, B> {
		private final A _first;
		private final B _second;

		public Pair(A first, B second) {
			_first = first;
			_second = second;
		}

		public A getFirst() {
			return _first;
		}

		public B getSecond() {
			return _second;
		}
	}
}
