// Stand-in for PatternLockView's listener.PatternLockViewListener under the real name the app also uses; the
// methods are those of the shrunk-name interface g.d.a.h.a.
package g.d.a.h;

public interface PatternLockViewListener extends a {
}
