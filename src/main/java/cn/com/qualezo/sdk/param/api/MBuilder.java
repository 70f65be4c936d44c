/*
 * Declares the single build step shared by the request and device builders.
 */
package cn.com.qualezo.sdk.param.api;

public interface MBuilder<T> {
    public T build();
}
