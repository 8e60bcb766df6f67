package core.reader.fttecnologias.com.ftreadermanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "core.reader.fttecnologias.com.ftreadermanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "2.0.41";
@Deprecated
  public static final String APPLICATION_ID = "core.reader.fttecnologias.com.ftreadermanager";
public static final String certificateName = "";
public static final String compilationAlg = "DES";
public static final String globalWSURL = "https://service.example:7612/hpmpcService.asmx";
public static final String klapToPayBaseURL = "https://service.example:3587";
public static final String klapToPayCertificateName = "";
}
