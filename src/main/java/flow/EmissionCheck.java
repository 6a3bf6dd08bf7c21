package flow;

import c7.b1_2;
import c7.j_2;
import c7.s0_2;
import c7.v_2;

import h7.t_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Compares each element of the emitting context with the collector's context:
// counts matching elements and yields Integer.MIN_VALUE on a mismatch
public final class EmissionCheck extends Lambda implements Function2 {

	public final SafeCollector safeCollector;

	public EmissionCheck(SafeCollector safeCollector) {
		super(2);
		this.safeCollector = safeCollector;
	}

	@Override
	public Object invoke(Object object, Object o2) {
		int i = ((Number) object).intValue();
		CoroutineContext.Element contextElement = (CoroutineContext.Element) o2;
		CoroutineContext.Key key = contextElement.getKey();
		CoroutineContext.Element contextElement2 = this.safeCollector.context.get(key);
		int i2 = i;
		// For this key, identity is not required. The emitting element is followed up its parents
		// while it is a t_2, until it reaches the collector's.
		if (key == v_2.c) {
			s0_2 job = (s0_2) contextElement2;
			s0_2 job2 = (s0_2) contextElement;
			// walk up through scope coroutines until the collector's job is reached
			while (job2 != null && job2 != job && (job2 instanceof t_2)) {
				j_2 childHandle = (j_2) b1_2.c.get(job2);
				if (childHandle != null) {
					job2 = childHandle.getParent();
				} else {
					job2 = null;
				}
			}
			// Two null elements match without adding to the count. A mismatch here throws instead
			// of returning MIN_VALUE.
			if (job2 == job) {
				i2 = job != null ? i + 1 : i;
			} else {
				throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job2 + ", expected child of " + job + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
			}
		} else if (contextElement != contextElement2) {
			// MIN_VALUE keeps the total negative as later matches add one each, so the mismatch
			// stays visible.
			i2 = Integer.MIN_VALUE;
		} else {
			i2++;
		}
		return Integer.valueOf(i2);
	}
}
