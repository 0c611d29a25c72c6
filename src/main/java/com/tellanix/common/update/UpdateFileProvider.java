/*
 * A FileProvider subclass with no added behaviour, giving updates their own provider class.
 */
package com.tellanix.common.update;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
