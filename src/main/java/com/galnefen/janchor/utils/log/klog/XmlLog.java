package com.galnefen.janchor.utils.log.klog;

import android.util.Log;

import com.galnefen.janchor.utils.log.KLog;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlLog {

    /**
     * Prints the XML indented; text that does not parse is printed as it is.
     */
    public static void printXml(String tag, String xml, String headString) {
        String message = xml;
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter writer = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
            message = writer.toString();
        } catch (Exception e) {
            // not XML: printed unformatted
        }
        Log.d(tag, headString + KLog.LINE_SEPARATOR + message);
    }
}
