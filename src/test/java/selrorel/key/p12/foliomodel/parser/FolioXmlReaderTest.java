/*
 * Feeds each malformed sample to FolioXmlReader and requires a FolioReaderException. Samples
 * starting with "<article" go through readArticleXml and the rest through readTopLevelFolioXml,
 * each with a file URI as base. A sample that reads without throwing fails the test, with the XML
 * itself as the message.
 */
package selrorel.key.p12.foliomodel.parser;

import static org.junit.Assert.fail;

import android.net.Uri;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolioXmlReaderTest {
    @Test
    public void malformedManifestsAndArticlesThrow() {
        for (String xml : new String[] {"not xml", "<magazine id='f'/>", "<folio/>", "<folio id='f' orientations='upside'/>",
                "<folio id='f' binding='top'/>", "<folio id='f'><article id='a'/></folio>", "<folio id='f'><cover id='c'/></folio>",
                "<article><tile/></article>", "<article><page/></article>", "<article><tile><content kind='video' path='v'/></tile></article>",
                "<article><tile><content kind='pdf'/></tile></article>", "<article><tile><content kind='pdf' path='p'/></tile></article>",
                "<article><tile><content kind='pdf' path='p'/><overlay/></tile></article>"}) {
            try {
                if (xml.startsWith("<article")) {
                    new FolioXmlReader().readArticleXml(new ByteArrayInputStream(xml.getBytes()), Uri.parse("file:///f/a"));
                } else {
                    new FolioXmlReader().readTopLevelFolioXml(new ByteArrayInputStream(xml.getBytes()), Uri.parse("file:///f"));
                }
                // Reached only when the read did not throw. Any other exception type escapes the
                // catch and errors the test.
                fail(xml);
            } catch (FolioReaderException expected) {
            }
        }
    }
}
