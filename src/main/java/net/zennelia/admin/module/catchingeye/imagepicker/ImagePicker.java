package net.zennelia.admin.module.catchingeye.imagepicker;

/**
 * Holds the path of the picture the crop screen works on.
 */
public class ImagePicker {

    private static ImagePicker instance;
    private String cropPath;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }
}
