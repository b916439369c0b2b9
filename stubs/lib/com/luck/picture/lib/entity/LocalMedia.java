// Stand-in for PictureSelector 2.x (not served on Maven Central): one picked picture, by file path and, once compressed, the compressed file's path.
package com.luck.picture.lib.entity;

/**
 * Only the two paths are kept; the library's LocalMedia also carries fields such as mimeType,
 * width and height.
 */
public class LocalMedia {

    private String path;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
