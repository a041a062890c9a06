/*
 * Declares how to read the text of one named XML tag from a string, which may throw I/O or parse
 * exceptions.
 */
package cz.alvivel.ivysilani.shared.core.data.api

import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

interface ApiXmlParser {
    @Throws(IOException::class, XmlPullParserException::class)
    fun getStringValue(input: String, tagName: String): String
}
