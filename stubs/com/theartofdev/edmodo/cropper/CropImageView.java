// Stand-in for the image cropper library's view: only its crop option enums are used.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum CropShape { OVAL }

    public enum Guidelines { ON_TOUCH }
}
