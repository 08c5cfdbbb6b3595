/*
 * Plays a link from the intent in the platform VideoView. onCreate checks the link, builds the
 * title bar with the name and a Back that finishes, starts playback and shows the bar. Touches and
 * messages to the handler both go through toggleControls, which pairs showing the bar with a new
 * hide timer and hiding it with cancelling that timer.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Timer;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;

/**
 * Plays "video_link" full screen in Android's VideoView under a title bar that a touch toggles and
 * that hides itself after 3 s.
 */
public class Mp4VideoViewActivity extends Activity implements Handler.Callback, View.OnClickListener {

    /**
     * Created with the activity on the main thread, so handleMessage runs there, where the bar's
     * visibility may be changed.
     */
    Handler handler = new Handler(this);
    Timer hideTimer;
    private View titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("video_link");
        if (TextUtils.isEmpty(link)) {
            ActivityNavigator.showLinkError(this);
            finish();
            // finish does not stop onCreate, so the return keeps the layout from being built for
            // an empty or missing link.
            return;
        }
        ActivityNavigator.setFullScreen(this);
        setContentView(R.layout.activity_video_view);
        titleBar = findViewById(R.id.actionbar);
        ((TextView) findViewById(R.id.ab_title)).setText(getIntent().getStringExtra("video_name"));
        TextView backView = (TextView) findViewById(R.id.action_left);
        backView.setText(R.string.back_action);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(link));
        videoView.start();
        toggleControls();
    }

    // Showing the bar starts a fresh 3 s hide timer; hiding cancels it.
    final void toggleControls() {
        if (titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
            hideTimer.cancel();
        } else {
            titleBar.setVisibility(View.VISIBLE);
            // A cancelled Timer cannot schedule again, so each showing gets a fresh one.
            hideTimer = new Timer();
            hideTimer.schedule(new Mp4VideoViewTimerTask(this), 3000);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        toggleControls();
        return true;
    }

    // Back in the title bar.
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event toggles, so one tap toggles once. Returning true keeps the rest of
        // the gesture coming here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            toggleControls();
        }
        return true;
    }
}
