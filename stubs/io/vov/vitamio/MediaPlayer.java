// Stand-in for Vitamio's MediaPlayer: Vitamio is a native decoder that cannot run here, so this
// player only keeps its playback speed.
package io.vov.vitamio;

public class MediaPlayer {

    private float playbackSpeed = 1.0F;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
    }
}
