/*
 * An empty FileProvider subclass, so all of its behavior is inherited from androidx FileProvider.
 */
package com.syderio.director.util;

import androidx.core.content.FileProvider;

public class WeChatShareProvider extends FileProvider {

}
