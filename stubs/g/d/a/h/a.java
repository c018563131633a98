// Stand-in for PatternLockView's listener.PatternLockViewListener (com.andrognito.patternlockview), under its
// shrunk name g.d.a.h.a (no registry serves the library): onStarted = a finger touched the grid, b = a dot was
// added (the pattern so far), a = the finger lifted (the finished pattern), c = the pattern was cleared.
package g.d.a.h;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a {

    void onStarted();

    void b(List<PatternLockView.c_2> pattern);

    void a(List<PatternLockView.c_2> pattern);

    void c();
}
