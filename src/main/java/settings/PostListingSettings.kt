/*
 * Mutable post-list image options; center cropping stays off until set.
 */
package settings

class PostListingSettings {
    var showCenterCropImages = false
    var imageShape = ""
    var imageRatio = ""
}
