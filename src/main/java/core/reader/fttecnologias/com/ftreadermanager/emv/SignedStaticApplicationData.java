/*
 * Ties signed static application data to its EMV application, delegating the issuer public key
 * certificate lookup to that application and holding a two-byte data authentication code.
 */
package core.reader.fttecnologias.com.ftreadermanager.emv;

import java.util.Arrays;

public class SignedStaticApplicationData
{

    private EMVApplication application;
    private byte dataAuthenticationCode[];

    public SignedStaticApplicationData(EMVApplication emvapplication)
    {
        dataAuthenticationCode = new byte[2];
        application = emvapplication;
    }

    public byte[] getDataAuthenticationCode()
    {
        // Returns a copy of the two-byte array made in the constructor, which nothing here ever
        // writes to.
        return Arrays.copyOf(dataAuthenticationCode, dataAuthenticationCode.length);
    }

    public IssuerPublicKeyCertificate getIssuerPublicKeyCertificate()
    {
        return application.getIssuerPublicKeyCertificate();
    }

    // No validation is performed; always reports invalid.
    public boolean isValid()
    {
        return false;
    }

    // The signed bytes are not stored.
    public void setSignedBytes(byte abyte0[])
    {
    }
}
