/*
 * SAX handler that reads the visible, limit and page attributes of the query element and forwards
 * every other element, and all text, to a text content handler. startDocument clears result and
 * resets that handler. endDocument packages the three attributes into result, along with the
 * collected content, but only when the handler ended in the READ_NOTHING state. Otherwise the
 * content is null.
 */
package app.reader.task;

import shared.library.book.types.ReadState;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class QueryParser extends DefaultHandler {

    public boolean visible;
    public int limit;
    public int page;
    public final TextContentHandler contentHandler = new TextContentHandler(null);
    /**
     * Stays null until a document has been fully parsed.
     */
    public SpHelper result;

    public QueryParser(QuerySerializer serializer) {
    }

    @Override
    public void endDocument() {
        this.contentHandler.endDocument();
        this.result = new SpHelper(this.contentHandler.state == ReadState.READ_NOTHING ? this.contentHandler.content : null, this.visible, this.limit, this.page);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        this.contentHandler.characters(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // The closing query tag is kept from the content handler, just as its opening tag is.
        if (!"query".equals(localName)) {
            this.contentHandler.endElement(uri, localName, qName);
        }
    }

    @Override
    public void startDocument() {
        this.result = null;
        this.contentHandler.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if ("query".equals(localName)) {
            // A missing or non-numeric limit or page makes parseInt throw, and the error is
            // rethrown as a SAXException; a missing visible parses as false.
            try {
                this.visible = Boolean.parseBoolean(attributes.getValue("visible"));
                this.limit = Integer.parseInt(attributes.getValue("limit"));
                this.page = Integer.parseInt(attributes.getValue("page"));
            } catch (Exception e) {
                throw new SAXException("XML parsing error", e);
            }
        } else {
            this.contentHandler.startElement(uri, localName, qName, attributes);
        }
    }
}
