package at.ixdavan.genome.usermanagement.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes a DOM document to an xml file.
 */
public class XMLFileWriter
{
    /**
     * Writes the document indented, in UTF-8, with its DOCTYPE if it has one; an existing file is
     * overwritten.
     */
    public static void writeXMLFile(String filename, Document doc)
        throws IOException, TransformerConfigurationException, TransformerException
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        if (doc.getDoctype() != null && doc.getDoctype().getSystemId() != null)
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doc.getDoctype().getSystemId());
        OutputStream out = new FileOutputStream(new File(filename));
        try
        {
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        }
        finally
        {
            out.close();
        }
    }
}
