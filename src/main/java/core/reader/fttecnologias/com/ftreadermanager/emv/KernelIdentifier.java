package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.util.Util;

/**
 * The kernel identifier (tag 9F2A) of a PPSE directory entry, which names the kernel the
 * application asks for (2 = Mastercard, 3 = Visa).
 */
public class KernelIdentifier {
    private final byte[] kernelIdentifier;

    public KernelIdentifier(byte[] kernelIdentifier) {
        this.kernelIdentifier = kernelIdentifier;
    }

    public String getHexKernelIdentifier() {
        return Util.byteArrayToHexString(kernelIdentifier);
    }
}
