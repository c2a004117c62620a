// Stand-in for the relocated commons-codec copy (org.apache.commons.codec_a): delegates to the served commons-codec.
package org.apache.commons.codec_a.digest;

import java.io.IOException;
import java.io.InputStream;

public class DigestUtils {
    public static String md5Hex(InputStream data) throws IOException {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
