/*
 * Bundles seven IMediaPlayer callback interfaces into one type, so one object can handle all
 * player events.
 */
package com.dd2007.app.smartdian.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface MediaPlayerListener extends IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {

}
