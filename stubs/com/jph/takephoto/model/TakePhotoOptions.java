// Stand-in for TakePhoto (com.jph.takephoto:takephoto_library, not served by any registry): picking options.
package com.jph.takephoto.model;

/**
 * Neither flag changes picking in this stub, unlike TakePhoto, which applies both.
 */
public class TakePhotoOptions {
    private boolean withOwnGallery;
    private boolean correctImage;

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean isCorrectImage) {
            options.correctImage = isCorrectImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
