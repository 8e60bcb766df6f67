package core.reader.fttecnologias.com.ftreadermanager.emv;

/**
 * The static data authentication tag list (tag 9F4A): the tags whose values are added to the
 * signed static data, in EMV only ever the AIP (82).
 */
public class StaticDataAuthenticationTagList {
    private final byte[] tagList;

    public StaticDataAuthenticationTagList(byte[] tagList) {
        this.tagList = tagList;
    }
}
