/*
 * Single-method callback that hands one value of type T back to its caller.
 */
package com.galnefen.janchor.listener;

public interface CommonListener<T> {
    void response(T t);
}
