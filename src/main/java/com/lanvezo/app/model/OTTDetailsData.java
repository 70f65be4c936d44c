/*
 * Groups a details response into three parts: the persons list, the metadata record and the
 * similar-info record. All three are held as plain references with no copying or null handling.
 */
package com.lanvezo.app.model;

import java.util.List;

public class OTTDetailsData {

    public List<OTTDetailsPersons> persons;
    public OTTDetailsMetaData metadata;
    public OTTDetailsSimilarInfo similarInfo;

    public OTTDetailsMetaData getMetadata() {
        return metadata;
    }

    public List<OTTDetailsPersons> getPersons() {
        return persons;
    }

    public OTTDetailsSimilarInfo getSimilarInfo() {
        return similarInfo;
    }

    public void setMetadata(OTTDetailsMetaData metadata) {
        this.metadata = metadata;
    }

    public void setPersons(List<OTTDetailsPersons> persons) {
        this.persons = persons;
    }

    public void setSimilarInfo(OTTDetailsSimilarInfo similarInfo) {
        this.similarInfo = similarInfo;
    }
}
