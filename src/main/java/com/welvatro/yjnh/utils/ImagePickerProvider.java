package com.welvatro.yjnh.utils;

import android.support.v4.content.FileProvider;

/**
 * 自定义 ImagePickerProvider 继承自FileProvider
 */

public class ImagePickerProvider extends FileProvider {

}
