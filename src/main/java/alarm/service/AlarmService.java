/*
 * Declares a service that refuses binding, because onBind returns null, so bindService clients
 * never receive an interface. The class does no other work of its own.
 */
package alarm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class AlarmService extends Service {
    private static transient boolean[] $jacocoData;

    public AlarmService() {
        $jacocoInit()[0] = true;
    }
    
    @Override
    public final IBinder onBind(Intent intent) {
        $jacocoInit()[1] = true;
        return null;
    }
    
    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = AlarmService.$jacocoData;
        if ($jacocoData == null) {
            // Two probe slots: slot 0 is set by the constructor and slot 1 by onBind.
            $jacocoData = Offline.getProbes(4013485449633630653L, "com/norbelia/alarm/util/Service", 2);
            AlarmService.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
