/*
 * Exposes a build-wide DEBUG flag that is set once in the static initializer, while JaCoCo offline
 * probes record whether the initializer and the constructor have run.
 */
package alarm.coverage;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public final class AlarmBuildConfig {
    private static transient boolean[] $jacocoData;

    public static final boolean DEBUG;
    
    static {
        final boolean[] $jacocoInit;
        $jacocoInit = $jacocoInit();
        // The literal "true" makes DEBUG true; parseBoolean ignores case and returns false for any
        // other text, including null.
        DEBUG = Boolean.parseBoolean("true");
        $jacocoInit[1] = true;
    }
    
    public AlarmBuildConfig() {
        $jacocoInit()[0] = true;
    }
    
    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = AlarmBuildConfig.$jacocoData;
        if ($jacocoData == null) {
            // Two probe slots: slot 0 is set by the constructor and slot 1 by the static
            // initializer.
            $jacocoData = Offline.getProbes(-9147096801170270205L, "com/norbelia/alarm/BuildConfig", 2);
            AlarmBuildConfig.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
