/*
 * Stand-in for Toro (im.ene.toro): where a player stood, so playback can resume there.
 */
package im.ene.toro.media;

public class PlaybackInfo {

    private int resumeWindow;
    private long resumePosition;

    /**
     * Defaults to window 0, position 0 here; Toro's default marks both unset.
     */
    public PlaybackInfo() {
        this(0, 0L);
    }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public void setResumeWindow(int resumeWindow) {
        this.resumeWindow = resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }
}
