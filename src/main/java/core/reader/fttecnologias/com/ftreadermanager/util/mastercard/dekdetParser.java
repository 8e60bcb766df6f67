/*
 * Reads an XML stream into a list of dekdet entries, one for each DEK element, with spaces
 * stripped from every DEKVALUE and DETVALUE text. parse sets up a namespace-aware pull parser,
 * hands it to parseDeks and closes the stream whether or not parsing succeeds.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.mastercard;

import android.util.Xml;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class dekdetParser {

    public dekdetParser() {
    }

    public List<dekdet> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // A null encoding lets the parser detect it from the stream.
            parser.setInput(in, null);
            return parseDeks(parser);
        } finally {
            // The caller's stream is closed even when parsing throws, so it cannot be reused.
            in.close();
        }
    }

    /**
     * Collects every DEK element with its DEKVALUE and the DETVALUE entries
     * found until the closing DEK tag.
     */
    private static List<dekdet> parseDeks(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<dekdet> dekList = new ArrayList<>();
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            // Logs an empty message once for every parse event visited in the outer loop.
            CustomUtils.printLog('I', "ContactlessReaderTAG", "");
            if (eventType != XmlPullParser.START_TAG) {
                continue;
            }
            // The opening DEK match is case-sensitive, while the closing match below ignores case.
            if (!parser.getName().equals("DEK")) {
                continue;
            }
            dekdet newDekDet = new dekdet();
            List<String> detValues = new ArrayList<>();
            // Starts from the DEK start tag itself. If the document ends before the closing DEK,
            // the partial entry is dropped.
            for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.END_TAG && parser.getName() != null
                        && parser.getName().equalsIgnoreCase("DEK")) {
                    newDekDet.setDetValue(detValues);
                    dekList.add(newDekDet);
                    break;
                }
                if (eventType == XmlPullParser.START_TAG && parser.getName() != null
                        && parser.getName().equals("DEKVALUE")) {
                    // next() moves past the start tag. "<DEKVALUE>AB CD</DEKVALUE>" gives "ABCD",
                    // and an empty element gives "".
                    newDekDet.setDekValue(parser.next() == XmlPullParser.TEXT ? parser.getText().replace(" ", "") : "");
                    continue;
                }
                if (eventType == XmlPullParser.START_TAG && parser.getName() != null
                        && parser.getName().equals("DETVALUE")) {
                    // Each DETVALUE is appended in document order, as "" when the element is
                    // empty.
                    detValues.add(parser.next() == XmlPullParser.TEXT ? parser.getText().replace(" ", "") : "");
                }
            }
        }
        return dekList;
    }
}
