/*
 * Defines a cross-process Android Binder contract for a service that handles SDK setup, entity
 * containers, devices, security groups and data or file encryption, and holds both ends of each
 * call. A client gets an SksService from Stub.asInterface. That call returns the implementation
 * itself inside the same process, or wraps a remote binder in Proxy. Each Proxy method writes the
 * interface token, its arguments and a trailing string array named extras into a Parcel and sends
 * it under a fixed transaction code. Stub.onTransact reads the same fields in the same order,
 * calls the implementation, then writes an exception header, the result and extras back. The two
 * sides share only DESCRIPTOR and the numbered codes, so every call's field order must match
 * exactly on both ends.
 */
package com.ralvalor.sks.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.sks.IEncDecListener;

/**
 * Extending IInterface obliges each implementation to supply asBinder. Stub answers with itself
 * and Proxy with the remote binder it wraps, so any SksService can be handed to another process as
 * a binder.
 */
public interface SksService extends IInterface {

    /**
     * Service-side base class: a service subclasses Stub, implements every method of the
     * interface, and hands the instance out from its binding. The Binder framework then delivers
     * each incoming call to onTransact on one of the process's binder threads, so implementations
     * can be entered from several threads at once.
     */
    abstract class Stub extends Binder implements SksService {

        /**
         * Identity string of the contract. The constructor registers it with attachInterface, the
         * Proxy writes it first into every request, and enforceInterface compares it on arrival.
         * Both processes must therefore hold the same value, or every call is rejected with a
         * SecurityException before any argument is read.
         */
        private static final String DESCRIPTOR = "com.ralvalor.sks.v2.SksService";

        /**
         * Transaction codes start at 1 and each one is the previous plus one, so getChallenge is
         * 1, initSdk 2, refresh 3, and so on. Client and server match calls only by these numbers.
         * Inserting, removing or reordering a constant shifts every later code, and a peer built
         * against the old order would then run a different method on bytes laid out for another,
         * so new calls have to be appended after the last one.
         */
        static final int TRANSACTION_getChallenge = 1;
        static final int TRANSACTION_initSdk = TRANSACTION_getChallenge + 1;
        static final int TRANSACTION_refresh = TRANSACTION_initSdk + 1;
        static final int TRANSACTION_release = TRANSACTION_refresh + 1;
        static final int TRANSACTION_getStatus = TRANSACTION_release + 1;
        static final int TRANSACTION_handleScheduleItemSync = TRANSACTION_getStatus + 1;
        static final int TRANSACTION_create = TRANSACTION_handleScheduleItemSync + 1;
        static final int TRANSACTION_getEntitiesForDev = TRANSACTION_create + 1;
        static final int TRANSACTION_addDeviceForcibly = TRANSACTION_getEntitiesForDev + 1;
        static final int TRANSACTION_getAddingDeviceRequest = TRANSACTION_addDeviceForcibly + 1;
        static final int TRANSACTION_checkAddingDeviceReq = TRANSACTION_getAddingDeviceRequest + 1;
        static final int TRANSACTION_addDevice = TRANSACTION_checkAddingDeviceReq + 1;
        static final int TRANSACTION_removeDevice = TRANSACTION_addDevice + 1;
        static final int TRANSACTION_getDeviceID = TRANSACTION_removeDevice + 1;
        static final int TRANSACTION_isCurrentDevAdded2Entity = TRANSACTION_getDeviceID + 1;
        static final int TRANSACTION_getDevices = TRANSACTION_isCurrentDevAdded2Entity + 1;
        static final int TRANSACTION_destroy = TRANSACTION_getDevices + 1;
        static final int TRANSACTION_createSGroup = TRANSACTION_destroy + 1;
        static final int TRANSACTION_addEntities = TRANSACTION_createSGroup + 1;
        static final int TRANSACTION_removeEntities = TRANSACTION_addEntities + 1;
        static final int TRANSACTION_getEntitiesForSGroup = TRANSACTION_removeEntities + 1;
        static final int TRANSACTION_getSGroups = TRANSACTION_getEntitiesForSGroup + 1;
        static final int TRANSACTION_destroy1 = TRANSACTION_getSGroups + 1;
        /**
         * Worked example of the chain: counting on from getChallenge at 1, destroy1 is the 23rd
         * constant and so has code 23, and encryptData, one step further, has code 24.
         */
        static final int TRANSACTION_encryptData = TRANSACTION_destroy1 + 1;
        static final int TRANSACTION_encryptData4SID = TRANSACTION_encryptData + 1;
        static final int TRANSACTION_decryptData = TRANSACTION_encryptData4SID + 1;
        static final int TRANSACTION_encryptFile = TRANSACTION_decryptData + 1;
        static final int TRANSACTION_encryptFile4SID = TRANSACTION_encryptFile + 1;
        static final int TRANSACTION_decryptFile = TRANSACTION_encryptFile4SID + 1;
        static final int TRANSACTION_judgeIsEncryptData = TRANSACTION_decryptFile + 1;
        static final int TRANSACTION_getSyncPowerRequest = TRANSACTION_judgeIsEncryptData + 1;
        static final int TRANSACTION_syncSecPower = TRANSACTION_getSyncPowerRequest + 1;
        static final int TRANSACTION_clearLocalCacheData = TRANSACTION_syncSecPower + 1;
        static final int TRANSACTION_encryptFileAsync = TRANSACTION_clearLocalCacheData + 1;
        static final int TRANSACTION_encryptFile4SIDAsync = TRANSACTION_encryptFileAsync + 1;
        /**
         * The last code in the chain works out to 36. onTransact handles exactly the codes 1 to 36
         * plus the framework's descriptor query, and everything else is passed to Binder's own
         * handling.
         */
        static final int TRANSACTION_decryptFileAsync = TRANSACTION_encryptFile4SIDAsync + 1;

        /**
         * Attaching this object under DESCRIPTOR lets queryLocalInterface find it. That is how
         * asInterface recognises a caller in the same process and skips all parceling for it.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder, such as the one a client receives when it binds to the service, into an
         * SksService. A null binder gives null. A binder whose local interface is this contract
         * gives the implementation object itself, so calls become plain method calls and
         * arguments, including extras, are shared by reference rather than copied. Any other
         * binder is wrapped in a new Proxy, which turns each call into a transaction.
         */
        public static SksService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object attached under DESCRIPTOR only when the
            // binder lives in this process. For a reference to another process's binder it returns
            // null, which leads to the Proxy path.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps an object attached under the same descriptor, but not
            // implementing this interface, from being cast. Such a binder is treated like a remote
            // one and wrapped in a Proxy.
            if (((iin != null) && (iin instanceof SksService))) {
                return ((SksService) iin);
            }
            return new SksService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Framework-reserved code that asks a binder for its descriptor. It carries no
                // interface token, so it is answered before any enforceInterface check and writes
                // only the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getChallenge: {
                    // enforceInterface consumes the token the Proxy wrote first and throws
                    // SecurityException if it differs from DESCRIPTOR. This way no argument is
                    // ever read from a request built for another contract, and the read position
                    // is left at the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken _arg0;
                    // A leading int says whether a ClientToken follows. A nonzero value means the
                    // client called writeToParcel and the object is rebuilt through CREATOR; zero
                    // means the client passed null and nothing else was written for this argument.
                    if ((0 != data.readInt())) {
                        _arg0 = ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // extras arrives as a newly created array. The implementation can change its
                    // elements but cannot replace it, because the local variable, not a returned
                    // value, is what gets written back into the reply.
                    String[] _arg1 = data.createStringArray();
                    java.lang.String _result = this.getChallenge(_arg0, _arg1);
                    reply.writeNoException();
                    // The challenge string is written before the extras array because the Proxy
                    // reads them in that order. Swapping these two writes would shift every later
                    // read in the reply.
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // initSdk returns nothing, so its reply carries only the exception header and the
                // extras array. The ClientToken uses the same presence marker as in getChallenge.
                case TRANSACTION_initSdk: {
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    java.lang.String _arg1 = data.readString();
                    com.ralvalor.sks.SksCallBack _arg2;
                    // The callback arrives as a binder reference, not as serialised data. It is
                    // converted to an SksCallBack through that type's own asInterface, so the
                    // service can keep it and call back into the client after this transaction has
                    // finished.
                    _arg2 = com.ralvalor.sks.SksCallBack.Stub.asInterface(data.readStrongBinder());
                    String[] _arg3 = data.createStringArray();
                    this.initSdk(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_refresh: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // refresh and release share one layout: a version string and extras come in,
                    // and an int result and extras go out. The int is passed through unchanged and
                    // its meaning is left to the implementation.
                    int _result = this.refresh(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // Same reads and writes as refresh; only the transaction code, 4 instead of 3,
                    // selects release.
                    int _result = this.release(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    // level travels as a plain int between the version string and extras; neither
                    // side checks its range.
                    int _arg1 = data.readInt();
                    String[] _arg2 = data.createStringArray();
                    java.util.Map _result = this.getStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // writeMap serialises the raw Map entry by entry with writeValue, so every key
                    // and value must be a type Parcel can write, or writing the reply throws. A
                    // null map is written as a length of -1 and reaches the Proxy as null rather
                    // than as an empty map.
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_handleScheduleItemSync: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    // containerVersion and containerId are read as two consecutive strings. Only
                    // their positions bind them to the Proxy's writes, so swapping the two writes
                    // on either side would silently swap the values rather than fail.
                    java.lang.String _result = this.handleScheduleItemSync(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_create: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();
                    // create reads three strings in a row. writeString carries null through
                    // unchanged, so any of them can reach the implementation as null.
                    java.util.Map _result = this.create(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_getEntitiesForDev: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.util.List<java.lang.String> _arg1;
                    // createStringArrayList rebuilds the device code list as a new ArrayList from
                    // the count and strings the Proxy wrote. A null list sent by the client
                    // arrives as null, not as an empty list.
                    _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();
                    java.util.Map _result = this.getEntitiesForDev(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_addDeviceForcibly: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();
                    boolean _result = this.addDeviceForcibly(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // The result is sent as int 1 for true and 0 for false, and the Proxy treats
                    // any nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_getAddingDeviceRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    // The result is a single string written with writeString, so a null return
                    // from the implementation reaches the caller as null.
                    java.lang.String _result = this.getAddingDeviceRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_checkAddingDeviceReq: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    AddingDevReqForShowBean _result = this.checkAddingDeviceReq(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // A nullable Parcelable result uses the same marker scheme as nullable
                    // arguments: int 1 followed by the object's fields, or int 0 alone.
                    // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel the object is a return
                    // value, which a Parcelable may use to release resources it holds once
                    // written. The marker and object come before extras, and the Proxy reads them
                    // in that order.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_addDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    // addDevice and removeDevice read the same four strings in the same order:
                    // version, entity code, device code and reason. They differ only in
                    // transaction code, 12 against 13.
                    boolean _result = this.addDevice(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_removeDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    boolean _result = this.removeDevice(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_getDeviceID: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // getDeviceID takes only the version string and extras and returns one string,
                    // which may be null.
                    java.lang.String _result = this.getDeviceID(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_isCurrentDevAdded2Entity: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    // Like addDeviceForcibly, the boolean result is written as int 1 or 0.
                    boolean _result = this.isCurrentDevAdded2Entity(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_getDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.util.List<java.lang.String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();
                    // getDevices has the same layout as getEntitiesForDev, with a version string,
                    // a string list and extras in and a raw map out, under code 16 instead of 8.
                    java.util.Map _result = this.getDevices(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();
                    // destroy is void, but it still writes the exception header. The Proxy must
                    // read that header before extras, or the array would be parsed from the wrong
                    // position.
                    this.destroy(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_createSGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.util.List<java.lang.String> _arg3;
                    _arg3 = data.createStringArrayList();
                    java.lang.String _arg4 = data.readString();
                    String[] _arg5 = data.createStringArray();
                    // The entity code list sits between the container info string and the reason
                    // string. Its position in this read sequence must match the Proxy's
                    // writeStringList call exactly, or every following field is misread.
                    java.lang.String _result = this.createSGroup(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_addEntities: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.util.List<java.lang.String> _arg2;
                    _arg2 = data.createStringArrayList();
                    java.lang.String _arg3 = data.readString();
                    java.lang.String _arg4 = data.readString();
                    String[] _arg5 = data.createStringArray();
                    // Here the list comes third, before entityContainerInfo, unlike createSGroup,
                    // where it follows that string. Each call's own order is what both sides must
                    // keep.
                    this.addEntities(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_removeEntities: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.util.List<java.lang.String> _arg2;
                    _arg2 = data.createStringArrayList();
                    java.lang.String _arg3 = data.readString();
                    java.lang.String _arg4 = data.readString();
                    String[] _arg5 = data.createStringArray();
                    // removeEntities uses the same read order as addEntities, list third and
                    // reason fifth, under code 20 instead of 19.
                    this.removeEntities(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_getEntitiesForSGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    java.util.List<com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo> _result = this.getEntitiesForSGroup(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // writeTypedList writes the element count, then for each element a presence
                    // int and its fields. A null list is written as a count of -1 and comes back
                    // to the caller as null.
                    reply.writeTypedList(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_getSGroups: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.util.List<java.lang.String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();
                    java.util.Map _result = this.getSGroups(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_destroy1: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    // destroy1 reads four strings and extras. The four strings are bound to
                    // parameters purely by position, as the Proxy wrote them.
                    this.destroy1(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_encryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    String[] _arg5 = data.createStringArray();
                    // algType is read as an int between the strings and the data. createByteArray
                    // allocates a new array of the sent length, so a null array from the client
                    // arrives as null.
                    byte[] _result = this.encryptData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    // writeByteArray also carries null, so a null result reaches the caller as
                    // null, not as a zero-length array.
                    reply.writeByteArray(_result);
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_encryptData4SID: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    String[] _arg3 = data.createStringArray();
                    // Same order as encryptData without the version and container strings: group
                    // name, algType, data, extras.
                    byte[] _result = this.encryptData4SID(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_decryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    byte[] _arg2 = data.createByteArray();
                    String[] _arg3 = data.createStringArray();
                    // decryptData takes the version string, the group name, the ciphertext bytes
                    // and extras.
                    com.ralvalor.scservice_domain.encrypt.PlainDataBean _result = this.decryptData(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // The PlainDataBean result uses the presence-marker scheme, so the Proxy can
                    // distinguish a null result from an object.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_encryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    com.ralvalor.scservice_domain.encrypt.FileEncOptBean _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = com.ralvalor.scservice_domain.encrypt.FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    com.ralvalor.sks.IEncDecListener _arg4;
                    // Options arrive as an optional FileEncOptBean behind a presence marker. The
                    // listener arrives as a binder and is converted with
                    // IEncDecListener.Stub.asInterface, so the implementation can call the client
                    // back. The transaction ends when encryptFile returns, and anything the
                    // implementation does afterwards can only reach the client through that
                    // listener.
                    _arg4 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg5 = data.createStringArray();
                    this.encryptFile(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_encryptFile4SID: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    com.ralvalor.scservice_domain.encrypt.FileEncOptBean _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.ralvalor.scservice_domain.encrypt.FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    com.ralvalor.sks.IEncDecListener _arg2;
                    _arg2 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg3 = data.createStringArray();
                    // encryptFile4SID reads only the group name before the options, listener and
                    // extras; there are no version or container strings.
                    this.encryptFile4SID(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_decryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    com.ralvalor.scservice_domain.encrypt.FileDecOptBean _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = com.ralvalor.scservice_domain.encrypt.FileDecOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    com.ralvalor.sks.IEncDecListener _arg3;
                    _arg3 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg4 = data.createStringArray();
                    // decryptFile reads version, group name, an optional FileDecOptBean and a
                    // listener binder, in that order.
                    this.decryptFile(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_judgeIsEncryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    byte[] _arg1 = data.createByteArray();
                    String[] _arg2 = data.createStringArray();
                    // The int result is passed through unchanged; its values are defined by the
                    // implementation.
                    int _result = this.judgeIsEncryptData(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_getSyncPowerRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    // getSyncPowerRequest reads a version string and an entity code and returns
                    // one string.
                    java.lang.String _result = this.getSyncPowerRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_syncSecPower: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    // syncSecPower reads four strings, version, entity code, device code and
                    // origin, and returns one string.
                    java.lang.String _result = this.syncSecPower(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_clearLocalCacheData: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // clearLocalCacheData takes only the version string and extras and returns one
                    // string.
                    java.lang.String _result = this.clearLocalCacheData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_encryptFileAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    com.ralvalor.scservice_domain.encrypt.FileEncOptBean _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = com.ralvalor.scservice_domain.encrypt.FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    com.ralvalor.sks.IEncDecListener _arg4;
                    _arg4 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg5 = data.createStringArray();
                    // The wire layout is identical to encryptFile. Only the transaction code, 34
                    // instead of 27, tells the two apart, so any difference in behaviour comes
                    // from the service's implementation, not from this dispatch.
                    this.encryptFileAsync(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_encryptFile4SIDAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    com.ralvalor.scservice_domain.encrypt.FileEncOptBean _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.ralvalor.scservice_domain.encrypt.FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    com.ralvalor.sks.IEncDecListener _arg2;
                    _arg2 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg3 = data.createStringArray();
                    // Identical layout to encryptFile4SID; code 35 instead of 28 selects this
                    // method.
                    this.encryptFile4SIDAsync(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_decryptFileAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    com.ralvalor.scservice_domain.encrypt.FileDecOptBean _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = com.ralvalor.scservice_domain.encrypt.FileDecOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    com.ralvalor.sks.IEncDecListener _arg3;
                    _arg3 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg4 = data.createStringArray();
                    // Identical layout to decryptFile; code 36 instead of 29 selects this method.
                    this.decryptFileAsync(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeStringArray(_arg4);
                    return true;
                }
            }
            // Any code not handled above goes to Binder's default handling. That handling answers
            // a few framework-level codes and returns false for others, which tells the Binder
            // framework the transaction was not recognised.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the service lives in another process. Each method
         * obtains two Parcels from the pool and writes the request. It calls transact with flag 0,
         * so the calling thread blocks until the service's onTransact has finished. It then reads
         * the reply in the order the Stub wrote it and recycles both Parcels in finally. A call
         * made from the UI thread therefore blocks that thread for the whole remote call.
         */
        private static class Proxy implements SksService {
            /**
             * The remote binder that every call is sent through. asBinder also returns it, so
             * passing this proxy on to another process passes the service's binder rather than the
             * proxy.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                // Answered locally from the constant, without a transaction.
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String getChallenge(ClientToken clientToken, String[] extras) throws RemoteException {
                // Parcel.obtain takes Parcels from a shared pool. The finally block returns both
                // even when transact or readException throws. The result is read into a local
                // variable before that, because a recycled Parcel must not be read.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A presence int comes before the token's fields so the Stub can tell null
                    // from a written object. Flag 0 passed to writeToParcel marks this as an
                    // argument, not a return value.
                    if ((clientToken != null)) {
                        _data.writeInt(1);
                        clientToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStringArray(extras);
                    // transact with flag 0 is a two-way call that waits for the reply. If the
                    // service's process has died, the failure surfaces here as a RemoteException,
                    // specifically DeadObjectException.
                    mRemote.transact(TRANSACTION_getChallenge, _data, _reply, 0);
                    // readException consumes the header written by writeNoException. If the reply
                    // records an exception instead, it is rethrown here, and the result and extras
                    // are never read.
                    _reply.readException();
                    _result = _reply.readString();
                    // readStringArray copies the values the service left in extras into the
                    // caller's own array, so extras works as an in-out parameter. Parcel requires
                    // the caller's array to have the same length as the one in the reply, and
                    // throws otherwise.
                    _reply.readStringArray(extras);

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void initSdk(ClientToken clientToken, java.lang.String containerVersion, com.ralvalor.sks.SksCallBack callBack, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((clientToken != null)) {
                        _data.writeInt(1);
                        clientToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(containerVersion);
                    // The callback is sent by reference with writeStrongBinder. The service
                    // receives a handle to the client's callback object rather than a copy, and a
                    // null callback is sent as a null binder.
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_initSdk, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int refresh(java.lang.String containerVersion, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_refresh, _data, _reply, 0);
                    _reply.readException();
                    // Request layout: token, version string, extras. Reply layout: header, int
                    // result, extras. The int is read before extras to match the Stub's write
                    // order.
                    _result = _reply.readInt();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int release(java.lang.String containerVersion, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                    // Same layout as refresh; only the code, 4 instead of 3, differs.
                    _result = _reply.readInt();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.Map getStatus(java.lang.String containerVersion, int level, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeInt(level);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap needs a class loader to rebuild any Parcelable or Serializable
                    // values in the map. The proxy's own loader is used, so every value class the
                    // service puts in the map must be visible to it. The map type is raw, so
                    // callers must cast keys and values themselves.
                    ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String handleScheduleItemSync(java.lang.String containerVersion, java.lang.String containerId, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(containerId);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_handleScheduleItemSync, _data, _reply, 0);
                    _reply.readException();
                    // Two strings go out in the order containerVersion, containerId, and one
                    // string comes back before extras.
                    _result = _reply.readString();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.Map create(java.lang.String containerVersion, java.lang.String containerId, java.lang.String entityContainerInfo, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(containerId);
                    _data.writeString(entityContainerInfo);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_create, _data, _reply, 0);
                    _reply.readException();
                    ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
                    // As with getStatus, the result is rebuilt as a HashMap with this class's
                    // loader. A map the service returned as null comes back as null.
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.Map getEntitiesForDev(java.lang.String containerVersion, java.util.List<java.lang.String> devCodeList, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    // writeStringList sends the count, then each string. A null list is sent as
                    // -1, and the Stub rebuilds it as null.
                    _data.writeStringList(devCodeList);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_getEntitiesForDev, _data, _reply, 0);
                    _reply.readException();
                    ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean addDeviceForcibly(java.lang.String containerVersion, java.lang.String containerId, java.lang.String devCode, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(containerId);
                    _data.writeString(devCode);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_addDeviceForcibly, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, matching the Stub's 1 or 0 encoding.
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getAddingDeviceRequest(java.lang.String containerVersion, java.lang.String containerId, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(containerId);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_getAddingDeviceRequest, _data, _reply, 0);
                    _reply.readException();
                    // One string is read back before extras; a null returned by the service stays
                    // null.
                    _result = _reply.readString();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public AddingDevReqForShowBean checkAddingDeviceReq(java.lang.String containerVersion, java.lang.String addingDevReq, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                AddingDevReqForShowBean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(addingDevReq);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_checkAddingDeviceReq, _data, _reply, 0);
                    _reply.readException();
                    // The presence marker is read first. Nonzero means an AddingDevReqForShowBean
                    // follows and is rebuilt through CREATOR; zero means the service returned
                    // null. The marker and the object must both be consumed before extras, which
                    // follow them in the reply.
                    if ((0 != _reply.readInt())) {
                        _result = AddingDevReqForShowBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean addDevice(java.lang.String containerVersion, java.lang.String entityCode, java.lang.String devCode, java.lang.String reason, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityCode);
                    _data.writeString(devCode);
                    _data.writeString(reason);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_addDevice, _data, _reply, 0);
                    _reply.readException();
                    // Example reply for a true result: int 0 as the header, int 1 as the result,
                    // then the extras array; the 1 turns into true here.
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean removeDevice(java.lang.String containerVersion, java.lang.String entityCode, java.lang.String devCode, java.lang.String reason, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityCode);
                    _data.writeString(devCode);
                    _data.writeString(reason);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_removeDevice, _data, _reply, 0);
                    _reply.readException();
                    // Same layout as addDevice: four strings in, an int-encoded boolean and extras
                    // out, under code 13.
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getDeviceID(java.lang.String containerVersion, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_getDeviceID, _data, _reply, 0);
                    _reply.readException();
                    // Reads one string, which may be null, before extras.
                    _result = _reply.readString();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isCurrentDevAdded2Entity(java.lang.String containerVersion, java.lang.String entityCode, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityCode);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_isCurrentDevAdded2Entity, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the int-encoded boolean the same way as addDevice.
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.Map getDevices(java.lang.String containerVersion, java.util.List<java.lang.String> devCodeList, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeStringList(devCodeList);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_getDevices, _data, _reply, 0);
                    _reply.readException();
                    ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
                    // Same map decoding as getStatus. The argument is the string list written just
                    // before extras.
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void destroy(java.lang.String containerVersion, java.lang.String entityContainerInfo, java.lang.String reason, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityContainerInfo);
                    _data.writeString(reason);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_destroy, _data, _reply, 0);
                    // Although destroy returns void, the reply is still read. An exception raised
                    // by the service therefore reaches the caller, and extras is updated.
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String createSGroup(java.lang.String containerVersion,
                                                 java.lang.String sGroupName,
                                                 java.lang.String entityContainerInfo,
                                                 java.util.List<java.lang.String> entityCodes,
                                                 java.lang.String reason, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(sGroupName);
                    _data.writeString(entityContainerInfo);
                    _data.writeStringList(entityCodes);
                    _data.writeString(reason);
                    _data.writeStringArray(extras);
                    // Request order: version, group name, container info, entity code list,
                    // reason, extras. The Stub reads them in exactly this order. One string comes
                    // back.
                    mRemote.transact(TRANSACTION_createSGroup, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addEntities(java.lang.String containerVersion,
                                    java.lang.String sGroupName,
                                    java.util.List<java.lang.String> entityCodes,
                                    java.lang.String entityContainerInfo,
                                    java.lang.String reason, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(sGroupName);
                    _data.writeStringList(entityCodes);
                    _data.writeString(entityContainerInfo);
                    _data.writeString(reason);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_addEntities, _data, _reply, 0);
                    // Here the list precedes entityContainerInfo, matching the Stub's addEntities
                    // case; the call returns only the header and extras.
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeEntities(java.lang.String containerVersion,
                                       java.lang.String sGroupName,
                                       java.util.List<java.lang.String> entityCodes,
                                       java.lang.String entityContainerInfo,
                                       java.lang.String reason, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(sGroupName);
                    _data.writeStringList(entityCodes);
                    _data.writeString(entityContainerInfo);
                    _data.writeString(reason);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_removeEntities, _data, _reply, 0);
                    // Same request order as addEntities, sent under code 20.
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.util.List<com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo> getEntitiesForSGroup(java.lang.String containerVersion, java.lang.String sGroupName, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(sGroupName);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_getEntitiesForSGroup, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArrayList reads the count and rebuilds each element through
                    // ExtGroupEntityInfo.CREATOR. An element written as absent comes back as a
                    // null entry in the list, and a count of -1 gives a null list.
                    _result = _reply.createTypedArrayList(com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo.CREATOR);
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.Map getSGroups(java.lang.String containerVersion,
                                            java.util.List<java.lang.String> entityCodes,
                                            String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeStringList(entityCodes);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_getSGroups, _data, _reply, 0);
                    _reply.readException();
                    ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
                    // Same raw-map decoding as getStatus, using this class's loader.
                    _result = _reply.readHashMap(cl);
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void destroy1(java.lang.String containerVersion,
                                 java.lang.String sGroupName,
                                 java.lang.String entityContainerInfo,
                                 java.lang.String reason, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(sGroupName);
                    _data.writeString(entityContainerInfo);
                    _data.writeString(reason);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_destroy1, _data, _reply, 0);
                    // Sends version, group name, container info and reason in that order. Only the
                    // exception header and extras come back.
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] encryptData(java.lang.String containerVersion,
                                      java.lang.String entityContainerInfo,
                                      java.lang.String sGroupName, int algType,
                                      byte[] plainData, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityContainerInfo);
                    _data.writeString(sGroupName);
                    // algType is sent as a raw int between the strings and the data; neither side
                    // checks its value.
                    _data.writeInt(algType);
                    _data.writeByteArray(plainData);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_encryptData, _data, _reply, 0);
                    _reply.readException();
                    // createByteArray returns a new array of the length the service wrote, or null
                    // if the service returned null.
                    _result = _reply.createByteArray();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] encryptData4SID(java.lang.String sGroupName, int algType,
                                          byte[] plainData, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sGroupName);
                    _data.writeInt(algType);
                    _data.writeByteArray(plainData);
                    _data.writeStringArray(extras);
                    // Request order: group name, algType, data, extras. There are no version or
                    // container strings in this call.
                    mRemote.transact(TRANSACTION_encryptData4SID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public com.ralvalor.scservice_domain.encrypt.PlainDataBean decryptData(java.lang.String containerVersion,
                                                                                java.lang.String sGroupName,
                                                                                byte[] cipherData, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.ralvalor.scservice_domain.encrypt.PlainDataBean _result;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(sGroupName);
                    _data.writeByteArray(cipherData);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_decryptData, _data, _reply, 0);
                    _reply.readException();
                    // Presence marker first: nonzero means a PlainDataBean follows and is rebuilt
                    // through CREATOR, zero means the result is null.
                    if ((0 != _reply.readInt())) {
                        _result = com.ralvalor.scservice_domain.encrypt.PlainDataBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void encryptFile(java.lang.String containerVersion,
                                    java.lang.String entityContainerInfo,
                                    java.lang.String sGroupName,
                                    com.ralvalor.scservice_domain.encrypt.FileEncOptBean fileEnOpt,
                                    com.ralvalor.sks.IEncDecListener outEncDecListener,
                                    String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityContainerInfo);
                    _data.writeString(sGroupName);
                    // The file options use the presence-marker scheme, so null options are sent as
                    // a single int 0.
                    if ((fileEnOpt != null)) {
                        _data.writeInt(1);
                        fileEnOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((outEncDecListener != null)) ? (outEncDecListener.asBinder()) : (null)));
                    _data.writeStringArray(extras);
                    // The call returns once the service's encryptFile has returned. The listener's
                    // binder stays with the service and can still be called by it afterwards.
                    mRemote.transact(TRANSACTION_encryptFile, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void encryptFile4SID(java.lang.String sGroupName,
                                        com.ralvalor.scservice_domain.encrypt.FileEncOptBean fileEnOpt,
                                        com.ralvalor.sks.IEncDecListener outEncDecListener,
                                        String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sGroupName);
                    if ((fileEnOpt != null)) {
                        _data.writeInt(1);
                        fileEnOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same options marker and listener binder as encryptFile, with only the group
                    // name before them.
                    _data.writeStrongBinder((((outEncDecListener != null)) ? (outEncDecListener.asBinder()) : (null)));
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_encryptFile4SID, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void decryptFile(java.lang.String containerVersion,
                                    java.lang.String sGroupName,
                                    com.ralvalor.scservice_domain.encrypt.FileDecOptBean fileDecOpt,
                                    com.ralvalor.sks.IEncDecListener outEncDecListener,
                                    String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(sGroupName);
                    if ((fileDecOpt != null)) {
                        _data.writeInt(1);
                        fileDecOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // decryptFile sends a FileDecOptBean rather than FileEncOptBean options,
                    // behind the same presence marker, followed by the listener binder.
                    _data.writeStrongBinder((((outEncDecListener != null)) ? (outEncDecListener.asBinder()) : (null)));
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_decryptFile, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int judgeIsEncryptData(java.lang.String containerVersion,
                                          byte[] bytes, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeByteArray(bytes);
                    _data.writeStringArray(extras);
                    mRemote.transact(TRANSACTION_judgeIsEncryptData, _data, _reply, 0);
                    _reply.readException();
                    // The int comes back unchanged from the service; its values are defined by the
                    // implementation.
                    _result = _reply.readInt();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public java.lang.String getSyncPowerRequest(java.lang.String containerVersion, java.lang.String entityCode, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityCode);
                    _data.writeStringArray(extras);
                    // Sends version and entity code, and reads one string back before extras.
                    mRemote.transact(TRANSACTION_getSyncPowerRequest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String syncSecPower(java.lang.String containerVersion,
                                                 java.lang.String entityCode,
                                                 java.lang.String devCode,
                                                 java.lang.String secPowerOrigin,
                                                 String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityCode);
                    _data.writeString(devCode);
                    _data.writeString(secPowerOrigin);
                    _data.writeStringArray(extras);
                    // Sends four strings, version, entity code, device code and origin, in the
                    // order the Stub reads them, and reads one string back.
                    mRemote.transact(TRANSACTION_syncSecPower, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public java.lang.String clearLocalCacheData(java.lang.String containerVersion, String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeStringArray(extras);
                    // Sends only the version string and extras, and reads one string back.
                    mRemote.transact(TRANSACTION_clearLocalCacheData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void encryptFileAsync(java.lang.String containerVersion,
                                         java.lang.String entityContainerInfo,
                                         java.lang.String sGroupName,
                                         com.ralvalor.scservice_domain.encrypt.FileEncOptBean fileEnOpt,
                                         com.ralvalor.sks.IEncDecListener outEncDecListener,
                                         String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(entityContainerInfo);
                    _data.writeString(sGroupName);
                    if ((fileEnOpt != null)) {
                        _data.writeInt(1);
                        fileEnOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((outEncDecListener != null)) ? (outEncDecListener.asBinder()) : (null)));
                    _data.writeStringArray(extras);
                    // Despite the name, this is the same blocking two-way transaction as
                    // encryptFile, with an identical request layout. Only code 34 distinguishes
                    // it, so any asynchronous behaviour belongs to the service's implementation.
                    mRemote.transact(TRANSACTION_encryptFileAsync, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void encryptFile4SIDAsync(java.lang.String sGroupName,
                                             com.ralvalor.scservice_domain.encrypt.FileEncOptBean fileEnOpt,
                                             com.ralvalor.sks.IEncDecListener outEncDecListener,
                                             String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sGroupName);
                    if ((fileEnOpt != null)) {
                        _data.writeInt(1);
                        fileEnOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((outEncDecListener != null)) ? (outEncDecListener.asBinder()) : (null)));
                    _data.writeStringArray(extras);
                    // Same layout as encryptFile4SID, sent under code 35.
                    mRemote.transact(TRANSACTION_encryptFile4SIDAsync, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void decryptFileAsync(java.lang.String containerVersion,
                                         java.lang.String sGroupName,
                                         com.ralvalor.scservice_domain.encrypt.FileDecOptBean fileDecOpt,
                                         com.ralvalor.sks.IEncDecListener outEncDecListener,
                                         String[] extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(containerVersion);
                    _data.writeString(sGroupName);
                    if ((fileDecOpt != null)) {
                        _data.writeInt(1);
                        fileDecOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((outEncDecListener != null)) ? (outEncDecListener.asBinder()) : (null)));
                    _data.writeStringArray(extras);
                    // Same layout as decryptFile, sent under code 36, the last code the Stub
                    // handles.
                    mRemote.transact(TRANSACTION_decryptFileAsync, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    //用于获取服务端的挑战随机数
    public java.lang.String getChallenge(ClientToken clientToken, String[] extras) throws RemoteException;

    //初始化SDK
    public void initSdk(ClientToken clientToken,
                        java.lang.String containerVersion,
                        com.ralvalor.sks.SksCallBack callBack,
                        String[] extras) throws RemoteException;

    //刷新SDK
    public int refresh(java.lang.String containerVersion, String[] extras) throws RemoteException;

    //释放SDK
    public int release(java.lang.String containerVersion, String[] extras) throws RemoteException;

    //获取状态码,适用于handleSchedule
    public java.util.Map getStatus(java.lang.String containerVersion,int level, String[] extras) throws RemoteException;

    //处理调度接口
    public java.lang.String handleScheduleItemSync(java.lang.String containerVersion,
                                                   java.lang.String containerId,
                                                   String[] extras) throws RemoteException;

    //创建实体容器
    public java.util.Map create(java.lang.String containerVersion,
                                java.lang.String containerId,
                                java.lang.String entityContainerInfo,
                                String[] extras) throws RemoteException;

    //获取设备下的实体
    public java.util.Map getEntitiesForDev(java.lang.String containerVersion,
                                           java.util.List<java.lang.String> devCodeList,
                                           String[] extras) throws RemoteException;

    //强制添加设备
    public boolean addDeviceForcibly(java.lang.String containerVersion,
                                     java.lang.String containerId,
                                     java.lang.String devCode,
                                     String[] extras) throws RemoteException;

    //获取设备激活请求
    public java.lang.String getAddingDeviceRequest(java.lang.String containerVersion,
                                                   java.lang.String containerId,
                                                   String[] extras) throws RemoteException;

    //检查设备激活请求
    public AddingDevReqForShowBean checkAddingDeviceReq(java.lang.String containerVersion,
                                                        java.lang.String addingDevReq,
                                                        String[] extras) throws RemoteException;

    //添加设备
    public boolean addDevice(java.lang.String containerVersion,
                             java.lang.String entityCode,
                             java.lang.String devCode,
                             java.lang.String addReason,
                             String[] extras) throws RemoteException;

    //移除设备
    public boolean removeDevice(java.lang.String containerVersion,
                                java.lang.String entityCode,
                                java.lang.String devCode,
                                java.lang.String delReason,
                                String[] extras) throws RemoteException;

    //获取当前设备的设备号
    public java.lang.String getDeviceID(java.lang.String containerVersion, String[] extras) throws RemoteException;

    //判断当前设备是否已经被指定的实体接入
    public boolean isCurrentDevAdded2Entity(java.lang.String containerVersion,
                                            java.lang.String entityCode,
                                            String[] extras) throws RemoteException;

    //获取设备列表
    public java.util.Map getDevices(java.lang.String containerVersion,
                                    java.util.List<java.lang.String> entityCodeList,
                                    String[] extras) throws RemoteException;

    //销毁实体容器
    public void destroy(java.lang.String containerVersion,
                        java.lang.String entityContainerInfo,
                        java.lang.String destroyReason,
                        String[] extras) throws RemoteException;

    //创建安全组
    public java.lang.String createSGroup(java.lang.String containerVersion,
                                         java.lang.String sGroupName,
                                         java.lang.String entityContainerInfo,
                                         java.util.List<java.lang.String> entityCodes,
                                         java.lang.String addEntityReason,
                                         String[] extras) throws RemoteException;

    //添加实体到安全组
    public void addEntities(java.lang.String containerVersion,
                            java.lang.String sGroupName,
                            java.util.List<java.lang.String> entityCodes,
                            java.lang.String entityContainerInfo,
                            java.lang.String addEntityReason,
                            String[] extras) throws RemoteException;

    //从安全组移除实体
    public void removeEntities(java.lang.String containerVersion,
                               java.lang.String sGroupName,
                               java.util.List<java.lang.String> entityCodeList,
                               java.lang.String entityContainerInfo,
                               java.lang.String destroyReason,
                               String[] extras) throws RemoteException;

    //获取安全组的实体列表
    public java.util.List<ExtGroupEntityInfo> getEntitiesForSGroup(java.lang.String containerVersion,
                                                                   java.lang.String sGroupName,
                                                                   String[] extras) throws RemoteException;

    //获取实体下安全组列表
    public java.util.Map getSGroups(java.lang.String containerVersion,
                                    java.util.List<java.lang.String> entityCodes,
                                    String[] extras) throws RemoteException;

    //删除安全组
    public void destroy1(java.lang.String containerVersion,
                         java.lang.String sGroupName,
                         java.lang.String delReason,
                         java.lang.String entityContainerInfo,
                         String[] extras) throws RemoteException;

    //加密数据
    public byte[] encryptData(java.lang.String containerVersion,
                              java.lang.String entityContainerInfo,
                              java.lang.String sGroupName,
                              int algType,
                              byte[] plainData,
                              String[] extras) throws RemoteException;

    //按安全组加密数据
    public byte[] encryptData4SID(java.lang.String sGroupName,
                                  int algType,
                                  byte[] plainData,
                                  String[] extras) throws RemoteException;

    //解密数据
    public PlainDataBean decryptData(java.lang.String containerVersion,
                                     java.lang.String sGroupName,
                                     byte[] cipherData,
                                     String[] extras) throws RemoteException;

    //加密文件
    public void encryptFile(java.lang.String containerVersion,
                            java.lang.String entityContainerInfo,
                            java.lang.String sGroupName,
                            FileEncOptBean fileEnOpt,
                            IEncDecListener outEncDecListener,
                            String[] extras) throws RemoteException;

    //按安全组加密文件
    public void encryptFile4SID(java.lang.String sGroupName,
                                FileEncOptBean fileEnOpt,
                                IEncDecListener outEncDecListener,
                                String[] extras) throws RemoteException;

    //解密文件
    public void decryptFile(java.lang.String containerVersion,
                            java.lang.String sGroupName,
                            FileDecOptBean fileDecOpt,
                            IEncDecListener outEncDecListener,
                            String[] extras) throws RemoteException;

    //判断数据是否属于加密格式的数据
    public int judgeIsEncryptData(java.lang.String containerVersion,
                                  byte[] bytes,
                                  String[] extras) throws RemoteException;

    //获取强设备同步请求
    public java.lang.String getSyncPowerRequest(java.lang.String containerVersion,
                                                java.lang.String entityCode,
                                                String[] extras) throws RemoteException;

    //同步软安全上的强设备
    public java.lang.String syncSecPower(java.lang.String containerVersion,
                                         java.lang.String entityCode,
                                         java.lang.String devCode,
                                         java.lang.String secPowerOrigin,
                                         String[] extras) throws RemoteException;

    //清空缓存数据
    public java.lang.String clearLocalCacheData(java.lang.String containerVersion, String[] extras) throws RemoteException;

    //异步加密文件
    public void encryptFileAsync(java.lang.String containerVersion,
                                 java.lang.String entityContainerInfo,
                                 java.lang.String sGroupName,
                                 FileEncOptBean fileEnOpt,
                                 IEncDecListener outEncDecListener,
                                 String[] extras) throws RemoteException;

    //异步加密文件sid参数
    public void encryptFile4SIDAsync(java.lang.String sGroupName,
                                     FileEncOptBean fileEnOpt,
                                     IEncDecListener outEncDecListener,
                                     String[] extras) throws RemoteException;

    //异步解密文件
    public void decryptFileAsync(java.lang.String containerVersion,
                                 java.lang.String sGroupName,
                                 FileDecOptBean fileDecOpt,
                                 IEncDecListener outEncDecListener,
                                 String[] extras) throws RemoteException;
}
