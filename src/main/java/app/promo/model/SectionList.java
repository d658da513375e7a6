/*
 * Holds a list of Credentials sections with a count kept separately from the list.
 */
package app.promo.model;

import app.model2.Credentials;

import java.util.List;

public class SectionList {
    public List<Credentials> sections;
    public int count;

    public void setSections(List<Credentials> sections) {
        this.sections = sections;
    }
}
