package measurement;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import com.google.android.gms.internal.measurement.ReferrerServiceProxy;
import java.util.HashMap;
import java.util.Map;

// Stands in for the install referrer service (another app): on code 1 it answers with the
// referrer it holds for the requested package, or null when it holds none.
public final class InstallReferrerService extends Binder {
    public final Map<String, String> referrers = new HashMap<>();
    public volatile String lastPackage;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(ReferrerServiceProxy.DESCRIPTOR);
        Bundle request = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
        this.lastPackage = request.getString("package_name");
        String referrer = this.referrers.get(this.lastPackage);
        reply.writeNoException();
        if (referrer == null) {
            reply.writeInt(0);
        } else {
            Bundle response = new Bundle();
            response.putString("install_referrer", referrer);
            reply.writeInt(1);
            response.writeToParcel(reply, 0);
        }
        return true;
    }
}
