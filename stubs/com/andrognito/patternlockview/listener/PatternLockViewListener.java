// Stand-in for PatternLockView's listener.PatternLockViewListener (com.andrognito.patternlockview; no registry
// serves the library): onStarted = a finger touched the grid, onProgress = a dot was added (the pattern so far),
// onComplete = the finger lifted (the finished pattern), onCleared = the pattern was cleared.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
