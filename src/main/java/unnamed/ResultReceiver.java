/*
 * A parcelable callback that carries result codes and bundles across processes as a binder.
 * writeToParcel turns the local object into a binder stub, creating it on first use. Reading it
 * back builds a proxy instance that wraps the remote interface. When the stub receives a result,
 * it calls onReceiveResult, either posted to the handler or directly on the calling binder thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

public class ResultReceiver implements Parcelable {
    /**
     * Both are false and null for instances rebuilt from a parcel, which only forward through the
     * remote interface.
     */
    final boolean local;
    final Handler handler;

    IResultReceiver receiver;

    /**
     * Carries one result to the handler's thread so onReceiveResult runs there.
     */
    final class ReceiveRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiveRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle results.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Locking ensures the stub is created once per instance even under concurrent writes, so
        // every parcel carries the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ReceiverStub();
            }

            out.writeStrongBinder(this.receiver.asBinder());
        }
    }

    ResultReceiver(Parcel in) {
        this.local = false;
        this.handler = null;
        // Wraps the binder read from the parcel in a proxy for the remote interface.
        this.receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    final class ReceiverStub extends IResultReceiver.Stub {
        ReceiverStub() {
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            // With a handler, the result is posted to the handler's thread; without one, it runs
            // on the binder thread that delivered the call.
            if (ResultReceiver.this.handler != null) {
                ResultReceiver.this.handler.post(new ReceiveRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }

        }
    }
}
