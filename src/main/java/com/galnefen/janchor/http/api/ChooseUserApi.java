/*
 * Declares a paged user-list GET; the argument named token is sent as the account query parameter,
 * alongside pageindex and pagecount.
 */
package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.GetUserManagerRespBean;
import com.galnefen.janchor.http.Urls;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChooseUserApi {

    @GET(Urls.USER_LIST)
    Observable<GetUserManagerRespBean> getUserList(@Query("account") String token, @Query("pageindex") String page, @Query("pagecount") String pageCount);
}
