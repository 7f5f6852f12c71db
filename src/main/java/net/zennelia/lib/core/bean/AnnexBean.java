/*
 * Builds a Serializable view model for an attachment screen from a list of AttachmentBean. The
 * constructor first fills a fixed two-entry segment list, then copies six values from each bean
 * into an Attachment. The int show* fields are display switches that start at 1, except showCover
 * at 0. Callers change them through setters that return this, so calls can be chained. The getters
 * return the internal lists themselves, so changing a returned list changes this bean.
 */
package net.zennelia.lib.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnexBean implements Serializable {
    private int showView  = 1;
    private int showCover = 0;

    private int showTakePhoto   = 1;
    private int showChoosePhoto = 1;
    private int showTakeVideo   = 1;
    private int showChooseVideo = 1;

    private int showItemRef = 1;
    private int showDel     = 1;

    private List<Attachment> list;

    private List<Segment> segments;

    /**
     * Segments are built before attachments. list must be non-null, because the for-each loop in
     * attachmentToList dereferences it; an empty list gives an empty attachment list.
     */
    public AnnexBean(List<AttachmentBean> list) {
        attachSegment();
        this.attachmentToList(list);
    }

    /**
     * Reuses any existing segments list after clearing it, so the result is always exactly two
     * entries: private first, then public.
     */
    private void attachSegment() {
        if (segments == null) {
            segments = new ArrayList<>();
        }

        segments.clear();
        segments.add(new Segment(Segment.TYPE_PRIVATE, "私密"));
        segments.add(new Segment(Segment.TYPE_PUBLIC, "公开"));
    }

    /**
     * Clears, then refills this.list with one Attachment per bean in input order. Only id, access
     * type, vid, type, cover URL and image name are copied.
     */
    private void attachmentToList(List<AttachmentBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        this.list.clear();

        for (AttachmentBean attachmentBean : list) {
            this.list.add(new Attachment(attachmentBean.getId(),
                                         attachmentBean.getAccessType(),
                                         attachmentBean.getVid(),
                                         attachmentBean.getType(),
                                         attachmentBean.getCoverUrl(),
                                         attachmentBean.getImageName()));
        }
    }

    public List<Attachment> getList() {
        return list;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public int getShowChoosePhoto() {
        return showChoosePhoto;
    }

    public int getShowChooseVideo() {
        return showChooseVideo;
    }

    public int getShowCover() {
        return showCover;
    }

    public int getShowDel() {
        return showDel;
    }

    public int getShowItemRef() {
        return showItemRef;
    }

    public int getShowTakePhoto() {
        return showTakePhoto;
    }

    public int getShowTakeVideo() {
        return showTakeVideo;
    }

    public int getShowView() {
        return showView;
    }

    /**
     * Unlike the other setters, this returns void, so it cannot sit in a setter chain.
     */
    public void setList(List<Attachment> list) {
        this.list = list;
    }

    /**
     * Replaces the two default segments wholesale; the given list is stored by reference.
     */
    public AnnexBean setSegments(List<Segment> segments) {
        this.segments = segments;
        return this;
    }

    public AnnexBean setShowChoosePhoto(int showChoosePhoto) {
        this.showChoosePhoto = showChoosePhoto;
        return this;
    }

    public AnnexBean setShowChooseVideo(int showChooseVideo) {
        this.showChooseVideo = showChooseVideo;
        return this;
    }

    public AnnexBean setShowCover(int showCover) {
        this.showCover = showCover;
        return this;
    }

    public AnnexBean setShowDel(int showDel) {
        this.showDel = showDel;
        return this;
    }

    public AnnexBean setShowItemRef(int showItemRef) {
        this.showItemRef = showItemRef;
        return this;
    }

    public AnnexBean setShowTakePhoto(int showTakePhoto) {
        this.showTakePhoto = showTakePhoto;
        return this;
    }

    public AnnexBean setShowTakeVideo(int showTakeVideo) {
        this.showTakeVideo = showTakeVideo;
        return this;
    }

    public AnnexBean setShowView(int showView) {
        this.showView = showView;
        return this;
    }

    /**
     * Static nested pair of a segment key and display label. The TYPE_ constants are the keys that
     * attachSegment uses. ACCESS_TYPE_PRIVATE and ACCESS_TYPE_PUBLIC are separate string codes,
     * "1" and "2".
     */
    public static class Segment implements Serializable {
        public final static String TYPE_PRIVATE = "private";
        public final static String TYPE_PUBLIC  = "public";

        public final static String ACCESS_TYPE_PRIVATE = "1";
        public final static String ACCESS_TYPE_PUBLIC  = "2";

        public String key;
        public String name;

        public Segment(String key, String name) {
            this.key = key;
            this.name = name;
        }
    }

    /**
     * An inner, non-static class, so each Attachment must be created through an AnnexBean
     * instance, as attachmentToList does. Its constructor only stores its six arguments.
     */
    public class Attachment implements Serializable {
        public final static String TYPE_IMAGE = "image";
        public final static String TYPE_VIDEO = "video";

        public final static String TYPE_PRODUCT  = "1";
        public final static String TYPE_CUSTOMER = "2";
        public final static String TYPE_ORDER    = "3";

        public String    id;
        public String    accessType;
        public String    vid;
        public String    type;
        public String    coverUrl;
        public String    imageName;

        public Attachment(String id, String accessType, String vid, String
                type, String coverUrl, String imageName) {
            this.id = id;
            this.accessType = accessType;
            this.vid = vid;
            this.type = type;
            this.coverUrl = coverUrl;
            this.imageName = imageName;
        }
    }
}
