// Stand-in for NodeMediaClient's NodePlayer: decodes nothing, but reports connecting, connected, playing and stopped as the player does.
package cn.nodemedia;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NodePlayer {
    /** Event codes of the player: connecting, connected, connect failed, stopped, buffer full (playing). */
    private static final int EVENT_CONNECTING = 1000;
    private static final int EVENT_CONNECTED = 1001;
    private static final int EVENT_CONNECT_FAILED = 1002;
    private static final int EVENT_STOPPED = 1004;
    private static final int EVENT_BUFFER_FULL = 1102;

    private final ExecutorService eventThread = Executors.newSingleThreadExecutor();
    private NodePlayerDelegate delegate;
    private NodePlayerView playerView;
    private String inputUrl;
    private int bufferTime;
    private int maxBufferTime;
    private boolean hwEnable;
    private boolean started;

    public NodePlayer(Context context, String license) {
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPlayerView(NodePlayerView view) {
        this.playerView = view;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setMaxBufferTime(int maxBufferTime) {
        this.maxBufferTime = maxBufferTime;
    }

    public void setHWEnable(boolean enable) {
        this.hwEnable = enable;
    }

    public void setInputUrl(String url) {
        this.inputUrl = url;
    }

    public synchronized int start() {
        if (started) {
            return 0;
        }
        started = true;
        final String url = inputUrl;
        post(EVENT_CONNECTING, url);
        if (url == null || url.isEmpty()) {
            post(EVENT_CONNECT_FAILED, "no input url");
            started = false;
        } else {
            post(EVENT_CONNECTED, url);
            post(EVENT_BUFFER_FULL, url);
        }
        return 0;
    }

    public synchronized int stop() {
        if (started) {
            started = false;
            post(EVENT_STOPPED, inputUrl);
        }
        return 0;
    }

    public synchronized void release() {
        delegate = null;
        eventThread.shutdown();
    }

    private void post(final int event, final String msg) {
        final NodePlayerDelegate d = delegate;
        if (d == null || eventThread.isShutdown()) {
            return;
        }
        eventThread.execute(new Runnable() {
            @Override
            public void run() {
                d.onEventCallback(NodePlayer.this, event, msg);
            }
        });
    }
}
