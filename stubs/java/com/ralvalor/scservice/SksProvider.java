/*
 * Stand-in for the vendor app com.ralvalor.safekeyservice (芯片管家客户端): its ContentProvider at
 * SecuritySDKConfigUtils.CKMS_APK_PROVIDER_URI hands out the SksService binder the jarv2 SDK talks to.
 * It holds no SDK key and no chip: initSdk (sdkkey verification and validity period) is always
 * refused, as a licence server refuses an unknown key, and every call keyed by the app id (they act
 * on the session a valid init opens) answers the same refusal. getChallenge, asked with the client
 * token before init, gets a fresh random challenge.
 */
package com.ralvalor.scservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import com.ralvalor.sks.v2.SksService;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

public class SksProvider extends ContentProvider {

    private final Service service = new Service();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getBinder".equals(method)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putBinder("binder", service);
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** The refusal in the service's error-info form: [0] status "-1", [1] code, [3] message. */
    static void refuse(String[] extras) {
        extras[0] = "-1";
        extras[1] = String.valueOf(ErrorBean.EC_SDK_ACCESS_AUTHORITY_OVERDUE);
        extras[3] = ErrorBean.EM_SDK_ACCESS_AUTHORITY_OVERDUE;
    }

    static class Service extends SksService.Stub {
        private final SecureRandom random = new SecureRandom();

        public String getChallenge(ClientToken clientToken, String[] extras) {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }

        public void initSdk(ClientToken clientToken, String key, SksCallBack callBack, String[] extras) throws RemoteException {
            refuse(extras);
            if (callBack != null) {
                callBack.onInitError(extras);
            }
        }

        public int refresh(String appId, String[] extras) { refuse(extras); return 0; }

        public int release(String appId, String[] extras) { refuse(extras); return 0; }

        public Map getStatus(String appId, int level, String[] extras) { refuse(extras); return null; }

        public String handleScheduleItemSync(String appId, String item, String[] extras) { refuse(extras); return null; }

        public Map create(String appId, String entity, String devInfo, String[] extras) { refuse(extras); return null; }

        public Map getEntitiesForDev(String appId, List<String> devCodes, String[] extras) { refuse(extras); return null; }

        public boolean addDeviceForcibly(String appId, String entity, String devCode, String[] extras) { refuse(extras); return false; }

        public String getAddingDeviceRequest(String appId, String entity, String[] extras) { refuse(extras); return null; }

        public AddingDevReqForShowBean checkAddingDeviceReq(String appId, String req, String[] extras) { refuse(extras); return null; }

        public boolean addDevice(String appId, String entity, String devCode, String reason, String[] extras) { refuse(extras); return false; }

        public boolean removeDevice(String appId, String entity, String devCode, String reason, String[] extras) { refuse(extras); return false; }

        public String getDeviceID(String appId, String[] extras) { refuse(extras); return null; }

        public boolean isCurrentDevAdded2Entity(String appId, String entity, String[] extras) { refuse(extras); return false; }

        public Map getDevices(String appId, List<String> codes, String[] extras) { refuse(extras); return null; }

        public void destroy(String appId, String entity, String reason, String[] extras) { refuse(extras); }

        public String createSGroup(String appId, String group, String info, List<String> entities, String reason, String[] extras) { refuse(extras); return null; }

        public void addEntities(String appId, String group, List<String> entities, String info, String reason, String[] extras) { refuse(extras); }

        public void removeEntities(String appId, String group, List<String> entities, String info, String reason, String[] extras) { refuse(extras); }

        public List<ExtGroupEntityInfo> getEntitiesForSGroup(String appId, String group, String[] extras) { refuse(extras); return null; }

        public Map getSGroups(String appId, List<String> entities, String[] extras) { refuse(extras); return null; }

        public void destroy1(String appId, String group, String reason, String info, String[] extras) { refuse(extras); }

        public byte[] encryptData(String appId, String entity, String group, int algType, byte[] data, String[] extras) { refuse(extras); return null; }

        public byte[] encryptData4SID(String group, int algType, byte[] data, String[] extras) { refuse(extras); return null; }

        public PlainDataBean decryptData(String appId, String entity, byte[] data, String[] extras) { refuse(extras); return null; }

        public void encryptFile(String appId, String entity, String group, FileEncOptBean opt, IEncDecListener l, String[] extras) { refuse(extras); }

        public void encryptFile4SID(String group, FileEncOptBean opt, IEncDecListener l, String[] extras) { refuse(extras); }

        public void decryptFile(String appId, String entity, FileDecOptBean opt, IEncDecListener l, String[] extras) { refuse(extras); }

        public int judgeIsEncryptData(String appId, byte[] bytes, String[] extras) { refuse(extras); return 0; }

        public String getSyncPowerRequest(String appId, String entity, String[] extras) { refuse(extras); return null; }

        public String syncSecPower(String appId, String entity, String devCode, String origin, String[] extras) { refuse(extras); return null; }

        public String clearLocalCacheData(String appId, String[] extras) { refuse(extras); return null; }

        public void encryptFileAsync(String appId, String entity, String group, FileEncOptBean opt, IEncDecListener l, String[] extras) { refuse(extras); }

        public void encryptFile4SIDAsync(String group, FileEncOptBean opt, IEncDecListener l, String[] extras) { refuse(extras); }

        public void decryptFileAsync(String appId, String entity, FileDecOptBean opt, IEncDecListener l, String[] extras) { refuse(extras); }
    }
}
