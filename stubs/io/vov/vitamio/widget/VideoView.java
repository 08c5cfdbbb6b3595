// Stand-in for Vitamio's VideoView: Vitamio is a native decoder and renderer that cannot run here,
// so this view keeps the path it is given, draws nothing and reports the source prepared.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private String videoPath;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        if (onPreparedListener != null) {
            // Called at once, not asynchronously as in Vitamio.
            onPreparedListener.onPrepared(new MediaPlayer());
        }
    }
}
