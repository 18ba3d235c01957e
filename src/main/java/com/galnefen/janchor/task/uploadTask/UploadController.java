/*
 * Tracks upload tasks and the uploaders that send files in 1 MiB chunks, and reads and writes the
 * progress records that let an upload resume. The constructor builds one shared Configuration,
 * whose key generator and file-based recorder go to the resumable, normal and multi-image
 * uploaders, plus a Client built from stored preferences. Several later methods build a fresh
 * Client from the current preferences instead. put(UploadInfo) and putNormalFile start new work
 * under a freshly generated record key, while add, addMultiImageUploader and restartNormalFile
 * rebuild uploaders for keys that already exist. Resumable and multi-image uploaders stay in maps
 * by key until removed. The task lists are changed under the instance lock, and removals are
 * announced on EventBus.
 */
package com.galnefen.janchor.task.uploadTask;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.greendao.FileRecordBeanDao;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;
import com.galnefen.janchor.task.uploadTask.common.UploadConstans;
import com.galnefen.janchor.task.uploadTask.persistent.BaseFileRecordBean;
import com.galnefen.janchor.task.uploadTask.persistent.FileRecordBean;
import com.galnefen.janchor.task.uploadTask.persistent.FileRecorder;
import com.galnefen.janchor.task.uploadTask.persistent.MultiImageRecordBean;
import com.galnefen.janchor.task.uploadTask.persistent.NormalFileRecordBean;
import com.galnefen.janchor.task.uploadTask.utils.AsyncRun;
import com.galnefen.janchor.task.uploadTask.utils.Tools;
import com.galnefen.janchor.task.uploadTask.utils.UrlSafeBase64;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.log.KLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the selected and uploading task lists and the uploaders by record key. Progress records
 * live as files under filesDir/GalnefenAndroid, the same directory the record helpers below read and
 * clean.
 */
public class UploadController {
	/**
	 * Tasks the user has picked but not yet queued; addUpload moves a task from here into
	 * mUploadingList, and each public method touching either list holds this object's lock.
	 */
	private final ArrayList<MaterialUploadTask> mSelectedPhotoList;
	/**
	 * Queued tasks in insertion order; getNextUpload and hasWaitingUploads scan it front to back,
	 * so the earliest-added task in state 2 wins.
	 */
	private final ArrayList<MaterialUploadTask> mUploadingList;
	private final Context mContext;

	/**
	 * Shared by all chunked uploaders; it stays null if the constructor's setup throws, so methods
	 * using it need a successful construction first.
	 */
	private Configuration config;
	/**
	 * Built once at construction from the access-token preference; only put(UploadInfo) and add
	 * use it, so preference changes made later do not reach them.
	 */
	private Client client;
	/**
	 * Resumable uploaders by record key; put(UploadInfo) and add fill it, a repeated key replaces
	 * the old entry, and only removeResumeUploader removes entries.
	 */
	private HashMap<String,ResumeUploader> mResumeUploadMap;
	/**
	 * Multi-image uploaders by record key, filled by addMultiImageUploader and emptied only
	 * through removeMultiImageUploader.
	 */
	private HashMap<String,MultiImageUploader> mMultiImageMap;
	/**
	 * 必须从GlobalApplicaiton中获取,只创建了一个
	 */
	public static UploadController getFromContext(Context context) {
		// The context argument is not used; the result is whatever instance the application object
		// holds.
		return GlobalApplication.getInstance().getUploadController();
	}

	public HashMap<String, ResumeUploader> getmResumeUploadMap() {
		return mResumeUploadMap;
	}

	public UploadController(Context context) {
		this.mContext = context;
		mSelectedPhotoList = new ArrayList<>();
		mUploadingList = new ArrayList<>();
		mResumeUploadMap = new HashMap<>();
		mMultiImageMap = new HashMap<>();

		try {
			String dir;
				// Progress records are files in this directory, one per record key; the record
				// readers below delete stale files from the same path.
				dir = GlobalApplication.getInstance().getFilesDir() + "/GalnefenAndroid";
			KLog.i("fileRecord path: "+dir);
			config = initConfig(new FileRecorder(dir), new KeyGenerator() {

				@Override
				public String gen(String key, File file) {
					// Fallback used when hashing fails: the current time in milliseconds followed
					// by .progress.
					String recordKey = System.currentTimeMillis()+".progress";
					try {
						// The key argument is ignored; hashing the absolute path joined with the
						// current time gives a new key on each call, so uploading the same file
						// twice yields two separate records.
						recordKey =  UrlSafeBase64.encodeToString(Tools.sha1(file.getAbsolutePath()+":"+System.currentTimeMillis())) + ".progress";
					} catch (NoSuchAlgorithmException e) {
						KLog.d(e.getMessage());
					} catch (UnsupportedEncodingException e) {
						KLog.d(e.getMessage());
					}
					// Slashes are stripped because the key becomes a file name inside the record
					// directory.
					return recordKey.replaceAll("/", "");
				}
			});
			// The shared client uses the access-token preference, whereas createUploadClient falls
			// back to the pass-token preference.
			String uploadToken = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
			String fileuploadUrl = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_FILE_UPLOAD_URL, "");
			String fileprocessUrl = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_FILE_PROCESS_URL, "");
			String fileuploadbakUrl = DaoPreference.getKeyValue(ConfigType.KEY_FILEUPLOAD_BAK_URL, "");

			String entAppId = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ENT_APPID, "");

			KLog.d(String.format("fileuploadUrl=%s fileprocessUrl=%s fileuploadbakUrl=%s",
					fileuploadUrl,fileprocessUrl,fileuploadbakUrl));
			client = new Client(entAppId,uploadToken,fileuploadUrl,fileuploadbakUrl,fileprocessUrl);
		} catch (IOException e) {
			e.printStackTrace();
			KLog.d(e.getMessage());
		}
	}

	/**
	 * Only chunk size and recorder are set; 1024 * 1024 is 1,048,576 bytes, so a 5,000,000-byte
	 * file goes up as 4 full chunks and 1 partial chunk.
	 */
	private Configuration initConfig(Recorder recorder, KeyGenerator gen) {
		return new Configuration.Builder()
				.chunkSize(1024 * 1024) // 分片上传时，每片的大小
				.recorder(recorder, gen) // recorder分片上传时，已上传片记录器
				.build();
	}

	/**
	 * Fills the caller's bean with size, a fresh record key and a timestamp, writes the database
	 * row, then registers the uploader under that key and returns it without starting it. A
	 * missing file gives size 0, since File.length returns 0.
	 */
	public ResumeUploader put(UploadInfo bean) {
		File file = new File(bean.getFilepath());
		long size = file.length();
		KLog.i("file.size :" + size + "  config.putTHreshold: " + config.putThreshold);

		String token = DaoPreference.getKeyValue(ConfigType.KEY_PASS_TOKEN, "");
		String key = config.keyGen.gen(null, file);
		String timestamp = String.valueOf(System.currentTimeMillis());

		bean.setSize(size);
		bean.setRecordkey(key);
		bean.setContributeTimestamp(timestamp);
		KLog.d("init bean：" + JSON.toJSONString(bean));
		// Must come after setRecordkey, because saveRecord matches existing rows by record key.
		saveRecord(bean);
		ResumeUploader uploader = new ResumeUploader(client,config,file,null,token, key);
		mResumeUploadMap.put(key, uploader);
		return uploader;
	}

	/**
	 * Upserts the database row for the bean's record key with offset reset to 0; greenDAO's
	 * unique() throws if more than one row shares the key.
	 */
	private void saveRecord(UploadInfo bean) {
		KLog.i("recordKey: " + bean.getRecordkey());
		FileRecordBean fileRecordBean = new FileRecordBean();
		fileRecordBean.setFilepath(bean.getFilepath());
		fileRecordBean.setSize(bean.getSize());
		fileRecordBean.setOffset(0L);
		fileRecordBean.setRecordKey(bean.getRecordkey());
		fileRecordBean.setUid(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME,""));
		fileRecordBean.setUsername(DaoPreference.getKeyValue( DaoPreference.PrefType.USER_NICKNAME,""));
		fileRecordBean.setTime(bean.getContributeTime());
		fileRecordBean.setState(bean.getStatus());
		fileRecordBean.setvSubType(bean.getvSubType());
		fileRecordBean.setvLength(bean.getvLength());
		fileRecordBean.setTimestamp(bean.getContributeTimestamp());
		fileRecordBean.setId(bean.getId());
		fileRecordBean.setSharetarget(bean.getSharetarget());
		fileRecordBean.setName(bean.getFileName());
		fileRecordBean.setUploadModel(bean.getUploadModel());
		FileRecordBean temp = DBManager.getDaoSession().getFileRecordBeanDao().queryBuilder().where(FileRecordBeanDao.Properties.RecordKey.eq(bean.getRecordkey())).unique();
		// Copying the existing primary key makes update overwrite that row instead of inserting a
		// duplicate.
		if (temp!=null){
			fileRecordBean.set_id(temp.get_id());
			DBManager.getDaoSession().getFileRecordBeanDao().update(fileRecordBean);
		}else{
			DBManager.getDaoSession().getFileRecordBeanDao().insert(fileRecordBean);
		}
	}


	public ResumeUploader getResumeUploader(String key){
		if (mResumeUploadMap!=null){
			return mResumeUploadMap.get(key);
		}
		return null;
	}
	public void removeResumeUploader(String key){
		if (mResumeUploadMap!=null){
			mResumeUploadMap.remove(key);
		}
	}

	public MultiImageUploader getMultiImageUploader(String key){
		if (mMultiImageMap!=null){
			return mMultiImageMap.get(key);
		}
		return null;
	}

	public void removeMultiImageUploader(String key){
		if (mMultiImageMap!=null){
			mMultiImageMap.remove(key);
		}
	}

	/**
	 * Record keys are the file names in the record directory; listFiles returns null when the
	 * directory is absent, which yields an empty list.
	 */
	public List<String> getUploadKeyList(){
		List<String> uploadKeyList = new ArrayList<String>();

		File recordRoot = new File(GlobalApplication.getInstance().getFilesDir() + "/GalnefenAndroid");
		KLog.i("getUploadKeyList path : "+recordRoot.getPath());
		File[] fileList = recordRoot.listFiles();
		if(fileList != null){
			for (File file : fileList) {
				uploadKeyList.add(file.getName());
				KLog.i("file.name : "+file.getName());
			}
		}

		return uploadKeyList;
	}

	/**
	 * Reads a record's bytes and parses them as JSON; a key with no stored bytes has its file
	 * deleted and yields null, so a key from getUploadKeyList can disappear after one read.
	 */
	public BaseFileRecordBean getBaseRecordBean(String key){
		byte[] b = config.recorder.get(key);
		if (b == null) {
			new File(GlobalApplication.getInstance().getFilesDir() + "/GalnefenAndroid", key).delete();
			return null;
		}
		return JSON.parseObject(new String(b),BaseFileRecordBean.class);
	}

	/**
	 * Same lookup and cleanup as getBaseRecordBean, parsed as MultiImageRecordBean.
	 */
	public MultiImageRecordBean getMultiFileRecordBean(String key){
		byte[] b = config.recorder.get(key);
		if (b == null) {
			new File(GlobalApplication.getInstance().getFilesDir() + "/GalnefenAndroid", key).delete();
			return null;
		}
		return JSON.parseObject(new String(b),MultiImageRecordBean.class);

	}

	/**
	 * Also returns null when the record's uid differs from userName; userName must not be null.
	 */
	public MultiImageRecordBean getMultiFileRecordBean(String key, String userName){
		byte[] b = config.recorder.get(key);
		if (b == null) {
			new File(GlobalApplication.getInstance().getFilesDir() + "/GalnefenAndroid", key).delete();
			return null;
		}
		MultiImageRecordBean fileRecordBean = JSON.parseObject(new String(b),MultiImageRecordBean.class);
		if(fileRecordBean != null && userName.equals(fileRecordBean.getUid())){
			return fileRecordBean;
		}
		return null;
	}

	/**
	 * Same lookup and cleanup as getBaseRecordBean, parsed as FileRecordBean.
	 */
	public FileRecordBean getFileRecordBean(String key){
		byte[] b = config.recorder.get(key);
		if (b == null) {
			new File(GlobalApplication.getInstance().getFilesDir() + "/GalnefenAndroid", key).delete();
			return null;
		}
		return JSON.parseObject(new String(b),FileRecordBean.class);
	}

	/**
	 * Same user filter as the multi-image overload, applied to single-file records.
	 */
	public FileRecordBean getFileRecordBean(String key, String userName){
		byte[] b = config.recorder.get(key);
		if (b == null) {
			new File(GlobalApplication.getInstance().getFilesDir() + "/GalnefenAndroid", key).delete();
			return null;
		}
		FileRecordBean fileRecordBean = JSON.parseObject(new String(b),FileRecordBean.class);
		if(fileRecordBean != null && userName.equals(fileRecordBean.getUid())){
			if(mResumeUploadMap!=null)
				{ResumeUploader uploader = mResumeUploadMap.get(key);}
			return fileRecordBean;
		}
		return null;
	}

	/**
	 * Rebuilds a resumable uploader for an existing record key without touching the database or
	 * the record file.
	 */
	public ResumeUploader add(String filePath, String recordKey) {
		File file = new File(filePath);
		long size = file.length();
		KLog.i("file.size :" + size + "  config.putTHreshold: " + config.putThreshold);

		ResumeUploader uploader = new ResumeUploader(client,config,file,null,UploadConstans.getToken(), recordKey);
		mResumeUploadMap.put(recordKey, uploader);
		return uploader;
	}

	public MultiImageUploader addMultiImageUploader(String recordKey){
		// The fresh client carries the pass-token preference, while the uploader itself gets
		// UploadConstans.getToken().
		MultiImageUploader uploader = new MultiImageUploader(createUploadClient(null),config,null,UploadConstans.getToken(),recordKey);
		mMultiImageMap.put(recordKey,uploader);
		return uploader;
	}

	/**
	 * Removes only the progress record; uploaders still in the maps and the database row are left
	 * in place.
	 */
	public void deleteFile(String recordKey){
		KLog.i(recordKey);
		config.recorder.del(recordKey);
	}


	public void put(String filePath, CommonListener listener){
		// Runs on a background thread via AsyncRun with no record key, progress file or map entry,
		// so this upload cannot be resumed.
		AsyncRun.run(new DirectUploader(createUploadClient(null),filePath,listener));
	}

	/**
	 * Writes a progress record first, then starts the upload in the background and returns the key
	 * that restartNormalFile needs to resume it.
	 */
	public String putNormalFile(String filePath, String accessKey, String domain, String uploadToken){
		File file = new File(filePath);
		long size = file.length();
		KLog.i("file.size :" + size + "  config.putTHreshold: " + config.putThreshold);
		String recordKey = config.keyGen.gen(null,file);
		saveNoramlFileRecord(recordKey,filePath,size,accessKey,domain);
		NormalResumeUploader uploader = new NormalResumeUploader(createUploadClient(uploadToken),config,file,recordKey);
		AsyncRun.run(uploader);
		return recordKey;
	}

	/**
	 * The record is tagged with record type 3 and the domain is stored in its type field; with no
	 * recorder nothing is written, yet putNormalFile still starts the upload.
	 */
	private void saveNoramlFileRecord(String recordKey, String filePath,long size, String accessKey, String domain){
		if (config.recorder == null) {
			KLog.d("saveRecord error");
			return;
		} else {
			KLog.i("recordKey: " + recordKey);
			NormalFileRecordBean fileRecordBean = new NormalFileRecordBean();
			fileRecordBean.setRecordtype(3);
			fileRecordBean.setFilepath(filePath);
			fileRecordBean.setSize(size);
			fileRecordBean.setOffset(0L);
			fileRecordBean.setAccessKey(accessKey);
			fileRecordBean.setType(domain);
			KLog.i(JSON.toJSONString(fileRecordBean));
			config.recorder.set(recordKey, JSON.toJSONString(fileRecordBean).getBytes());
		}
	}

	/**
	 * Returns -1 after deleting any stale file when the key has no record; otherwise it starts an
	 * uploader for the stored file path and returns 0, which means started, not finished.
	 */
	public int restartNormalFile (String recordKey, String uploadToken){
		KLog.d("recordkey: "+recordKey);
		byte[] b = config.recorder.get(recordKey);
		if (b==null){
			new File(GlobalApplication.getInstance().getFilesDir() + "/GalnefenAndroid", recordKey).delete();
			KLog.d("return -1");
			return -1;
		}else {
			NormalFileRecordBean normalFileRecordBean = JSON.parseObject(new String(b),NormalFileRecordBean.class);
			NormalResumeUploader uploader = new NormalResumeUploader(createUploadClient(uploadToken),config,new File(normalFileRecordBean.getFilepath()),recordKey);
			AsyncRun.run(uploader);
			KLog.d("return 0");
			return 0;
		}
	}

	/**
	 * Reads the preferences on each call so current URLs apply; a null or empty uploadToken falls
	 * back to the pass-token preference.
	 */
	private Client createUploadClient(String uploadToken){
		String fileuploadUrl = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_FILE_UPLOAD_URL, "");
		String fileprocessUrl = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_FILE_PROCESS_URL, "");
		String fileuploadbakUrl = DaoPreference.getKeyValue(ConfigType.KEY_FILEUPLOAD_BAK_URL, "");
		String token = TextUtils.isEmpty(uploadToken) ? DaoPreference.getKeyValue(ConfigType.KEY_PASS_TOKEN, "") : uploadToken;
		String entAppId = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ENT_APPID, "");
		Client uploadClient = new Client(entAppId,token,fileuploadUrl,fileuploadbakUrl,fileprocessUrl);
		return uploadClient;
	}

	/**
	 * 添加上传任务列表
	 */
	public boolean addUpload(MaterialUploadTask photo) {
		// A null or already-queued task gives false; any other task moves into the uploading list
		// and gives true, even if it was never selected.
		if (photo != null) {
			synchronized (this) {
				if (!mUploadingList.contains(photo)) {
					mUploadingList.add(photo);
					mSelectedPhotoList.remove(photo);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Example: tasks in states 2, 5 and 3 count as 2, since only state 5 is excluded.
	 */
	public synchronized int getActiveUploadsCount() {
		int count = 0;
		for (MaterialUploadTask photo : mUploadingList) {
			// 5: upload finished
			if (photo.getUploadState() != 5) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 获取一个上传准备中的
	 */
	public synchronized MaterialUploadTask getNextUpload() {
		for (MaterialUploadTask photo : mUploadingList) {
			if (photo.getUploadState() == 2) {
				return photo;
			}
		}
		return null;
	}

	public synchronized int getUploadsCount() {
		return mUploadingList.size();
	}

	public synchronized boolean hasSelections() {
		return !mSelectedPhotoList.isEmpty();
	}

	public synchronized boolean hasUploads() {
		return !mUploadingList.isEmpty();
	}

	/**
	 * Uses the same state-2 test as getNextUpload, so it is true exactly when that method would
	 * return a task.
	 */
	public synchronized boolean hasWaitingUploads() {
		for (MaterialUploadTask photo : mUploadingList) {
			if (photo.getUploadState() == 2) {
				return true;
			}
		}
		return false;
	}

	public synchronized boolean isOnUploadList(MaterialUploadTask photo) {
		return mUploadingList.contains(photo);
	}

	public synchronized boolean isSelected(MaterialUploadTask photo) {
		return mSelectedPhotoList.contains(photo);
	}

	public void removeUpload(MaterialUploadTask photo) {
		boolean removed;
		synchronized (this) {
			removed = mUploadingList.remove(photo);
		}
		// The state reset and event happen outside the lock, and only when the task was actually
		// in the list.
		if (removed) {
			photo.setUploadState(0);
			postEvent(new UploadStateChangedEvent(0, photo));
		}
	}

	/**
	 * Clears both lists without changing task states or posting events; uploader maps and progress
	 * records are kept.
	 */
	public void reset() {
		synchronized (this) {
			mSelectedPhotoList.clear();
			mUploadingList.clear();
		}
	}

	private void postEvent(Object object) {
		// Goes to the default EventBus, so subscribers of the posted type there receive it.
		EventBus.getDefault().post(object);
	}

	void populateFromDatabase() {
		ArrayList<MaterialUploadTask> photoList = new ArrayList<>();
		mUploadingList.addAll(photoList);
	}
}
