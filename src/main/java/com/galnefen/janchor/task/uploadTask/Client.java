/*
 * Wraps the HTTP calls for uploading files and for recording them in a catalog service, with every
 * result delivered through callbacks. createFile, writeFile and closeFile each send one request,
 * tagged "create", "write" or "close", to an upload host. Each passes the response bean, or null
 * on any error, to a CommonListener. directUpload sends a whole file in one multipart request and,
 * on a timeout, retries once through the backup host. creatShareFile starts a chain of calls: it
 * fetches the user's root catalog, finds or creates a fixed child catalog, and then records the
 * file there, logging failures without reporting them. Every request owns its own RxManager, which
 * is unsubscribed in both the success and error callbacks, and the host fields are shared state
 * that createFile may refill from stored preferences.
 */
package com.galnefen.janchor.task.uploadTask;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galnefen.janchor.beans.CatalogsBean;
import com.galnefen.janchor.beans.CatalogsListRespBean;
import com.galnefen.janchor.beans.CatalogsRootRespBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RetrofitUploadHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.UploadApi;
import com.galnefen.janchor.http.api.VodManageApi;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.task.uploadTask.bean.UploadCloseFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadCreateFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadDirectBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadWriteFileBean;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.RxManager;
import com.galnefen.janchor.utils.log.KLog;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressLint("CheckResult")
public final class Client {
    private String appid;
    private String token;
    private String fileuploadurl;
    private String fileprocessurl;
    private String fileuploadbakurl;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFileuploadurl() {
        return fileuploadurl;
    }

    public void setFileuploadurl(String fileuploadurl) {
        this.fileuploadurl = fileuploadurl;
    }

    public String getFileprocessurl() {
        return fileprocessurl;
    }

    public void setFileprocessurl(String fileprocessurl) {
        this.fileprocessurl = fileprocessurl;
    }

    public String getFileuploadbakurl() {
        return fileuploadbakurl;
    }

    public void setFileuploadbakurl(String fileuploadbakurl) {
        this.fileuploadbakurl = fileuploadbakurl;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public Client() {

    }

    /**
     * The parameter order differs from the field order: the backup url comes fourth and the
     * process url last, so callers must pass them in that order.
     */
    public Client(String appid, String token, String fileuploadurl, String fileuploadbakurl, String fileprocessurl) {
        this.appid = appid;

        this.token = token;
        this.fileuploadurl = fileuploadurl;
        this.fileprocessurl = fileprocessurl;
        this.fileuploadbakurl = fileuploadbakurl;
        KLog.d("fileuploadbakurl:" + fileuploadbakurl);

    }


    /**
     * Sends the "create" request with a params string built by the caller and reports the
     * UploadCreateFileBean, or null on failure. Unlike closeFile and writeFile, it uses the host
     * stored in the instance field rather than taking one as a parameter.
     */
    public void createFile(String params, final CommonListener commonListener) {

        final RxManager rxManager = new RxManager();
        // Fall back to the stored login configuration when no upload url was given
        if (TextUtils.isEmpty(fileuploadurl)) {
            // The fallback overwrites all five fields, not just the upload url, so later calls on
            // this instance, such as directUpload, also see the stored values.
            appid = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ENT_APPID, "");
            token = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
            fileuploadurl = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_FILE_UPLOAD_URL, "");
            fileprocessurl = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_FILE_PROCESS_URL, "");
            fileuploadbakurl = DaoPreference.getKeyValue(ConfigType.KEY_FILEUPLOAD_BAK_URL, "");
        }
        String uploadBaseUrl = String.format("http://%s", fileuploadurl);
        rxManager.register(new RetrofitUploadHelper.Builder()
                .baseUploadUrl(uploadBaseUrl)
                .build()
                .createApi(UploadApi.class)
                .createFile("create", params)
                .compose(RxHelper.<UploadCreateFileBean>rxSchedulerHelper())
                .subscribe(new Consumer<UploadCreateFileBean>() {
                    @Override
                    public void accept(UploadCreateFileBean createFileBeanBaseProtocol) throws Exception {
                        commonListener.response(createFileBeanBaseProtocol);
                        // Each request owns this RxManager, so unsubscribing here ends only this
                        // one-shot subscription and leaves other calls running.
                        rxManager.unSubscribe();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.getMessage());
                        // The listener gets null as the failure signal; the Throwable itself is
                        // only logged and never reaches the caller.
                        commonListener.response(null);
                        rxManager.unSubscribe();

                    }
                }));
    }

    /**
     * The fileuploadurl parameter shadows the field, so this method works from whatever host the
     * caller passes and never touches the preference fallback. It sends "close" together with the
     * file id, uuid, md5 hash, length and extra params.
     */
    public void closeFile(String fileuploadurl, String fileid, String fileuuid, String md5hash, String filelen, String params, final CommonListener commonListener) {
        final RxManager rxManager = new RxManager();

        String uploadBaseUrl = String.format("http://%s", fileuploadurl);
        rxManager.register(new RetrofitUploadHelper.Builder()
                .baseUploadUrl(uploadBaseUrl)
                .build()
                .createApi(UploadApi.class)
                .closeFile("close", fileid, fileuuid, md5hash, filelen, params)
                .compose(RxHelper.<UploadCloseFileBean>rxSchedulerHelper())
                .subscribe(new Consumer<UploadCloseFileBean>() {
                    @Override
                    public void accept(UploadCloseFileBean closeFileBeanBaseProtocol) throws Exception {
                        commonListener.response(closeFileBeanBaseProtocol);
                        rxManager.unSubscribe();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        KLog.e(throwable.getMessage());
                        commonListener.response(null);
                        rxManager.unSubscribe();


                    }
                }));
    }


    /**
     * Uploads one chunk to the given host. The whole buff array is sent, and range is passed to
     * the server unchanged, so the caller must keep range consistent with the length of buff.
     */
    public void writeFile(String fileuploadurl, String fid, String range, byte[] buff, String filename, final CommonListener commonListener) {

        final RxManager rxManager = new RxManager();
        String uploadBaseUrl = String.format("http://%s", fileuploadurl);
        // The chunk travels as a form-data part named "file", so the server sees filename as the
        // upload name whatever range the chunk covers.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", filename,
                RequestBody.create(MediaType.parse("multipart/form-data"), buff));

        Map<String, String> params = new HashMap<>();
        params.put("method", "write");
        params.put("cid", fid);
        params.put("range", range);


        rxManager.register(new RetrofitUploadHelper.Builder()
                .baseUploadUrl(uploadBaseUrl)
                .build()
                .createApi(UploadApi.class)
                .writeFile(body, "write", fid, range)
                .compose(RxHelper.<UploadWriteFileBean>rxSchedulerHelper())
                .subscribe(new Consumer<UploadWriteFileBean>() {
                    @Override
                    public void accept(UploadWriteFileBean writeFileBeanBaseProtocol) throws Exception {
                        commonListener.response(writeFileBeanBaseProtocol);
                        rxManager.unSubscribe();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        KLog.e(throwable.getMessage());
                        commonListener.response(null);
                        rxManager.unSubscribe();


                    }
                }));


    }


    /**
     * Uploads the file at path in a single multipart request to the instance's upload host. The
     * listener receives the UploadDirectBean, or null on failure, or the result of a backup retry
     * after a timeout.
     */
    public void directUpload(String path, final CommonListener commonListener) {

        final RxManager rxManager = new RxManager();
        String uploadBaseUrl = String.format("http://%s", fileuploadurl);
        // No preference fallback happens here: an empty host reports null at once and sends
        // nothing.
        if (TextUtils.isEmpty(fileuploadurl)) {
            KLog.e("fileuploadurl is null");
            commonListener.response(null);
            return;
        }
        File file = new File(path);
        // OkHttp reads the file when the request body is written, not at this line, so a missing
        // or unreadable path shows up in the error callback.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                file.getName(), requestBody);
        rxManager.register(new RetrofitUploadHelper.Builder()
                .baseUploadUrl(uploadBaseUrl)
                .build()
                .createApi(UploadApi.class)
                .directUpload(body)
                .compose(RxHelper.<UploadDirectBean>rxSchedulerHelper())
                .subscribe(new Consumer<UploadDirectBean>() {
                    @Override
                    public void accept(UploadDirectBean directBeanBaseProtocol) throws Exception {
                        commonListener.response(directBeanBaseProtocol);
                        rxManager.unSubscribe();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        KLog.e(throwable.getMessage());
                        String message = throwable.getMessage();
                        // On timeout retry through the backup upload url
                        if (throwable instanceof SocketTimeoutException
                                || (message != null && message.toLowerCase().contains("timeout"))) {
                            // The retry hands over the same listener, so the caller still gets one
                            // answer: the bean from the backup attempt, or null.
                            directUploadByBakUrl(path, commonListener);
                        } else {
                            commonListener.response(null);
                        }
                        rxManager.unSubscribe();

                    }
                }));
    }

    private void directUploadByBakUrl(String path, final CommonListener commonListener) {
        final RxManager rxManager = new RxManager();
        String uploadBaseUrl = String.format("http://%s/fileupload/", fileuploadbakurl);
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                file.getName(), requestBody);
        rxManager.register(new RetrofitUploadHelper.Builder()
                .baseUploadUrl(uploadBaseUrl)
                .build()
                .createApi(UploadApi.class)
                .directUpload(body)
                .compose(RxHelper.<UploadDirectBean>rxSchedulerHelper())
                .subscribe(new Consumer<UploadDirectBean>() {
                    @Override
                    public void accept(UploadDirectBean directBeanBaseProtocol) throws Exception {
                        commonListener.response(directBeanBaseProtocol);
                        rxManager.unSubscribe();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        KLog.e(throwable.getMessage());
                        commonListener.response(null);
                        rxManager.unSubscribe();


                    }
                }));
    }

    /**
     * Reads the bytes of an inclusive "start-end" range into an in-memory stream. It returns null
     * when the range does not split into exactly two parts or when opening or reading throws. A
     * non-numeric part throws NumberFormatException out of the method. A null range leaves both
     * offset and size at 0, which gives an empty stream.
     */
    private InputStream getFileInputStream(String filename, String range) {
        InputStream is = null;

        int offset = 0;
        int size = 0;
        String[] divide = null;
        // range has the form "start-end", both inclusive
        if (range != null) {
            divide = range.split("-");
            if (divide.length != 2) {
                return null;
            }
            offset = Integer.valueOf(divide[0]);
            // The +1 comes from the inclusive end: "1024-2047" gives offset 1024 and size 1024,
            // and "0-0" gives a single byte.
            size = Integer.valueOf(divide[1]) - offset + 1;

            KLog.i(String.format("offset = %s,size = %s", offset, size));
        }
        RandomAccessFile r = null;
        try {
            r = new RandomAccessFile("/storage/emulated/0/MediaPlayerCoreAndroid.txt", "rw");
            KLog.i("file length:" + r.length());
            r.seek(offset);
            byte[] b = new byte[size];
            r.read(b);
            is = new ByteArrayInputStream(b);
            return is;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the early return of the stream, so
            // the file handle is always closed.
            try {
                if (r != null) {
                    r.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns at once; the catalog chain runs asynchronously and reports nothing back to the
     * caller, only log lines.
     */
    public void creatShareFile(String name, String inputFile, String user, List<String> shareUserList) {
        KLog.d();
        getuserrootcatalog(name, inputFile, user, shareUserList);
    }

    /**
     * Asks for the user's root catalog and passes its id on to getcatalogs. The four pass-through
     * arguments are final because the anonymous consumers capture them.
     */
    public void getuserrootcatalog(final String filename, final String inputFile, final String user, final List<String> shareUserList) {
        KLog.d();
        final RxManager rxManager = new RxManager();
        rxManager.register(RetrofitHelper.getInstance().createApi(VodManageApi.class)
                .getuserrootcatalog(user)
                .compose(RxHelper.<CatalogsRootRespBean>rxSchedulerHelper())
                .subscribe(new Consumer<CatalogsRootRespBean>() {
                    @Override
                    public void accept(CatalogsRootRespBean catalogsRootRespBean) throws Exception {

                        // The subscription is released before the next request starts; that
                        // request creates its own RxManager.
                        rxManager.unSubscribe();

                        // A null response, a missing state, a negative rc or a missing result ends
                        // the chain here with only a log line. An rc of 0 or above counts as
                        // success.
                        if (catalogsRootRespBean != null && catalogsRootRespBean.getState() != null && catalogsRootRespBean.getState().getRc() >= 0) {
                            if (catalogsRootRespBean.getResult() != null) {
                                int id = catalogsRootRespBean.getResult().getId();
                                getcatalogs(filename, inputFile, user, shareUserList, id);
                                return;
                            }
                        }
                        KLog.d("getuserrootcatalog--failed");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d("onFailed + " + throwable.getMessage());
                        rxManager.unSubscribe();
                    }
                }));
    }

    /**
     * Lists the children of catalog id and looks for the fixed upload catalog name among them. If
     * that catalog exists, the file goes into it; otherwise the catalog is first created under id.
     */
    public void getcatalogs(final String filename, final String inputFile, final String user, final List<String> shareUserList, final int id) {
        KLog.d();
        final RxManager rxManager = new RxManager();
        rxManager.register(RetrofitHelper.getInstance().createApi(VodManageApi.class)
                .getcatalogs(id)
                .compose(RxHelper.<CatalogsListRespBean>rxSchedulerHelper())
                .subscribe(new Consumer<CatalogsListRespBean>() {
                    @Override
                    public void accept(CatalogsListRespBean catalogsListRespBean) throws Exception {
                        rxManager.unSubscribe();

                        if (catalogsListRespBean != null && catalogsListRespBean.getState() != null && catalogsListRespBean.getState().getRc() >= 0) {
                            if (catalogsListRespBean.getResult() != null) {
                                for (CatalogsBean data : catalogsListRespBean.getResult()) {
                                    // The first child whose name matches wins, and its id becomes
                                    // the target catalog. Any later duplicates are ignored.
                                    if ("上传编目".equals(data.getName())) {
                                        KLog.d("getcatalogs--有‘上传编目’，直接创建占位文件");
                                        createfastfile(filename, inputFile, user, shareUserList, data.getId());
                                        return;
                                    }
                                }
                                KLog.d("getcatalogs--无‘上传编目’，创建目录");
                                // Reached when the list is empty or no child matched. The catalog
                                // is created under the root id, and the chain continues from the
                                // id the server returns.
                                createcatalog(filename, inputFile, user, shareUserList, "上传编目", id);
                                return;
                            }
                        }
                        KLog.d("getcatalogs--failed");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d("onFailed + " + throwable.getMessage());
                        rxManager.unSubscribe();
                    }
                }));
    }

    /**
     * Creates catalog name under parent and, when the response carries rc of 0 or above and a
     * result, records the file in the new catalog's id.
     */
    public void createcatalog(final String filename, final String inputFile, final String user, final List<String> shareUserList, String name, int parent) {
        final RxManager rxManager = new RxManager();

        rxManager.register(RetrofitHelper.getInstance().createApi(VodManageApi.class)
                .createcatalog(name, parent)
                .compose(RxHelper.<CatalogsRootRespBean>rxSchedulerHelper())
                .subscribe(new Consumer<CatalogsRootRespBean>() {
                    @Override
                    public void accept(CatalogsRootRespBean catalogsRootRespBean) throws Exception {
                        rxManager.unSubscribe();

                        if (catalogsRootRespBean != null && catalogsRootRespBean.getState() != null && catalogsRootRespBean.getState().getRc() >= 0) {
                            if (catalogsRootRespBean.getResult() != null) {
                                CatalogsBean catalogsBean = catalogsRootRespBean.getResult();
                                createfastfile(filename, inputFile, user, shareUserList, catalogsBean.getId());
                                return;
                            }
                        }
                        KLog.d("createcatalog--failed");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logs the Throwable itself rather than its message, so the exception type
                        // appears in the log even when the message is null.
                        KLog.d("onFailed + " + throwable);
                        rxManager.unSubscribe();
                    }
                }));
    }

    /**
     * Records the file named name, with source inputFile and creator user, in catalog id. The
     * request body is the params map.
     */
    public void createfastfile(String name, String inputFile, String user, List<String> shareUserList, int id) {
        final RxManager rxManager = new RxManager();
        Map<String, Object> params = new HashMap<>();
        params.put("catalogid", id);
        params.put("filename", name);
        params.put("fileurl", inputFile);
        params.put("creator", user);
        // The "sharetarget" key is left out for a null or empty list, so the file is recorded
        // without share targets.
        if (shareUserList != null && !shareUserList.isEmpty()) {
            params.put("sharetarget", shareUserList);
        }
        rxManager.register(RetrofitHelper.getInstance().createApi(VodManageApi.class)
                .createFastfile(params)
                .compose(RxHelper.<Object>rxSchedulerHelper())
                .subscribe(new Consumer<Object>() {
                    // The response body is ignored: any emitted value counts as success and is
                    // only logged.
                    @Override
                    public void accept(Object catalogsRootRespBean) throws Exception {

                        KLog.d("onSucceed");
                        rxManager.unSubscribe();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d("onFailed + " + throwable.getMessage());
                        rxManager.unSubscribe();
                    }
                }));
    }

    public void vodConvert(String inputfile, String creator, String name, CompletionHandler completionHandler) {
    }


}
