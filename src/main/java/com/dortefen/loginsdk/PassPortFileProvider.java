package com.dortefen.loginsdk;

import androidx.core.content.FileProvider;

/**
 * The login SDK's file provider ("PACKAGE.PassPortFileProvider"): hands the avatar crop page's
 * camera file to the camera app.
 */
public class PassPortFileProvider extends FileProvider {
}
