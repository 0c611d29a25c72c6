package com.iflytek.ise.result.xml;

import android.util.Xml;

import com.iflytek.ise.result.Result;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Stand-in for the result parser of iFlytek's evaluation sample: reads total_score from the first
 * element of the result XML that carries it (the one under rec_paper, e.g.
 * {@code <read_word total_score="4.5" ...>}).
 */
public class XmlResultParser {
    public Result parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            String score = type == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "total_score") : null;
            if (score != null) {
                Result result = new Result();
                result.total_score = Float.parseFloat(score);
                return result;
            }
        }
        throw new XmlPullParserException("no total_score in result");
    }
}
