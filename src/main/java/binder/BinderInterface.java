/*
 * An empty binder interface with a local stub and a remote proxy, tied together by one descriptor
 * that queryLocalInterface matches.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder interface CommonUtils.readBinder reads from a parcel, in the shape the AIDL compiler
 * gives an interface: Stub.asInterface returns the local object when the binder lives in this
 * process and a proxy for a remote one. No caller uses any method of it.
 */
public interface BinderInterface extends IInterface {

    abstract class Stub extends Binder implements BinderInterface {
        /**
         * Both sides must use this name; asInterface finds the local object only under it.
         */
        private static final String DESCRIPTOR = "binder.BinderInterface";

        public Stub() {
            // Registers this stub under the descriptor, so that queryLocalInterface in the same
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static BinderInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BinderInterface) {
                return (BinderInterface) local;
            }
            // A binder from another process has no local interface, so it gets wrapped; the proxy
            // only hands back the binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Proxy implements BinderInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
