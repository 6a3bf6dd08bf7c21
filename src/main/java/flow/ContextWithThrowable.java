package flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Every lookup and combination goes to the wrapped context. plus returns that context's result, so
 * the throwable is not carried over.
 */
public final class ContextWithThrowable implements CoroutineContext {

	public final CoroutineContext context;
	public final Throwable throwable;

	public ContextWithThrowable(CoroutineContext context, Throwable name) {
		this.throwable = name;
		this.context = context;
	}

	@Override
	public CoroutineContext minusKey(CoroutineContext.Key key) {
		return this.context.minusKey(key);
	}

	@Override
	public CoroutineContext.Element get(CoroutineContext.Key key) {
		return this.context.get(key);
	}

	@Override
	public Object fold(Object initial, Function2 operation) {
		return this.context.fold(initial, operation);
	}

	@Override
	public CoroutineContext plus(CoroutineContext context) {
		return this.context.plus(context);
	}
}
