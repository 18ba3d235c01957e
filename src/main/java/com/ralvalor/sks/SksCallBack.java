package com.ralvalor.sks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvalor.scservice_domain.modules.AccessToken;

/**
 * 初始化结果回调（服务端进程调回 SDK 所在进程）：成功带 AccessToken，失败带错误信息数组
 */
public interface SksCallBack extends IInterface {

    abstract class Stub extends Binder implements SksCallBack {
        private static final String DESCRIPTOR = "com.ralvalor.sks.SksCallBack";
        static final int TRANSACTION_onInitComplete = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onInitError = TRANSACTION_onInitComplete + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SksCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SksCallBack) {
                return (SksCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onInitComplete:
                    data.enforceInterface(DESCRIPTOR);
                    this.onInitComplete(0 != data.readInt() ? AccessToken.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onInitError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onInitError(data.createStringArray());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SksCallBack {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void send(int code, Parcel _data) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInitComplete(AccessToken userToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                if (userToken != null) {
                    _data.writeInt(1);
                    userToken.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                send(TRANSACTION_onInitComplete, _data);
            }

            @Override
            public void onInitError(String[] errorInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeStringArray(errorInfo);
                send(TRANSACTION_onInitError, _data);
            }
        }
    }

    void onInitComplete(AccessToken userToken) throws RemoteException;

    void onInitError(String[] errorInfo) throws RemoteException;
}
