/*
 * Data holder for a play-auth reply: a request id, an auth string and nested video metadata, set
 * and read only through its getters and setters.
 */
package com.solriro.alivideo.video.domain.bean;

public class PlayAuthBean{

    /**
     * Field names keep their leading capitals. A reflective JSON mapper that works from field
     * names would expect keys spelled the same way, so renaming a field changes what it binds to.
     */
    private String RequestId;
    private VideoMetaBean VideoMeta;
    private String PlayAuth;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public VideoMetaBean getVideoMeta() {
        return VideoMeta;
    }

    public void setVideoMeta(VideoMetaBean VideoMeta) {
        this.VideoMeta = VideoMeta;
    }

    public String getPlayAuth() {
        return PlayAuth;
    }

    public void setPlayAuth(String PlayAuth) {
        this.PlayAuth = PlayAuth;
    }

    /**
     * Static nested, so it can be created on its own without an enclosing PlayAuthBean, as
     * reflective mappers need.
     */
    public static class VideoMetaBean {

        private String Status;
        private String VideoId;
        private String Title;
        /**
         * Primitive int, so an absent value reads as 0 rather than null.
         */
        private int Duration;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getVideoId() {
            return VideoId;
        }

        public void setVideoId(String VideoId) {
            this.VideoId = VideoId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }
    }
}
