package app.di.executor;

import dispatch.ExecutorWrapper;

import qualifiers.BackgroundQualifier;
import qualifiers.BlockingQualifier;
import qualifiers.IoQualifier;
import qualifiers.UiQualifier;

import components.ExecutorComponent;
import components.QualifiedKey;

import java.util.concurrent.Executor;

import container.DependencyContainer;

/**
 * Component that looks up one qualified Executor in the container and wraps it. The instance's
 * kind decides which qualifier is used.
 */
public final class ExecutorProvider implements ExecutorComponent {

    /**
     * One shared instance per kind: 0 background, 1 IO, 2 blocking, 3 UI.
     */
    public final static ExecutorProvider BACKGROUND = new ExecutorProvider(0);
    public final static ExecutorProvider IO = new ExecutorProvider(1);
    public final static ExecutorProvider BLOCKING = new ExecutorProvider(2);
    public final static ExecutorProvider UI = new ExecutorProvider(3);

    // Selects which qualified executor is looked up and wrapped.
    public final int kind;

    public ExecutorProvider(int type) {
        this.kind = type;
    }

    public ExecutorWrapper wrapExecutor(DependencyContainer c) {
        // The lookup key pairs the qualifier class with Executor.class. Any kind other than 0, 1
        // or 2 falls to the UI executor, including 3 and out-of-range values.
        switch (kind) {
            case 0: {
                final Executor e = (Executor) c.get(new QualifiedKey(BackgroundQualifier.class, Executor.class));
                return new ExecutorWrapper(e);
            }
            case 1: {
                final Executor e = (Executor) c.get(new QualifiedKey(IoQualifier.class, Executor.class));
                return new ExecutorWrapper(e);
            }
            case 2: {
                final Executor e = (Executor) c.get(new QualifiedKey(BlockingQualifier.class, Executor.class));
                return new ExecutorWrapper(e);
            }
            default: {
                final Executor e = (Executor) c.get(new QualifiedKey(UiQualifier.class, Executor.class));
                return new ExecutorWrapper(e);
            }
        }
    }

    @Override
    public Object provide(DependencyContainer c) {
        // Every kind delegates to wrapExecutor, which does the per-kind lookup. Each call builds a
        // new wrapper.
        switch (kind) {
            case 0:
                return wrapExecutor(c);
            case 1:
                return wrapExecutor(c);
            case 2:
                return wrapExecutor(c);
            default:
                return wrapExecutor(c);
        }
    }
}
