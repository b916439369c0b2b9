// Stand-in for ijkplayer-java 0.8.x (not served on Maven Central): the listener types that
// view/MediaPlayerListener extends. No class implements them, so they declare no methods.
// Contacts nothing.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnBufferingUpdateListener {
    }

    interface OnCompletionListener {
    }

    interface OnErrorListener {
    }

    interface OnInfoListener {
    }

    interface OnPreparedListener {
    }

    interface OnSeekCompleteListener {
    }

    interface OnVideoSizeChangedListener {
    }
}
