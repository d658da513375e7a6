package app.reader.task;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import shared.library.book.types.ReadState;

/**
 * Reads a book filter out of its XML element (QueryParser hands it every element but the query):
 * <filter type="empty"/> takes every book, <filter type="author" name="..."/> the books of that
 * author. content is the filter read; state is READ_NOTHING again once the element has closed.
 */
public class TextContentHandler extends DefaultHandler {
    public ReadState state = ReadState.READ_NOTHING;
    public BookFilter content;

    public TextContentHandler(QuerySerializer serializer) {
    }

    @Override
    public void startDocument() {
        state = ReadState.READ_NOTHING;
        content = null;
    }

    @Override
    public void endDocument() {
    }

    /** A filter is read from its attributes alone; text between elements is skipped. */
    @Override
    public void characters(char[] ch, int start, int length) {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (!"filter".equals(localName)) {
            return;
        }
        String type = attributes.getValue("type");
        if ("author".equals(type)) {
            content = new AuthorFilter(new Author(attributes.getValue("name")));
        } else if ("empty".equals(type)) {
            content = new AcceptAllFilter();
        }
        state = ReadState.READ_FILTER;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("filter".equals(localName)) {
            state = ReadState.READ_NOTHING;
        }
    }
}
