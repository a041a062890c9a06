/*
 * Reads a string whose root element must be the given tag holding a single text node, and returns
 * that text. Otherwise it throws.
 */
package cz.alvivel.ivysilani.shared.core.data.api

import android.util.Xml
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ApiXmlParserImpl : ApiXmlParser {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun getStringValue(input: String, tagName: String): String {
        val parser = Xml.newPullParser()
        return input.byteInputStream().use {
            // A null encoding lets the parser detect it from the UTF-8 bytes of the stream.
            parser.setInput(it, null)
            parser.next()
            // A null namespace means only the tag name is checked; any other first event throws
            // XmlPullParserException.
            parser.require(XmlPullParser.START_TAG, null, tagName)
            parser.next()
            val text = parser.text
            parser.next()
            parser.require(XmlPullParser.END_TAG, null, tagName)
            text
        }
    }
}
