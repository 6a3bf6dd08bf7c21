package flow;

import app.ui.list.r0_2;

import kotlin.jvm.functions.Function3;

public abstract class FlowReferences {

	/**
	 * Function3 form of FlowCollector.emit.
	 */
	public static final Function3 EMIT;

	static {
		EmitReference emit = EmitReference.EMIT;
		// checks the reference against an arity of 3 before it is exposed
		r0_2.g(3, emit);
		EMIT = emit;
	}
}
