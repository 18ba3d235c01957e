package com.galnefen.janchor.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Audio attachment of a message: a play/pause button, a spinner while the playable address is
 * fetched, and the clip length. A tap asks the check listener first; only when it answers true does
 * the view take the new state. Playback uses the transcoded address when one is set, else the
 * original one.
 */
public class GeneralAudioPlayerView extends LinearLayout {

    public interface OnCheckListener {
        boolean onCheck(boolean check);
    }

    private final ImageView imgPlay;
    private final ProgressBar loadingBar;
    private final TextView txtDuration;
    private OnCheckListener checkListener;
    private String url;
    private String tanscodeFileUrl;
    private boolean isPlaying;
    private MediaPlayer mediaPlayer;
    private String playingUrl;

    public GeneralAudioPlayerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        imgPlay = new ImageView(context);
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        addView(imgPlay, new LayoutParams(size, size));
        loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loadingBar.setVisibility(GONE);
        addView(loadingBar);
        txtDuration = new TextView(context);
        txtDuration.setTextColor(Color.parseColor("#666666"));
        txtDuration.setPadding(size / 4, 0, 0, 0);
        addView(txtDuration);
        setOnClickListener(v -> {
            boolean check = !isPlaying;
            if (checkListener == null || checkListener.onCheck(check)) {
                if (!check) {
                    pausePlay();
                }
            }
        });
    }

    /**
     * duration is in milliseconds and shown in whole seconds, e.g. 12000 as 12''.
     */
    public void initData(String url, long duration) {
        this.url = url;
        txtDuration.setText(duration / 1000 + "''");
    }

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public String getTanscodeFileUrl() {
        return tanscodeFileUrl;
    }

    public void setTanscodeFileUrl(String tanscodeFileUrl) {
        this.tanscodeFileUrl = tanscodeFileUrl;
    }

    public void setLoadingProgressBar(boolean show) {
        loadingBar.setVisibility(show ? VISIBLE : GONE);
        imgPlay.setVisibility(show ? GONE : VISIBLE);
    }

    public void startPlay() {
        String source = TextUtils.isEmpty(tanscodeFileUrl) ? url : tanscodeFileUrl;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        setPlaying(true);
        if (mediaPlayer != null && source.equals(playingUrl)) {
            mediaPlayer.start();
            return;
        }
        release();
        playingUrl = source;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (isPlaying) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> setPlaying(false));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            setPlaying(false);
            return true;
        });
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            setPlaying(false);
        }
    }

    public void pausePlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setPlaying(false);
    }

    private void setPlaying(boolean playing) {
        isPlaying = playing;
        imgPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            playingUrl = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
        setPlaying(false);
    }
}
