package com.facebook.common.internal;

/** Stand-in for Fresco's Supplier: hands out a value when asked. */
public interface Supplier<T> {

    T get();
}
