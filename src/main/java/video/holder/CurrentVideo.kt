/*
 * Process-wide holder for one nullable video bean; any caller may read or replace it, and null
 * clears it.
 */
package video.holder

import com.whyd.zyxy.entity.SimpleVideoBean

object CurrentVideo {
    private var currentVideo: SimpleVideoBean? = null

    fun setCurrentVideo(currentVideo: SimpleVideoBean?) {
        this.currentVideo = currentVideo
    }

    fun getCurrentVideo(): SimpleVideoBean? {
        return currentVideo
    }
}
