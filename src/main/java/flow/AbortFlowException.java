package flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowException extends CancellationException {

	public final transient FlowCollector collector;

	public AbortFlowException(FlowCollector flowCollector) {
		super("Flow was aborted, no more elements needed");
		this.collector = flowCollector;
	}

	@Override
	public Throwable fillInStackTrace() {
		// An empty trace avoids capturing one, because this exception only signals that collection
		// stopped early.
		setStackTrace(new StackTraceElement[0]);
		return this;
	}
}
