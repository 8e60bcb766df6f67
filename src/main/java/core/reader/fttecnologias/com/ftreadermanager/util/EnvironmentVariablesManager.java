package core.reader.fttecnologias.com.ftreadermanager.util;

import java.util.Locale;

import core.reader.fttecnologias.com.customutils.enums.CompilationType;
import core.reader.fttecnologias.com.ftreadermanager.BuildConfig;

/**
 * Tells the SDK how it was built. The security gates are lifted only in DEBUG and
 * RELEASE_FOR_DEVELOP builds, so the answer comes from the build itself and nothing else.
 */
public final class EnvironmentVariablesManager {

    private EnvironmentVariablesManager() {
    }

    /**
     * The compilation type named by the SDK's BuildConfig.BUILD_TYPE ("release" gives RELEASE).
     */
    public static CompilationType getModuleCompilationType() {
        return CompilationType.valueOf(BuildConfig.BUILD_TYPE.toUpperCase(Locale.ROOT));
    }
}
