/*
 * Vitamio counterpart of the platform player. It has the same empty-link check, the same title
 * bar, and the same toggleControls pairing of showing with a new hide timer and hiding with a
 * cancel. Back goes to a finish listener, playback setup goes to a prepared listener, and the
 * handler is built with this activity.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import io.vov.vitamio.widget.VideoView;

import java.util.Timer;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;

/**
 * The Vitamio player: plays "video_link" full screen under a title bar that a touch toggles and
 * that hides itself after 3 s.
 */
public class Mp4ViewPlayerActivity extends Activity {

    Mp4ViewPlayerHandler handler = new Mp4ViewPlayerHandler(this);
    Timer hideTimer;
    private View titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("video_link");
        if (TextUtils.isEmpty(link)) {
            ActivityNavigator.showLinkError(this);
            finish();
            // Returning right after finish keeps a missing link from reaching setContentView.
            return;
        }
        ActivityNavigator.setFullScreen(this);
        setContentView(R.layout.activity_vitamio_player);
        titleBar = findViewById(R.id.actionbar);
        ((TextView) findViewById(R.id.ab_title)).setText(getIntent().getStringExtra("video_name"));
        TextView backView = (TextView) findViewById(R.id.action_left);
        backView.setText(R.string.back_action);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new Mp4ViewFinishListener(this));
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        // The prepared listener is registered before setVideoPath, so it is in place when
        // preparation completes.
        videoView.setOnPreparedListener(new PlaybackSpeedListener(this));
        videoView.setVideoPath(link);
        toggleControls();
    }

    // Showing the bar starts a fresh 3 s hide timer; hiding cancels it.
    final void toggleControls() {
        if (titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
            hideTimer.cancel();
        } else {
            titleBar.setVisibility(View.VISIBLE);
            // Each showing needs a new Timer because a cancelled one cannot be reused.
            hideTimer = new Timer();
            hideTimer.schedule(new Mp4ViewPlayerTimerTask(this), 3000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // One toggle per tap: move and up events are consumed without toggling.
            toggleControls();
        }
        return true;
    }
}
