// Stand-in for the sardine-android WebDAV client's Sardine interface, under the shrunk name the
// app uses (g.s.a.b; not served by any registry here). Callers cast it to the client g.s.a.c.b.
package g.s.a;

public interface b {
}
