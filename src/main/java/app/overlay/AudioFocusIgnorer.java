package app.overlay;

import android.media.AudioManager;

/**
 * A no-op AudioManager.OnAudioFocusChangeListener that ignores all focus changes.
 */
public final class AudioFocusIgnorer implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored.
    }
}
