package app.factory;

import javax.inject.Provider;

/** A provider of one dependency; ServiceFactory is one. */
public interface DependencyProvider extends Provider<Object> {
    @Override
    Object get();
}
