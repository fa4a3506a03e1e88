// Stand-in for the host framework: XML helpers on jdom2.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class JDomUtils {
    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, new Element(name).setText(text));
    }

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(Charset.forName(charset))))
                    .detachRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException("XML: " + e.getMessage(), e);
        }
    }

    public static String root2String(Element root, String charset) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charset))
                .outputString(new org.jdom2.Document(root.clone()));
    }

    public static String element2String(Element element, String charset, String indent, boolean newLines) {
        Format format = Format.getCompactFormat().setEncoding(charset).setIndent(indent.isEmpty() ? null : indent);
        return new XMLOutputter(newLines ? format.setLineSeparator("\n") : format.setLineSeparator(""))
                .outputString(element);
    }
}
