package com.galnefen.janchor.http.api;

import com.galnefen.janchor.http.Urls;
import com.galnefen.janchor.task.uploadTask.bean.UploadCloseFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadCreateFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadDirectBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadWriteFileBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * paas上传接口
 *
 */

public interface UploadApi {
    /**
     * 直接上传视频
     *
     * @param bodyPart
     * @return
     */
    @Multipart
    @POST("/fileupload/")
    Observable<UploadDirectBean> directUpload(@Part MultipartBody.Part bodyPart);



    //=============================断点上传
    //断点上传需要两种不同的响应，所以Response类型分开

    /**
     * 断点上传获取上传的资源地址 ，并创建第一个条目
     *
     * @param method ,当value limitmethod=create&fileName=cax 表现形式
     * @return
     */
    @GET("/filesliceupload/")
    Observable<UploadCreateFileBean> createFile(@Query("method") String method,
                                                @Query("fileName") String fileName);

    /**
     * 断点上传数据内容，为流状态
     *
     * @param body  是上传文件的二进制字节数组内容
     * @param range ,当value 为 bytes=0-299455 的表现形式
     * @return
     */
    @Multipart
    @POST("/filesliceupload/")
    Observable<UploadWriteFileBean> writeFile(@Part MultipartBody.Part body,
                                              @Query("method") String method,
                                              @Query(value = "cid", encoded = true) String cid,
                                              @Query("range") String range);

    /**
     * 断点上传，关闭资源响应内容
     *
     * @param method  ,当value 为 limitmethod=close&cid=**** 的表现形式
     * @param context ,当value 为 &callback 的表现形式
     * @return
     */
    @GET("/filesliceupload/")
    Observable<UploadCloseFileBean> closeFile(@Query("method") String method,
                                              @Query(value = "cid", encoded = true) String cid,
                                              @Query("context") String context,
                                              @Query("callback") String callback,
                                              @Query("creator") String creator,
                                              @Query("filename") String filename);

    /**
     * 上传文件时使用
     *
     * @param paramMap
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.UPDATE_FILE_PART_TABLE)
    Observable<Object> updateFilePartTable(@FieldMap Map<String, Object> paramMap);
}
