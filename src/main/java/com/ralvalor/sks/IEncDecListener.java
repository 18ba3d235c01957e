package com.ralvalor.sks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 文件加解密进度回调（服务端进程调回 SDK 所在进程）
 */
public interface IEncDecListener extends IInterface {

    abstract class Stub extends Binder implements IEncDecListener {
        private static final String DESCRIPTOR = "com.ralvalor.sks.IEncDecListener";
        static final int TRANSACTION_onOperStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onOperProgress = TRANSACTION_onOperStart + 1;
        static final int TRANSACTION_onOperComplete = TRANSACTION_onOperProgress + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IEncDecListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IEncDecListener) {
                return (IEncDecListener) iin;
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
                case TRANSACTION_onOperStart:
                    data.enforceInterface(DESCRIPTOR);
                    this.onOperStart();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onOperProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    this.onOperProgress(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOperComplete:
                    data.enforceInterface(DESCRIPTOR);
                    this.onOperComplete(data.readInt());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEncDecListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel request() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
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
            public void onOperStart() throws RemoteException {
                send(TRANSACTION_onOperStart, request());
            }

            @Override
            public void onOperProgress(long arg0, long arg1) throws RemoteException {
                Parcel _data = request();
                _data.writeLong(arg0);
                _data.writeLong(arg1);
                send(TRANSACTION_onOperProgress, _data);
            }

            @Override
            public void onOperComplete(int arg0) throws RemoteException {
                Parcel _data = request();
                _data.writeInt(arg0);
                send(TRANSACTION_onOperComplete, _data);
            }
        }
    }

    void onOperStart() throws RemoteException;

    void onOperProgress(long arg0, long arg1) throws RemoteException;

    void onOperComplete(int arg0) throws RemoteException;
}
