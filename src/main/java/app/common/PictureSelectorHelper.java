/*
 * Opens the gallery picker from a fragment in three set-ups: avatar, mixed media and single video.
 * All three use the shared Glide engine and deliver the result to the fragment's onActivityResult
 * under CHOOSE_REQUEST.
 */
package app.common;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.prefs.ConfigSettings;

import biz.fenrorel.xiaozhu.R;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorHelper {
    /**
     * 头像选择
     */
    public static void openImagePicker(Fragment fragment) {
        // Picks a single image, with the camera allowed, cropped and compressed to a 1:1 circle
        // with no frame, grid or rotation.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideImageEngine.getInstance())// 加载图片
                .selectionMode(PictureConfig.SINGLE)// 单选多选PictureConfig.SINGLE  or PictureConfig.MULTIPLE
                .isCamera(true)// 是否开启相机
                .enableCrop(true)// 开启裁剪
                .compress(true)// 是否压缩
                .circleDimmedLayer(true)//开启圆形裁切
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .showCropFrame(false)// 是否显示裁剪矩形边框-圆形裁剪时将其设置为false
                .showCropGrid(false)// 是否显示裁剪网格
                .withAspectRatio(1, 1)// 写死固定比例
                .setCircleDimmedColor(ContextCompat.getColor(fragment.getContext(), R.color.crop_dimmed_color))
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    /**
     * 图片视频选择
     */
    public static void openAllPicker(Fragment fragment) {
        // Up to 9 images and 9 videos can be picked together. Videos are limited to MP4 and to the
        // configured maximum length in seconds.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(9)
                .maxVideoSelectNum(9)
                .loadImageEngine(GlideImageEngine.getInstance())// 加载图片
                .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                .selectionMode(PictureConfig.MULTIPLE)// 单选多选PictureConfig.SINGLE  or PictureConfig.MULTIPLE
                .videoMaxSecond(ConfigSettings.getInstance().getLimitVideoMaxDuration())//视频最大多少秒
                .isWithVideoImage(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    /**
     * 视频选择
     */
    public static void openVideoPicker(Fragment fragment) {
        // Picks one MP4 video from the gallery only, with no camera entry and the same length
        // limit as the mixed picker.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofVideo())
                .isCamera(false)
                .loadImageEngine(GlideImageEngine.getInstance())
                .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                .selectionMode(PictureConfig.SINGLE)// 单选多选PictureConfig.SINGLE  or PictureConfig.MULTIPLE
                .videoMaxSecond(ConfigSettings.getInstance().getLimitVideoMaxDuration())
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }
}
