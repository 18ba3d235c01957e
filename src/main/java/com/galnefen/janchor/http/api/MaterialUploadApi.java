package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.http.Urls;
import com.galnefen.janchor.task.uploadTask.bean.CommonListResp;
import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 素材上传
 *
 */

public interface MaterialUploadApi {
    /**
     * 获取素材列表
     *
     * @return
     */
    @GET(Urls.GET_RESOURCE_LIST_FOR_EDITING)
    Observable<BaseResp<CommonListResp<UploadInfo>>> getMaterialList(@Query("idx") int idx, @Query("size") int size);

    /**
     * 保存素材图片
     *
     * @param map
     * @return
     */
    @GET(Urls.SUBMIT_PICTURE_RESOURCE)
    Observable<BaseResp<Object>> saveMaterialPics(@QueryMap Map<String, Object> map);

    /**
     * 删除资源
     *
     * @param map
     * @return
     */
    @GET(Urls.DELETE_RESOURCE)
    Observable<BaseResp<Object>> deleteMaterial(@QueryMap Map<String, Object> map);

}
