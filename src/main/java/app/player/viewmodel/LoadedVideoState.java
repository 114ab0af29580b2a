/*
 * A BaseState value that carries a loaded Video; equality and hashing go through that Video.
 */
package app.player.viewmodel;

import com.brightcove.player.model.Video;

public final class LoadedVideoState extends BaseState {

    public final Video video;

    /**
     * The video is passed to c5.a_2.s with its name before it is stored.
     */
    public LoadedVideoState(Video video) {
        super();
        c5.a_2.s(video, "video");
        this.video = video;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LoadedVideoState)) return false;
        LoadedVideoState other = (LoadedVideoState) obj;
        if (!c5.a_2.c(this.video, other.video)) return false;
        return true;
    }

    /**
     * Uses the Video's own hashCode, so two states hash alike exactly when their videos do.
     */
    @Override
    public final int hashCode() { return this.video.hashCode();  }

    @Override
    public final String toString() { return "Loaded(video=" + this.video + ')';  }
}
