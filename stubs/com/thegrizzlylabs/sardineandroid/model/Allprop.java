// Stand-in for the sardine-android WebDAV client's model.Allprop (not served by any registry
// here): asks a PROPFIND for all properties.
package com.thegrizzlylabs.sardineandroid.model;

public class Allprop {
}
