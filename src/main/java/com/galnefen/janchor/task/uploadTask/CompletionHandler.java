/*
 * Generic callback that receives a numeric code and the Retrofit Response for a request typed T.
 */
package com.galnefen.janchor.task.uploadTask;

import retrofit2.Response;

public interface CompletionHandler<T> {
    void complete(int code, Response<T> response);

}
