package flow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Adds one for every element it is folded over
public final class CountAccumulator extends Lambda implements Function2 {

	public static final CountAccumulator INSTANCE = new CountAccumulator(2);

	public CountAccumulator(int i) {
		super(i);
	}

	@Override
	public Object invoke(Object object, Object object2) {
		// The accumulator must be a Number and the element is ignored. For example, 4 becomes 5.
		return Integer.valueOf(((Number) object).intValue() + 1);
	}
}
