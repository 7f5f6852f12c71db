package net.zennelia.admin.module.image;

/**
 * 图片在屏幕上的位置和大小（像素）
 */
public class ImageBean {
    public int left;
    public int top;
    public int width;
    public int height;
}
