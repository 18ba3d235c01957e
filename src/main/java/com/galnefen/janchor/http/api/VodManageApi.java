package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.CatalogsListRespBean;
import com.galnefen.janchor.beans.CatalogsRootRespBean;
import com.galnefen.janchor.http.Urls;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * vod相关操作，获取目录
 *
 */

public interface VodManageApi {
    /**
     * 创建目录,返回新的目录信息
     *
     * @param catalogname
     * @param parentid
     * @return
     */
    @POST(Urls.CREATE_CATALOG)
    @FormUrlEncoded
    Observable<CatalogsRootRespBean> createcatalog(@Field("catalogname") String catalogname, @Field("parentid") int parentid);

    /**
     * 创建快速保存视频
     *
     * @param data
     * @return
     */
    @POST(Urls.CREATE_FASTFILE)
    Observable<Object> createFastfile(@Body Map<String, Object> data);

    /**
     * 获取用户根目录
     *
     * @param creator
     * @return
     */
    @GET(Urls.GET_USER_ROOT_CATALOG)
    Observable<CatalogsRootRespBean> getuserrootcatalog(@Query("creator") String creator);

    /**
     * 查询目录下已有的文件
     *
     * @param parentid
     * @return
     */
    @GET(Urls.GET_CATALOGS)
    Observable<CatalogsListRespBean> getcatalogs(@Query("parentid") int parentid);
}
