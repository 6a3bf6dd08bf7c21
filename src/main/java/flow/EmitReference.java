package flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

import u6.g_2;

public final class EmitReference extends g_2 implements Function3 {

	public static final EmitReference EMIT;

	public EmitReference(int i, Class cls, String str, String str2, int i2) {
		super(i, cls, str, str2, i2);
	}

	@Override
	public Object invoke(Object object, Object obj2, Object object3) {
		// Returns whatever emit returns unchanged, including the coroutine suspension marker.
		return ((FlowCollector) object).emit(obj2, (Continuation) object3);
	}

	static {
		// Arity 3 covers the collector, the emitted value and the continuation.
		EMIT = new EmitReference(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
	}
}
