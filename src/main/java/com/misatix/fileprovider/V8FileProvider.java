package com.misatix.fileprovider;

import android.support.v4.content.FileProvider;

/**
 * FileProvider
 * <p>
 * 这个类必须声明为继承自android.support.v4.content.FileProvider
 * <p>
 */

public class V8FileProvider extends FileProvider {
}
