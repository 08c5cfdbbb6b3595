/*
 * Vitamio prepared-listener that sets the media player's playback speed to normal, 1.0, as soon as
 * the player reports it has finished preparing.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import io.vov.vitamio.MediaPlayer;

final class PlaybackSpeedListener implements MediaPlayer.OnPreparedListener {
    final Mp4ViewPlayerActivity activity;

    PlaybackSpeedListener(Mp4ViewPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setPlaybackSpeed(1.0F);
    }
}
