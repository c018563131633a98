// Stand-in for the sardine-android WebDAV client's model.Propfind (not served by any registry
// here): the body of a PROPFIND request, written out by impl.OkHttpSardine.
package com.thegrizzlylabs.sardineandroid.model;

public class Propfind {

    private Allprop allprop;

    public Allprop getAllprop() {
        return allprop;
    }

    public void setAllprop(Allprop allprop) {
        this.allprop = allprop;
    }

    /** The request body as WebDAV (RFC 4918) spells it. */
    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:propfind xmlns:D=\"DAV:\">"
                + (allprop != null ? "<D:allprop/>" : "<D:propname/>") + "</D:propfind>";
    }
}
