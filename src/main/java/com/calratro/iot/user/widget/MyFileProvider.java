package com.calratro.iot.user.widget;

import android.support.v4.content.FileProvider;

/**
 * 自定义文件提供者
 *
 */
public class MyFileProvider extends FileProvider {
}
