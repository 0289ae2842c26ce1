/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.bririlix.ap5.asusitmobileportal.Common;

import androidx.core.content.FileProvider;

public class ApkFileProvider extends FileProvider {
	
}
