package net.eq.quality;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of an item: its id (the Chinese name matched by the event handler), its value and
 * the sub-entries it carries.
 */
public class QualityEntry {

    private final String id;
    private final double numericValue;
    private final List<QualityEntry> subEntries = new ArrayList<QualityEntry>();

    public QualityEntry(String id, double numericValue) {
        this.id = id;
        this.numericValue = numericValue;
    }

    public String getId() {
        return id;
    }

    public double getNumericValue() {
        return numericValue;
    }

    public List<QualityEntry> getSubEntries() {
        return subEntries;
    }
}
