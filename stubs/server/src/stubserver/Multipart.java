/*
 * Part of the stub server (stand-in for the app's servers): reads the file parts of a
 * multipart/form-data upload.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Each part that carries a file name, by file name (a repeated name gets a numeric prefix). */
    static Map<String, byte[]> parse(String contentType, byte[] body) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Matcher m = FILENAME.matcher(headers);
                if (m.find()) {
                    String name = m.group(1);
                    while (files.containsKey(name)) {
                        name = files.size() + "_" + name;
                    }
                    files.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
                }
            }
            pos = next;
        }
        return files;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
