/*
 * Links the seek bar to the player. Moves made by the user seek the player and update the time
 * label. Starting a drag shows the controls, sets dragging and drops pending SHOW_PROGRESS
 * messages. Releasing clears dragging, refreshes progress and the play icon, and sends
 * SHOW_PROGRESS again.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoControlView parent;

    SeekBarListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser leaves out setProgress calls made in code, so the control's own progress
        // updates never cause a seek.
        if (this.parent.player != null && fromUser) {
            // Progress is treated as thousandths of the duration. For example, progress 250 with a
            // duration of 60000 gives 250*60000/1000 = 15000. The long cast stops the product from
            // overflowing int.
            int position = (int) (((long) progress) * this.parent.player.getDuration() / 1000L);
            this.parent.player.seekTo(position);
            if (this.parent.currentTimeView != null) {
                this.parent.currentTimeView.setText(this.parent.formatTime(position));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.parent.show();
        this.parent.dragging = true;
        this.parent.handler.removeMessages(VideoControlView.SHOW_PROGRESS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // dragging is cleared before updateProgress, so the refresh here sees the drag as
        // finished.
        this.parent.dragging = false;
        this.parent.updateProgress();
        this.parent.updatePlayIcon();
        this.parent.show();
        this.parent.handler.sendEmptyMessage(VideoControlView.SHOW_PROGRESS);
    }
}
