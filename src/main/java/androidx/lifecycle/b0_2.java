package androidx.lifecycle;

/**
 * Joins androidx MutableLiveData: d getValue, e observe, f observeForever, g removeObserver,
 * h setValue, i postValue.
 */
public class b0_2<T> extends MutableLiveData<T> {

    public b0_2() {
        super();
    }

    public b0_2(T value) {
        super(value);
    }

    public final T d() {
        return getValue();
    }

    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void f(Observer<? super T> observer) {
        observeForever(observer);
    }

    public final void g(Observer<? super T> observer) {
        removeObserver(observer);
    }

    public final void h(T value) {
        setValue(value);
    }

    public final void i(T value) {
        postValue(value);
    }
}
