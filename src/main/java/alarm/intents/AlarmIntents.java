/*
 * Builds the PendingIntent that later broadcasts one alarm's event to AlarmsReceiver. It carries
 * the alarm id as an extra so the receiver can tell which alarm fired.
 */
package alarm.intents;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norbelia.alarm.model.AlarmsReceiver;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class AlarmIntents {
    private static transient boolean[] $jacocoData;

    public static PendingIntent createAlarmPendingIntent(Context context, String intentName, int alarmId) {
        final boolean[] $jacocoInit;
        $jacocoInit = $jacocoInit();
        Intent intent = new Intent(intentName);
        $jacocoInit[1] = true;
        intent.putExtra("intent.extra.alarm", alarmId);
        $jacocoInit[2] = true;
        intent.setClass(context, AlarmsReceiver.class);
        $jacocoInit[3] = true;
        // alarmId doubles as the request code. PendingIntents match on request code, action and
        // target class, not on extras, so each id gets its own token. A repeat call with the same
        // id and action returns the existing one, and flags 0 leave its extras as they were.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, 0);
        $jacocoInit[4] = true;
        return pendingIntent;
    }
    
    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = AlarmIntents.$jacocoData;
        if ($jacocoData == null) {
            // Five probe slots; slots 1 to 4 mark the successive steps of
            // createAlarmPendingIntent.
            $jacocoData = Offline.getProbes(-7545960224339303361L, "com/norbelia/alarm/interfaces/PresentationToModelIntents", 5);
            AlarmIntents.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
