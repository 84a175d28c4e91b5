package app.di;

import javax.inject.Provider;

/**
 * A provider that provides a constant specified instance
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class InstanceProvider<T> implements Provider {
    // get() returns this same object on every call, including null if built with null.
    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return instance;
    }
}
